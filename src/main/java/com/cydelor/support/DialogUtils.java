/*
 * Builds the app's themed dialogs from shared layouts for a plain message, a go-to-settings
 * prompt, a permission prompt, an alert and a two-button confirm. Each method inflates a layout
 * into a Dialog, gives the confirm and cancel views a ripple background on Lollipop and later or a
 * selector before it, fills in the text and wires the clicks. The show methods display the dialog
 * only while the activity is not finishing. createTextDialog returns a dialog without showing it,
 * and showConfirmDialog returns the dialog after trying to show it. The settings prompt leads to
 * openAppSettings, which opens this app's system details screen.
 */
package com.cydelor.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.R;
import com.cydelor.common.utils.ThreadUtils;

public class DialogUtils {

    /**
     * 创建提示 dialog
     * @param activity activity
     * @param msgId 消息内容
     * @param ok 确定按钮
     */
    public static Dialog createTextDialog(Activity activity,
        int msgId, int ok) {
        // Builds the dialog but does not show it, so the caller shows it and wires the buttons.
        // Only the message and confirm texts are set, from the string resource ids msgId and ok;
        // the cancel view gets only its background.
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(com.cydelor.justshot.R.layout.dialog_common);

        TextView message = (TextView) dialog
            .findViewById(com.lanrovo.detect.R.id.alter_dialog_main_text);
        TextView confrom = (TextView) dialog
            .findViewById(com.lanrovo.detect.R.id.back_dialog_confirm);

        message.setText(msgId);
        confrom.setText(ok);

        // Ripple backgrounds need API 21 (Lollipop), so older devices get a state-list selector
        // instead; the same split repeats in each method here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_confirm)
                .setBackgroundResource(R.drawable.ripple_bg);
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_cancel)
                .setBackgroundResource(R.drawable.ripple_bg);
        } else {
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_confirm).setBackgroundResource(
                R.drawable.dialog_text_black_selector);
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_cancel).setBackgroundResource(
                R.drawable.dialog_text_black_selector);
        }
        return dialog;
    }

    /**
     * 打开应用详情设置
     */
    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and up use the public application-details action with a package: URI naming this
        // app; API 8 and below target the legacy InstalledAppDetails activity, with the package
        // passed as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        // The intent is started only when some activity resolves it, which avoids an
        // ActivityNotFoundException on devices without a matching settings screen; otherwise the
        // tap does nothing.
        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_ALL) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 展示设置dialog
     */
    public static void showSettingsDialog(final Activity activity,
        String message) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(com.lanrovo.detect.R.layout.dialog_back);
        // Not cancelable, so back and outside taps do nothing and the dialog closes only through
        // its two buttons.
        dialog.setCancelable(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_confirm)
                .setBackgroundResource(R.drawable.ripple_bg);
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_cancel)
                .setBackgroundResource(R.drawable.ripple_bg);
        } else {
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_confirm).setBackgroundResource(
                R.drawable.dialog_text_black_selector);
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_cancel).setBackgroundResource(
                R.drawable.dialog_text_black_selector);
        }

        TextView confirmBtn = (TextView) dialog
            .findViewById(com.lanrovo.detect.R.id.back_dialog_confirm);
        TextView cancelBtn = (TextView) dialog
            .findViewById(com.lanrovo.detect.R.id.back_dialog_cancel);

        // The cast requires the confirm button's parent in dialog_back to be a RelativeLayout. The
        // width is fixed at 120 passed through ThreadUtils.dp2px, and setLayoutParams applies the
        // changed params.
        RelativeLayout.LayoutParams confirmParams = (RelativeLayout.LayoutParams)confirmBtn
            .getLayoutParams();
        confirmParams.width = ThreadUtils.dp2px(activity, 120.0F);

        confirmBtn.setLayoutParams(confirmParams);

        TextView content = (TextView) dialog
            .findViewById(com.lanrovo.detect.R.id.alter_dialog_main_text);
        content.setText(message);
        confirmBtn.setText(activity.getString(com.lanrovo.detect.R.string.setting));

        cancelBtn.setText(activity.getString(com.lanrovo.detect.R.string.cancel));

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are opened before the dismiss; if nothing resolves the intent, the
                // dialog still closes.
                openAppSettings(activity);
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Showing a dialog for a finishing activity can fail with a bad window token, so the
        // dialog is shown only while the activity is alive; otherwise it is built and dropped.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 展示权限申请 dialog
     */
    public static void showPermissionDialog(final Activity activity,
        final String permission, final int requestCode, String msg) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(com.lanrovo.detect.R.layout.dialog_back);
        dialog.setCancelable(false);

        // Only the confirm button stays visible and the dialog is not cancelable, so the user can
        // leave it only by confirming, which requests the permission.
        dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_cancel).setVisibility(View.GONE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_confirm)
                .setBackgroundResource(R.drawable.ripple_bg);
        } else {
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_confirm).setBackgroundResource(
                R.drawable.dialog_text_black_selector);
        }

        TextView confirmBtn = (TextView) dialog
            .findViewById(com.lanrovo.detect.R.id.back_dialog_confirm);

        RelativeLayout.LayoutParams confirmParams = (RelativeLayout.LayoutParams)confirmBtn
            .getLayoutParams();
        confirmParams.width = ThreadUtils.dp2px(activity, 120.0F);
        confirmBtn.setLayoutParams(confirmParams);
        TextView content = (TextView) dialog
            .findViewById(com.lanrovo.detect.R.id.alter_dialog_main_text);
        content.setText(msg);
        confirmBtn.setText(activity.getString(com.lanrovo.detect.R.string.dialog_confirm));

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests exactly one permission, the one passed in, under the caller's
                // requestCode.
                PermissionUtil.requestPermissions(activity,
                    new String[] { permission }, requestCode);
                dialog.dismiss();
            }
        });

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 展示 Alert dialog
     */
    public static void showAlertDialog(final Activity activity, String msg,
        final DialogInterface.OnClickListener listener) {
        // Uses alert_common_dialog, the same layout as showConfirmDialog, with the cancel button
        // hidden.
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(com.cydelor.justshot.R.layout.alert_common_dialog);
        dialog.setCancelable(false);

        dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_cancel).setVisibility(View.GONE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_confirm)
                .setBackgroundResource(R.drawable.ripple_bg);
        } else {
            dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_confirm).setBackgroundResource(
                R.drawable.dialog_text_black_selector);
        }
        TextView confirmBtn = (TextView) dialog
            .findViewById(com.lanrovo.detect.R.id.back_dialog_confirm);

        TextView content = (TextView) dialog
            .findViewById(com.lanrovo.detect.R.id.alter_dialog_main_text);
        content.setText(msg);
        confirmBtn.setText(activity.getString(com.lanrovo.detect.R.string.request_permission_ok));

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then reports BUTTON_POSITIVE with this dialog to the
                // listener; with a null listener the tap only closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                }
            }
        });

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 确认按钮 Dialog
     */
    public static Dialog showConfirmDialog(Context context,
        int theme, String title, String msg, String confirm,
        String cancel, View.OnClickListener okListener,
        View.OnClickListener cancelListener) {
        // Takes a Context and a theme chosen by the caller instead of an Activity, so there is no
        // isFinishing check here.
        final Dialog dialog = new Dialog(context, theme);
        dialog.setContentView(com.cydelor.justshot.R.layout.alert_common_dialog);
        dialog.setCancelable(false);

        TextView confirmBtn = (TextView) dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_confirm);
        TextView cancelBtn = (TextView) dialog.findViewById(com.lanrovo.detect.R.id.back_dialog_cancel);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            confirmBtn.setBackgroundResource(R.drawable.ripple_bg);
            cancelBtn.setBackgroundResource(R.drawable.ripple_bg);
        } else {
            confirmBtn.setBackgroundResource(R.drawable.dialog_text_black_selector);
            cancelBtn.setBackgroundResource(R.drawable.dialog_text_black_selector);
        }

        TextView tvTitle = (TextView) dialog.findViewById(com.cydelor.justshot.R.id.alter_dialog_title);
        TextView content = (TextView) dialog.findViewById(com.lanrovo.detect.R.id.alter_dialog_main_text);

        tvTitle.setText(title);
        content.setText(msg);
        confirmBtn.setText(confirm);
        cancelBtn.setText(cancel);

        // The listeners are set as given, and nothing here dismisses the dialog on a click, so the
        // caller does that through the returned Dialog. A null listener leaves that button without
        // a handler.
        confirmBtn.setOnClickListener(okListener);
        cancelBtn.setOnClickListener(cancelListener);

        // Any exception from show, such as one from a window that is no longer valid, is
        // swallowed, and the dialog is returned whether or not it appeared.
        try {
            dialog.show();
        } catch (Exception ignored) {

        }

        return dialog;
    }
}
