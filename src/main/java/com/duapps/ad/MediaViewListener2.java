/*
 * Callbacks for a DuAdMediaView's playback lifecycle (ready, progress, play, pause, complete,
 * error, stop and mute), each passing the view that fired it.
 */
package com.duapps.ad;

public interface MediaViewListener2 {

    public void onMediaReady(DuAdMediaView mediaView);
    public void onMediaProgress(DuAdMediaView mediaView, float progress);
    public void onMediaPlay(DuAdMediaView mediaView);
    public void onMediaPause(DuAdMediaView mediaView);
    public void onMediaComplete(DuAdMediaView mediaView);
    public void onMediaError(DuAdMediaView mediaView);
    public void onMediaStop(DuAdMediaView mediaView);
    public void onMediaMute(DuAdMediaView mediaView);

}
