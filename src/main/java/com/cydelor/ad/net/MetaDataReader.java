/*
 * Reads a `<meta-data>` value from the app's own manifest entry and returns it as a string, or a
 * default when the key is missing or the package info cannot be loaded.
 */
package com.cydelor.ad.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

// Meta data util class.
public class MetaDataReader {
    /**
     * Any non-null entry is converted with `toString`. An integer value 5 therefore returns "5",
     * and only an absent key yields `defaultValue`.
     */
    public static String getMetaDataOrDefault(Context context, String key, String defaultValue) {
        String value = getMetaData(context, key);
        return value != null ? value : defaultValue;
    }

    /**
     * Returns null when the package is not found, the bundle is absent, or the key has no value.
     */
    private static String getMetaData(Context context, String key) {
        String value = null;
        PackageManager packageManager = context.getPackageManager();
        Object metaData;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                metaData = applicationInfo.metaData.get(key);
            } else {
                metaData = null;
            }
            if (metaData == null) {
                return value;
            }
            value = metaData.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return value;
        }
        return value;
    }
}
