/*
 * Base class for typed key-value stores over SharedPreferences. The file opens lazily on first
 * use: a named private file, or the default preferences when the name is empty. A single editor is
 * created once and shared by every put method. On API 21 and 22 writes are committed on a pool
 * thread; on other versions they are applied on the calling thread.
 */
package com.plugin.util.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.plugin.util.executor.ThreadPoolManager;

public abstract class PreferenceStore {
    private SharedPreferences.Editor editor;
    private Context context;
    private SharedPreferences prefs;
    private String prefName;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        this.prefName = name;
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getPrefs().edit();
        }
        return editor;
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            // A null or empty name selects the app's default preferences file.
            if (TextUtils.isEmpty(prefName)) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                return prefs;
            }

        }
        return prefs;
    }

    /**
     * Returns defValue when the key is absent.
     */
    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    /**
     * On API 21 and 22 the value is written later on a pool thread, so a getInt right after putInt
     * may still return the old value or defValue. On other versions apply() makes the value
     * readable at once.
     */
    public void putInt(String key, int value) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    getEditor().putInt(key, value).commit();
                }
            });
        } else {
            getEditor().putInt(key, value).apply();
        }
    }

    public long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    /**
     * This uses the same version split, and has the same delayed visibility, as putInt.
     */
    public void putLong(String key, long value) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    getEditor().putLong(key, value).commit();
                }
            });
        } else {
            getEditor().putLong(key, value).apply();
        }
    }

    /**
     * Same API 21/22 split as putInt, with the same delayed visibility of the write there.
     */
    public void putBoolean(final String key, final boolean value) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    getEditor().putBoolean(key, value).commit();
                }
            });
        } else {
            getEditor().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }
}
