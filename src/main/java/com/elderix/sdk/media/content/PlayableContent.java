package com.elderix.sdk.media.content;

/**
 * Content that plays once its view is started.
 */
public abstract class PlayableContent extends AdContent {
    public abstract void onStarted();
}
