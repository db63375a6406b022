/*
 * Builds and shows the app's custom dialogs on a few shared layouts: a generic two-button alert, a
 * permission prompt, an app-settings prompt, a two-page rating and feedback flow, a free-form
 * message dialog and a confirm-only dialog. Each method builds its own Dialog, fills in text and
 * backgrounds, and wires click listeners that act and then dismiss. Three of them skip showing
 * when the activity is finishing. The rating flow shares one parameter map across its listeners
 * and reports each choice through EventCollector, while the settings prompt hands off to
 * openAppSettings.
 */
package com.cydelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.common.utils.StringUtils;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.view.ToastManager;

import java.util.HashMap;

import sweet.facecamera.selfie.R;

/**
 * 弹窗工具类
 */
public class DialogHelper {

    /**
     * 通用提示弹窗
     *
     * @param activity 上下文
     * @param tipId    文本
     * @param leftId   确认按钮文本
     * @return 弹窗
     */
    public static Dialog createAlertDialog(final Activity activity, int tipId, int leftId) {
        // The dialog is only built here, not shown: the caller must call show() and attach click
        // listeners, since neither button gets one.
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_back);
        TextView open = (TextView) dialog.findViewById(R.id.alter_dialog_main_text);
        // tipId and leftId are string resource ids that setText resolves; the cancel button keeps
        // whatever text the layout gives it.
        open.setText(tipId);
        TextView cancel = (TextView) dialog.findViewById(R.id.back_dialog_confirm);
        cancel.setText(leftId);
        // API 21 and later get the ripple background; older devices fall back to a state-list
        // selector, and the same split repeats in the other dialog_back dialogs.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.findViewById(R.id.back_dialog_confirm).setBackgroundResource(R.drawable.ripple_bg);
            dialog.findViewById(R.id.back_dialog_cancel).setBackgroundResource(R.drawable.ripple_bg);
        } else {
            dialog.findViewById(R.id.back_dialog_confirm).setBackgroundResource(R.drawable.dialog_text_black_selector);
            dialog.findViewById(R.id.back_dialog_cancel).setBackgroundResource(R.drawable.dialog_text_black_selector);
        }
        return dialog;
    }

    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        // The new-task flag lets the settings screen start as its own task rather than inside the
        // app's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the app-details screen by package URI; older releases target the
        // settings component directly, with the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        // The intent is launched only if some activity resolves it, so on a device without a
        // matching screen the call quietly does nothing instead of throwing
        // ActivityNotFoundException.
        if (activity.getPackageManager().resolveActivity(intent, 131072) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 尝试请求权限
     *
     * @param activity    上下文（逻辑）
     * @param permission  权限码
     * @param requestCode 请求码
     */
    public static void showPermissionDialog(final Activity activity, final String permission, final int requestCode, String message) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_back);
        // Non-cancelable, so back and outside touches can't close it; the only way out is the
        // single confirm button, which always triggers the permission request.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.back_dialog_cancel).setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.findViewById(R.id.back_dialog_confirm).setBackgroundResource(R.drawable.ripple_bg);
        } else {
            dialog.findViewById(R.id.back_dialog_confirm).setBackgroundResource(R.drawable.dialog_text_black_selector);
        }
        TextView open = (TextView) dialog.findViewById(R.id.back_dialog_confirm);
        // The cast requires the confirm button's parent in dialog_back to be a RelativeLayout; the
        // button is then fixed at 120dp converted to pixels for the screen density.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) open.getLayoutParams();
        params.width = DensityUtils.dpToPx(activity, 120.0F);
        open.setLayoutParams(params);
        TextView tip = (TextView) dialog.findViewById(R.id.alter_dialog_main_text);
        tip.setText(message);
        open.setText(activity.getString(R.string.dialog_confirm));
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before dismissing, and its result comes back to the activity
                // under requestCode.
                PermissionUtils.requestPermissions(activity, new String[]{permission}, requestCode);
                dialog.dismiss();
            }
        });
        // A finishing activity has no usable window to attach the dialog to, so showing is skipped
        // and the built dialog is simply dropped.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 显示设置 dialog
     *
     * @param activity 上下文
     */
    public static void showSettingsDialog(final Activity activity, String message) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_back);
        dialog.setCancelable(false);
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.findViewById(R.id.back_dialog_confirm).setBackgroundResource(R.drawable.ripple_bg);
            dialog.findViewById(R.id.back_dialog_cancel).setBackgroundResource(R.drawable.ripple_bg);
        } else {
            dialog.findViewById(R.id.back_dialog_confirm).setBackgroundResource(R.drawable.dialog_text_black_selector);
            dialog.findViewById(R.id.back_dialog_cancel).setBackgroundResource(R.drawable.dialog_text_black_selector);
        }
        TextView open = (TextView) dialog.findViewById(R.id.back_dialog_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.back_dialog_cancel);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) open.getLayoutParams();
        params.width = DensityUtils.dpToPx(activity, 120.0F);
        open.setLayoutParams(params);
        TextView tip = (TextView) dialog.findViewById(R.id.alter_dialog_main_text);
        tip.setText(message);
        open.setText(activity.getString(R.string.setting));
        cancel.setText(activity.getString(com.tapjoy.android.R.string.cancel));
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed even if openAppSettings found no settings screen to
                // open.
                openAppSettings(activity);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 显示评分 dialog
     *
     * @param activity 上下文
     */
    public static void showRateDialog(final Activity activity) {
        // dialog_rate holds two pages in one layout: the rating page shown first, and a feedback
        // page (rl_123_page) revealed when the user declines to rate.
        final Dialog dialog = new Dialog(activity, R.style.Theme_chat_dialog);
        dialog.setContentView(R.layout.dialog_rate);

        final TextView rate = (TextView) dialog.findViewById(R.id.tv_rate);
        final TextView cancel = (TextView) dialog.findViewById(R.id.tv_tips_dialog_cancel);
        final ImageView ivSmile = (ImageView) dialog.findViewById(R.id.iv_dialog_rate_app);
        // The cast requires the smile image's drawable to be an AnimationDrawable; it is started
        // after show and stopped on dismiss.
        final AnimationDrawable smileAnim = (AnimationDrawable) ivSmile.getDrawable();
        // One map is reused by every listener and cleared before each event, so keys from an
        // earlier event never leak into the next.
        final HashMap<String, String> map = new HashMap<String, String>();

        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The app is marked rated before trying to open the store, so the flag is set even
                // when the store can't open, the toast shows and the dialog stays up.
                AppConfig.markRated();
                if (NetworkUtil.openMarket(activity)) {
                    map.clear();
                    map.put("value", "five_star");
                    EventCollector.onEventWithParams(activity, "rate_dialog_click", map);
                    dialog.dismiss();
                } else {
                    String toastMsg = "Please install the latest APP before post!";
                    ToastManager helper = ToastManager.getInstance();
                    helper.makeText(activity, toastMsg, 0);
                    helper.show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clear();
                map.put("value", "below_five_star");
                EventCollector.onEventWithParams(activity, "rate_dialog_click", map);
                // Declining swaps pages in place instead of dismissing: the feedback page becomes
                // visible and the rating page turns INVISIBLE.
                dialog.findViewById(R.id.rl_123_page).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.rl_rate_page).setVisibility(View.INVISIBLE);
            }
        });
        final LinearLayout llFeedbackReasonContainer = (LinearLayout) dialog
                .findViewById(R.id.ll_dialog_feedback_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Order matters: each string's index here becomes the child index sent as option_id, so
        // the app-crash reason is reported as 1.
        int[] checkTextIds = {
                R.string.sc_dialog_tips_chat_feedback_how_to_use,
                R.string.sc_dialog_tips_chat_feedback_app_crash,
                R.string.sc_dialog_tips_chat_feedback_no_feature,
                R.string.sc_dialog_tips_chat_rate_page2_line1,
                R.string.sc_dialog_tips_chat_rate_page2_line5,
        };
        for (int i = 0; i < checkTextIds.length; i++) {
            final View vReason = inflater.inflate(R.layout.item_dialog_feedback,
                    llFeedbackReasonContainer, false);
            vReason.setTag(i);
            final ImageView ivCheck = (ImageView) vReason.findViewById(R.id.iv_item_dialog_feedback_check);
            TextView tvReason = (TextView) vReason.findViewById(R.id.tv_item_dialog_feedback_reason);
            tvReason.setText(activity.getString(checkTextIds[i]));
            vReason.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row toggles its own checkmark, and that visibility is the only record
                    // of whether the reason is selected.
                    if (ivCheck.getVisibility() == View.VISIBLE) {
                        ivCheck.setVisibility(View.INVISIBLE);
                    } else {
                        ivCheck.setVisibility(View.VISIBLE);
                    }
                }
            });
            llFeedbackReasonContainer.addView(vReason);
        }

        dialog.findViewById(R.id.tv_page2_dialog_cancel).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.clear();
                        map.put("value", "cancel");
                        EventCollector.onEventWithParams(activity, "rate_dialog_click", map);
                        dialog.dismiss();
                    }
                });
        dialog.findViewById(R.id.tv_page2_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One rate_dialog_click_submit event is sent per checked row, so checking rows 0
                // and 3 logs two events with option_id 0 and 3; with nothing checked no event is
                // sent, yet the app is still marked rated.
                for (int i = 0; i < llFeedbackReasonContainer.getChildCount(); i++) {
                    View vReason = llFeedbackReasonContainer.getChildAt(i);
                    final ImageView ivCheck = (ImageView) vReason.findViewById(R.id.iv_item_dialog_feedback_check);
                    if (ivCheck.getVisibility() == View.VISIBLE) {
                        map.clear();
                        map.put("option_id", i + "");
                        EventCollector.onEventWithParams(activity, "rate_dialog_click_submit", map);
                    }
                }
                AppConfig.markRated();
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP is counted, so one back press logs cancel once rather than for
                // both down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    map.clear();
                    map.put("value", "cancel");
                    EventCollector.onEventWithParams(activity, "rate_dialog_click", map);
                }
                // Returning false leaves the key to default handling, which closes the cancelable
                // dialog after the event is logged.
                return false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                // Stopping here covers every exit path, whether by button, back key or store
                // launch.
                smileAnim.stop();
            }
        });
        dialog.show();
        smileAnim.start();
        EventCollector.onEvent(activity, "rate_dialog_pv");
    }

    public static Dialog showMessageDialog(Context context, String title, String message, String textLeft, String textRight, final DialogInterface.OnClickListener listenerLeft, final DialogInterface.OnClickListener listenerRight) {
        // This one is always shown, with no finishing check, and can be closed by back or an
        // outside touch; the returned dialog is already visible.
        final Dialog dialog = new Dialog(context, R.style.Theme_chat_dialog);
        dialog.setContentView(R.layout.dialog_alter);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.alter_dialog_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.alter_dialog_main_text);
        TextView tvYes = (TextView) dialog.findViewById(R.id.alter_dialog_confirm);
        TextView tvNo = (TextView) dialog.findViewById(R.id.alter_dialog_cancel);

        // An empty title or message is removed with GONE so the layout collapses around it.
        if (StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        if (StringUtils.isEmpty(message)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(message);
        }

        // Right text drives the positive button and left text the negative one; an empty label
        // hides its button with INVISIBLE, which keeps its space so the other button does not
        // shift.
        if (StringUtils.isEmpty(textRight)) {
            tvYes.setVisibility(View.INVISIBLE);
        } else {
            tvYes.setVisibility(View.VISIBLE);
            tvYes.setText(textRight);
            // With a null listener the button still shows but has no click handler, so tapping it
            // neither acts nor dismisses.
            if (listenerRight != null) {
                tvYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismiss and receives the still-showing dialog
                        // with BUTTON_POSITIVE.
                        listenerRight.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    }
                });
            }
        }

        if (StringUtils.isEmpty(textLeft)) {
            tvNo.setVisibility(View.INVISIBLE);
        } else {
            tvNo.setVisibility(View.VISIBLE);
            tvNo.setText(textLeft);
            if (listenerLeft != null) {
                tvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listenerLeft.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        dialog.dismiss();
                    }
                });
            }
        }

        dialog.show();
        return dialog;
    }

    public static void showConfirmDialog(Activity activity, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_confirm_only);
        // Fully modal: neither back nor an outside touch closes it, leaving the confirm button as
        // the only exit.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView btnConfirm = (TextView) dialog.findViewById(R.id.alter_dialog_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener gets an already-dismissed dialog; with a
                // null listener the tap just closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
