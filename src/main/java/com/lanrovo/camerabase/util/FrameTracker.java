/*
 * For each tag, keeps a window start time and a frame count, and logs the rate on the call where
 * the window reaches one second.
 */
package com.lanrovo.camerabase.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts frames per tag and logs the frame rate once a second.
 */
public class FrameTracker {
    private static final Map<String, long[]> counters = new HashMap<>();

    public static synchronized void onFrame(String tag) {
        long now = SystemClock.elapsedRealtime();
        long[] counter = counters.get(tag);
        if (counter == null) {
            counter = new long[]{now, 0};
            counters.put(tag, counter);
        }
        counter[1]++;
        if (now - counter[0] >= 1000) {
            // Example: 45 frames over 1500 ms log 45*1000/1500 = 30, and the window then restarts
            // at now.
            Log.d(tag, "fps " + counter[1] * 1000 / (now - counter[0]));
            counter[0] = now;
            counter[1] = 0;
        }
    }
}
