/*
 * Answers two runtime questions: whether the device maker is Xiaomi or Meizu, and whether a
 * permission is granted.
 */
package com.my.tracker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    public static boolean isXiaomiOrMeizu() {
        String maker = Build.MANUFACTURER;
        // The comparison ignores case, and a null MANUFACTURER yields false.
        return "Xiaomi".equalsIgnoreCase(maker) || "Meizu".equalsIgnoreCase(maker);
    }

    public static boolean hasPermission(String permission, Context context) {
        // checkCallingOrSelfPermission also passes when this app itself holds the permission, not
        // only the caller.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

}
