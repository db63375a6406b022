/*
 * Keeps one integer, the chosen filter index, in a private SharedPreferences file behind a single
 * lazily created instance; a read returns 0 when nothing has been saved yet.
 */
package com.cydelor.base.common.filter;

import android.content.Context;
import android.content.SharedPreferences;

/** The index of the filter last chosen in the filter list, kept across runs. */
public class FilterPreference {
    private static FilterPreference instance;
    private final SharedPreferences prefs;

    private FilterPreference(Context context) {
        prefs = context.getSharedPreferences("filter_preference", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first callers cannot build two instances; the application context
     * is stored rather than the caller's context.
     */
    public static synchronized FilterPreference getInstance(Context context) {
        if (instance == null) {
            instance = new FilterPreference(context.getApplicationContext());
        }
        return instance;
    }

    public int getSelectedIndex() {
        return prefs.getInt("selected_index", 0);
    }

    public void saveSelectedIndex(int index) {
        prefs.edit().putInt("selected_index", index).apply();
    }
}
