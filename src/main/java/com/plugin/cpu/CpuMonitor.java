package com.plugin.cpu;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU usage in percent (0..100) read from the "cpu" line of /proc/stat: the busy share of the
 * jiffies counted since the previous reading (since boot on the first one). 0 when the file can't
 * be read.
 */
public class CpuMonitor {
    private long lastTotal;
    private long lastIdle;

    public static CpuMonitor getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized float getUsedCpuPercent(Context context) {
        long[] times = readCpuTimes();
        if (times == null) {
            return 0f;
        }
        long total = 0;
        for (long t : times) {
            total += t;
        }
        // idle + iowait
        long idle = times[3] + (times.length > 4 ? times[4] : 0);
        long totalDelta = total - lastTotal;
        long idleDelta = idle - lastIdle;
        lastTotal = total;
        lastIdle = idle;
        if (totalDelta <= 0) {
            return 0f;
        }
        return (totalDelta - idleDelta) * 100f / totalDelta;
    }

    private static long[] readCpuTimes() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu ")) {
                return null;
            }
            String[] parts = line.trim().split("\\s+");
            if (parts.length < 5) {
                return null;
            }
            // user nice system idle iowait irq softirq steal
            int count = Math.min(parts.length - 1, 8);
            long[] times = new long[count];
            for (int i = 0; i < count; i++) {
                times[i] = Long.parseLong(parts[i + 1]);
            }
            return times;
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    private static class SingletonHolder {
        private static final CpuMonitor instance = new CpuMonitor();
    }
}
