package com.elderix.sdk.model;

/**
 * The kind of placement an ad is served for.
 */
public enum AdType {
    NATIVE, INTERSTITIAL, BANNER, SPLASH, UNKNOWN;

    public static AdType of(String name) {
        for (AdType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
