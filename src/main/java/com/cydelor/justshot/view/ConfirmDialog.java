package com.cydelor.justshot.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import sweet.facecamera.selfie.R;

/**
 * A dialog whose layout carries a confirm button (id dialog_confirm_btn); a click on it goes to
 * the confirm listener, which decides whether the dialog closes.
 */
public class ConfirmDialog extends Dialog {

    private View.OnClickListener confirmListener;

    public ConfirmDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View confirm = findViewById(R.id.dialog_confirm_btn);
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                }
            });
        }
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }
}
