/*
 * Writes debug, warning and error lines to the Android log only while DebugConfig.isDebug is true.
 * The flag is read on every call, so turning it on or off takes effect at once. Calls without a
 * tag use "ElderixSdk".
 */
package com.elderix.sdk.util;

import android.util.Log;

import com.elderix.sdk.config.DebugConfig;

/**
 * The SDK's log, written only in debug mode. Messages with arguments are String.format patterns.
 */
public class Logger {
    private static final String TAG = "ElderixSdk";

    public static boolean isEnabled() {
        return DebugConfig.isDebug;
    }

    public static void log(String tag, String format, Object... args) {
        if (isEnabled()) {
            Log.d(tag, format(format, args));
        }
    }

    public static void log(String format, Object... args) {
        log(TAG, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void debug(String message) {
        // No arguments are passed, so format returns the message as it is, and a literal "%" in it
        // is printed unchanged.
        log(TAG, message);
    }

    public static void warn(String tag, String message) {
        if (isEnabled()) {
            Log.w(tag, message);
        }
    }

    public static void error(Throwable t) {
        if (isEnabled()) {
            // Logs the throwable's toString as the message, along with its stack trace.
            Log.e(TAG, String.valueOf(t), t);
        }
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    private static String format(String format, Object... args) {
        // With null or no arguments the text is logged as it is. With arguments a bad pattern
        // throws IllegalFormatException, but only in debug mode.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
