// Stand-in for Google Mobile Ads' native ad base: text assets only (no images), the listener of
// the loader that made it, and the click and impression reports its ad views send.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd {
    final AdListener listener;
    boolean destroyed;

    NativeAd(AdListener listener) {
        this.listener = listener;
    }

    public CharSequence getHeadline() {
        return destroyed ? null : "Test Ad";
    }

    public CharSequence getBody() {
        return destroyed ? null : "Google Mobile Ads test creative";
    }

    public CharSequence getCallToAction() {
        return destroyed ? null : "Open";
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public void destroy() {
        destroyed = true;
    }

    void reportImpression() {
        if (listener != null && !destroyed) listener.onAdImpression();
    }

    void reportClick() {
        if (listener != null && !destroyed) {
            listener.onAdOpened();
            listener.onAdClicked();
        }
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
