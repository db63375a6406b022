package com.cydelor.advanceditor.photoedit.filter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The filters still marked new: names in "isFilterUnlocked".newFilterNameList, ';'-joined (the
 * list EditorViewFilter reads).
 */
public class NewFilterMarker {

    /** Drops every copy of the name from the stored list. */
    public static void markAsSeen(Context context, String filterName) {
        SharedPreferences prefs = context.getSharedPreferences("isFilterUnlocked", Context.MODE_PRIVATE);
        StringBuilder kept = new StringBuilder();
        for (String name : prefs.getString("newFilterNameList", "").split(";")) {
            if (!name.isEmpty() && !name.equals(filterName)) {
                kept.append(name).append(';');
            }
        }
        prefs.edit().putString("newFilterNameList", kept.toString()).apply();
    }
}
