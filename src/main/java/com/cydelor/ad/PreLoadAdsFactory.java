/*
 * Entry point for preloading native ads through NativeAdsFactory. It resolves a context, skips
 * work when offline, and either starts a first load for a position or reloads it when the current
 * ad is not loaded, rendered or stale. It also gates the splash native slot on a remote config
 * switch and the ad-off setting, and passes view binders through for rendering.
 */
package com.cydelor.ad;

import android.content.Context;

import com.cydelor.ad.nativead.NativeAdHolder;
import com.cydelor.base.AppContext;
import com.cydelor.common.utils.ConnectivityUtil;
import com.cydelor.justshot.MainApplication;
import com.cydelor.justshot.support.RemoteConfigManager;

public class PreLoadAdsFactory implements IPreLoadConstants {

    private static class PreLoadAdsFactoryHolder {
        static PreLoadAdsFactory instance = new PreLoadAdsFactory();
    }

    public PreLoadAdsFactory() {

    }

    public static PreLoadAdsFactory getInstance() {
        return PreLoadAdsFactoryHolder.instance;
    }


    private void loadNativeAd(Context context, int adPosition, NativeAdsFactory.NativeAdLoadListener loadListener) {
        NativeAdsFactory.loadAd(context, adPosition, loadListener);
    }

    private void reloadNativeAd(Context context, int adPosition, NativeAdsFactory.NativeAdLoadListener loadListener) {
        if (NativeAdsFactory.isAdNeedReload(adPosition)) {
            NativeAdsFactory.clearViewBinder(adPosition);
            NativeAdsFactory.reloadAd(context, adPosition, loadListener);
        }
    }

    public boolean isSplashNativeAdOpen() {
        // True only when the remote config value, which defaults to "0", trims to 1 and the slot
        // is not switched off; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(RemoteConfigManager.getInstance().getString("home_splash_native_ad_switch_534", "0").trim()) == 1 &&
                !AdSdk.getInstance().isAdOff(AdPosition.MAINACT_SPLASH_NATIVE);
    }

    public void loadNativeAdFactory(Context context, int adPosition, NativeAdsFactory.NativeAdLoadListener loadListener) {
        // A null context falls back to AppContext, then to the application; when offline, nothing
        // is loaded and the listener is never called.
        if (context == null) {
            context = AppContext.getContext();
        }
        if (context == null && MainApplication.getInstance() != null) {
            context = MainApplication.getInstance().getApplicationContext();
        }
        if (!ConnectivityUtil.isConnected(context)) {
            return;
        }
        if (!NativeAdsFactory.contains(adPosition)) {
            getInstance().loadNativeAd(context, adPosition, loadListener);
        } else {
            // A known position reloads only when isAdNeedReload allows it, and its old binder is
            // detached first.
            getInstance().reloadNativeAd(context, adPosition, loadListener);
        }
    }

    public void loadTotalAd(Context context) {
        if (isSplashNativeAdOpen()) {
            loadNativeAdFactory(context, AdPosition.MAINACT_SPLASH_NATIVE, null);
        }
    }

    public void renderNativeAd(int adPosition, NativeAdHolder viewBinder, NativeAdsFactory.AdsListener adsListener) {
        NativeAdsFactory.setViewBinder(adPosition, viewBinder, adsListener);
    }


    public boolean isLoaded(int adPosition) {
        return NativeAdsFactory.isLoaded(adPosition);
    }

    public boolean isNeedReload(int adPosition) {
        return NativeAdsFactory.isAdNeedReload(adPosition);
    }
}
