package com.elderix.sdk.config;

/**
 * Whether the SDK runs in debug mode: its logs are written only then.
 */
public class DebugConfig {
    public static boolean isDebug = false;
}
