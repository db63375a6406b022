/*
 * Loads and plays a Vungle ad by placement id through the SDK's static Vungle calls, so the
 * instance holds no ad object. Readiness is always asked of Vungle.canPlayAd. Play callbacks map
 * start to shown plus impression, click to clicked, and end to dismissed.
 */
package com.cydelor.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Vungle full-screen ad (channel 10).
 */
public class InterstitialAdsVungle extends BaseInterstitialAd {

    public InterstitialAdsVungle(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void loadAd() {
        mIsFail = false;
        // Only the load callbacks set mIsFail.
        Vungle.loadAd(mPlacementId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                if (mAdListener != null) mAdListener.onInterstitialLoaded();
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                mIsFail = true;
                if (mAdListener != null) mAdListener.onInterstitialFailed(exception.getLocalizedMessage());
            }
        });
    }

    @Override
    public boolean showAd(Activity activity) {
        if (!isLoaded()) {
            return false;
        }
        // Play callbacks are supplied at show time, and no ad config is passed.
        Vungle.playAd(mPlacementId, null, new PlayAdCallback() {
            @Override
            public void onAdStart(String placementId) {
                if (mAdListener != null) {
                    mAdListener.onInterstitialShown();
                    mAdListener.onAdImpression();
                }
            }

            @Override
            public void onAdClick(String placementId) {
                if (mAdListener != null) mAdListener.onInterstitialClicked();
            }

            @Override
            public void onAdEnd(String placementId) {
                if (mAdListener != null) mAdListener.onInterstitialDismissed();
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                // Play errors are forwarded but, unlike load errors, leave mIsFail unchanged.
                if (mAdListener != null) mAdListener.onInterstitialFailed(exception.getLocalizedMessage());
            }
        });
        return true;
    }

    @Override
    public boolean isLoaded() {
        return Vungle.canPlayAd(mPlacementId);
    }

    @Override
    public void destroy() {
        // Only the listener is cleared, so callbacks from a running load or play no longer reach a
        // holder.
        mAdListener = null;
    }
}
