/*
 * Asks the user for the runtime permissions passed in the launching intent under
 * "permission_group", then closes itself. onCreate reads that array into the permissions field,
 * and every later check compares against it. checkAndRequest either finishes at once or makes a
 * request through EasyPermissions, and the system result is forwarded back so EasyPermissions can
 * call onPermissionsDenied. A permanent denial shows a PermissionSettingDialog that leads to the
 * app's settings page. A plain denial finishes the screen and posts "result_permission_denied" on
 * the default EventBus.
 */
package com.plugin.util.util.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;

import com.plugin.baseabs.support.EventMessage;
import com.plugin.pluginoutad.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class EasyPermissionActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    String[] permissions = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("permission_group")) {
            permissions = getIntent().getStringArrayExtra("permission_group");
        }
        // This covers a missing extra and also an extra that is not a String array, since
        // getStringArrayExtra returns null for both.
        if (permissions == null) {
            finish();
            return;
        }
        checkAndRequest();
    }

    private void checkAndRequest() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            finish();
        } else {
            // Request code 8961 comes back in the result callbacks; the string resource is the
            // rationale text EasyPermissions uses for this request.
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_tip_smail_title),
                    8961, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions sort the results and call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // The whole requested set is checked, not just this result, so the screen closes only once
        // every permission is held.
        if (EasyPermissions.hasPermissions(this, this.permissions)) {
            finish();
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a permanent denial the system prompt will not appear again, so the settings page
        // is the only route left.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new PermissionSettingDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.permission_tip_big_detail))
                    .setTitle(getResources().getString(R.string.permission_tip_big_title))
                    .setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithDenied();
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.dialog_btn_confim), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, 0);
                            // The screen finishes straight after opening settings, so no result
                            // reaches it and no denied event is posted on this path.
                            finish();
                        }
                    }).build().show();
        } else if (!EasyPermissions.hasPermissions(this, this.permissions)) {
            finishWithDenied();
        }
    }

    /**
     * Closes the screen and passes an EventMessage tagged "result_permission_denied" to the
     * default EventBus.
     */
    private void finishWithDenied() {
        finish();
        EventBus.getDefault().post(new EventMessage("result_permission_denied"));
    }
}
