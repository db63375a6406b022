// Stands in for Firebase Performance's AppStartTrace hooks: records when the first activity was
// created, started and resumed (there is no Performance backend to send them to).
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class AppStartTrace {

    private static long onCreateTime;
    private static long onStartTime;
    private static long onResumeTime;

    public static void setLauncherActivityOnCreateTime(String activity) {
        if (onCreateTime == 0) onCreateTime = SystemClock.elapsedRealtime();
    }

    public static void setLauncherActivityOnStartTime(String activity) {
        if (onStartTime == 0) onStartTime = SystemClock.elapsedRealtime();
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
        if (onResumeTime == 0) onResumeTime = SystemClock.elapsedRealtime();
    }
}
