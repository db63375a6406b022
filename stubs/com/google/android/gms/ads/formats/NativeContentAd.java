// Stand-in for Google Mobile Ads' (old) native content ad; it has no logo.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public NativeContentAd(AdListener listener) {
        super(listener);
    }

    public Image getLogo() {
        return null;
    }
}
