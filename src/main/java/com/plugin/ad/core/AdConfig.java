/*
 * Mutable settings holder handed to AdLibManager.init, which registers its ad unit IDs with the ad
 * SDK and reads its Application and test mode. It carries one ad unit ID string per ad format,
 * integer priorities per network, flags, the Application, and integer and string settings for
 * notification, lock and call placements. Several ID fields have no setter here, so on a fresh
 * instance their getters return null. Nothing is validated: each setter stores its value as given.
 */
package com.plugin.ad.core;

import android.app.Application;

public class AdConfig {
    /**
     * AdLibManager.configureAdUnits passes each ID to AdSdkManager.setAdId, and a null ID is
     * passed along as null.
     */
    private String interstitialId;
    private String bannerId;
    private String nativeId;
    private String rewardedId;
    private String appOpenId;
    private String splashId;
    private String videoId;
    private String nativeBannerId;
    private String mrecId;
    private String rewardedInterstitialId;
    private String adaptiveBannerId;
    private String inlineBannerId;
    private String fullScreenId;
    /**
     * Read by AdLibManager.isAdEnabled; it starts false and only setInitialized changes it.
     */
    private boolean initialized = false;
    /**
     * In AdLibManager.init this value sets the debug mode of AdSdkManager, Preconditions and
     * RetrofitClient.
     */
    private boolean testMode = false;
    /**
     * Every network priority starts at 9999 and changes only through its setter.
     */
    private int admobPriority = 9999;
    private int adxPriority = 9999;
    private int facebookPriority = 9999;
    private int unityPriority = 9999;
    private int vunglePriority = 9999;
    private int applovinPriority = 9999;
    private int mopubPriority = 9999;
    private int inmobiPriority = 9999;
    /**
     * Read by AdLibManager.shouldShowAd; there is no setter here, so it stays true.
     */
    private boolean showAds = true;
    /**
     * Passed to AdSdkManager.init during AdLibManager.init, so it must be set before that call.
     */
    private Application application;
    private String extraTag;
    /**
     * These integer codes carry no meaning in this class; each is stored and returned unchanged.
     */
    private int notifyAdType;
    private int notifyAdPosition;
    private int lockAdType;
    private int lockAdPosition;
    private int callAdType;
    /**
     * Launcher activity and launch target are plain strings, kept as given with no checks.
     */
    private String launcherActivity;
    private String launchTarget;

    public String getInterstitialId() { return interstitialId; }
    public String getBannerId() { return bannerId; }
    public String getNativeId() { return nativeId; }
    public void setNativeId(String nativeId) { this.nativeId = nativeId; }
    public String getRewardedId() { return rewardedId; }
    public String getAppOpenId() { return appOpenId; }
    public String getSplashId() { return splashId; }
    public void setSplashId(String splashId) { this.splashId = splashId; }
    public String getVideoId() { return videoId; }
    public String getNativeBannerId() { return nativeBannerId; }
    public String getMrecId() { return mrecId; }
    public String getRewardedInterstitialId() { return rewardedInterstitialId; }
    public String getAdaptiveBannerId() { return adaptiveBannerId; }
    public String getInlineBannerId() { return inlineBannerId; }
    public String getFullScreenId() { return fullScreenId; }
    public int getAdmobPriority() { return admobPriority; }
    public void setAdmobPriority(int admobPriority) {
        this.admobPriority = admobPriority;
    }
    public int getAdxPriority() { return adxPriority; }
    public void setAdxPriority(int adxPriority) {
        this.adxPriority = adxPriority;
    }
    public int getFacebookPriority() { return facebookPriority; }
    public void setFacebookPriority(int facebookPriority) {
        this.facebookPriority = facebookPriority;
    }
    public int getUnityPriority() { return unityPriority; }
    public void setUnityPriority(int unityPriority) {
        this.unityPriority = unityPriority;
    }
    public int getVunglePriority() { return vunglePriority; }
    public void setVunglePriority(int vunglePriority) {
        this.vunglePriority = vunglePriority;
    }
    public boolean isInitialized() { return initialized; }
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
    public boolean isTestMode() { return testMode; }
    public void setTestMode(boolean testMode) { this.testMode = testMode; }
    public boolean isShowAds() { return showAds; }
    public Application getApplication() { return application; }
    public void setApplication(Application application) {
        this.application = application;
    }
    public String getExtraTag() { return extraTag; }
    public void setExtraTag(String extraTag) { this.extraTag = extraTag; }

    public int getNotifyAdType() { return notifyAdType; }
    public void setNotifyAdType(int notifyAdType) { this.notifyAdType = notifyAdType; }
    public int getNotifyAdPosition() { return notifyAdPosition; }
    public void setNotifyAdPosition(int notifyAdPosition) { this.notifyAdPosition = notifyAdPosition; }
    public int getLockAdType() { return lockAdType; }
    public void setLockAdType(int lockAdType) { this.lockAdType = lockAdType; }
    public int getLockAdPosition() { return lockAdPosition; }
    public void setLockAdPosition(int lockAdPosition) { this.lockAdPosition = lockAdPosition; }
    public int getCallAdType() { return callAdType; }
    public void setCallAdType(int callAdType) { this.callAdType = callAdType; }
    public String getLauncherActivity() { return launcherActivity; }
    public void setLauncherActivity(String launcherActivity) { this.launcherActivity = launcherActivity; }
    public String getLaunchTarget() { return launchTarget; }
    public void setLaunchTarget(String launchTarget) { this.launchTarget = launchTarget; }
}
