package com.elderix.sdk.media.content;

import android.view.View;

/**
 * What an ad brings to show by itself instead of the SDK's layouts (a mediated network's ad,
 * a player): its view, shown in place, released with the ad view.
 */
public abstract class AdContent {
    protected ContentListener listener = null;

    public abstract View getView();

    public void setListener(ContentListener listener) {
        this.listener = listener;
    }

    public abstract void show();

    public abstract void release();
}
