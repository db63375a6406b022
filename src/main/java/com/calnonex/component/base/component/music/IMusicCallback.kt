/*
 * Single callback that receives the resulting music path when a clip finishes.
 */
package com.calnonex.component.base.component.music

interface IMusicCallback {

    /**
     *  裁剪完成回调
     */
    fun onClipFinish(musicPath : String?)
}
