package com.cydelor.advanceditor.editbase.base;

import android.content.Context;

import com.cydelor.base.AppContext;

/**
 * Shop type of a resource the editor uses (0 free, 1 purchase, 3 subscription or reward), as the
 * shop recorded it when the pack came to the device (ResourceRecord, "resource_record").
 */
public class ResourceHelper {

    public static int getShopType(int category, String name) {
        return AppContext.get().getSharedPreferences("resource_record", Context.MODE_PRIVATE)
                .getInt(category + "_" + name, 0);
    }

    /** Records the version of a category's pack that came to the device. */
    public static void markDownloaded(int version, int category, String name) {
        AppContext.get().getSharedPreferences("resource_version", Context.MODE_PRIVATE).edit()
                .putInt(category + "_" + name, version).apply();
    }

    /** The version recorded by markDownloaded, -1 when none. */
    public static int getDownloadedVersion(int category, String name) {
        return AppContext.get().getSharedPreferences("resource_version", Context.MODE_PRIVATE)
                .getInt(category + "_" + name, -1);
    }
}
