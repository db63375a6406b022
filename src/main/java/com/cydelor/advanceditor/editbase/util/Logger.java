package com.cydelor.advanceditor.editbase.util;

import android.util.Log;

/**
 * Editor log helper: info logs at info level under the given tag, the others at debug level.
 * log takes a format string with arguments.
 */
public class Logger {

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
