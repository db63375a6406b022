// Stand-in for Google Mobile Ads' unified native ad; it has no icon.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd extends NativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public UnifiedNativeAd(AdListener listener) {
        super(listener);
    }

    public Image getIcon() {
        return null;
    }
}
