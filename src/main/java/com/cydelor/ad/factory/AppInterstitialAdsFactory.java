/*
 * Manages MAX interstitial ads keyed by ad unit id string. Each id has an ad object, a status code
 * and a caller listener, kept in static maps shared by every instance. loadInterstitialAds
 * destroys any previous ad, marks the id loading, builds a new ad and starts loading it. The new
 * ad's SDK listener records status and forwards events to whichever listener is registered for the
 * id when the event arrives. showInterstitialAd acts only when the recorded status says loaded;
 * the is* queries read the status map, except isReady, which asks the SDK object.
 */
package com.cydelor.ad.factory;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.cydelor.telemetry.TelemetryWrapper;
import com.cydelor.ad.AdStatus;

import androidx.collection.ArrayMap;

import java.util.HashMap;

/**
 * No constructor is declared, so callers could create instances, but all state is static;
 * getInstance returns one lazily created shared instance.
 */
public class AppInterstitialAdsFactory {

    /**
     * Holds the live ad per id; an id is present from loadInterstitialAds until
     * destroyInterstitialAds removes it.
     */
    private static ArrayMap<String, MaxInterstitialAd> mInterstitialAdsMap = new ArrayMap<>();

    /**
     * AdStatus codes per id; an id never loaded has no entry, which getStatus reports as 0 and
     * every is* status check as false.
     */
    private static HashMap<String, Integer> mInterstitialStatusMap = new HashMap<>();
    /**
     * Listeners are looked up at each callback rather than captured, so replacing or removing one
     * here changes who hears later events of an ad already loading.
     */
    private static HashMap<String, AppInterstitialAdListener> mInterstitialListenerMap = new HashMap<>();

