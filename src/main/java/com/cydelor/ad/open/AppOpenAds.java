/*
 * Presents a slot's InterstitialAd as an app-open ad. Loading, isLoaded and show pass straight
 * through to the interstitial, and the interstitial's listener events are translated into the four
 * app-open callbacks.
 */
package com.cydelor.ad.open;

import android.app.Activity;
import android.content.Context;

import com.cydelor.ad.AdError;
import com.cydelor.ad.interstitial.InterstitialAd;
import com.cydelor.ad.interstitial.InterstitialAdListener;

/**
 * The app-open ad of one slot: the slot's full-screen ad, shown over the given activity.
 */
public class AppOpenAds {
    private final InterstitialAd mAd;
    private AppOpenAdListener mListener;

    public AppOpenAds(Context context, int slotId) {
        mAd = new InterstitialAd(context, slotId);
        // This listener is set once in the constructor; setAdListener only changes where its
        // events go, so events raised before a listener is set are lost.
        mAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
                if (mListener != null) mListener.onAdLoadSuccess();
            }

            // A load failure and a pre-load error both become onAdLoadFail, so the app cannot tell
            // them apart, and the message is dropped.
            @Override
            public void onInterstitialFailed(String errorMessage) {
                if (mListener != null) mListener.onAdLoadFail();
            }

            // Clicks and impressions have no app-open callback and are ignored.
            @Override
            public void onInterstitialClicked() {
            }

            @Override
            public void onInterstitialShown() {
                if (mListener != null) mListener.onAdShow();
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onInterstitialDismissed() {
                if (mListener != null) mListener.onAdClose();
            }

            @Override
            public void onPreLoadError(AdError error) {
                if (mListener != null) mListener.onAdLoadFail();
            }
        });
    }

    public void setAdListener(AppOpenAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mAd.loadAd();
    }

    public boolean isLoaded() {
        return mAd.isLoaded();
    }

    public boolean show(Activity activity) {
        // Returns the interstitial's result unchanged.
        return mAd.show(activity);
    }

    public void destroy() {
        // The listener is cleared first, so nothing the interstitial reports while it is being
        // destroyed reaches the app.
        mListener = null;
        mAd.destroy();
    }
}
