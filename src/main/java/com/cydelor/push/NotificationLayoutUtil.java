package com.cydelor.push;

import android.os.Build;

public class NotificationLayoutUtil {

    /**
     * From Android 12 the system frames custom notification views and leaves them less room, so
     * the expanded icon style takes its compact variant there.
     */
    public static boolean useAlternateLayout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
