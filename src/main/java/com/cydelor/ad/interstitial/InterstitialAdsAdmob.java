/*
 * Wraps an AdMob InterstitialAd. loadAd builds a fresh ad for the placement, requests it with a
 * default request and maps AdMob's callbacks onto the shared interstitial listener, setting
 * mIsFail on load failure. showAd displays the ad only when AdMob reports it loaded, and destroy
 * detaches the listener so later AdMob events are dropped.
 */
package com.cydelor.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * AdMob interstitial (channel 3). Opening the ad counts as shown, leaving the app through it as a
 * click.
 */
public class InterstitialAdsAdmob extends BaseInterstitialAd {
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * The position argument is not used.
     */
    public InterstitialAdsAdmob(Context context, String placementId, int position) {
        super(context, placementId);
    }

    @Override
    public void loadAd() {
        // mIsFail is reset for the new attempt, and a new AdMob ad object is created on every
        // load.
        mIsFail = false;
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mPlacementId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mAdListener != null) mAdListener.onInterstitialLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mIsFail = true;
                // The numeric AdMob code becomes the failure text; for example, code 3 gives
                // "AdMob error 3".
                if (mAdListener != null) mAdListener.onInterstitialFailed("AdMob error " + errorCode);
            }

            @Override
            public void onAdOpened() {
                if (mAdListener != null) mAdListener.onInterstitialShown();
            }

            @Override
            public void onAdImpression() {
                if (mAdListener != null) mAdListener.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                if (mAdListener != null) mAdListener.onInterstitialClicked();
            }

            @Override
            public void onAdClosed() {
                if (mAdListener != null) mAdListener.onInterstitialDismissed();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean showAd(Activity activity) {
        // The activity is not used; AdMob shows with the context the ad was built on.
        if (!isLoaded()) {
            return false;
        }
        mInterstitialAd.show();
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            // The listener is cleared first so no callback reaches the holder after destroy.
            mInterstitialAd.setAdListener(null);
            mInterstitialAd = null;
        }
    }
}
