package com.cydelor.common.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Tagged logging to logcat, plus begin/end timing of a named span.
 */
public class Logger {

    private static final Map<String, Long> spans = new HashMap<>();

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    public static void logResponse(Response<?> response) {
        Log.d("Response", response.raw().request().url() + " -> " + response.code());
    }

    /**
     * Starts timing the span; end logs the milliseconds since the last begin of the same name.
     */
    public static synchronized void begin(String name) {
        spans.put(name, System.currentTimeMillis());
    }

    public static synchronized void end(String name) {
        Long start = spans.remove(name);
        if (start != null) {
            Log.d("Trace", name + " took " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
