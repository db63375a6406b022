package com.plugin.util.util;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class AppUtils {

    /**
     * Device performance score: the sum over all CPU cores of their top clock in MHz (8 cores at
     * 2000 MHz give 16000). Cores whose frequency can't be read count 0.
     */
    public static int getDeviceScore(Context context) {
        int score = 0;
        int cores = Runtime.getRuntime().availableProcessors();
        for (int i = 0; i < cores; i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    // the file holds kHz
                    score += Integer.parseInt(line.trim()) / 1000;
                }
            } catch (IOException | NumberFormatException ignored) {
            }
        }
        return score;
    }

    /**
     * An explicit intent for the activity of the given class name in this app.
     */
    public static Intent createIntent(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        return intent;
    }
}
