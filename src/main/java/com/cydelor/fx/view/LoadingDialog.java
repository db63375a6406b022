/*
 * Loading dialog with the FxDialog theme that touches outside cannot close. Its back override does
 * nothing, so only the caller's dismiss closes it.
 */
package com.cydelor.fx.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.cydelor.fx.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static LoadingDialog create(Activity context) {
        return new LoadingDialog(context, R.style.Theme_FxDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fx_loading);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // 禁用返回
    }
}
