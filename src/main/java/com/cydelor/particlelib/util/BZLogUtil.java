/*
 * Wraps android.util.Log behind one static switch. Every d, e, i, v and w overload checks gIsLog
 * and does nothing unless setLog(true) has been called, because the flag starts false. Overloads
 * without a tag log under "bz_".
 */
package com.cydelor.particlelib.util;

import android.util.Log;

public class BZLogUtil {
    private static final String TAG = "bz_";

    /**
     * Static, so one call to setLog turns logging on or off for every caller in the process.
     */
    private static boolean gIsLog = false;

    public static boolean getIsLog() {
        return gIsLog;
    }

    public static void setLog(boolean isLog) {
        gIsLog = isLog;
    }

    public static void d(String tag, String msg) {
        if (gIsLog) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (gIsLog) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * Tagless overloads use the shared "bz_" tag. Note that e(String, Throwable) is one of them: a
     * call such as e(TAG, throwable) logs under "bz_", with the tag text as the message.
     */
    public static void d(String msg) {
        if (gIsLog) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (gIsLog) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (gIsLog) {
            Log.e(tag, msg, tr);
        }
    }

    public static void e(String msg) {
        if (gIsLog) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (gIsLog) {
            Log.e(TAG, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (gIsLog) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (gIsLog) {
            Log.i(tag, msg, tr);
        }
    }

    public static void v(String tag, String msg) {
        if (gIsLog) {
            Log.v(tag, msg);
        }
    }

    public static void v(String msg) {
        if (gIsLog) {
            Log.v(TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (gIsLog) {
            Log.w(tag, msg);
        }
    }

    public static void w(String msg) {
        if (gIsLog) {
            Log.w(TAG, msg);
        }
    }
}
