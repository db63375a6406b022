package com.elderix.sdk.model.asset;

/**
 * The named places of an ad's assets: texts, images and the video.
 */
public enum AdImageSlot {
    TITLE1, DESC1, ICON1, CALL_TO_ACTION, IMAGE1, IMAGE2, IMAGE3, COVER, VIDEO
}
