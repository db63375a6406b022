package com.cydelor.common.storage;

import android.content.Context;

import java.io.File;

/**
 * Values kept as one file per key under files/disk_storage.
 */
public class DiskStorage {

    private static DiskStorage instance;
    private final File dir;

    private DiskStorage(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "disk_storage");
    }

    public static synchronized DiskStorage getInstance(Context context) {
        if (instance == null) {
            instance = new DiskStorage(context);
        }
        return instance;
    }

    /**
     * Deletes the value of key; the callback, when given, runs once it is gone.
     */
    public void remove(String key, Runnable callback) {
        new File(dir, key).delete();
        if (callback != null) {
            callback.run();
        }
    }
}
