/*
 * Stores and reads the time of the last memory clean as a long in the private "MEMORY" preferences
 * file; getCleanTime returns 0 when nothing has been saved.
 */
package com.plugin.memory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.plugin.util.executor.ThreadPoolManager;

public class CleanTimePrefs {
    public static long getCleanTime(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences("MEMORY", Context.MODE_PRIVATE);
        return prefs.getLong("LOCKKEY_CLEAN_MEMORY_TIME", 0);
    }

    public static void saveCleanTime(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences("MEMORY", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("LOCKKEY_CLEAN_MEMORY_TIME", time);
        // On API 21 and 22 the write is committed synchronously on a pool thread; on other
        // versions apply() updates the in-memory value at once and writes to disk in the
        // background.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    editor.commit();
                }
            });
        } else {
            editor.apply();
        }
    }
}
