package com.elderix.sdk.media.content;

/**
 * Content of an interstitial that plays a video by itself (another network's player).
 */
public abstract class VideoContent extends AdContent {
}
