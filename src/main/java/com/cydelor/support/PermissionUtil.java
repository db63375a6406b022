package com.cydelor.support;

import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    public static void requestPermissions(final Activity activity, String[] permissions, int requestCode) {
        // A null array is ignored, so no permission result callback follows.
        if (permissions != null) {
            //一次请求多个权限
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * 检查是否已授予权限
     *
     * @param ctx 上下文对象
     * @param permissionName 权限名称
     * @return boolean
     */
    public static boolean hasPermission(Activity ctx, String permissionName) {
        // True only for PERMISSION_GRANTED; a denied permission gives false.
        return ContextCompat.checkSelfPermission(ctx, permissionName)
            == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限是否被永久拒绝
     *
     * @param ctx 上下文对象
     * @param permission 权限
     * @return boolean
     */
    public static boolean isPermanentlyDenied(Activity ctx, String permission) {
        //如果返回true表示权限被拒绝过一次 如果返回false表示权限被点击不在提醒
        return !ActivityCompat.shouldShowRequestPermissionRationale(ctx, permission);
    }
}
