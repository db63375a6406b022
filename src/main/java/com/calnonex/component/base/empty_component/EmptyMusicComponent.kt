/*
 * No-op IMusicComponent: each playback and setup method does nothing, and each query returns null
 * or 0, so callers can run without a music module.
 */
package com.calnonex.component.base.empty_component

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.calnonex.component.base.component.music.IAudioPlayer
import com.calnonex.component.base.component.music.IMusicCallback
import com.calnonex.component.base.component.music.IMusicComponent
import com.calnonex.component.base.component.music.IMusicConfig
import com.calnonex.component.base.component.music.IMusicLoadCallback

/**
 * Stands in ComponentFactory until a real music component is installed: no music.
 */
class EmptyMusicComponent : IMusicComponent {
    override fun startPlay(context: Context) {}
    override fun pausePlay() {}
    override fun resumePlay() {}
    override fun seekTo(time: Long) {}
    override fun setLoop(isLoop: Boolean) {}
    override fun setMute(isSilent: Boolean) {}
    override fun setMusicConfig(config: IMusicConfig) {}
    /**
     * Callers must handle a null config here and from newMusicConfig.
     */
    override fun exportConfig(): IMusicConfig? = null
    override fun getAudioPlayer(): IAudioPlayer? = null
    /**
     * The load callback given to setMusicLoadCallback is not stored, so no music list is ever
     * delivered.
     */
    override fun queryMusicList(activity: FragmentActivity) {}
    override fun setMusicLoadCallback(musicLoadCallback: IMusicLoadCallback?) {}
    override fun setMusicCallback(musicCallback: IMusicCallback?) {}
    override fun clipMusic(context: Context, musicPath: String?, clipStart: Long, clipEnd: Long) {}
    override fun newMusicConfig(): IMusicConfig? = null
    override fun release() {}
    /**
     * Returns 0 for any path, including null.
     */
    override fun getMediaDuration(path: String?): Long = 0L
}
