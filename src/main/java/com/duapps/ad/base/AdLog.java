/*
 * Writes SDK messages to Android's log at debug, warning or error level under the caller's tag.
 */
package com.duapps.ad.base;

import android.util.Log;

/**
 * The SDK's log.
 */
public class AdLog {

    public static void debug(String tag, String message) {
        // A null message is logged as the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
