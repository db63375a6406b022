package com.duapps.ad;

/**
 * 插屏广告事件监听器
 */
public interface AdEventListener {
    /**
     * 当广告打开时被回调
     */
    public void onAdOpened(AdInfo adInfo);

    /**
     * 当广告动作发生时被回调
     */
    public void onAdAction(AdInfo adInfo , AdError adError);

    /**
     * 当广告关闭时被回调
     */
    public void onAdClosed(AdInfo adInfo);
}
