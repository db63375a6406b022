/*
 * Wraps an AppLovin MAX interstitial. loadAd destroys any earlier MAX ad, builds a new one for the
 * placement and forwards its callbacks to the shared listener. Readiness comes from MAX's isReady
 * and showAd displays through MAX. Load and display failures both set mIsFail and surface as
 * onInterstitialFailed.
 */
package com.cydelor.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * AppLovin MAX interstitial (channel 21).
 */
public class InterstitialAdsAppLovin extends BaseInterstitialAd {
    private MaxInterstitialAd mInterstitialAd;

    public InterstitialAdsAppLovin(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void loadAd() {
        mIsFail = false;
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        // The holder's context is passed only when it is an Activity; otherwise null is passed.
        mInterstitialAd = new MaxInterstitialAd(mPlacementId, mContext instanceof Activity ? (Activity) mContext : null);
        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (mAdListener != null) mAdListener.onInterstitialLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // One display is reported both as shown and as an impression.
                if (mAdListener != null) {
                    mAdListener.onInterstitialShown();
                    mAdListener.onAdImpression();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (mAdListener != null) mAdListener.onInterstitialDismissed();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (mAdListener != null) mAdListener.onInterstitialClicked();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                mIsFail = true;
                if (mAdListener != null) mAdListener.onInterstitialFailed(error.getMessage());
            }

            // A display failure uses the same callback as a load failure. Because the show was
            // accepted, InterstitialAd forwards it to the caller rather than trying another unit.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                mIsFail = true;
                if (mAdListener != null) mAdListener.onInterstitialFailed(error.getMessage());
            }

            @Override
            public void onAdRevenuePaid(MaxAd ad) {
            }
        });
        mInterstitialAd.loadAd();
    }

    @Override
    public boolean showAd(Activity activity) {
        // The activity argument is not used.
        if (!isLoaded()) {
            return false;
        }
        mInterstitialAd.showAd();
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }
}
