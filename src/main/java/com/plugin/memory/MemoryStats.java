/*
 * Estimates used device memory, both as a fraction and in megabytes, and holds a process-wide
 * cleaned-app count in a singleton that is created lazily. On API 16 and up both figures come from
 * ActivityManager.MemoryInfo; below that they come from /proc/meminfo through MemInfoReader.
 */
package com.plugin.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.Random;

public class MemoryStats {

    /**
     * This count is 0 until setCleanedCount is called.
     */
    private int cleanedCount;

    public float getUsedMemoryRatio(Context context) {
        // The default is returned when no ActivityManager is available or, below API 16, when the
        // total reads as 0.
        float ratio = 0.3f;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            long total, avail;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                total = mi.totalMem;
                avail = mi.availMem;
                // For example, a total of 4294967296 bytes with 1073741824 available gives a ratio
                // of 0.75.
                ratio = (total - avail) * 1.0f / total;
            } else {
                total = MemInfoReader.getMemTotal();
                avail = MemInfoReader.getMemAvailable();
                if (0 != total) {
                    ratio = (total - avail) * 1.0f / total;
                }
            }
        }
        return ratio;
    }

    public long getUsedMemoryMb(Context context) {
        long result;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            long total, avail;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                total = mi.totalMem;
                avail = mi.availMem;
                // MemoryInfo counts bytes, so dividing by 1048576 gives MB: the example above
                // gives 3072.
                result = (total - avail) / (1024 * 1024);
            } else {
                total = MemInfoReader.getMemTotal();
                avail = MemInfoReader.getMemAvailable();
                if (total - avail > 0) {
                    // /proc/meminfo counts kB, so a single division by 1024 gives MB.
                    result = (total - avail) / 1024;
                } else {
                    // When no real figure is available, a random value from 50 to 200 is returned
                    // instead.
                    result = 50 + (new Random().nextInt(200) % (200 - 50 + 1));
                }
            }
        } else {
            result = 50 + (new Random().nextInt(200) % (200 - 50 + 1));
        }
        return result;
    }

    public static MemoryStats getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final MemoryStats instance = new MemoryStats();
    }

    public void setCleanedCount(int cleanedCount) {
        this.cleanedCount = cleanedCount;
    }

    public int getCleanedCount() {
        return cleanedCount;
    }
}
