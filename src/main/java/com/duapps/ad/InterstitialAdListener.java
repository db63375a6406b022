/*
 * Receives interstitial state changes as InterstitialAction codes, plus a ready signal and the
 * loaded AdData.
 */
package com.duapps.ad;

import com.duapps.ad.entity.ad.AdData;
import com.duapps.ad.interstitial.InterstitialAction;

/**
 * 插屏广告状态监听接口
 */
public interface InterstitialAdListener {
    void onEvent(InterstitialAction code);

    void onAdReady();

    /**
     * 插屏广告加载成功时触发，通过该方法获取{@link AdData}
     */
    void onAdLoaded(AdData nativeAd);

}
