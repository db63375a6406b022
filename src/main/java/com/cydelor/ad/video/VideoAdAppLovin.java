/*
 * Adapts an AppLovin incentivized interstitial to the VideoAd contract. The constructor creates
 * the interstitial for adId using the SDK instance bound to the application context, then builds
 * five listeners once. load passes the load listener to preload, and show passes the other four.
 * The callbacks forward events to the inherited mAdListener. The reward outcome comes from the
 * playback listener's fullyWatched flag, while the reward listener only logs.
 */
package com.cydelor.ad.video;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

/**
 * 激励视频广告：AppLovin
 */
public class VideoAdAppLovin extends VideoAd {

    /**
     * Set to null by destroy. load and isLoaded check it, and show relies on isLoaded.
     */
    private AppLovinIncentivizedInterstitial mIncentivizedInterstitial = null;

    private AppLovinAdLoadListener mAdLoadListener;
    private AppLovinAdRewardListener mAdRewardListener;
    private AppLovinAdDisplayListener mAdDisplayListener;
    private AppLovinAdClickListener mAdClickListener;
    private AppLovinAdVideoPlaybackListener mAdPlaybackListener;

    VideoAdAppLovin(final Context context, String adId) {
        super(context, adId);
        //AppLovin
        mIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(adId, AppLovinSdk.getInstance(mContext.getApplicationContext()));

        bindingListener();
    }

    /**
     * The listener objects are made once and reused for every load and show.
     */
    private void bindingListener() {
        //AppLovin LoadListener，RewardListener，DisplayListener，ClickListener，PlaybackListener
        mAdLoadListener = new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // Reading the field into a local makes the null check and the call use the same
                // reference, even if the field changes in between.
                VideoAdListener adListener = mAdListener;
                if (null != adListener) {
                    adListener.onVideoAdLoaded();
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                VideoAdListener adListener = mAdListener;
                if (null != adListener) {
                    // The int code reaches the listener as a decimal string, so 204 becomes "204".
                    adListener.onVideoAdFailedToLoad(errorCode + "");
                }
            }
        };

        // Every callback here only logs, so no verification result reaches mAdListener.
        mAdRewardListener = new AppLovinAdRewardListener() {

            @Override
            public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
                Log.e("LanrovoAdSdk", "userRewardVerified");
            }

            @Override
            public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
                // Your server indicated that the user exceeded their quota of rewards for this day
                Log.e("LanrovoAdSdk", "userOverQuota");
            }

            @Override
            public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
                // Your server rejected the user's reward request
                Log.e("LanrovoAdSdk", "userRewardRejected");
            }

            @Override
            public void validationRequestFailed(AppLovinAd ad, int responseCode) {
                // The AppLovin SDK was unable to contact your server to verify the user's reward
                Log.e("LanrovoAdSdk", "validationRequestFailed");
            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd ad) {
                // The user exited out of the rewarded ad view before it was finished.
                Log.e("LanrovoAdSdk", "userDeclinedToViewAd");
            }
        };

        mAdDisplayListener = new AppLovinAdDisplayListener() {

            @Override
            public void adDisplayed(AppLovinAd ad) {
            }

            // Hiding the ad is what reports the close.
            @Override
            public void adHidden(AppLovinAd ad) {
                VideoAdListener adListener = mAdListener;
                if (null != adListener) {
                    adListener.onVideoAdClosed();
                }
            }
        };

        mAdClickListener = new AppLovinAdClickListener() {

            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                VideoAdListener adListener = mAdListener;
                if (null != adListener) {
                    adListener.onVideoAdClicked();
                }
            }
        };

        mAdPlaybackListener = new AppLovinAdVideoPlaybackListener() {

            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {
                Log.e("LanrovoAdSdk", "videoPlaybackBegan");
            }

            // fullyWatched alone decides the reward, and percentViewed is not used. A video left
            // partway through reports onRewarded(false).
            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                Log.e("LanrovoAdSdk", "videoPlaybackEnded==" + fullyWatched);
                VideoAdListener adListener = mAdListener;
                if (null != adListener) {
                    adListener.onRewarded(fullyWatched);
                }
            }
        };
    }

    @Override
    void destroy() {
        mIncentivizedInterstitial.preload(null);
        mIncentivizedInterstitial = null;
        mContext = null;
    }

    @Override
    boolean isLoaded() {
        return mIncentivizedInterstitial != null && mIncentivizedInterstitial.isAdReadyToDisplay();
    }

    @Override
    void load() {
        if (mIncentivizedInterstitial != null) {
            mIncentivizedInterstitial.preload(mAdLoadListener);
        }
    }

    @Override
    void show(Activity activity) {
        if (isLoaded()) {
            mIncentivizedInterstitial.show(mContext.getApplicationContext(), mAdRewardListener, mAdPlaybackListener, mAdDisplayListener, mAdClickListener);
        }
    }

    @Override
    void onResume() {

    }

    @Override
    void onPause() {

    }
}
