/*
 * Confirmation dialog for leaving the preview. Its cancel and remake buttons are forwarded to
 * CancelListener, the back key acts as cancel, and touches outside are ignored. The dialog never
 * dismisses itself, so the listener must do it. isVertical rotates the content card 90 degrees
 * when false.
 */
package com.cydelor.fx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cydelor.fx.R;

public class CancelDialog extends Dialog {

    public CancelDialog(Context context, int themeResId, boolean isVertical) {
        super(context, themeResId);
        this.isVertical = isVertical;
    }

    public static CancelDialog create(Context context, boolean isVertical) {
        return new CancelDialog(context, R.style.Theme_FxDialog, isVertical);
    }

    /**
     * May be unset; clicks are then ignored and the dialog stays open.
     */
    private CancelListener listener;
    private boolean isVertical;

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onRemakeClick(View v) {
        if (listener != null) {
            listener.onRemake();
        }
    }

    public void setCancelListener(CancelListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBackPressed() {
        onCancelClick(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fx_preview_cancel);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.tv_remake).setOnClickListener(this::onRemakeClick);
        findViewById(R.id.cv_content).setRotation(isVertical ? 0 : 90f);
    }

    public interface CancelListener {
        void onRemake();

        void onCancel();
    }
}
