package com.cydelor.advanceditor.editbase.util;

import android.content.Context;

/** Records that a feature key was used once ("adedit_mark" preferences). */
public class MarkUtil {

    public static void markUsed(Context context, String key) {
        context.getSharedPreferences("adedit_mark", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
    }
}
