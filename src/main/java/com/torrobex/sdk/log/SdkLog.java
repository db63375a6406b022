/*
 * Wraps android.util.Log in static helpers gated by DebugConfig.isDebug; verbose output can still
 * be emitted outside debug when prefixing is enabled.
 */
package com.torrobex.sdk.log;

import android.util.Log;

import com.elderix.sdk.config.DebugConfig;

public class SdkLog {
    private static String tag = "<tag unset>";
    private static boolean prefixLogs = false;

    public static void setPrefixLogs(boolean prefix) {
        prefixLogs = prefix;
    }

    public static void logException(Throwable t) {
        if (DebugConfig.isDebug) {
            Log.e(tag, t.toString(), t);
        }
    }

    public static void logVerbose(final String anotherTag, final String message, final Object... params) {
        if (DebugConfig.isDebug) {
            Log.v(anotherTag, format(message, params));
        } else if (prefixLogs) {
            Log.v(anotherTag, "[SampleSdk]" + anotherTag + "@" + format(message, params));
        }
    }

    private static final String format(final String message, final Object... params) {
        // Without params the message is returned as is, so a literal % needs no escaping.
        if (null != params && params.length > 0) {
            return String.format(message, params);
        }
        return message;
    }
}
