package com.duapps.ad.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.duapps.ad.base.AdLog;

/**
 * Counts per placement how often an ad could not be shown and how often it was closed.
 */
public class AdStatsReporter {

    public static void reportUnavailable(Context context, int pid) {
        count(context, "unavailable_" + pid);
    }

    public static void reportClose(Context context, int pid) {
        count(context, "close_" + pid);
    }

    private static void count(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("du_ad_stats", Context.MODE_PRIVATE);
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
        AdLog.debug("AdStatsReporter", key);
    }
}
