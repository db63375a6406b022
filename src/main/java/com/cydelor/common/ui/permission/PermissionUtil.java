package com.cydelor.common.ui.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cydelor.app.PermissionUtils;
import com.cydelor.gallery.R;

/**
 * Storage and camera permission checks of the gallery screens, and the dialog shown when one is
 * refused.
 */
public class PermissionUtil {

    public static boolean hasPermission(Activity activity, String permission) {
        return PermissionUtils.hasPermission(activity, permission);
    }

    /**
     * True when storage can be read and written; otherwise asks for it with request code 10 and
     * returns false.
     */
    public static boolean checkStoragePermission(Activity activity) {
        if (hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return true;
        }
        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
        return false;
    }

    /**
     * kind 1 (camera) and 2 (storage): the user refused, the dialog asks again. kind 4 (camera) and
     * 5 (storage): the user refused for good, the dialog opens the app's settings. Cancelling
     * finishes the activity when finishOnCancel is set.
     */
    public static void showPermissionDialog(final Activity activity, final int kind, final boolean finishOnCancel) {
        final boolean camera = kind == 1 || kind == 4;
        final boolean again = kind == 1 || kind == 2;
        new AlertDialog.Builder(activity)
                .setMessage(camera ? R.string.gallery_permission_camera : R.string.gallery_permission_storage)
                .setCancelable(false)
                .setPositiveButton(again ? R.string.gallery_permission_allow : R.string.gallery_permission_settings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!again) {
                                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", activity.getPackageName(), null)));
                                } else if (camera) {
                                    PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                                } else {
                                    checkStoragePermission(activity);
                                }
                            }
                        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishOnCancel) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
