/*
 * Saves and reads the last successful ad-load time for each native key in a private
 * SharedPreferences file, opening that file and its editor lazily on the first call.
 */
package com.cydelor.ad;

import android.content.Context;
import android.content.SharedPreferences;

public class AdSp {

    /**
     * Prefix to which the native key is appended, so each key gets its own entry, for example key
     * 3 maps to "ad_load_success_time_3".
     */
    private final String AD_LOAD_SUCCESS_TIME = "ad_load_success_time_";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private AdSp() {

    }

    private static class AdSpHolder {
        static AdSp instance = new AdSp();
    }

    public static AdSp getInstance() {
        return AdSpHolder.instance;
    }

    private void initSp(Context context) {
        // Opened once from the application context and reused, so the context passed in later
        // calls is ignored.
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("ad_sp_snap", Context.MODE_PRIVATE);
        }
        // A single editor is kept and reused for every write.
        if (editor == null) {
            editor = preferences.edit();
        }
    }

    public long getAdLoadSuccessTime(Context context, int nativeKey) {
        initSp(context);
        // Returns 0 when no success has been saved for this key.
        return preferences.getLong(AD_LOAD_SUCCESS_TIME + nativeKey, 0);
    }

    public void saveAdLoadSuccessTime(Context context, int nativeKey) {
        initSp(context);
        // Stores the current wall-clock time in milliseconds; apply() writes asynchronously.
        editor.putLong(AD_LOAD_SUCCESS_TIME + nativeKey, System.currentTimeMillis()).apply();
    }
}
