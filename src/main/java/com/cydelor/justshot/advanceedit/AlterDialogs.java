/*
 * Builds and immediately shows a two-button alert dialog from a shared layout, hiding the title
 * and either button when its text is empty. The three convenience methods all end in
 * createAlterDialog with the AlterDialog style; they differ only in which title and button texts
 * they supply.
 */
package com.cydelor.justshot.advanceedit;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydelor.voice.R;

public class AlterDialogs {
    /**
     * Returns the dialog whether or not showing it worked. Listeners are attached as given and
     * nothing here dismisses the dialog, so callers close it through the returned reference.
     */
    public static Dialog createAlterDialog(final Context activity, int theme,
                                           String title, String message,
                                           String confirmtext, String canceltext,
                                           View.OnClickListener confirmclicklistener,
                                           final View.OnClickListener cancelclicklistener) {
        Dialog dialog = new Dialog(activity, theme);
        dialog.setContentView(R.layout.dialog_alter);
        // Taps outside the dialog do not close it; back-key cancelability is not changed here.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_confirm = (TextView) dialog.findViewById(sweet.facecamera.selfie.R.id.alter_dialog_confirm);
        TextView tv_cancel = (TextView) dialog.findViewById(sweet.facecamera.selfie.R.id.alter_dialog_cancel);
        TextView tv_title = (TextView) dialog.findViewById(sweet.facecamera.selfie.R.id.alter_dialog_title);
        if(TextUtils.isEmpty(title)){
            tv_title.setVisibility(View.GONE);
        }else{
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        // API 21 and later get a ripple background, while older versions get a plain selector
        // drawable.
        if (Build.VERSION.SDK_INT >= 21) {
            tv_confirm.setBackgroundResource(sweet.facecamera.selfie.R.drawable.ripple_bg);
            tv_cancel.setBackgroundResource(sweet.facecamera.selfie.R.drawable.ripple_bg);
        } else {
            tv_confirm.setBackgroundResource(sweet.facecamera.selfie.R.drawable.dialog_text_black_selector);
            tv_cancel.setBackgroundResource(sweet.facecamera.selfie.R.drawable.dialog_text_black_selector);
        }

        if (TextUtils.isEmpty(confirmtext)) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText(confirmtext);
        }

        if (TextUtils.isEmpty(canceltext)) {
            tv_cancel.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setText(canceltext);
        }
        // Listeners are set even on buttons hidden for empty text, where they cannot be clicked.
        tv_confirm.setOnClickListener(confirmclicklistener);
        tv_cancel.setOnClickListener(cancelclicklistener);
        final TextView tvMain = (TextView) dialog.findViewById(sweet.facecamera.selfie.R.id.alter_dialog_main_text);
        tvMain.setText(message);
        // Any exception from show() is dropped, so a dialog that could not be displayed is still
        // returned.
        try {
            dialog.show();
        } catch (Exception e) {
        }
        return dialog;
    }

    /**
     * No title is set; the button labels come from the app's confirm and cancel string resources.
     */
    public static Dialog createDefaultDialog(Context context, String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        Resources res = context.getResources();
        return createStyledDialog(context, null, message, res.getString(sweet.facecamera.selfie.R.string.dialog_confirm), res.getString(sweet.facecamera.selfie.R.string.dialog_cancel), confirmListener, cancelListener);
    }

    /**
     * Passes a null title, so the title view stays hidden and only the message and button labels
     * come from the caller.
     */
    public static Dialog createTitledDialog(Context context, String message, String confirm, String cancel, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        return createStyledDialog(context, null, message, confirm, cancel, confirmListener, cancelListener);
    }

    public static Dialog createStyledDialog(Context context, String title, String message, String confirm, String cancel, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        return createAlterDialog(context, sweet.facecamera.selfie.R.style.AlterDialog, title, message, confirm, cancel, confirmListener, cancelListener);
    }
}
