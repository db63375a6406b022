package com.cydelor.prefs;

import android.content.Context;

/**
 * Small string values kept in named SharedPreferences files.
 */
public class AppPreference {

    public static void set(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
