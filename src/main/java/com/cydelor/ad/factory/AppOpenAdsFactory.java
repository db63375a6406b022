/*
 * Tracks app-open ads keyed by integer id in one shared factory instance, holding per id the
 * AppOpenAds object, a status code and a caller listener. load reuses or creates the ad, attaches
 * a listener that forwards each event to whatever listener is registered for the id and then
 * records the new status, and starts loading. show displays the ad only when the ad object itself
 * reports loaded.
 */
package com.cydelor.ad.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.cydelor.ad.open.AppOpenAdListener;
import com.cydelor.ad.open.AppOpenAds;
import com.cydelor.ad.AdStatus;

public class AppOpenAdsFactory {

    /**
     * State lives in instance fields of the single object from getInstance, since the constructor
     * is private.
     */
    private final SparseArray<AppOpenAds> mInstances = new SparseArray<>();
    @SuppressLint("UseSparseArrays")
    private final SparseArray<Integer> mStatuses = new SparseArray<>();
    private final SparseArray<AppOpenAdListener> mListeners = new SparseArray<>();

    public void destroy(final int adId) {
        AppOpenAds ad = mInstances.get(adId);
        if (null != ad) {
            ad.destroy();
            mInstances.remove(adId);
            mStatuses.put(adId, AdStatus.UNKNOW);
        }
    }

    public int getStatus(int adId) {
        // -100 marks an id with no recorded status.
        return null != mStatuses.get(adId) ? mStatuses.get(adId) : -100;
    }

    public boolean isFailed(int adId) {
        return null != mStatuses.get(adId) && mStatuses.get(adId) == AdStatus.LOADFAIL;
    }

    /**
     * Asks the ad object rather than mStatuses, so it can disagree with the recorded status.
     */
    public boolean isLoaded(int adId) {
        return null != mInstances.get(adId) && mInstances.get(adId).isLoaded();
    }

    public boolean isLoading(int adId) {
        return null != mStatuses.get(adId) && mStatuses.get(adId) == AdStatus.LOADING;
    }

    public boolean isShowed(int adId) {
        return null != mStatuses.get(adId) && mStatuses.get(adId) == AdStatus.SHOWED;
    }

    public boolean isUnknow(int adId) {
        return null != mStatuses.get(adId) && mStatuses.get(adId) == AdStatus.UNKNOW;
    }

    public void load(Context context, final int adId, AppOpenAdListener appOpenAdListener) {
        if (null != appOpenAdListener) {
            mListeners.put(adId, appOpenAdListener);
        }
        // An existing ad object is reused across loads; only destroy removes it.
        AppOpenAds ad = mInstances.get(adId);
        if (null == ad) {
            ad = new AppOpenAds(context, adId);
            mInstances.put(adId, ad);
        }
        // Each load attaches a new listener in place of the previous one; it reads mListeners at
        // callback time, so setListener and removeListener affect ads already loading.
        ad.setAdListener(new AppOpenAdListener() {
            @Override
            public void onAdLoadSuccess() {
                // The caller is told before the status changes, so inside its callback isFailed,
                // isLoading and isShowed still report the previous status.
                if (null != mListeners.get(adId)) {
                    mListeners.get(adId).onAdLoadSuccess();
                }
                mStatuses.put(adId, AdStatus.LOADSUCCESS);
            }

            @Override
            public void onAdLoadFail() {
                if (null != mListeners.get(adId)) {
                    mListeners.get(adId).onAdLoadFail();
                }
                mStatuses.put(adId, AdStatus.LOADFAIL);
            }

            @Override
            public void onAdShow() {
                if (null != mListeners.get(adId)) {
                    mListeners.get(adId).onAdShow();
                }
                mStatuses.put(adId, AdStatus.SHOWED);
            }

            @Override
            public void onAdClose() {
                // Closing leaves the recorded status unchanged.
                if (null != mListeners.get(adId)) {
                    mListeners.get(adId).onAdClose();
                }
            }
        });
        ad.loadAd();
        mStatuses.put(adId, AdStatus.LOADING);
    }

    public void removeListener(int adId) {
        mListeners.remove(adId);
    }

    /**
     * A null listener is ignored; removeListener is the way to clear one.
     */
    public void setListener(int adId, AppOpenAdListener appOpenAdListener) {
        if (null != appOpenAdListener) {
            mListeners.put(adId, appOpenAdListener);
        }
    }

    /**
     * Does nothing for an unknown id or an ad not yet loaded.
     */
    public void show(Activity activity, int adId) {
        AppOpenAds ad = mInstances.get(adId);
        if (null != ad && ad.isLoaded()) {
            try {
                // Status goes to 16 (shown) only when show returns true. Exceptions are swallowed, leaving
                // the status unchanged.
                if (ad.show(activity)) {
                    mStatuses.put(adId, AdStatus.SHOWED);
                }
            } catch (Exception e) {
            }
        }
    }

    private AppOpenAdsFactory() {

    }

    private static class OpenAdsInstanceHolder {
        static AppOpenAdsFactory instance = new AppOpenAdsFactory();
    }


    public static AppOpenAdsFactory getInstance() {
        return OpenAdsInstanceHolder.instance;
    }
}
