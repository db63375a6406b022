/*
 * Manages native ads keyed by integer id through static state, one AdState per id. loadAd or
 * reloadAd tears down any existing AdState and builds a new one, whose constructor starts the load
 * at once. On success the state records which ad class delivered the ad, saves the load time
 * through CommonUtil and renders into the view binder if one is set. If the binder arrives after
 * the load, setViewBinder renders then. The is* queries read the flags, and isAdTimeOut uses the
 * saved time to judge whether the last load is an hour old.
 */
package com.cydelor.ad.factory;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cydelor.ad.Ad;
import com.cydelor.ad.AdError;
import com.cydelor.ad.AdListener;
import com.cydelor.ad.nativead.NativeAd;
import com.cydelor.ad.nativead.NativeAdFacebook;
import com.cydelor.ad.nativead.NativeAdGoogle;
import com.cydelor.ad.nativead.NativeAdLanrovo;
import com.cydelor.ad.nativead.NativeAdHolder;
import com.cydelor.ad.utils.CommonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppNativeAdsFactory {

    /**
     * Integer keys are boxed here; the lint warning suggesting SparseArray is suppressed.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, AdState> mAdsMap = new HashMap<>();

    /**
     * Keeps the ad itself; only detaches the view binder and listener so no further render or
     * callback reaches them.
     */
    public static void clearViewBinder(int adId) {
        if (mAdsMap.containsKey(adId)) {
            mAdsMap.get(adId).clearViewBinderAndListener();
        }
    }

    public static boolean contains(int adId) {
        return mAdsMap.containsKey(adId);
    }

    /**
     * Each state is destroyed and detached before the map is cleared, so no ad outlives its entry.
     */
    public static void destroy() {
        Iterator<AdState> listIterator = mAdsMap.values().iterator();
        while (listIterator.hasNext()) {
            AdState adState = listIterator.next();
            adState.destroyNativeAd();
            adState.clearViewBinderAndListener();
        }
        mAdsMap.clear();
    }

    public static long getSaveLoadAdTime(Context context, int adId) {
        // The key embeds the id, e.g. id 7 reads key_app_load_ad_time_7; the default 0 is passed
        // for when nothing was saved.
        return CommonUtil.getPreferenceValue(context, "key_app_load_ad_time_" + adId, 0L);
    }

    public static boolean isAdTimeOut(Context context, int adId) {
        long lastTime = AppNativeAdsFactory.getSaveLoadAdTime(context, adId);
        long duration = System.currentTimeMillis() - lastTime;
        // 3600 * 1000 ms is one hour. With no saved time, lastTime is 0 and the result is true;
        // e.g. saved at 1,000,000 and now 4,600,000 gives 3,600,000, which counts as timed out
        // because the test is >=.
        return duration >= 3600 * 1000;
    }

    public static boolean isAdmob(int adId) {
        // This and the other flag queries return false for an id with no AdState.
        return mAdsMap.containsKey(adId) && mAdsMap.get(adId).admob;
    }

    public static boolean isFacebook(int adId) {
        return mAdsMap.containsKey(adId) && mAdsMap.get(adId).facebook;
    }

    public static boolean isFailed(int adId) {
        return mAdsMap.containsKey(adId) && mAdsMap.get(adId).failed;
    }

    public static boolean isLoaded(int adId) {
        return mAdsMap.containsKey(adId) && mAdsMap.get(adId).loaded;
    }

    public static boolean isLoading(int adId) {
        return mAdsMap.containsKey(adId) && mAdsMap.get(adId).loading;
    }

    public static boolean isNativeLanrovoAd(int adId) {
        return mAdsMap.containsKey(adId) && mAdsMap.get(adId).nativeLanrovo;
    }

    public static boolean isRendered(int adId) {
        return mAdsMap.containsKey(adId) && mAdsMap.get(adId).rendered;
    }

    /**
     * Replaces any existing entry; like reloadAd, it destroys the previous state first.
     */
    public static void loadAd(Context context, int adId, AppAdsListener listener) {
        AppNativeAdsFactory.remove(adId);
        mAdsMap.put(adId, new AdState(context, adId, listener));
    }

    public static void reloadAd(Context context, int adId, AppAdsListener listener) {
        AppNativeAdsFactory.remove(adId);
        mAdsMap.put(adId, new AdState(context, adId, listener));
    }

    /**
     * The listener and binder are cleared before the ad is destroyed so no late callback or render
     * reaches them; an unknown id is ignored.
     */
    public static void remove(int adId) {
        if (mAdsMap.containsKey(adId)) {
            mAdsMap.get(adId).clearViewBinderAndListener();
            mAdsMap.get(adId).destroyNativeAd();
            mAdsMap.remove(adId);
        }
    }

    public static void saveLoadAdTime(Context context, int adId) {
        CommonUtil.setPreferenceValue(context, "key_app_load_ad_time_" + adId, System.currentTimeMillis());
    }

    public static void setAppAdsListener(int adId, AppAdsListener listener) {
        if (mAdsMap.containsKey(adId)) {
            mAdsMap.get(adId).setListener(listener);
        }
    }

    /**
     * Ignored for an id with no AdState, so a binder set before loadAd is not kept.
     */
    public static void setViewBinder(int adId, NativeAdHolder viewBinder) {
        if (mAdsMap.containsKey(adId)) {
            mAdsMap.get(adId).setViewBinder2(viewBinder);
        }
    }

    public interface AppAdsListener {
        void loadSuccess();

        void loadFail();

        void render();

        void onShown();

        void onClicked();
    }

    /**
     * Holds the flags and objects for one native ad; the flags are written only by its own
     * callbacks and methods.
     */
    private static class AdState {
        AppAdsListener listener;
        boolean loaded = false;
        boolean failed = false;
        boolean facebook = false;
        boolean admob = false;
        boolean rendered = false;
        boolean loading = false;
        boolean nativeLanrovo = false;
        NativeAd nativeAd;
        NativeAdHolder viewBinder;

        AdState(final Context context, final int adId, AppAdsListener listener) {
            // A null listener leaves the field at its null default.
            if (listener != null) {
                this.listener = listener;
            }
            nativeAd = new NativeAd(context, adId);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onLoaded(Ad ad) {
                    // facebook, admob and nativeLanrovo are only ever set true, never cleared within
                    // one AdState.
                    if (ad instanceof NativeAdFacebook) {
                        facebook = true;
                    }
                    if (ad instanceof NativeAdGoogle) {
                        admob = true;
                    }

                    if (ad instanceof NativeAdLanrovo) {
                        nativeLanrovo = true;
                    }
                    // loaded, loading and failed are rewritten together, so at most one of them is
                    // true after any callback.
                    loaded = true;
                    loading = false;
                    failed = false;
                    if (AdState.this.listener != null) {
                        AdState.this.listener.loadSuccess();
                    }
                    // The listener hears loadSuccess before the time is saved and before
                    // rendering, so render() always follows loadSuccess().
                    AppNativeAdsFactory.saveLoadAdTime(context, adId);
                    renderAd();
                }

                @Override
                public void onPreLoadError(AdError adError) {
                    // Pre-load errors and later errors leave the same state and both report
                    // loadFail.
                    loaded = false;
                    loading = false;
                    failed = true;
                    if (AdState.this.listener != null) {
                        AdState.this.listener.loadFail();
                    }
                }

                @Override
                public void onError(AdError adError) {
                    failed = true;
                    loading = false;
                    loaded = false;
                    if (AdState.this.listener != null) {
                        AdState.this.listener.loadFail();
                    }
                }

                @Override
                public void onShow(Ad ad) {
                    if (AdState.this.listener != null) {
                        AdState.this.listener.onShown();
                    }
                }

                @Override
                public void onClicked(Ad ad) {
                    if (AdState.this.listener != null) {
                        AdState.this.listener.onClicked();
                    }
                }
            });
            // loading is set before loadAd, so a callback arriving during that call is not
            // overwritten by it.
            loading = true;
            nativeAd.loadAd();
        }

        /**
         * Needs both an ad and a binder; rendered is set and render() sent only when the ad
         * reports success, and rendered is never reset within this state.
         */
        private void renderAd() {
            if (null == nativeAd || null == viewBinder) {
                return;
            }
            boolean renderedResult = nativeAd.renderAd(viewBinder);
            if (renderedResult) {
                rendered = true;
                if (listener != null) {
                    listener.render();
                }
            }
        }

        /**
         * Afterwards renderAd returns early and callbacks go nowhere until a new binder or
         * listener is set.
         */
        void clearViewBinderAndListener() {
            viewBinder = null;
            listener = null;
        }

        public void destroyNativeAd() {
            if (null != nativeAd) {
                // The ad listener is detached before destroy so no callback updates this state
                // afterwards.
                nativeAd.setAdListener(null);
                nativeAd.destroy();
                nativeAd = null;
            }
            // Only loading is reset; loaded, failed and the ad-class flags keep their last values.
            loading = false;
        }

        void setListener(AppAdsListener listener) {
            this.listener = listener;
        }

        void setViewBinder2(NativeAdHolder viewBinder) {
            this.viewBinder = viewBinder;
            //ViewBinder被重新设置后更新Ad
            if (loaded) {
                renderAd();
            }
        }
    }
}
