// Stand-in for AppLovin MAX's interstitial ad (see MaxFullscreenAd for how it fills and shows).
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }
}
