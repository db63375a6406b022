/*
 * Base for list item holders that keeps the context, the inflated root view and the owning
 * AdapterView, and offers typed lookups of child views inside that root. The adapter inflates
 * getLayoutId's layout and sets it before any lookup runs.
 */
package com.cydelor.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseHolder<T> {

    protected View view;
    protected Context context;
    protected AdapterView adapterView;

    public BaseHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setAdapterView(AdapterView adapterView) {
        this.adapterView = adapterView;
    }

    /**
     * Needs setView first, because with no view set getView() is null and this throws
     * NullPointerException.
     */
    public TextView findTextView(int resId) {
        return getView().findViewById(resId);
    }

    public ImageView findImageView(int resId) {
        return getView().findViewById(resId);
    }

    public abstract int getLayoutId();

}
