/*
 * Process-wide singleton that drives native and interstitial ad loading by placement ID. Native
 * requests go through the static NativeAdCache, which creates, keeps or replaces one entry per
 * placement, and the caller's holder is then bound to it. Interstitials use one shared
 * InterstitialAd field plus the interstitialLoading flag, which the listener resets on load,
 * failure, preload error or dismissal. Both load methods return at once when
 * AdLibManager.isAdEnabled is true. Nothing here is synchronized.
 */
package com.plugin.ad.core;

import android.content.Context;

import com.integralads.avid.library.inmobi.f.f;
import com.cydelor.ad.AdError;
import com.cydelor.ad.AdSdkManager;
import com.cydelor.ad.interstitial.InterstitialAd;
import com.cydelor.ad.interstitial.InterstitialAdListener;
import com.cydelor.ad.nativead.NativeAdHolder;
import com.cydelor.common.utils.Log2;

public class AdController {

    /**
     * True from loadAd until the listener reports loaded, failed, preload error or dismissal;
     * while it is true, loadInterstitial does nothing.
     */
    private boolean interstitialLoading = false;

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialized.
         */
        static AdController instance = new AdController();
    }
    public static AdController getInstance() {
        return SingletonHolder.instance;
    }

    private String tag = "PluginAdSdk";

    private AdController() {
    }

    public void loadNativeAd(Context context, NativeAdHolder nativeAdHolder, NativeAdCache.LoadCallback callback, int adPlacementId) {
        // Returns without work whenever a config is stored and marked initialized.
        if (AdLibManager.getInstance().isAdEnabled()) {
            return;
        }

            // When f.a returns false for the application context, the placement's cached entry is
            // destroyed and no holder is bound.
            if (!f.a(context.getApplicationContext())) {
                NativeAdCache.destroy(adPlacementId);
                Log2.log(tag, "NetWokError");
            } else {
                // An entry that is loading is left alone and a missing one is created. An existing
                // entry is replaced only when isDisplayed or isFailed is true.
                if (NativeAdCache.isLoading(adPlacementId)) {
                    Log2.log(tag, "Native Ad Loading");
                } else if (!NativeAdCache.hasEntry(adPlacementId)) {
                    Log2.log(tag, "loadNativeAd:" + adPlacementId);
                    NativeAdCache.preload(context.getApplicationContext(), adPlacementId);
                } else {
                    if (NativeAdCache.isDisplayed(adPlacementId) || NativeAdCache.isFailed(adPlacementId)) {
                        Log2.log(tag, "reloadAd:" + adPlacementId);
                        NativeAdCache.reload(context.getApplicationContext(), adPlacementId);
                    }
                }

                // Binding comes after any preload or reload, so an entry that has not loaded yet
                // keeps the holder and renders into it once onLoaded fires; a null holder only
                // starts loading.
                if (nativeAdHolder != null) {
                    NativeAdCache.bindAd(adPlacementId, nativeAdHolder, callback);
                }
            }
    }

    public void destroyNativeAd(int adPlacementId) {
        Log2.log(tag, "destroy:" + adPlacementId);
        NativeAdCache.destroy(adPlacementId);
    }

    public void loadInterstitial(Context context, int adPlacementId, boolean forceLoad) {
        if (AdLibManager.getInstance().isAdEnabled()) {
            return;
        }

            // Resetting the flag here lets a later call start a new load.
            if (!f.a(context.getApplicationContext())) {
                interstitialLoading = false;
                return;
            }

            if (interstitialLoading) {
                return;
            }

            // A loaded interstitial is kept. forceLoad shows it; otherwise the call ends without
            // reloading.
            if (interstitialLoader != null && interstitialLoader.isLoaded()) {
                if (forceLoad) {
                    try {
                        interstitialLoader.show();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }

            // Any other loader left over, for example after a failure, is destroyed before a new
            // one is built.
            if (interstitialLoader != null) {
                interstitialLoader.destroy();
                interstitialLoader = null;
            }

            // When the SDK supplies a load checker, it can veto the load for this placement; with
            // no checker, loading goes ahead.
            if (AdSdkManager.getInstance().getAdLoadChecker() != null) {
                boolean isCanLoadAd = AdSdkManager.getInstance().getAdLoadChecker().canLoadAd(context.getApplicationContext(), adPlacementId);
                if (!isCanLoadAd) {
                    return;
                }
            }

            // Built with the application context, so the loader does not hold the calling
            // component's context.
            interstitialLoader = new InterstitialAd(context.getApplicationContext(), adPlacementId);
            interstitialLoader.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    interstitialLoading = false;
                }

                @Override
                public void onInterstitialFailed(String errorMessage) {
                    interstitialLoading = false;
                }

                @Override
                public void onPreLoadError(AdError error) {
                    interstitialLoading = false;
                }

                @Override
                public void onInterstitialShown() {
                }

                @Override
                public void onInterstitialClicked() {
                }

                @Override
                public void onInterstitialDismissed() {
                    // After dismissal the loader is released, so the next loadInterstitial builds
                    // a fresh one instead of finding an ad that was already shown.
                    if (interstitialLoader != null) {
                        interstitialLoader.destroy();
                        interstitialLoader = null;
                    }
                    interstitialLoading = false;
                }

                @Override
                public void onAdImpression() {
                }
            });
            // The flag is set just before loadAd rather than after it, so a listener callback
            // fired during loadAd can still reset it.
            interstitialLoading = true;
            interstitialLoader.loadAd();
    }

    /**
     * Shared by loadInterstitial and its listener callbacks; it is null when no interstitial is
     * held.
     */
    private InterstitialAd interstitialLoader = null;

}
