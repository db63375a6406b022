/*
 * Front end over the native, app-open and interstitial ad factories, keyed by slot. Each load
 * method first checks connectivity and any load already in progress, then decides between a first
 * load, a reload, or just attaching the listener. The status, show and destroy methods pass
 * straight through to the factory instance for the key.
 */
package com.cydelor.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.cydelor.ad.factory.AppInterstitialAdsFactory;
import com.cydelor.ad.factory.AppNativeAdsFactory;
import com.cydelor.ad.factory.AppOpenAdsFactory;
import com.cydelor.ad.nativead.NativeAdHolder;
import com.cydelor.ad.open.AppOpenAdListener;
import com.cydelor.common.utils.ConnectivityUtil;
import com.cydelor.common.utils.Logger;

/**
 * 广告相关管理类
 */

public class AppAdManger {

    private String TAG = "AppAdSdk";

    public static AppAdManger getInstance() {
        return AppAdMangerHolder.instance;
    }

    private AppAdManger() {

    }

    private static class AppAdMangerHolder {
        static AppAdManger instance = new AppAdManger();
    }

    /**
     * section native ad
     **/

    /*--------------------------------------------------*/

    /**
     * preload native ad
     *
     * @param listener app ads listener
     */
    @SuppressLint("DefaultLocale")
    public void loadNativeAd(Context context, AppNativeAdsFactory.AppAdsListener listener, int nativeKey) {
        // With no network, nothing is loaded and the listener is never called.
        if (!ConnectivityUtil.isNetworkConnected(context.getApplicationContext())) {
            Logger.log(TAG, "NetWokError");
            return;
        }
        if (AppNativeAdsFactory.isLoading(nativeKey)) {
            Logger.log(TAG, String.format("%d native ad is loading.", nativeKey));
            return;
        }
        // A key never seen before gets a first load. A key whose ad is rendered, failed or timed
        // out is reloaded. A key with an ad still ready only gets the new listener.
        if (!AppNativeAdsFactory.contains(nativeKey)) {
            Logger.log(TAG, "loadNativeAd:" + nativeKey);
            AppNativeAdsFactory.loadAd(context.getApplicationContext(), nativeKey, listener);
        } else if (AppNativeAdsFactory.isRendered(nativeKey)
                || AppNativeAdsFactory.isFailed(nativeKey)
                || AppNativeAdsFactory.isAdTimeOut(context.getApplicationContext(), nativeKey)) {
            Logger.log(TAG, "reloadAd:" + nativeKey);
            AppNativeAdsFactory.reloadAd(context.getApplicationContext(), nativeKey, listener);
        } else {
            // A ready, unused ad is kept, and only its listener changes, so the caller receives
            // that same ad.
            AppNativeAdsFactory.setAppAdsListener(nativeKey, listener);
        }
    }

    /**
     * render native ad view
     *
     * @param viewBinder ad view binder
     */
    public void renderNativeView(int nativeKey, NativeAdHolder viewBinder) {
        if (viewBinder != null) {
            // A null binder is ignored and leaves any earlier binder in place.
            AppNativeAdsFactory.setViewBinder(nativeKey, viewBinder);
        }
    }

    public void destroyNativeAd(int nativeKey) {
        AppNativeAdsFactory.remove(nativeKey);
    }


    /*--------------------------------------------------*/

    /**
     * preload open ad
     *
     * @param listener open ad listener
     */
    public void loadOpenAds(Context context, int adKey, AppOpenAdListener listener) {
        if (!ConnectivityUtil.isNetworkConnected(context.getApplicationContext())) {
            Logger.log(TAG, "NetWokError");
            return;
        }
        // Only an in-progress load is skipped; a loaded or shown ad is passed to the factory's
        // load again.
        if (AppOpenAdsFactory.getInstance().isLoading(adKey)) {
            Logger.log(TAG, adKey + " open-app ad is loading.");
            return;
        }

        AppOpenAdsFactory.getInstance().load(context, adKey, listener);
    }

    /**
     * Set listener
     *
     * @param listener OpenAppAdListener
     */
    public void setOpenAppAdListener(int adKey, AppOpenAdListener listener) {
        AppOpenAdsFactory.getInstance().setListener(adKey, listener);
    }

    public void showOpenAd(Activity activity, int adKey) {
        AppOpenAdsFactory.getInstance().show(activity, adKey);
    }