    private MaxInterstitialAd getInterstitialAds(final Activity activity, final String adId) {


        // A fresh ad is built on every call; the adId captured by the listener below keys every
        // map update it makes.
        final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adId, activity);

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Status is written before the listener runs, so isLoaded already returns true
                // inside loadSucceed.
                mInterstitialStatusMap.put(adId, AdStatus.LOADSUCCESS);
                if (mInterstitialListenerMap.get(adId) != null) {
                    mInterstitialListenerMap.get(adId).loadSucceed();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (mInterstitialListenerMap.get(adId) != null) {
                    mInterstitialListenerMap.get(adId).onShown();
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

                if (mInterstitialListenerMap.get(adId) != null) {
                    mInterstitialListenerMap.get(adId).onDismissed();
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (mInterstitialListenerMap.get(adId) != null) {
                    mInterstitialListenerMap.get(adId).onClicked();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                // Load failures pass false so listeners can tell them apart from display failures,
                // which pass true.
                mInterstitialStatusMap.put(adId, AdStatus.LOADFAIL);
                if (mInterstitialListenerMap.get(adId) != null) {
                    mInterstitialListenerMap.get(adId).loadFailed(false);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // A display failure also lands in LOADFAIL, so the id stops counting as loaded and
                // must be loaded again before showInterstitialAd will act.
                mInterstitialStatusMap.put(adId, AdStatus.LOADFAIL);
                if (mInterstitialListenerMap.get(adId) != null) {
                    mInterstitialListenerMap.get(adId).loadFailed(true);
                }
            }

            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {

            }
        });
        return interstitialAd;
    }

    /**
     * For an id with no held ad nothing happens and its status stays as it was; otherwise the SDK
     * ad is destroyed, dropped and the id marked UNKNOW.
     */
    public void destroyInterstitialAds(String adId) {
        if (mInterstitialAdsMap.containsKey(adId)) {
            MaxInterstitialAd interstitialAd = mInterstitialAdsMap.get(adId);
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            mInterstitialAdsMap.remove(adId);
            mInterstitialStatusMap.put(adId, AdStatus.UNKNOW);
        }
    }

    /**
     * Returns 0 when the id has no recorded status.
     */
    public int getStatus(String adId) {
        if (mInterstitialStatusMap.get(adId) != null) {
            return mInterstitialStatusMap.get(adId);
        }
        return 0;
    }

    public boolean isContainsInterstitialKey(String adId) {
        return mInterstitialAdsMap.containsKey(adId);
    }

    public boolean isFailed(String adId) {
        if (mInterstitialStatusMap.get(adId) != null) {
            return mInterstitialStatusMap.get(adId) == AdStatus.LOADFAIL;
        }
        return false;
    }

    public boolean isLoaded(String adId) {
        if (mInterstitialStatusMap.get(adId) != null) {
            return mInterstitialStatusMap.get(adId) == AdStatus.LOADSUCCESS;
        }
        return false;
    }

    public boolean isLoading(String adId) {
        if (mInterstitialStatusMap.get(adId) != null) {
            return mInterstitialStatusMap.get(adId) == AdStatus.LOADING;
        }
        return false;
    }


    /**
     * Unlike isLoaded, which reads the recorded status, this asks the SDK object itself whether an
     * ad can be shown.
     */
    public boolean isReady(String adId) {
        MaxInterstitialAd interstitialAd = mInterstitialAdsMap.get(adId);
        return interstitialAd != null && interstitialAd.isReady();
    }

    public boolean isShowed(String adId) {
        if (mInterstitialStatusMap.get(adId) != null) {
            return mInterstitialStatusMap.get(adId) == AdStatus.SHOWED;
        }
        return false;
    }

    public boolean isUnknown(String adId) {
        if (mInterstitialStatusMap.get(adId) != null) {
            return mInterstitialStatusMap.get(adId) == AdStatus.UNKNOW;
        }
        return false;
    }

    public void loadInterstitialAds(Activity activity, String adId, AppInterstitialAdListener appInterstitialAdListener) {

        // A non-null listener always replaces the stored one; null is stored only when none is
        // registered, so passing null keeps an existing listener. Example: with listener A stored,
        // loadInterstitialAds(activity, id, null) leaves A in place.
        if (appInterstitialAdListener != null || null == mInterstitialListenerMap.get(adId)) {
            mInterstitialListenerMap.put(adId, appInterstitialAdListener);
        }

        // Any earlier ad for this id is destroyed first, so at most one ad object is held per id.
        destroyInterstitialAds(adId);
        // LOADING is written before loadAd is called, so a success or failure callback arriving
        // afterwards replaces it.
        mInterstitialStatusMap.put(adId, AdStatus.LOADING);
        mInterstitialAdsMap.put(adId, getInterstitialAds(activity, adId));
        if (mInterstitialAdsMap.get(adId) != null) {
            mInterstitialAdsMap.get(adId).loadAd();
        }
    }


    /**
     * loadInterstitialAds destroys first as well, so its own destroy finds no entry and does
     * nothing.
     */
    public void reloadInterstitialAds(Activity activity, String adId, AppInterstitialAdListener appInterstitialAdListener) {
        destroyInterstitialAds(adId);
        loadInterstitialAds(activity, adId, appInterstitialAdListener);
    }

    public void removeInterstitialListener(String adId) {
        if (mInterstitialListenerMap.get(adId) != null) {
            mInterstitialListenerMap.remove(adId);
        }
    }

    /**
     * Unlike loadInterstitialAds, this stores null too, which silences callbacks for the id.
     */
    public void setInterstitialListenerMap(String adId, AppInterstitialAdListener appInterstitialAdListener) {
        mInterstitialListenerMap.put(adId, appInterstitialAdListener);
    }

    public void showInterstitialAd(Activity activity, String adId) {
        Log.e("xuuwj", "isContainsInterstitialKey(id):" + isContainsInterstitialKey(adId));

        // Requires a held ad and LOADSUCCESS status; an id that is SHOWED, LOADING, LOADFAIL or
        // UNKNOW is skipped without any callback.
        if (isContainsInterstitialKey(adId) && isLoaded(adId)) {
            try {
                // Status becomes SHOWED before showAd, so a second call for the same id does
                // nothing until the id is loaded again, even if showAd throws.
                mInterstitialStatusMap.put(adId, AdStatus.SHOWED);
                mInterstitialAdsMap.get(adId).showAd();
                // The telemetry event is recorded only when showAd returns without throwing;
                // exceptions are printed and otherwise ignored.
                TelemetryWrapper.interstitialAdDisplay("huvsxd");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface AppInterstitialAdListener {
        void loadSucceed();

        void loadFailed(boolean isDisplayError);

        void onDismissed();

        void onShown();

        void onClicked();
    }

    /**
     * No-op implementation so callers can override only the callbacks they need.
     */
    public static class AppInterstitialAdapterListener implements AppInterstitialAdListener {

        @Override
        public void loadSucceed() {

        }

        @Override
        public void loadFailed(boolean isDisplayError) {

        }

        @Override
        public void onDismissed() {

        }

        @Override
        public void onShown() {

        }

        @Override
        public void onClicked() {

        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once across threads.
     */
    private static class InterstitialInstanceHolder {
        static AppInterstitialAdsFactory instance = new AppInterstitialAdsFactory();
    }

    public static AppInterstitialAdsFactory getInstance() {
        return InterstitialInstanceHolder.instance;
    }
}
