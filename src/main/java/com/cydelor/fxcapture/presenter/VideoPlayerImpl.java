/*
 * Wraps an Android MediaPlayer as the VideoPlayer. The course video plays muted and looping and
 * starts by itself once asynchronous preparation finishes, while two flags track the prepared and
 * paused states for callers. setPath must be called before playback. After destroy the MediaPlayer
 * is gone, so the methods that use it do nothing and position and duration read as 0.
 */
package com.cydelor.fxcapture.presenter;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.cydelor.fxcapture.contract.VideoPlayer;

import java.io.IOException;

public class VideoPlayerImpl implements VideoPlayer {
    private MediaPlayer mediaPlayer;
    private boolean paused;
    private boolean prepared;
    private PreparedListener preparedListener;

    public VideoPlayerImpl() {
        prepared = false;
        // Starts as paused, so isPaused is true until preparation starts playback.
        paused = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(0, 0);
        // Returning true marks the error as handled, so MediaPlayer does not also report
        // completion; the flags drop back to not prepared and paused.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e("FxMediaPlayer", "error: " + what + ", " + extra);
            prepared = false;
            paused = true;
            return true;
        });
        mediaPlayer.setOnPreparedListener(this::onMediaPrepared);
        // Restarts playback whenever completion is reported.
        mediaPlayer.setOnCompletionListener(MediaPlayer::start);
    }

    private static boolean isNull(Object object) {
        return null == object;
    }

    private static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    private void onMediaPrepared(MediaPlayer mediaPlayer) {
        Log.d("FxMediaPlayer", "duration: " + mediaPlayer.getDuration());
        prepared = true;
        paused = false;
        // Playback starts before the listener runs, so the presenter sees a prepared, playing
        // player.
        mediaPlayer.start();
        if (isNotNull(preparedListener)) {
            preparedListener.onPrepared();
        }
    }

    @Override
    public void setSeekCompleteListener(SeekCompleteListener listener) {
        if (isNotNull(mediaPlayer)) {
            mediaPlayer.setOnSeekCompleteListener(mp -> listener.onSeekComplete());
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void setPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }


    @Override
    public void destroy() {
        if (isNotNull(mediaPlayer)) {
            mediaPlayer.release();
            paused = true;
            preparedListener = null;
            mediaPlayer = null;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (isNotNull(mediaPlayer)) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (isNotNull(mediaPlayer)) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        if (isNotNull(mediaPlayer)) {
            // Only a playing player is paused, so the paused flag is unchanged when nothing is
            // playing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                paused = true;
            }
        }
    }

    @Override
    public void resume() {
        if (isNotNull(mediaPlayer)) {
            mediaPlayer.start();
            paused = false;
        }
    }

    @Override
    public void seekTo(int time) {
        if (isNotNull(mediaPlayer)) {
            mediaPlayer.seekTo(time);
        }
    }

    @Override
    public void setPath(String path) {
        // An empty path is ignored and the current source keeps playing.
        if (isNotNull(mediaPlayer) && !TextUtils.isEmpty(path)) {
            // reset returns the player to the idle state that setDataSource requires; prepared
            // stays false until onMediaPrepared runs.
            mediaPlayer.reset();
            prepared = false;
            // A failure is only logged, which leaves prepared false and the prepared listener
            // uncalled.
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (isNotNull(mediaPlayer)) {
            mediaPlayer.setSurface(surface);
        }
    }
}
