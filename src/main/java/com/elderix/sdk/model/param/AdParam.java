package com.elderix.sdk.model.param;

/**
 * Timing parameters an ad may carry (milliseconds), e.g. for a slideshow.
 */
public enum AdParam {
    DISPLAY_TIME, TRANSITION_TIME
}
