package com.cydelor.support;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.io.File;

public class StorageHelper {

    public static void setChangeAnimationsEnabled(RecyclerView recyclerView, boolean enabled) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(enabled);
        }
    }

    /**
     * Convert file path to file uri.
     */
    public static Uri fileToUri(String path) {
        return Uri.parse(new File(path).toURI().toString());
    }

    /**
     * Return external storage root directory or app files directory if
     * external storage is unavailable.
     */
    public static File getStorageDirectory(Context context) {
        return StorageHelper.isExternalStorageWritable()
                ? Environment.getExternalStorageDirectory()
                : context.getFilesDir();
    }

    /**
     * Whether external storage is writable or not.
     */
    public static boolean isExternalStorageWritable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canWrite();
    }

}
