/*
 * Playback abstraction the presenter uses for the course video: it loads a path, renders to a
 * surface, pauses, resumes and seeks, and reports preparation and finished seeks through the
 * nested listeners.
 */
package com.cydelor.fxcapture.contract;

import android.view.Surface;

public interface VideoPlayer {
    void setPath(String path);

    void setSurface(Surface surface);

    boolean isPrepared();

    void setPreparedListener(PreparedListener listener);

    long getDuration();

    void pause();

    void resume();

    void destroy();

    int getCurrentPosition();

    boolean isPaused();

    void seekTo(int time);

    void setSeekCompleteListener(SeekCompleteListener listener);

    interface PreparedListener {
        void onPrepared();
    }

    interface SeekCompleteListener {
        void onSeekComplete();
    }
}
