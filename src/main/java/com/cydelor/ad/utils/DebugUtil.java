package com.cydelor.ad.utils;

import android.util.Log;

import com.cydelor.common.utils.JsonUtil;

import java.util.Locale;

/**
 * Logging of the ad SDK. Verbose logs are written only in debug mode; errors always. assertTrue
 * throws only in debug mode, so a release build goes on.
 */
public class DebugUtil {
    private static final String TAG = "LanrovoAdSdk";

    public static boolean sIsDebug = false;

    public static void logV(String format, Object... args) {
        if (sIsDebug) {
            Log.v(TAG, format(format, args));
        }
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }

    public static void logJsonInfo(String label, Object data) {
        if (sIsDebug) {
            Log.v(TAG, label + ": " + JsonUtil.toJson(data));
        }
    }

    public static void logTime(String format, Object time) {
        logV(format, time);
    }

    public static void assertTrue(boolean condition) {
        if (!condition && sIsDebug) {
            throw new AssertionError("ad sdk assertion failed");
        }
    }

    public static void reportError(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
