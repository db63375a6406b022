package com.elderix.sdk.util;

import android.os.Looper;

/**
 * View and thread helpers of the SDK.
 */
public class ViewUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