    public boolean isLoadedOpenAd(int adKey) {
        return AppOpenAdsFactory.getInstance().isLoaded(adKey);
    }

    public String getOpAppADStatus(int adKey) {
        int code = AppOpenAdsFactory.getInstance().getStatus(adKey);
        // Maps a status code to its name; any code outside AdStatus also returns "UNKNOW".
        switch (code) {
            case AdStatus.UNKNOW:
                return "UNKNOW";
            case AdStatus.LOADING:
                return "LOADING";
            case AdStatus.LOADFAIL:
                return "LOADFAIL";
            case AdStatus.LOADSUCCESS:
                return "LOADSUCCESS";
            case AdStatus.SHOWED:
                return "SHOWED";
            default:
                return "UNKNOW";
        }
    }

    /**
     * When the flag is false, the listener stays registered for the next load of this key.
     */
    public void destroyOpenAd(int adKey,boolean isNeedRemoveListener){
        AppOpenAdsFactory.getInstance().destroy(adKey);
        if(isNeedRemoveListener){
            AppOpenAdsFactory.getInstance().removeListener(adKey);
        }
    }


    /*--------------------------------------------------*/

    /**
     * load interstitial ad
     */
    @SuppressLint("DefaultLocale")
    public void loadInterstitialAds(Activity context, String adKey, AppInterstitialAdsFactory.AppInterstitialAdListener listener) {
        if (!ConnectivityUtil.isNetworkConnected(context.getApplicationContext())) {
            Logger.log(TAG, "NetWokError");
            return;
        }
        if (AppInterstitialAdsFactory.getInstance().isLoading(adKey)) {
            Logger.log(TAG, adKey + " interstitial ad is loading...");
            return;
        }
        // A new key loads. A failed, shown or unknown key reloads. A key that has already loaded
        // is left alone, and the listener passed in is not attached.
        if (!AppInterstitialAdsFactory.getInstance().isContainsInterstitialKey(adKey)) {
            AppInterstitialAdsFactory.getInstance().loadInterstitialAds(context, adKey, listener);
        } else if (AppInterstitialAdsFactory.getInstance().isFailed(adKey)
                || AppInterstitialAdsFactory.getInstance().isShowed(adKey)
                || AppInterstitialAdsFactory.getInstance().isUnknown(adKey)) {
            AppInterstitialAdsFactory.getInstance().reloadInterstitialAds(context, adKey, listener);
        }
    }

    public void setInterstitialListener(String adKey, AppInterstitialAdsFactory.AppInterstitialAdListener listener) {
        AppInterstitialAdsFactory.getInstance().setInterstitialListenerMap(adKey, listener);
    }

    public void removeInterstitialListener(String adKey) {
        AppInterstitialAdsFactory.getInstance().removeInterstitialListener(adKey);
    }

    public void showInterstitialAds(Activity context, String adKey) {
        AppInterstitialAdsFactory.getInstance().showInterstitialAd(context, adKey);
    }

    public boolean isLoadedInterstitialAds(String adKey) {
        // Requires both the loaded flag and the factory's ready check, so a loaded ad that is not
        // ready reports false.
        return AppInterstitialAdsFactory.getInstance().isLoaded(adKey) &&
                AppInterstitialAdsFactory.getInstance().isReady(adKey);
    }

    public String getInterstitialAdStatus(String adKey) {
        int code = AppInterstitialAdsFactory.getInstance().getStatus(adKey);
        switch (code) {
            case AdStatus.UNKNOW:
                return "UNKNOW";
            case AdStatus.LOADING:
                return "LOADING";
            case AdStatus.LOADFAIL:
                return "LOADFAIL";
            case AdStatus.LOADSUCCESS:
                return "LOADSUCCESS";
            case AdStatus.SHOWED:
                return "SHOWED";
            default:
                return "UNKNOW";
        }
    }


    /**
     * destroy Interstitial ad
     */
    public void destroyInterstitialAds(String adKey, boolean isNeedRemoveListener) {
        // The listener is removed only when asked, as in destroyOpenAd.
        AppInterstitialAdsFactory.getInstance().destroyInterstitialAds(adKey);
        if(isNeedRemoveListener){
            removeInterstitialListener(adKey);
        }
    }


}
