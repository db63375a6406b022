/*
 * Abstract native ad whose subclasses display it, attach it to a view, expose its texts and
 * layout, and destroy it.
 */
package com.torrobex.sdk;

import android.view.View;

public abstract class NativeAd2 {
    public abstract void show();

    public abstract void attach(View view);

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCallToAction();

    public abstract ViewLayout getLayout();

    public abstract void destroy();

    public abstract View getView();
}
