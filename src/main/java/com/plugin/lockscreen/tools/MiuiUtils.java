/*
 * Device checks: MIUI detection, and whether the device lacks a hardware menu key. isMiui returns
 * true for a Xiaomi manufacturer. Otherwise it returns true if the MIUI permission-editor activity
 * resolves, and failing that it matches the build ID, brand and model strings.
 */
package com.plugin.lockscreen.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewConfiguration;

public class MiuiUtils {

  public static boolean isMiui(Context context) {
    // The manufacturer test short-circuits, so only other devices run the package-manager query.
    // For example, a brand of "xiaomi" with a different manufacturer and no editor activity still
    // returns true through the brand check.
    if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
      final Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
      intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
      if (!hasActivity(context, intent)) {
        return "miui".equalsIgnoreCase(Build.ID) || "xiaomi".equalsIgnoreCase(Build.BRAND) || (Build.MODEL != null && (Build.MODEL.toLowerCase().contains("xiaomi") || Build.MODEL.toLowerCase().contains("miui")));
      }
    }

    return true;
  }

  /**
   * 是否有某个activity
   */
  private static boolean hasActivity(Context context, final Intent intent) {
    // Any matching activity counts; an empty query result means false.
    return context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size() > 0;
  }

  @SuppressLint("NewApi")
  public static boolean hasNoPermanentMenuKey(Context context) {
    // ViewConfiguration is queried only on API 14 and later; older versions return false.
    return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) && (!ViewConfiguration.get(context).hasPermanentMenuKey());
  }

}
