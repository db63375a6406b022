/*
 * Thin wrappers that forward each call to the matching android.util.Log level, with no level
 * filtering of their own.
 */
package com.elvivia.tva.utils;

import android.util.Log;

/**
 * The SDK's log: each level goes to android.util.Log under the caller's tag.
 */
public class Logger {

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
