/*
 * Checks, without asking the user, whether the app already holds the camera permission, using the
 * given activity as the context.
 */
package com.lanrovo.camerabase.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CameraPermissionUtil {
    public static boolean hasCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
