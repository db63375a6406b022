/*
 * Holds a width, a height and a view for a native ad layout, exposed through getters only.
 */
package com.torrobex.sdk;

import android.view.View;

public class ViewLayout {
    private int width;
    private int height;
    private View view;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public View getView() {
        return view;
    }
}
