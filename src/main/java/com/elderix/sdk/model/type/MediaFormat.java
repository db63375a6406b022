package com.elderix.sdk.model.type;

/**
 * How an ad's creative is played: images, video, or a web (VPAID) creative.
 */
public enum MediaFormat {
    IMAGE, VIDEO, NATIVE_IMAGE, NATIVE_VIDEO, VPAID, WEBVIEW;

    public static boolean isVideo(MediaFormat format) {
        return format == VIDEO || format == NATIVE_VIDEO || format == VPAID;
    }

    public static MediaFormat of(String name) {
        for (MediaFormat format : values()) {
            if (format.name().equalsIgnoreCase(name)) {
                return format;
            }
        }
        return IMAGE;
    }
}
