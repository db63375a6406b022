/*
 * Wraps a ConfirmDialog holding one EditText, pre-filled with the given text, and passes the
 * entered text to an InputCallback when confirm is clicked. The constructor builds the whole
 * dialog at once, so the activity must still be alive then. After that the activity is held weakly
 * and used only to open the soft keyboard when the dialog appears. show and dismiss check
 * isShowing, so repeated calls do nothing.
 */
package com.cydelor.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cydelor.justshot.view.ConfirmDialog;

import java.lang.ref.WeakReference;

import sweet.facecamera.selfie.R;

public class InputDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private WeakReference<Activity> activityRef;
    private ConfirmDialog dialog;
    private InputCallback callback;
    private EditText editText;

    public InputDialog(Activity activity, String text, InputCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        setupDialog(text);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    private void bindConfirmClick() {
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so it includes edits made after the dialog
                // opened. With a null callback the text is dropped.
                String text = editText.getText().toString();
                if (callback != null) {
                    callback.onConfirm(text);
                }
            }
        });
    }

    private void setupDialog(String text) {
        // activityRef.get() runs inside the constructor, while the caller still holds the
        // activity.
        dialog = new ConfirmDialog(activityRef.get(), R.style.dialog);
        dialog.setContentView(R.layout.text_input_box);
        dialog.setOnDismissListener(this);
        dialog.setCanceledOnTouchOutside(true);
        editText = (EditText) dialog.findViewById(R.id.dialog_edit);
        editText.setText(text);
        // Places the cursor after the pre-filled text.
        editText.setSelection(editText.length());

        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.dialog_animator); //添加动画
        //设置dialog的位置和大小
        WindowManager.LayoutParams lp = win.getAttributes();
        View decorView = dialog.getWindow().getDecorView();
        // Clearing the decor padding lets the layout reach the window edges.
        decorView.setPadding(0, 0, 0, 0);
        win.setAttributes(lp);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focus is requested before the keyboard is toggled, so typing goes to the edit
                // field.
                editText.requestFocus();
                //打开软键盘
                showSoftKeyboard();
            }
        });
        bindConfirmClick();
    }

    private void showSoftKeyboard() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            // If the activity has already been collected, the keyboard is not opened.
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            if (dialog.isShowing() == false) {
                dialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog whichever view was clicked.
        dismiss();
    }

    public interface InputCallback {
        public void onConfirm(String text);
    }
}
