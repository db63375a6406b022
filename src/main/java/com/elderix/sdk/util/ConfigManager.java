package com.elderix.sdk.util;

import android.content.Context;

import java.util.UUID;

/**
 * The SDK's settings for this process: the session id and the ad server's address.
 */
public class ConfigManager {
    /**
     * Base URL of the ad server (ending in "/"): ads are read from baseUrl + "ads/<placement>.json"
     * and their images from baseUrl + file name. Null until the host sets it; loads then fail with
     * a network error.
     */
    public static volatile String baseUrl = null;

    private static ConfigManager instance;

    private final String sessionId = UUID.randomUUID().toString();

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
