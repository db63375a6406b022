/*
 * Singleton facade over NativeAdsFactory, keyed by an ad type or slot id. Loads go through the
 * application context, and a slot's life runs request, canShow check, renderAd to bind a view,
 * then destroyAd. The off check reads the AdConfig that AdSdk holds.
 */
package com.cydelor.ad;

import android.content.Context;

import com.cydelor.ad.nativead.NativeAdHolder;

public class AdManager {

    private AdManager() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        static AdManager instance = new AdManager();
    }

    /**
     * 判断是否需要关闭广告
     *
     * @return true 说明需要关闭，false 说明不需要
     */
    public boolean isAdOff(int adType) {
        return AdSdkManager.isAdOff(AdSdk.getInstance().getmAdConfig(), adType);
    }

    public static AdManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean canShow(int adType) {
        // Showable only while a loaded ad has not yet been rendered, so the same ad is not bound
        // twice.
        return NativeAdsFactory.isLoaded(adType) && !NativeAdsFactory.isRendered(adType);
    }

    /**
     * 加载原生广告
     *
     * @param context
     * @param adType  广告类型
     * @param loadListener 外部加载监听器
     */
    public void requestAd(Context context, int adType, NativeAdsFactory.NativeAdLoadListener loadListener) {
        // A null context is ignored with no callback; passing the application context keeps the
        // factory from holding an Activity.
        if (context == null) return;

        NativeAdsFactory.loadAd(context.getApplicationContext(), adType, loadListener);
    }

    /**
     * 加载原生广告
     *
     * @param context
     * @param adType  广告类型
     */
    public void requestAd(Context context, int adType) {
        if (context == null) return;

        NativeAdsFactory.loadAd(context.getApplicationContext(), adType);
    }

    /**
     * 是否需要重新加载原生广告
     */
    public boolean isNeedReloadAd(int adType) {
        return NativeAdsFactory.isAdNeedReload(adType);
    }

    /**
     * 销毁原生广告
     *
     * @param adType 广告类型
     */
    public void destroyAd(int adType) {
        // The view binder is always cleared, but the ad itself is destroyed only when the factory
        // says it needs a reload, so an ad that is still usable survives.
        NativeAdsFactory.clearViewBinder(adType);
        if (NativeAdsFactory.isAdNeedReload(adType)) {
            NativeAdsFactory.destroyAd(adType);
        }
    }

    /**
     * 绑定View
     */
    public void renderAd(NativeAdHolder viewBinder, int adType, NativeAdsFactory.AdsListener listener) {
        // Attaches the holder and listener to the ad stored for adType.
        NativeAdsFactory.setViewBinder(adType, viewBinder, listener);
    }

    public void clearViewBinder(int adType) {
        NativeAdsFactory.clearViewBinder(adType);
    }

    public interface OnAdLoadListener {
        /**
         * Load ad callback.
         *
         * @param isSuccess  Load tag
         */
        void onLoadAdResult(boolean isSuccess);
    }
}
