package com.cydelor.ad.interstitial;

import com.cydelor.ad.AdError;

/**
 * Callbacks that interstitial implementations use to report load, display, click and dismissal
 * events.
 */
public interface InterstitialAdListener {
    void onInterstitialLoaded();    //comment：广告加载成功

    void onInterstitialFailed(String errorMessage);    //comment: 广告加载失败

    void onInterstitialClicked();   //comment: 广告被(用户)点击

    void onInterstitialShown();     //comment: 广告被展示

    void onAdImpression();

    void onInterstitialDismissed(); //comment: 广告被关闭

    /**
     * @param error 错误原因
     */
    void onPreLoadError(AdError error);
}
