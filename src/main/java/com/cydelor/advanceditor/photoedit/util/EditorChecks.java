package com.cydelor.advanceditor.photoedit.util;

import android.os.SystemClock;

/** Keeps a second tap that comes right after the first from acting twice. */
public class EditorChecks {
    private static final long MIN_INTERVAL = 500;
    private static long lastAllowed = -MIN_INTERVAL;

    /** True unless the last allowed edit was less than half a second ago. */
    public static synchronized boolean isEditAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAllowed < MIN_INTERVAL) {
            return false;
        }
        lastAllowed = now;
        return true;
    }
}
