package com.cydelor.common.utils;

import android.content.Context;

public class PackageUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtil.isAppInstalled(context, packageName);
    }
}
