/*
 * Audio player contract: plays a path and follows host pause, resume and destroy calls.
 */
package com.calnonex.component.base.component.music

import android.content.Context

interface IAudioPlayer {
    fun play(context: Context , path : String?)
    fun onPause()
    fun onResume()

    fun onDestroy()
}
