/*
 * Stores boolean flags in a private preferences file through one process-wide instance. The
 * instance is created on the first request and is built from the application context.
 */
package com.cydelor.advanceditor.photoedit.stamp;

import android.content.Context;
import android.content.SharedPreferences;

/** The editor's resource-list flags, kept across runs. */
public class StampManager {
    private static StampManager instance;
    private final SharedPreferences prefs;

    private StampManager(Context context) {
        prefs = context.getSharedPreferences("adedit_stamp", Context.MODE_PRIVATE);
    }

    public static synchronized StampManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the shared instance
            // holds no activity.
            instance = new StampManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setFlag(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so the call never
        // blocks on storage.
        prefs.edit().putBoolean(key, value).apply();
    }
}
