package com.elderix.sdk.config;

/**
 * Build-time switches of the SDK: debug checks and verbose logs are off in a release.
 */
public class ConfigFlags {
    public static final boolean DEBUG = false;
    public static final boolean debug = false;
    public static final boolean logEnabled = false;
}
