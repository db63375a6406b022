package com.elderix.sdk.util;

import android.os.Build;

/**
 * Facts about the device the SDK runs on.
 */
public class DeviceInfo {
    /** The Android API level. */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
