package com.cydelor.support;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * The running app's version name, or "" when the package manager cannot tell it.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
