package com.cydelor.ad.video;

import com.cydelor.ad.AdError;

/**
 * Receives events from VideoAd implementations. onRewarded may carry false when the reward was not
 * earned.
 */
public interface VideoAdListener {

    /**
     * 视频加载成功
     */
    void onVideoAdLoaded();

    /**
     * 视频加载失败
     *
     * @param errorCode 错误信息
     */
    void onVideoAdFailedToLoad(String errorCode);

    /**
     * 视频展示失败
     *
     * @param errorCode 错误信息
     */
    void onVideoAdFailedToShow(String errorCode);

    /**
     * 预加载失败回调
     */
    void onPreLoadError(AdError error);

    /**
     * 视频点击
     */
    void onVideoAdClicked();

    /**
     * 视频关闭
     */
    void onVideoAdClosed();

    /**
     * 视频观看完成，奖励
     */
    void onRewarded(boolean isRewarded);
}
