// Stand-in for Google Mobile Ads' (old) native app install ad; it has no icon.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeAppInstallAd extends NativeAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public NativeAppInstallAd(AdListener listener) {
        super(listener);
    }

    public Image getIcon() {
        return null;
    }
}
