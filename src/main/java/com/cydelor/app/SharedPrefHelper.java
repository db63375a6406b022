/*
 * Wraps typed reads and writes on a named SharedPreferences file, with "share_data" as the default
 * file. Reads pick the getter from the runtime type of defValue. Writes pick the putter from the
 * value's type and commit on one background HandlerThread owned by the inner singleton, so a put
 * returns before the data reaches disk.
 */
package com.cydelor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.reflect.Method;

/**
 * SharedPreferences 简单封装.
 */
public class SharedPrefHelper {
    private static final String LOCAL_SHAREDPREF_DATA = "share_data";

    /**
     * Reads from the "share_data" file. The type of defValue selects the getter.
     */
    public static Object getDefault(Context context, String key, Object defValue) {
        return getValue(context, LOCAL_SHAREDPREF_DATA, key, defValue);
    }

    /**
     * Returns null for a null context, and also for a null defValue or one of an unsupported type,
     * in which case nothing is read.
     */
    public static Object getValue(Context context, String name, String key, Object defValue) {
        if ( context == null ) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (defValue instanceof String) {
            return sharedPreferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defValue);
        }
        return null;
    }

    public static void putDefault(Context context, String key, Object object) {
        putValue(context, LOCAL_SHAREDPREF_DATA, key, object);
    }

    public static void putValue(Context context, String name, String key, Object object) {
        // A null value is ignored, so a key cannot be removed through this method.
        if ( object == null || context == null) {
            return;
        }
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferencesEditor = sharedPref.edit();

            if (object instanceof String) {
                sharedPreferencesEditor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                sharedPreferencesEditor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                sharedPreferencesEditor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                sharedPreferencesEditor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                sharedPreferencesEditor.putLong(key, (Long) object);
            } else {
                // Any other type is stored as its toString text and can only be read back as a
                // String.
                sharedPreferencesEditor.putString(key, object.toString());
            }
            SharedPrefApplyHelper.getInstance().commitAsync(sharedPreferencesEditor);

        } catch (Exception e) {
        }
    }


    /**
     * Owns the single thread that performs every commit.
     */
    private static class SharedPrefApplyHelper {
        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        static {
            findApplyMethod();
        }

        /**
         * Volatile so the double-checked locking in getInstance publishes a fully built helper.
         */
        private static volatile SharedPrefApplyHelper instance = null;

        private Handler handler;

        /**
         * The thread is started once and keeps running, so every put shares one looper.
         */
        private SharedPrefApplyHelper() {
            HandlerThread handlerThread = new HandlerThread("SharedPref Compat Thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        public static SharedPrefApplyHelper getInstance() {
            if (null == instance) {
                synchronized (SharedPrefApplyHelper.class) {
                    if (null == instance) {
                        instance = new SharedPrefApplyHelper();
                    }
                }
            }
            return instance;
        }

        /**
         * commit runs on the handler thread in post order, so two puts to the same key end with
         * the later value on disk.
         */
        public void commitAsync(final SharedPreferences.Editor editor) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    editor.commit();
                }
            });
        }
    }
}
