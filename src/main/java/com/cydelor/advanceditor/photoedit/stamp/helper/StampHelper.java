package com.cydelor.advanceditor.photoedit.stamp.helper;

import android.view.View;

/** A hint shown over the stamp panel while a stamp is edited; Back dismisses it. */
public class StampHelper {

    private final View hintView;

    public StampHelper(View hintView) {
        this.hintView = hintView;
    }

    public void show() {
        hintView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        hintView.setVisibility(View.GONE);
    }
}
