/*
 * Reads details of the running app's own package through PackageManager, and the device's
 * ANDROID_ID through Settings.Secure. The package lookups return a caller's default or "" when the
 * lookup fails.
 */
package com.cydelor.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppUtils {

    /**
     * The manifest application meta-data value for key as a string, or defValue when absent.
     */
    public static String getMetaData(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A key whose value is non-null, of any type, is turned into text with String.valueOf,
            // so an integer 3 comes back as "3".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is only printed, and defValue is returned below.
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * versionName of this app, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        // Settings.Secure.getString returns null when no value is stored for the key.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
