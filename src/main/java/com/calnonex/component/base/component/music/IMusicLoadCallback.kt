/*
 * Music loading listener: progress updates, then the loaded IAudioInfo list.
 */
package com.calnonex.component.base.component.music

interface IMusicLoadCallback {
    //  更新进度
    fun onLoadProgressChange(progress : Float)

    //  加载完成
    fun onLoadFinish(audioInfo : List<IAudioInfo>)

}
