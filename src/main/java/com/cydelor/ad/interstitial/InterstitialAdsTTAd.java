/*
 * Loads a Pangle full-screen video through the ad manager returned by TTAdManagerHolder.get. A
 * loaded ad is held in mVideoAd until showAd attaches interaction callbacks, plays it on the given
 * activity and drops the reference, so each loaded ad can be shown once. Load errors set mIsFail
 * and surface as onInterstitialFailed with the code and message joined.
 */
package com.cydelor.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cydelor.ad.TTAdManagerHolder;

/**
 * Pangle full-screen video (channel 20).
 */
public class InterstitialAdsTTAd extends BaseInterstitialAd {
    private TTFullScreenVideoAd mVideoAd;

    public InterstitialAdsTTAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void loadAd() {
        mIsFail = false;
        // The slot asks for deep-link support and passes orientation 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        // A new ad-native object is built from the application context for each load.
        TTAdManagerHolder.get().createAdNative(mContext.getApplicationContext())
                .loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        mIsFail = true;
                        if (mAdListener != null) mAdListener.onInterstitialFailed(code + " " + message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The ad is stored before onInterstitialLoaded, so isLoaded is already
                        // true when the listener runs.
                        mVideoAd = ad;
                        if (mAdListener != null) mAdListener.onInterstitialLoaded();
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }
                });
    }

    @Override
    public boolean showAd(Activity activity) {
        // A null activity refuses the show, since the video is played on an activity.
        if (mVideoAd == null || activity == null) {
            return false;
        }
        // Interaction callbacks are attached at show time, not at load time.
        mVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (mAdListener != null) {
                    mAdListener.onInterstitialShown();
                    mAdListener.onAdImpression();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (mAdListener != null) mAdListener.onInterstitialClicked();
            }

            @Override
            public void onAdClose() {
                if (mAdListener != null) mAdListener.onInterstitialDismissed();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        mVideoAd.showFullScreenVideoAd(activity);
        // Clearing the reference makes isLoaded false right after showing, so the same ad cannot
        // be shown twice. InterstitialAd then relies on mShown to forward later failures.
        mVideoAd = null;
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mVideoAd != null;
    }

    @Override
    public void destroy() {
        // Only the reference is dropped.
        mVideoAd = null;
    }
}
