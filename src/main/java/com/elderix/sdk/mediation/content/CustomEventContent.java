package com.elderix.sdk.mediation.content;

import android.view.View;

import com.elderix.sdk.media.content.AdContent;
import com.torrobex.sdk.NativeAd2;

/**
 * Content of a native ad from another network (a custom event): its assets come from that ad.
 */
public class CustomEventContent extends AdContent {
    private final NativeAd2 nativeAd;

    public CustomEventContent(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd2 getNativeAd() {
        return nativeAd;
    }

    @Override
    public View getView() {
        return nativeAd.getView();
    }

    @Override
    public void show() {
        nativeAd.show();
    }

    @Override
    public void release() {
        nativeAd.destroy();
    }
}
