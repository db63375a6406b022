/*
 * Reports whether the app may draw over other apps, using one lazily created instance held in
 * Holder. Below KitKat the answer is always true. From Marshmallow up it asks
 * Settings.canDrawOverlays. On KitKat through Lollipop, or when that method is missing at runtime,
 * a reflective AppOpsManager check decides, and any failure there counts as not allowed.
 */
package com.plugin.util.util.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class OverlayPermissionChecker {

    public static OverlayPermissionChecker getInstance() {
        // Holder is only loaded on first access, so the instance is created once without explicit
        // locking.
        return Holder.INSTANCE;
    }

    public boolean canDrawOverlays(Context context) {
        boolean overlayPermissionGranted;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            overlayPermissionGranted = true;
        }
        else{
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) overlayPermissionGranted = Settings.canDrawOverlays(context);
                else overlayPermissionGranted = checkOpCompat(context);
            } catch (NoSuchMethodError e) {
                // If Settings.canDrawOverlays cannot be found at runtime, the app-ops check
                // decides instead.
                overlayPermissionGranted = checkOpCompat(context);
            }
        }
        return overlayPermissionGranted;
    }

    // Calls the hidden AppOpsManager.checkOp via reflection for op 24 (drawing over other apps)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkOpCompat(Context context) {
        boolean allowed = false;
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method check = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Only MODE_ALLOWED counts as granted; other modes and any reflection or security
            // exception leave allowed false.
            allowed = (int) check.invoke(appOps, 0x18, Binder.getCallingUid(), context.getApplicationContext().getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ignore) {}
        return allowed;
    }

    private static class Holder {
        private static final OverlayPermissionChecker INSTANCE = new OverlayPermissionChecker();
    }
}
