package com.cydelor.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

/**
 * Key/value store in the "storage_default" preferences; lists are kept as JSON.
 */
public class Storage {

    private static Storage defaultStorage;
    private final SharedPreferences prefs;

    private Storage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("storage_default", Context.MODE_PRIVATE);
    }

    public static synchronized Storage getDefault(Context context) {
        if (defaultStorage == null) {
            defaultStorage = new Storage(context);
        }
        return defaultStorage;
    }

    /**
     * Stores the list under key; a null list removes the key.
     */
    public void putList(String key, List<String> list) {
        if (list == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, new Gson().toJson(list)).apply();
        }
    }
}
