/*
 * Wraps a reward video from the bytedance open ad SDK for the VideoAd contract. The constructor
 * gets a TTAdNative from TTAdManagerHolder. load requests an ad for the placement id. When an ad
 * arrives, it is stored, given an interaction listener that forwards close, error and reward
 * events, and only then reported as loaded. show displays the stored ad and drops the reference,
 * so each loaded ad is shown at most once.
 */
package com.cydelor.ad.video;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cydelor.ad.TTAdManagerHolder;

public class VideoAdTTAd extends VideoAd {

    private TTAdNative mTTAdNative;
    /**
     * Holds an ad that has been loaded but not yet shown; it is null at all other times.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    public VideoAdTTAd(Context context, String placementId) {
        super(context, placementId);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context.getApplicationContext());

    }

    @Override
    void destroy() {
        if (null != mTTAdNative) {
            // Dropping both references makes isLoaded return false and turns show into a no-op.
            mTTAdNative = null;
        }

        if (null != mTTRewardVideoAd) {
            mTTRewardVideoAd = null;
        }

        mContext = null;

    }

    /**
     * Loaded only means an unshown ad object has arrived. It is cleared once shown, and on
     * destroy.
     */
    @Override
    boolean isLoaded() {
        if (mTTRewardVideoAd != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    void load() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setSupportDeepLink(true)
                .setUserID("lanrovo_ad_123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //期望视频的播放方向
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mAdListener != null) {
                    // The code and message are joined into one string; code 5 with message
                    // "timeout" gives "onRewardedVideoAdFailedToLoad errorcode:5 message:timeout".
                    mAdListener.onVideoAdFailedToLoad("onRewardedVideoAdFailedToLoad errorcode:" + code + " message:" + message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored before onVideoAdLoaded fires, so isLoaded already returns true inside
                // that callback.
                mTTRewardVideoAd = ad;
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (mAdListener != null) {
                            mAdListener.onVideoAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        if (mAdListener != null) {
                            // A playback error is reported as a show failure, since it happens
                            // after loading.
                            mAdListener.onVideoAdFailedToShow("onVideoError");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if (mAdListener != null) {
                            // Passes on the verification result as the reward flag; the amount and
                            // name are dropped.
                            mAdListener.onRewarded(rewardVerify);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                });


                // Reported only after the interaction listener is attached, so events from a show
                // right after this are not missed.
                if (mAdListener != null) {
                    mAdListener.onVideoAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    @Override
    void show(Activity activity) {
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Cleared right after showing, so a second show call does nothing and isLoaded stays
            // false until the next load delivers an ad.
            mTTRewardVideoAd = null;
        }
    }

    @Override
    void onResume() {

    }

    @Override
    void onPause() {

    }
}
