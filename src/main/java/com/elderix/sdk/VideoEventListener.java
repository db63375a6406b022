/*
 * Receives video playback events: start with length, progress, named ad events and completion.
 */
package com.elderix.sdk;

public interface VideoEventListener {
    void onVideoStarted(int length);
    void onVideoProgress(int currentTime, int percentage);
    void onAdEvent(String event);
    void onVideoCompleted(boolean interrupted);
}
