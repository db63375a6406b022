/*
 * Forwards to AppUtils.getVersionName, so it returns "" when the version cannot be read.
 */
package com.cydelor.common.utils;

import android.content.Context;

public class AppUtil {

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }
}
