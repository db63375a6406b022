/*
 * Minimal playback control: start, pause, looping flag and release.
 */
package com.cydelor.justshot.video.player;

public interface VideoPlayerControl {

    void play();

    void pause();

    void setLooping(boolean loop);

    void release();
}
