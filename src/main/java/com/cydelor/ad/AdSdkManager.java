/*
 * Starts the app's ad stack once: it registers channel keys, placeholder images, the release host
 * and app attribution with AdSdk, then starts AdSdk. It also starts the AppLovin SDK with the
 * "max" mediation provider, guarded by a separate flag. The initActivity and Application entry
 * points share the same path. It also provides a checker that lets a slot load only when the
 * active AdSdk config has an enabled item for that slot.
 */
package com.cydelor.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cydelor.ad.server.ADRetrofitManager;
import com.cydelor.ad.server.AdInitialConfig;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.utils.CommonUtil;
import com.cydelor.justshot.camera.helper.CameraStateHelper;

import sweet.facecamera.selfie.R;

public class AdSdkManager {

    /**
     * Static flag that keeps the AdSdk setup in init from running twice in one process.
     */
    private static boolean isAdSdkInited;
    /**
     * Set only in the AppLovin init callback, so an init call made before that callback fires
     * starts AppLovin initialisation again.
     */
    private static boolean isMAXAdSdkInited;

    private final String AD_BETA = "http://adslot-beta.example";
    private final String AD_RELEASE = "http://adslot.example";

    /**
     * Ad unit ids keyed by integer; setAdId writes to it.
     */
    private final SparseArray<String> mAdIds = new SparseArray<>();
    /**
     * Reads AdSdk's active config at every call, so the answer follows the newest config.
     */
    private final AdLoadChecker mAdLoadChecker =
            (context, slotId) -> !isAdOff(AdSdk.getInstance().getmAdConfig(), slotId);

    private AdSdkManager() {

    }

    private static class AdSdkManagerHolder {
        static AdSdkManager instance = new AdSdkManager();
    }

    public static AdSdkManager getInstance() {
        return AdSdkManagerHolder.instance;
    }

    public void initAdSdk(Activity activity) {

        // A null activity leaves everything uninitialised, including the MAX setup.
        if (activity == null) {
            return;
        }
        init(activity.getApplication());
    }

    /**
     * The same start as initAdSdk, from the Application (the plug-in ad library's path).
     */
    public void init(Application activity) {
        if (activity == null) {
            return;
        }

        // Every setter below runs before AdSdk.init, so the keys, host and initial config are in
        // place before the first requests go out.
        if (!isAdSdkInited) {
            //admob key
            AdSdk.getInstance().setAdAppKey(3, "YOUR_ADMOB_APP_ID");
            //facebook sdk key
            AdSdk.getInstance().setAdAppKey(1, "YOUR_FACEBOOK_APP_ID");


            AdSdk.getInstance().setPlaceHoldImageAndIcon(R.color.line_color, R.color.line_color);

            AdSdk.setDebug(false);

            // All AdSdk requests from this point on use the release host.
            ADRetrofitManager.setHost(AD_RELEASE);

            // Only the app name (package name) and version name are set, so requestAdList sends no
            // network, campaign, ad set or creative fields.
            AdInitialConfig config = new AdInitialConfig.Builder()
                    .setAppName(activity.getPackageName())
                    .setAppVersion(CommonUtil.getVersionName(activity))
                    .build();
            AdSdk.getInstance().setAdInitialConfig(config);
            AdSdk.getInstance().init(activity);
            // Marks the camera as not ready at the point the ad SDK starts.
            CameraStateHelper.setCameraReady(false);
            isAdSdkInited = true;
        }

        if (!isMAXAdSdkInited) {
            try {
                //初始化Max平台
                AppLovinSdk.getInstance(activity).setMediationProvider("max");
                // Any exception from AppLovin setup is swallowed, which leaves the flag false so
                // the next init call tries again.
                AppLovinSdk.getInstance(activity).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        isMAXAdSdkInited = true;
                    }
                });
            } catch (Exception e) {

            }
        }

    }

    /**
     * Keeps a plug-in ad unit id under its key.
     */
    public void setAdId(int key, String adId) {
        mAdIds.put(key, adId);
    }

    public static void setDebug(boolean debug) {
        AdSdk.setDebug(debug);
    }

    /**
     * Whether a slot may load an ad: only when its config has it on.
     */
    public AdLoadChecker getAdLoadChecker() {
        return mAdLoadChecker;
    }

    public interface AdLoadChecker {
        boolean canLoadAd(Context context, int slotId);
    }

    /**
     * A slot counts as off when the config is null, when it has no item for the key, or when the
     * item is disabled; it is on only when an item exists and is enabled.
     */
    public static boolean isAdOff(AdConfig config, int nativeKey) {
        if (config == null) {
            return true;
        }
        AdItem adItem = config.getADItem(nativeKey);
        if (adItem == null) {
            return true;
        }
        return !adItem.enable;
    }

}
