/*
 * checkOrRequest returns true when every permission is already held. Otherwise it launches
 * EasyPermissionActivity and returns false, so the outcome arrives later and not as the return
 * value.
 */
package com.plugin.util.util.permission;

import android.content.Context;
import android.content.Intent;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {
    public static boolean checkOrRequest(String[] permissions, Context context){
        if (EasyPermissions.hasPermissions(context, permissions)){
            return true;
        }else {
            Intent intent = new Intent(context, EasyPermissionActivity.class);
            // The key must match the extra EasyPermissionActivity reads in onCreate.
            intent.putExtra("permission_group", permissions);
            context.startActivity(intent);
            return false;
        }
    }

    public static boolean hasPermissions(String[] permissions, Context context){
        return EasyPermissions.hasPermissions(context, permissions);
    }
}
