package com.elderix.compat.view;

import android.view.View;

/**
 * Sets a view's alpha.
 */
public class ViewAlpha {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
