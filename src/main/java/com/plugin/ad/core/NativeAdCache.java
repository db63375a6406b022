/*
 * Keeps at most one native ad loader per placement ID in a static map and connects it to a view
 * holder once both are present. Each entry starts loading in its constructor, and its listener
 * records the loaded ad's kind and its outcome flags. Rendering happens when the ad has loaded and
 * a holder is attached, whichever comes last. AdController chooses between preload, reload and
 * bind using the isLoading, hasEntry, isDisplayed and isFailed queries. The map is not
 * synchronized.
 */
package com.plugin.ad.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cydelor.ad.AdError;
import com.cydelor.ad.AdListener;
import com.cydelor.ad.Ad;
import com.cydelor.ad.nativead.BigNativeAd;
import com.cydelor.ad.nativead.DynamicNativeAd;
import com.cydelor.ad.nativead.FeedNativeAd;
import com.cydelor.ad.nativead.NativeAdHolder;
import com.cydelor.ad.nativead.NativeAd;

import java.util.HashMap;
import java.util.Map;

public class NativeAdCache {



    /**
     * Keyed by placement ID. A put for an existing ID replaces the entry without releasing the old
     * loader, so reload calls destroy first.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, NativeAdEntry> cache = new HashMap<>();

    /**
     * onShowStart fires just before rendering, and onFinish fires when the ad is clicked.
     */
    public interface LoadCallback {
        void onShowStart();
        void onFinish();
    }

    private static class NativeAdEntry {
        NativeAd nativeLoader;
        NativeAdHolder adRequest;
        LoadCallback callback;
        boolean loaded = false;
        boolean failed = false;
        boolean hasDynamicAd = false;
        boolean hasFeedAd = false;
        boolean shown = false;
        boolean loading = false;
        boolean hasBigAd = false;

        NativeAdEntry(Context context, int placementId) {
            nativeLoader = new NativeAd(context, placementId);
            nativeLoader.setAdListener(new AdListener() {
                @Override
                public void onLoaded(Ad ad) {
                    if (ad instanceof DynamicNativeAd) {
                        hasDynamicAd = true;
                    }
                    if (ad instanceof FeedNativeAd) {
                        hasFeedAd = true;
                    }
                    if (ad instanceof BigNativeAd) {
                        hasBigAd = true;
                    }
                    loaded = true;
                    loading = false;
                    showIfReady();
                }

                @Override
                public void onError(AdError adError) {
                    failed = true;
                    loading = false;
                }

                @Override
                public void onPreLoadError(AdError adError) {
                    onError(adError);
                }

                @Override
                public void onClicked(Ad ad) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onShow(Ad ad) {
                }

            });
            // Set before loadAd so that a callback fired during loadAd can still clear it.
            loading = true;
            nativeLoader.loadAd();
        }

        /**
         * Destroys and nulls the SDK loader, so showIfReady does nothing afterwards for this
         * entry.
         */
        public void release() {
            if (nativeLoader != null) {
                nativeLoader.destroy();
                nativeLoader = null;
            }
            loading = false;
        }

        void attach(NativeAdHolder adRequest, LoadCallback callback) {
            this.adRequest = adRequest;
            this.callback = callback;
            // If the ad has not loaded yet, the holder waits here until onLoaded calls
            // showIfReady.
            if (loaded) {
                showIfReady();
            }
        }

        void clear() {
            adRequest = null;
            callback = null;
        }

        private void showIfReady() {
            // shown is not checked here, so attaching another holder to a loaded entry renders the
            // ad again.
            if (nativeLoader != null && adRequest != null) {
                    shown = true;
                    if (callback != null) {
                        callback.onShowStart();
                    }
                    nativeLoader.renderAd(adRequest);
            }
        }

    }


    public static void preload(Context context, int placementId) {
        cache.put(placementId, new NativeAdEntry(context, placementId));
    }

    public static void reload(Context context, int placementId) {
        destroy(placementId);
        cache.put(placementId, new NativeAdEntry(context, placementId));
    }

    /**
     * Does nothing when the placement has no entry.
     */
    public static void bindAd(int placementId, NativeAdHolder adRequest, LoadCallback callback) {
        if (cache.containsKey(placementId)) {
            cache.get(placementId).attach(adRequest, callback);
        }
    }



    public static boolean hasEntry(int placementId) {
        return cache.containsKey(placementId);
    }

    public static boolean isFailed(int placementId) {
        return cache.containsKey(placementId) && cache.get(placementId).failed;
    }

    public static boolean isLoading(int placementId) {
        return cache.containsKey(placementId) && cache.get(placementId).loading;
    }


    /**
     * The holder and callback are dropped before the loader is released, then the entry leaves the
     * map; an ID that is not present is ignored.
     */
    public static void destroy(int placementId) {
        if (cache.containsKey(placementId)) {
            cache.get(placementId).clear();
            cache.get(placementId).release();
            cache.remove(placementId);
        }
    }

    /**
     * True once rendering has started for the entry, even if its holder is cleared later.
     */
    public static boolean isDisplayed(int placementId) {
        return cache.containsKey(placementId) && cache.get(placementId).shown;
    }
}
