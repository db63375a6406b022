/*
 * Starts third-party ad SDKs from app ids registered per SDK type and tracks whether each one is
 * ready. Callers register ids with setSDKKey, then call init(Context), which walks the registered
 * types and hands each non-empty id to the private init that switches on the type. Two collections
 * hold the shared state: mInitializedSDKs records which types have been attempted, so each type
 * runs at most once, and mSdkStatus holds the readiness that hasInitialized reports. Depending on
 * the SDK, readiness is set before the SDK call, after a synchronous call, or from an asynchronous
 * callback.
 */
package com.cydelor.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.cydelor.ad.utils.DebugUtil;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleApiClient;
import com.vungle.warren.error.VungleException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class SdkInitializer {

    public static final int SDK_FACEBOOK = 1;
    public static final int SDK_ALTAMOB = 2;
    public static final int SDK_GOOGLE = 3;
    public static final int SDK_MOPUB = 5;
    public static final int SDK_INMOBI = 8;
    public static final int SDK_ELVIVIA = 9;
    public static final int SDK_VUNGLE = 10;
    public static final int SDK_BAIDU = 11;
    public static final int SDK_TORROBEX = 12;
    public static final int SDK_MOBPOWER = 15;
    public static final int SDK_SMAATO = 19;
    public static final int SDK_TTAD = 20;
    public static final int SDK_APPLOVIN = 21;
    public static final int SDK_OTHER = -1;

    /**
     * Keyed by SDK type, with the app id or key as value; it is public, so callers can also fill
     * it directly instead of through setSDKKey.
     */
    public SparseArray<String> mMapSDKId = new SparseArray<>();

    /**
     * Types already passed to the private init, whether or not their start succeeded; this list is
     * what stops a second init call from starting an SDK again.
     */
    private final ArrayList<Integer> mInitializedSDKs = new ArrayList<>();
    /**
     * Readiness per SDK type; a type with no entry counts as not ready.
     */
    private final HashMap<Integer, Boolean> mSdkStatus = new HashMap<>();

    /**
     * Resets Vungle's BASE_URL via reflection when it is empty or not an https URL.
     * BASE_URL: https://ads.api.vungle.com/
     */
    private void verifyVungleBaseUrl() {
        try {
            Field field = VungleApiClient.class.getDeclaredField("BASE_URL");
            field.setAccessible(true);
            String value = (String) field.get(null);
            if (TextUtils.isEmpty(value) || !value.startsWith("https") || !value.startsWith("http")) {
                field.set(null, "https://ads.api.vungle.com/");
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an explicit true counts, so a missing entry, a false entry, or a Vungle start whose
     * callback has not yet succeeded all give false.
     */
    public boolean hasInitialized(int type) {
        Boolean status = mSdkStatus.get(type);
        if (status != null && status) {
            return true;
        }

        String key = mMapSDKId.get(type);
        return false;
    }

    public void closeAdBySwitch(Context context) {
    }

    public void init(Context context) {
        // SparseArray iterates its keys in ascending order, so SDKs start in type order, e.g.
        // Facebook (1) before Google (3) before AppLovin (21).
        final int count = mMapSDKId.size();
        for (int i = 0; i < count; i++) {
            final int type = mMapSDKId.keyAt(i);
            final String key = mMapSDKId.get(type);
            DebugUtil.logV("SdkInitializer: sdkType = " + type +
                    ", channel = " + AdConfig.getTypeString(type, -2)  + ", appId = " + key);
            if (!TextUtils.isEmpty(key)) {
                init(context, type, key);
            }
        }
        // Types 13 and 14 are marked ready without any SDK call, so hasInitialized returns true
        // for them once this has run.
        mSdkStatus.put(13, true);
        mSdkStatus.put(14, true);
    }

    public void setSDKKey(int type, String key) {
        // Appending a type that is already present replaces its key, but init only uses the new
        // key if that type has not been started yet.
        mMapSDKId.append(type, key);
    }

    private void init(Context context, final int type, final String value) {
        // A null context returns before the type is recorded, so a later call with a context can
        // still start that SDK.
        if (null == context || mInitializedSDKs.contains(type)) {
            return;
        }
        // Recorded before the SDK call, so a failed start is never retried by this instance; types
        // with no case below are recorded too but never get a status.
        mInitializedSDKs.add(type);

        switch (type) {
            case SDK_TTAD:
                // Stays false if TTAdManagerHolder.init throws VerifyError; any other throwable
                // propagates out and stops the loop in init(Context).
                mSdkStatus.put(SDK_TTAD, false);
                try {
                    TTAdManagerHolder.init(context, value);
                    mSdkStatus.put(SDK_TTAD, true);
                    Log.e("LanrovoAdSdk", "TTAD Pangle initial success");
                } catch (VerifyError ex) {
                    ex.printStackTrace();
                    Log.e("LanrovoAdSdk", "TTAD Pangle initial failed");
                }
                break;
            case SDK_VUNGLE:

                // Becomes true only in onSuccess, possibly after init has returned; onError leaves
                // it false.
                mSdkStatus.put(SDK_VUNGLE, false);

                // Runs before Vungle.init so the checked base URL is in place when the SDK starts.
                verifyVungleBaseUrl();
                Vungle.init(value, context, new InitCallback() {
                    @Override
                    public void onSuccess() {
                        mSdkStatus.put(SDK_VUNGLE, true);
                        Log.e("LanrovoAdSdk", "Vungle initial success");
                    }

                    @Override
                    public void onError(VungleException throwable) {
                        Log.e("LanrovoAdSdk", "Vungle initial failed: "
                                + throwable.getLocalizedMessage());
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {

                    }
                });
                break;
            case SDK_FACEBOOK:
                // Marked ready before initialize is called; the listener only logs, so
                // hasInitialized does not reflect the actual outcome.
                mSdkStatus.put(SDK_FACEBOOK, true);

                AudienceNetworkAds.buildInitSettings(context)
                        .withInitListener(result -> {
                            Log.e("LanrovoAdSdk", "FBAudienceNetwork initialed, isTestMode: " +
                                    AdSettings.isTestMode(context));
                        })
                        .initialize();

                break;
            case SDK_GOOGLE:
                // Ready is set at once, while the config's completion tag is cleared here and set
                // to true only in the MobileAds callback, so code that needs AdMob to have
                // finished should check that tag.
                mSdkStatus.put(SDK_GOOGLE, true);
                if(null != AdSdk.getInstance().getmAdConfig())
                    AdSdk.getInstance().getmAdConfig().setInitializationCompleteTag(context, false);
                try {
                    MobileAds.initialize(context, initializationStatus -> {
                        if(null != AdSdk.getInstance().getmAdConfig())
                            AdSdk.getInstance().getmAdConfig().setInitializationCompleteTag(context, true);
                        Log.e("LanrovoAdSdk", "---AdMob onInitializationComplete----");
                    });
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                break;
            case SDK_APPLOVIN:
                // Stays ready even if the initialize call throws, because the catch does not reset
                // it.
                mSdkStatus.put(SDK_APPLOVIN, true);

                try {
                    AppLovinSdk.initializeSdk(context, configuration -> {
                        Log.e("LanrovoAdSdk", "APPLovin onSdkInitialized");
                    });
                    AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(true);
                } catch (Exception excep) {
                    excep.printStackTrace();
                }

                break;
            default:
                break;
        }
    }
}
