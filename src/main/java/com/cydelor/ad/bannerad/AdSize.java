/*
 * Bundles one banner size as three per-channel size objects (Facebook, Google and AppLovin), fixed
 * at construction. The constructor is private, so instances come only from constants declared in
 * this class, such as BANNER_SMALL.
 */
package com.cydelor.ad.bannerad;

import android.content.Context;

import com.applovin.sdk.AppLovinAdSize;

/**
 * Banner size, in each channel's own terms.
 */
public class AdSize {
    public static final AdSize BANNER_SMALL = new AdSize(com.facebook.ads.AdSize.BANNER_HEIGHT_50,
            com.google.android.gms.ads.AdSize.BANNER, AppLovinAdSize.BANNER);

    private final com.facebook.ads.AdSize mFacebookAdSize;
    private final com.google.android.gms.ads.AdSize mGoogleAdSize;
    private final AppLovinAdSize mAppLovinAdSize;

    private AdSize(com.facebook.ads.AdSize facebookAdSize, com.google.android.gms.ads.AdSize googleAdSize,
                   AppLovinAdSize appLovinAdSize) {
        mFacebookAdSize = facebookAdSize;
        mGoogleAdSize = googleAdSize;
        mAppLovinAdSize = appLovinAdSize;
    }

    /**
     * The context is not used; the stored Facebook size is returned unchanged.
     */
    public com.facebook.ads.AdSize getFacebookAdSize(Context context) {
        return mFacebookAdSize;
    }

    public com.google.android.gms.ads.AdSize getGoogleAdSize() {
        return mGoogleAdSize;
    }

    public AppLovinAdSize getAppLovinAdSize() {
        return mAppLovinAdSize;
    }
}
