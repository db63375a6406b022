/*
 * Tells whether the calling thread is the main thread by comparing loopers.
 */
package com.cydelor.advanceditor.editbase.util;

import android.os.Looper;

public class ThreadUtil {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
