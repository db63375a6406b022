/*
 * Drives one looping MediaPlayer that plays a video preview onto a Surface made from a
 * SurfaceTexture. playFrom resets the player and prepares it asynchronously, and its prepared
 * listener seeks and starts playback unless pause was called in the meantime. The paused and
 * prepared flags carry state between these callbacks and the pause, resume and resumeFromStart
 * calls. pause stores the current position, and resume either rebuilds playback from that position
 * through playFrom or calls start directly, depending on AppUtils.useSafePlayback(). release frees
 * the player and the surface, and nothing here creates a new player afterwards.
 */
package com.rendalia.selfie.mv.utils

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.Log
import android.view.Surface
import com.cydelor.support.AppUtils

class FxPreviewMediaController {
    private val player = MediaPlayer()
    /**
     * Milliseconds; set by pause from currentPosition and by playFrom from its argument, then
     * handed back to playFrom by resume.
     */
    private var savedPosition = 0
    private var playerSurface: Surface? = null

    /**
     * 播放暂停状态
     */
    private var paused = false
    private var currentPath = ""
    /**
     * Cleared by each playFrom and set in onPrepared; resume and resumeFromStart do nothing until
     * it is true.
     */
    private var prepared = false

    fun release() {
        paused = false
        player.release()
        playerSurface?.release()
        playerSurface = null
    }

    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    @Synchronized
    fun pause() {
        paused = true
        if (player.isPlaying) {
            player.pause()
            savedPosition = player.currentPosition
        }
    }

    @Synchronized
    fun playFrom(path: String, position: Int, hideThumb: () -> Unit) {
        Log.d("FxMediaController", "path: $path")
        // Reset returns the player to its idle state, so setDataSource is allowed even while an
        // earlier file is loaded or playing.
        player.reset()
        paused = false
        prepared = false
        savedPosition = position
        currentPath = path
        player.setDataSource(path)
        player.prepareAsync()
        player.isLooping = true
        player.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                // The thumbnail is hidden only once the first video frame actually renders.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) (hideThumb())
                return true
            }
        })
        player.setOnErrorListener(ErrorLogger)
        player.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                prepared = true
                // If pause ran before preparation finished, the player stays prepared but idle
                // until resume starts it.
                if (!paused) {
                    // The seek applies only for positions from 1 up to the duration; for example,
                    // 0 or a position past the end plays from the start.
                    if (position > 0 && position <= player.duration) mp.seekTo(position)
                    mp.start()
                }
            }
        })
    }

    fun playSafely(path: String, hideThumb : () -> Unit) {
        try {
            playFrom(path, 0, hideThumb)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 继续播放
     */
    fun resume() {
        paused = false
        if (!player.isPlaying && prepared) if (AppUtils.useSafePlayback()) playFrom(
            currentPath,
            savedPosition
        ) {} else player.start()
    }

    /**
     * 从头开始播放
     */
    fun resumeFromStart() {
        paused = false
        if (!player.isPlaying && prepared) {
            if (AppUtils.useSafePlayback()) playSafely(currentPath) {}
            else {
                player.seekTo(0)
                player.start()
            }
        }
    }

    fun setSurfaceTexture(surface: SurfaceTexture) {
        val newSurface = Surface(surface)
        player.setSurface(newSurface)
        // The new surface is attached before the old one is released.
        playerSurface?.release()
        playerSurface = newSurface
    }

    private object ErrorLogger : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            Log.e("FxMediaController", "what: $what, extra: $extra")
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            return true
        }
    }
}
