/*
 * Wraps a Facebook RewardedVideoAd for the VideoAd contract. The constructor creates the ad with
 * the application context and builds one listener, which each load attaches through the load
 * config. The mIsLoaded flag decides whether an error is reported as a load failure or a show
 * failure. A reward is reported only as onRewarded(true) when the video completes.
 */
package com.cydelor.ad.video;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.cydelor.ad.utils.DebugUtil;

/**
 * 激励视频广告：Facebook
 */
public class VideoAdFacebook extends VideoAd {

    private RewardedVideoAd mRewardedVideoAd = null;
    /**
     * Not registered until load builds a config with it, so no callbacks arrive before the first
     * load.
     */
    private RewardedVideoAdListener adListener = null;
    /**
     * Set true on a successful load and cleared when a new load starts. An onError while it is set
     * is therefore reported as a show failure rather than a load failure.
     */
    private boolean mIsLoaded = false;

    VideoAdFacebook(Context context, String adId) {
        super(context, adId);

        mRewardedVideoAd = new RewardedVideoAd(context.getApplicationContext(), adId);

        //Facebook Listener
        adListener = new RewardedVideoAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                DebugUtil.logV("VideoAdFacebook: onAdLoaded");
                // Set before notifying, so any error after this point counts as a show failure.
                mIsLoaded = true;
                // This local shadows the field of the same name; here it is the inherited
                // VideoAdListener, not the Facebook listener.
                VideoAdListener adListener = mAdListener;
                if (null != adListener) {
                    adListener.onVideoAdLoaded();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                DebugUtil.logV("VideoAdFacebook: onError " + adError.getErrorMessage());
                // A load that fails before onAdLoaded sees mIsLoaded false and reports
                // onVideoAdFailedToLoad. An error after a successful load reports
                // onVideoAdFailedToShow with the same message.
                if (mAdListener != null) {
                    if (mIsLoaded) {
                        mAdListener.onVideoAdFailedToShow(adError.getErrorMessage());
                    } else {
                        mAdListener.onVideoAdFailedToLoad(adError.getErrorMessage());
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                DebugUtil.logV("VideoAdFacebook: onAdClicked");
                VideoAdListener adListener = mAdListener;
                if (null != adListener) {
                    adListener.onVideoAdClicked();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                DebugUtil.logV("VideoAdFacebook: onRewardedVideoCompleted");
                VideoAdListener adListener = mAdListener;
                if (null != adListener) {
                    // This path always passes true; this class has no path that reports false.
                    adListener.onRewarded(true);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                DebugUtil.logV("VideoAdFacebook: onLoggingImpression");
            }

            @Override
            public void onRewardedVideoClosed() {
                DebugUtil.logV("VideoAdFacebook: onRewardedVideoClosed");
                VideoAdListener adListener = mAdListener;
                if (null != adListener) {
                    adListener.onVideoAdClosed();
                }
            }
        };
    }

    @Override
    void destroy() {
        // The null check lets destroy run more than once. After it, isLoaded returns false and
        // load and show do nothing.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
        }
        mContext = null;
    }

    @Override
    boolean isLoaded() {
        DebugUtil.assertTrue(mRewardedVideoAd != null);
        if (mRewardedVideoAd == null) {
            return false;
        }
        return mRewardedVideoAd.isAdLoaded();
    }

    @Override
    void load() {
        DebugUtil.assertTrue(mRewardedVideoAd != null);
        DebugUtil.logV("VideoAdFacebook: load");
        if (mRewardedVideoAd != null) {
            // Reset before loading, so an error during this load counts as a load failure even if
            // an earlier load succeeded.
            mIsLoaded = false;
            mRewardedVideoAd.loadAd(mRewardedVideoAd.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    @Override
    void show(Activity activity) {
        DebugUtil.assertTrue(mRewardedVideoAd != null);
        DebugUtil.logV("VideoAdFacebook: show");
        if (mRewardedVideoAd != null) {
            // Shows only when the SDK reports an ad loaded. The activity argument is not used, and
            // nothing is reported otherwise.
            if (mRewardedVideoAd.isAdLoaded()) {
                mRewardedVideoAd.show();
            }
        }
    }

    @Override
    void onResume() {

    }

    @Override
    void onPause() {

    }
}
