/*
 * Builds and shows a modal dialog from the dialog_back layout with either two buttons or, in the
 * TIP style, one, and reports the user's choice through a callback. showTipDialog only forwards to
 * showConfirmDialog with TIP. DiaLogStyle decides which buttons appear, and DialogCallback
 * receives onConfirm or onCancel after the dialog has been dismissed.
 */
package com.cydelor.justshot.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.common.utils.DensityUtils;
import com.cydelor.particlelib.util.BZLogUtil;

import sweet.facecamera.selfie.R;

/**
 * 弹框工具类
 */

public class BZDiaLogUtil {

    /**
     * showConfirmDialog
     *
     * @param context  activity环境
     * @param dStyle   样式
     * @param content  内容(为null时不显示)
     * @param callback 回调
     */
    public static void showConfirmDialog(Context context, DiaLogStyle dStyle, String content, DialogCallback callback) {
        // A null content shows nothing and never calls the callback. An empty string still shows
        // the dialog.
        if (null == content) {
            BZLogUtil.d("bz_BZDiaLogUtil", "null == content");
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);

        dialog.setContentView(R.layout.dialog_back);

        // Back presses and outside touches do not close the dialog, so a choice is reported only
        // through the two buttons.
        dialog.setCancelable(false);
        // From API 21 both buttons get a ripple background; older versions fall back to a selector
        // drawable.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.findViewById(R.id.back_dialog_confirm).setBackgroundResource(R.drawable.ripple_bg);
            dialog.findViewById(R.id.back_dialog_cancel).setBackgroundResource(R.drawable.ripple_bg);
        } else {
            dialog.findViewById(R.id.back_dialog_confirm).setBackgroundResource(R.drawable.dialog_text_black_selector);
            dialog.findViewById(R.id.back_dialog_cancel).setBackgroundResource(R.drawable.dialog_text_black_selector);
        }
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.back_dialog_confirm);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.back_dialog_cancel);
        // The cast assumes the confirm button sits directly in a RelativeLayout in the layout. Its
        // width is fixed at 120dp, converted to pixels for the screen density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) confirmBtn.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(context, 120);
        confirmBtn.setLayoutParams(layoutParams);


        ((TextView) dialog.findViewById(R.id.alter_dialog_main_text)).setText(content);

        // Any style other than TIP shows both buttons. TIP hides the cancel button, so onCancel
        // cannot be reached from that dialog.
        switch (dStyle) {
            case TIP:
                cancelBtn.setVisibility(View.GONE);
                confirmBtn.setText(context.getResources().getString(R.string.sure));
                break;
            default:
                confirmBtn.setText(context.getResources().getString(R.string.sure));
                cancelBtn.setText(context.getResources().getString(com.tapjoy.android.R.string.cancel));
                break;
        }

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so the callback always sees it
                // already dismissed.
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        dialog.show();
    }

    public static void showTipDialog(Context context, String content, DialogCallback callback) {
        showConfirmDialog(context, DiaLogStyle.TIP, content, callback);
    }

    /**
     * Callback
     */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * 风格
     */
    public enum DiaLogStyle {
        DEFAULT,
        TIP,                   //仅显示确认按钮
    }


}
