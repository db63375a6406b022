/*
 * Keeps one loading-and-rendering record per native ad position in static maps, so every caller
 * shares the same ad for a position. loadAd creates a record, which starts a load at once, only
 * when isAdNeedReload says the current one is missing, not loaded, rendered or over an hour old;
 * otherwise it just swaps the load listener. Load callbacks update the record's flags, notify
 * whichever listener is registered for that position at that moment, and render into a view binder
 * if one is attached. setViewBinder attaches a binder and renders at once when the ad is already
 * loaded, while remove and destroy tear records down.
 */
package com.cydelor.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;

import com.cydelor.ad.nativead.NativeAd;
import com.cydelor.ad.nativead.NativeAdFacebook;
import com.cydelor.ad.nativead.NativeAdGoogle;
import com.cydelor.ad.nativead.NativeAdLanrovo;
import com.cydelor.ad.nativead.NativeAdHolder;
import com.cydelor.ad.utils.DebugUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NativeAdsFactory {
    /**
     * Record per ad position; only destroy, remove and the two loadAd methods change its keys.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, AdState> mAdsMap = new HashMap<>();
    /**
     * Stays null until init() first runs.
     */
    private static Context appContext;
    /**
     * Load listener per position, kept apart from the record so it can be swapped while a load is
     * in flight; callbacks look it up when they fire.
     */
    private static SparseArray<NativeAdLoadListener> nativeAdLoadListeners = new SparseArray<>();

    /**
     * Destroys every ad and drops all records and listeners, so later loads start from scratch.
     */
    public static void destroy() {
        Iterator<AdState> it = mAdsMap.values().iterator();
        while (it.hasNext()) {
            AdState state = it.next();
            state.destroyNativeAd();
            state.clearListeners();
        }
        mAdsMap.clear();
        nativeAdLoadListeners.clear();
    }

    /**
     * When no reload is needed (a load is running, or a loaded ad is unrendered and under an hour
     * old), only the listener changes, and an ad that has already loaded does not call loaded()
     * again.
     */
    public static void loadAd(Context context, int adPosition, NativeAdLoadListener loadListener) {
        init(context);
        boolean needReload = isAdNeedReload(adPosition);
        if (needReload) {
            // This must run before the listener is stored, because remove also deletes the
            // position's listener.
            remove(adPosition);
        }

        if (loadListener != null) {
            nativeAdLoadListeners.remove(adPosition);
            nativeAdLoadListeners.put(adPosition, loadListener);
        }

        if (needReload) {
            // Constructing the record starts the load immediately.
            AdState adState = new AdState(context, adPosition);
            mAdsMap.put(adPosition, adState);
        }
    }

    /**
     * isAdNeedReload passes this context to the expiry check; loadAd sets it.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isLoading(int adPosition) {
        // An unknown position gives false; the same holds for the other is* checks below.
        boolean ret = contains(adPosition) && mAdsMap.get(adPosition).loading;
        DebugUtil.logV("ad %d is loading? " + ret, adPosition);
        return ret;
    }

    public static boolean isLoaded(int adPosition) {
        boolean ret = contains(adPosition) && mAdsMap.get(adPosition).loaded;
        DebugUtil.logV("ad %d is loaded? " + ret, adPosition);
        return ret;
    }

    public static boolean isFacebook(int adPosition) {
        return contains(adPosition) && mAdsMap.get(adPosition).facebook;
    }

    public static boolean isRendered(int adPosition) {
        boolean ret = contains(adPosition) && mAdsMap.get(adPosition).rendered;
        DebugUtil.logV("ad %d is rendered? " + ret, adPosition);
        return ret;
    }

    public static boolean isFailed(int adPosition) {
        boolean ret = contains(adPosition) && mAdsMap.get(adPosition).failed;
        DebugUtil.logV("ad %d is failed? " + ret, adPosition);
        return ret;
    }

    public static boolean isAdmob(int adPosition) {
        return contains(adPosition) && mAdsMap.get(adPosition).admob;
    }

    public static boolean isNativeLanrovoAd(int adPosition) {
        return contains(adPosition) && mAdsMap.get(adPosition).nativeLanrovo;
    }

    public static boolean contains(int adPosition) {
        return mAdsMap.containsKey(adPosition);
    }

    //对比 reloadAd，仅在需要重新加载时销毁旧的 native ad
    public static void loadAd(Context context, int adPosition) {
        // Uses the same reload rule as the three-argument loadAd but passes no listener; when a
        // reload happens, remove deletes the stored one, so the new load has no listener.
        init(context);
        if (isAdNeedReload(adPosition)) {
            remove(adPosition);
            AdState adState = new AdState(context, adPosition);
            mAdsMap.put(adPosition, adState);
        }
    }

    //对比 loadAd，会销毁旧的 native ad
    public static void reloadAd(Context context, int adPosition, NativeAdLoadListener loadListener) {
        // After remove the position is unknown, so isAdNeedReload is true and loadAd always builds
        // a new record with this listener.
        remove(adPosition);
        loadAd(context, adPosition, loadListener);
    }

    /**
     * Clears the binder and click listener, destroys the ad, and drops both the record and the
     * position's load listener.
     */
    public static void remove(int adPosition) {
        if (mAdsMap.containsKey(adPosition)) {
            mAdsMap.get(adPosition).clearListeners();
            mAdsMap.get(adPosition).destroyNativeAd();
            mAdsMap.remove(adPosition);
        }
        nativeAdLoadListeners.remove(adPosition);
    }

    public static void updateNativeAdLoadListener(int adPosition, NativeAdLoadListener loadListener) {
        // Null is ignored, so this cannot clear a listener; remove does that.
        if (loadListener != null) {
            nativeAdLoadListeners.remove(adPosition);
            nativeAdLoadListeners.put(adPosition, loadListener);
        }
    }

    /**
     * Example: a position that is loading gives false. A loaded, unrendered ad saved 30 minutes
     * ago gives false, but the same ad at 61 minutes, or once rendered, gives true. Unknown or
     * failed positions give true.
     */
    public static boolean isAdNeedReload(int adPosition) {
        return !isLoading(adPosition) && (!isLoaded(adPosition) || isRendered(adPosition) || isAdOutTime(appContext, adPosition));
    }

    /**
     * The age is measured from the success time saved on the last onLoaded; 60*60*1000 = 3,600,000
     * ms, so an ad counts as expired once an hour has passed.
     */
    public static boolean isAdOutTime(Context context, int adId) {
        long start = AdSp.getInstance().getAdLoadSuccessTime(context, adId);
        return System.currentTimeMillis() - start >= 60 * 60 * 1000;
    }

    public static void setViewBinder(int adPosition, NativeAdHolder viewBinder, AdsListener listener) {
        // Unknown positions are ignored; the binder is not kept anywhere for a later load.
        if (mAdsMap.containsKey(adPosition)) {
            mAdsMap.get(adPosition).setViewBinderAndListener(viewBinder, listener);
        }
    }

    public static void clearViewBinder(int adPosition) {
        // Detaches the binder and click listener but keeps the ad and its flags, so a loaded ad
        // can be bound again later.
        if (mAdsMap.containsKey(adPosition)) {
            mAdsMap.get(adPosition).clearListeners();
        }
    }

    public static void destroyAd(int adPosition) {
        remove(adPosition);
    }

    public interface NativeAdLoadListener {
        void loaded();
        void loadFailed();
    }

    public interface AdsListener {
        void render();
        void onClicked();
    }

    /**
     * Loading and display state of one position's ad; loaded, failed and rendered are only ever
     * set to true, and a reload replaces the whole record.
     */
    private static class AdState {
        NativeAdHolder viewBinder;
        NativeAd nativeAd;
        boolean loaded = false;
        boolean failed = false;
        boolean facebook = false;
        boolean admob = false;
        boolean rendered = false;
        boolean loading = false;
        boolean nativeLanrovo = false;
        AdsListener adsListener;

        /**
         * The listener is attached and loading is set before loadAd, so a callback fired during
         * loadAd leaves the flags correct.
         */
        AdState(Context context, int adPosition) {
            nativeAd = new NativeAd(context, adPosition);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onLoaded(Ad ad) {
                    // The network flags come from the concrete class of the ad that filled.
                    if (ad instanceof NativeAdFacebook) {
                        facebook = true;
                    }
                    if (ad instanceof NativeAdGoogle) {
                        admob = true;
                    }
                    if (ad instanceof NativeAdLanrovo) {
                        nativeLanrovo = true;
                    }
                    loaded = true;
                    loading = false;
                    // Stores the success time that isAdOutTime later measures against.
                    AdSp.getInstance().saveAdLoadSuccessTime(context.getApplicationContext(), adPosition);
                    NativeAdLoadListener loadListener = nativeAdLoadListeners.get(adPosition);
                    if (loadListener != null) {
                        loadListener.loaded();
                    }
                    // Renders now if a binder was attached before the load finished.
                    renderIfReady();
                }

                @Override
                public void onError(AdError error) {
                    // loaded stays false, so isAdNeedReload sees the ad as not loaded and allows a
                    // reload.
                    failed = true;
                    loading = false;
                    NativeAdLoadListener loadListener = nativeAdLoadListeners.get(adPosition);
                    if (loadListener != null) {
                        loadListener.loadFailed();
                    }
                }

                @Override
                public void onClicked(Ad ad) {
                    if (adsListener != null) {
                        adsListener.onClicked();
                    }
                }

                @Override
                public void onPreLoadError(AdError adError) {
                    failed = true;
                    loading = false;
                    NativeAdLoadListener loadListener = nativeAdLoadListeners.get(adPosition);
                    if (loadListener != null) {
                        loadListener.loadFailed();
                    }
                }

                @Override
                public void onShow(Ad ad) {

                }
            });
            loading = true;
            nativeAd.loadAd();
        }

        void setViewBinderAndListener(NativeAdHolder viewBinder, AdsListener adsListener) {
            this.viewBinder = viewBinder;
            this.adsListener = adsListener;
            // If the ad is not loaded yet, rendering waits for onLoaded.
            if (loaded) {
                renderIfReady();
            }
        }

        /**
         * Setting rendered makes isAdNeedReload true, so the next loadAd for this position
         * replaces the ad; render() is called before renderAd.
         */
        private void renderIfReady() {
            if (nativeAd != null && viewBinder != null) {
                rendered = true;
                if (adsListener != null) {
                    adsListener.render();
                }

                nativeAd.renderAd(viewBinder);
            }
        }

        void clearListeners() {
            this.viewBinder = null;
            this.adsListener = null;
        }

        /**
         * Nulling the ad makes renderIfReady do nothing afterwards, and clearing loading lets
         * isAdNeedReload allow a reload.
         */
        public void destroyNativeAd() {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            loading = false;
        }
    }
}
