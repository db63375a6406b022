/*
 * Singleton that holds the AdConfig and pushes it into the ad SDK. init must run before the other
 * methods: it stores the config, registers each ad unit ID with AdSdkManager under a fixed integer
 * key, initializes the SDK with the config's Application, and sets debug mode on the SDK and its
 * helpers from testMode. Before init, isAdEnabled returns false and shouldShowAd returns true.
 */
package com.plugin.ad.core;

import android.util.Log;

import com.cydelor.ad.AdSdkManager;
import com.cydelor.common.utils.Preconditions;
import com.cydelor.ad.server.RetrofitClient;

public class AdLibManager {

    private static class SingletonHolder {
        private static final AdLibManager instance = new AdLibManager();
    }

    private AdConfig config;

    public static AdLibManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(AdConfig config) {
        // A null config is rejected before any state changes, so a config stored earlier stays in
        // place.
        if (config == null) {
            throw new IllegalStateException("AppPluginAdConfig can not be null!!!");
        }
        this.config = config;
        // IDs are registered before AdSdkManager.init runs, and the config's getApplication must
        // already return the Application.
        configureAdUnits();

        AdSdkManager.getInstance().init(this.config.getApplication());

        AdSdkManager.getInstance().setDebug(this.config.isTestMode());

        Preconditions.setDebug(this.config.isTestMode());
        RetrofitClient.setDebug(this.config.isTestMode());
        AdSdkManager.setDebug(this.config.isTestMode());
    }

    private void configureAdUnits() {
        Log.d("AdLibManager", "---Admob---- " + this.config.getNativeId());

        AdSdkManager.getInstance().setAdId(9, this.config.getNativeId());
        AdSdkManager.getInstance().setAdId(7, this.config.getInterstitialId());
        AdSdkManager.getInstance().setAdId(10, this.config.getBannerId());
        AdSdkManager.getInstance().setAdId(32, this.config.getRewardedId());
        AdSdkManager.getInstance().setAdId(41, this.config.getAppOpenId());
        AdSdkManager.getInstance().setAdId(15, this.config.getSplashId());
        AdSdkManager.getInstance().setAdId(26, this.config.getVideoId());
        AdSdkManager.getInstance().setAdId(2, this.config.getMrecId());
        AdSdkManager.getInstance().setAdId(29, this.config.getNativeBannerId());
        AdSdkManager.getInstance().setAdId(17, this.config.getRewardedInterstitialId());
        AdSdkManager.getInstance().setAdId(38, this.config.getAdaptiveBannerId());
        AdSdkManager.getInstance().setAdId(35, this.config.getInlineBannerId());
        // The full-screen ID goes under key -1, unlike the other formats.
        AdSdkManager.getInstance().setAdId(-1, this.config.getFullScreenId());
    }

    public boolean isAdEnabled() {
        // Needs both a stored config and its initialized flag, and init does not set that flag.
        return config != null && config.isInitialized();
    }

    public boolean shouldShowAd() {
        // A missing config counts as showing ads; otherwise the config's showAds flag decides.
        return config == null || config.isShowAds();
    }

    public AdConfig getConfig() {
        return config;
    }
}
