/*
 * Wraps a Facebook Audience Network interstitial. Each load destroys the previous ad, creates one
 * for the placement and loads it with a config whose listener forwards events to the shared
 * interstitial listener. isLoaded and showAd both depend on the SDK's isAdLoaded.
 */
package com.cydelor.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook Audience Network interstitial (channel 1).
 */
public class InterstitialAdsFaceBook extends BaseInterstitialAd {
    private com.facebook.ads.InterstitialAd mInterstitialAd;

    /**
     * The position argument is not used.
     */
    public InterstitialAdsFaceBook(Context context, String placementId, int position) {
        super(context, placementId);
    }

    @Override
    public void loadAd() {
        mIsFail = false;
        if (mInterstitialAd != null) mInterstitialAd.destroy();
        mInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, mPlacementId);
        mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (mAdListener != null) mAdListener.onInterstitialShown();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (mAdListener != null) mAdListener.onInterstitialDismissed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mIsFail = true;
                // Any SDK error sets mIsFail and passes on the SDK's message.
                if (mAdListener != null) mAdListener.onInterstitialFailed(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (mAdListener != null) mAdListener.onInterstitialLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mAdListener != null) mAdListener.onInterstitialClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (mAdListener != null) mAdListener.onAdImpression();
            }
        }).build());
    }

    @Override
    public boolean showAd(Activity activity) {
        // Short-circuiting means show is called only on a loaded ad, and the result is false if
        // the SDK refuses it. The activity is not used.
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded() && mInterstitialAd.show();
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded();
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            // Once the SDK object is released, isLoaded returns false.
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }
}
