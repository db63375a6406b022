/*
 * Checks and requests Android runtime permissions for an Activity. Each check method returns true
 * when the permission is granted; otherwise it starts a request with a fixed code and returns
 * false, so the outcome arrives later in the Activity's permission callback. getPermissionName
 * maps request codes back to permission strings.
 */
package com.cydelor.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 动态权限申请辅助类
 */
public class PermissionUtils {

    public static boolean hasPermission(Activity context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * shouldShowRequestPermissionRationale also returns false before the permission has ever been
     * requested, so this gives true for a permission never asked for, not only one denied for
     * good.
     */
    public static boolean isPermissionPermanentlyDenied(Activity context, String permission) {
        return !ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    public static boolean checkCameraPermission(Activity activity) {
        if (!hasPermission(activity, Manifest.permission.CAMERA)) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
            requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        }
        return true;
    }

    /**
     * Needs camera, write and read storage all granted; it never starts a request.
     */
    public static boolean hasCameraAndStoragePermissions(Activity activity) {
        return hasPermission(activity, Manifest.permission.CAMERA)
                && hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * A null array is skipped, so no request starts and no result callback follows.
     */
    public static void requestPermissions(Activity activity, String[] permission, int reqCode) {
        if(permission != null){
            ActivityCompat.requestPermissions(activity, permission, reqCode);
        }
    }

    public static boolean checkReadStoragePermission(Activity activity) {
        if (!hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
            return false;
        }
        return true;
    }

    public static boolean checkRecordAudioPermission(Activity activity) {
        if (!hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO);
            requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
            return false;
        }
        return true;
    }

    public static boolean checkWriteStoragePermission(Activity activity) {
        if (!hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            return false;
        }
        return true;
    }

    /**
     * Codes 1 and 5 give CAMERA, 2 and 6 READ, 3 and 7 WRITE, and 4 and 8 RECORD_AUDIO. Any other
     * code, including the 10 and 11 used by the storage checks above, returns an empty string.
     */
    public static String getPermissionName(int code) {
        switch (code) {
            case 1:
            case 5:
                return Manifest.permission.CAMERA;
            case 2:
            case 6:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case 3:
            case 7:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case 4:
            case 8:
                return Manifest.permission.RECORD_AUDIO;
            default:
                return "";
        }
    }
}
