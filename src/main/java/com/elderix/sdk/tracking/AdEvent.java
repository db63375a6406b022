package com.elderix.sdk.tracking;

/**
 * The events a controller reports for its ad (AbstractAdController.fireEvent).
 */
public enum AdEvent {
    IMPRESSION, VIEWABLE_IMPRESSION, CLICK, CLICK_TRACKING, MUTE, UNMUTE, START, REPLAY, REWIND,
    FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE, SKIP, PROGRESS, PAUSE, RESUME,
    VIEW_ATTACHED, VIEW_DETACHED, AD_ERROR, AD_MARKER_CLICK
}
