package com.cydelor.app;

import android.os.Build;

public class DeviceUtil {

    /** The device's model name, as the system reports it. */
    public static String getDeviceName() {
        return Build.MODEL;
    }
}
