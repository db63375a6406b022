// Stand-in for Facebook Audience Network's media view: a plain grey box holding the ad's creative.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private boolean autoplay;
    private MediaViewListener listener;
    private NativeAd nativeAd;

    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
