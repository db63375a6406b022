/*
 * Keeps one AppLovin MAX rewarded ad per ad unit id in a static map and tracks each ad's load and
 * show state through flags on its entry. show only acts once isLoadingSuccess holds. The SDK
 * listener, and a 60 second timeout posted on a shared Handler, set the flags and forward events
 * to the entry's AdsListener. loadAd destroys any old SDK ad for the id before storing a new one.
 * isNeedLoad does the same for a stale entry. Analytics events are logged at most steps.
 */
package com.cydelor.ad.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.melnetor.gallery.stats.GalleryStats;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.ConnectivityUtil;
import com.cydelor.justshot.AppConfig;

public class VideoAdItem {
    /**
     * Keyed by ad unit id, with at most one entry per id because loadAd destroys and replaces any
     * existing one. The map is static, so its entries are not bound to any one Activity's
     * lifetime.
     */
    private static androidx.collection.ArrayMap<String, RewardedAdEntry> mVideoAdsMap = new androidx.collection.ArrayMap<>();
    /**
     * Runs each entry's load timeout. Built with the no-argument constructor, it posts to the
     * Looper of the thread that initialises this class.
     */
    private static Handler mHandler = new Handler();

    /**
     * Releases the SDK ad and removes the entry, so every state query for this id returns false
     * afterwards. Unknown ids are ignored.
     */
    public static void destroy(String id) {
        if (isContainsKey(id)) {
            mVideoAdsMap.get(id).destroy2();
            mVideoAdsMap.remove(id);
        }
    }

    public static boolean hasShowed(String id) {
        return isContainsKey(id) && mVideoAdsMap.get(id).shown;
    }

    public static boolean isContainsKey(String id) {
        return mVideoAdsMap.containsKey(id);
    }

    public static boolean isFailed(String id) {
        return isContainsKey(id) && mVideoAdsMap.get(id).failed;
    }

    public static boolean isLoading(String id) {
        return isContainsKey(id) && mVideoAdsMap.get(id).loading;
    }

    public static boolean isLoadingSuccess(String id) {
        // Needs both the loaded flag set by onAdLoaded and the SDK's own isReady. An ad the SDK no
        // longer reports as ready counts as not loaded.
        return isContainsKey(id) && mVideoAdsMap.get(id).loaded && mVideoAdsMap.get(id).isReady();
    }

    /**
     * A load in flight gives false and a missing id gives true. A loaded, ready entry that has not
     * failed and was never shown also gives false. Anything else is destroyed here and true is
     * returned, so the caller gets an empty slot for loadAd. For example, an entry whose ad was
     * already shown is not loading, is present and has hasShowed true, so it reaches destroy. The
     * context argument is not read.
     */
    public static boolean isNeedLoad(Context context, String id) {
        if (isLoading(id)) {
            return false;
        }
        if (!isContainsKey(id)) {
            return true;
        }
        if (!isFailed(id) && !hasShowed(id) && isLoadingSuccess(id)) {
            return false;
        }
        destroy(id);
        return true;
    }

    /**
     * True once the SDK has called onUserRewarded for the current entry. A new loadAd replaces the
     * entry, so the flag starts from false again.
     */
    public static boolean isRewardValide(String id) {
        return isContainsKey(id) && mVideoAdsMap.get(id).rewarded;
    }

    /**
     * Destroys any previous entry first, so one live SDK ad is kept per id.
     */
    public static void loadAd(Activity activity, String id, AdsListener listener) {
        destroy(id);
        RewardedAdEntry adEntry = new RewardedAdEntry(activity, id, listener);
        mVideoAdsMap.put(id, adEntry);
        adEntry.load();
    }

    /**
     * Swaps the listener on an existing entry so later SDK callbacks reach the new receiver. Does
     * nothing if the id has no entry.
     */
    public static void setAdListener(String id, AdsListener listener) {
        if (isContainsKey(id)) {
            mVideoAdsMap.get(id).mListener = listener;
        }
    }

    /**
     * If the entry is not both loaded and ready, nothing happens and no listener is called.
     */
    public static void show(Activity activity, String id) {
        Log.e("ad_debug", "show videoAd " + isContainsKey(id));
        if (isContainsKey(id) && isLoadingSuccess(id)) {
            GalleryStats.logEvent(AppConfig.getInstance().context, "ad_show");
            mVideoAdsMap.get(id).show2(activity);
        }
    }

    private static class RewardedAdEntry {

        Context context;
        String adUnitId;
        /**
         * failed and loaded are set by load or by callbacks and are never cleared on the same
         * entry. A retry goes through loadAd, which builds a new entry.
         */
        boolean failed = false;
        boolean loaded = false;
        boolean loading = false;
        AdsListener mListener;
        MaxRewardedAd rewardedAd;
        boolean shown = false;

        // Marks the load as failed when no result arrives in time
        private final Runnable timeOut = new Runnable() {
            @Override
            public void run() {
                RewardedAdEntry.this.failed = true;
                RewardedAdEntry.this.loading = false;
                if (RewardedAdEntry.this.mListener != null) {
                    RewardedAdEntry.this.mListener.onVideoAdLoadFailed();
                }
                EventCollector.onEvent(RewardedAdEntry.this.context, "rewardvideo_load_fail_timeout_" + RewardedAdEntry.this.adUnitId);
            }
        };

        /**
         * Gets the SDK ad for the unit id and attaches the listener that drives every flag change.
         * Loading starts only when load() is called.
         */
        RewardedAdEntry(Activity activity, String adUnitId, AdsListener adsListener) {
            this.context = activity;
            this.adUnitId = adUnitId;
            if (adsListener != null) {
                this.mListener = adsListener;
            }
            this.rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
            this.rewardedAd.setListener(new MaxRewardedAdListener() {
                public void onAdClicked(MaxAd maxAd) {
                    if (RewardedAdEntry.this.mListener != null) {
                        RewardedAdEntry.this.mListener.onAdClicked();
                    }
                }

                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    Log.e("ad_debug", "......onVideoAdFailedToShow");
                    // Cancels the pending timeout so it cannot report a second failure. Storing a
                    // display failure as failed makes isNeedLoad destroy this entry and ask for a
                    // reload.
                    VideoAdItem.mHandler.removeCallbacks(RewardedAdEntry.this.timeOut);
                    RewardedAdEntry.this.failed = true;
                    RewardedAdEntry.this.loading = false;
                    GalleryStats.logEvent(activity, "rewardvideo_load_fail_show_" + adUnitId);
                    if (RewardedAdEntry.this.mListener != null) {
                        RewardedAdEntry.this.mListener.onVideoAdLoadFailed();
                    }
                }

                public void onAdDisplayed(MaxAd maxAd) {
                }

                public void onAdHidden(MaxAd maxAd) {
                    if (RewardedAdEntry.this.mListener != null) {
                        RewardedAdEntry.this.mListener.onVideoAdClosed();
                    }
                }

                public void onAdLoadFailed(String adUnit, MaxError maxError) {
                    Log.e("ad_debug", "......onVideoAdFailedToLoad");
                    VideoAdItem.mHandler.removeCallbacks(RewardedAdEntry.this.timeOut);
                    RewardedAdEntry.this.failed = true;
                    RewardedAdEntry.this.loading = false;
                    GalleryStats.logEvent(activity, "rewardvideo_load_fail_" + adUnitId);
                    if (RewardedAdEntry.this.mListener != null) {
                        RewardedAdEntry.this.mListener.onVideoAdLoadFailed();
                    }
                }

                public void onAdLoaded(MaxAd maxAd) {
                    Log.e("ad_debug", "......onVideoAdLoaded ");
                    // Removing the timeout first stops it from later marking this loaded ad as
                    // failed.
                    VideoAdItem.mHandler.removeCallbacks(RewardedAdEntry.this.timeOut);
                    RewardedAdEntry.this.loaded = true;
                    RewardedAdEntry.this.loading = false;
                    GalleryStats.logEvent(activity, "rewardvideo_load_success_" + adUnitId);
                    if (RewardedAdEntry.this.mListener != null) {
                        RewardedAdEntry.this.mListener.onVideoAdLoadSuccess();
                    }
                }

                public void onAdRevenuePaid(MaxAd maxAd) {
                }

                public void onRewardedVideoCompleted(MaxAd maxAd) {
                }

                public void onRewardedVideoStarted(MaxAd maxAd) {
                }

                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    RewardedAdEntry.this.rewarded = true;
                    if (RewardedAdEntry.this.mListener != null) {
                        RewardedAdEntry.this.mListener.onRewarded(true);
                    }
                }
            });
        }

        /**
         * Cancels the timeout and detaches the listener before destroying, so no late callback
         * reaches this entry. Nulling the ad turns isReady into false and show2 into a no-op.
         */
        private void destroy2() {
            VideoAdItem.mHandler.removeCallbacks(this.timeOut);
            if (this.rewardedAd != null) {
                this.rewardedAd.setListener(null);
                this.rewardedAd.destroy();
                this.rewardedAd = null;
                EventCollector.onEvent(this.context, "rewardvideo_destroy_ad_" + this.adUnitId);
            }
            this.loading = false;
        }

        private boolean isReady() {
            return this.rewardedAd != null && this.rewardedAd.isReady();
        }

        private void show2(Activity activity) {
            if (this.rewardedAd != null) {
                // shown is set before showAd so isNeedLoad never reuses this ad, even if display
                // then fails. onShowed fires right after the show request, not from the SDK's
                // onAdDisplayed callback, which is empty.
                this.shown = true;
                this.rewardedAd.showAd();
                EventCollector.onEvent(this.context, "rewardvideo_show_ad_" + this.adUnitId);
                if (this.mListener != null) {
                    this.mListener.onShowed();
                }
            }
        }

        boolean rewarded = false;

        /**
         * With a network, this marks loading, starts the SDK load and arms a 60000 ms (60 s)
         * timeout that whichever load callback comes first cancels. Without a network it fails at
         * once, never calls the SDK and leaves loading false.
         */
        void load() {
            if (ConnectivityUtil.isNetworkAvailable(this.context)) {
                this.loading = true;
                this.rewardedAd.loadAd();
                EventCollector.onEvent(this.context, "rewardvideo_load_ad_" + this.adUnitId);
                VideoAdItem.mHandler.postDelayed(this.timeOut, 60000);
            } else {
                this.failed = true;
                EventCollector.onEvent(this.context, "rewardvideo_load_fail_network_error_" + this.adUnitId);
                if (this.mListener != null) {
                    this.mListener.onVideoAdLoadFailed();
                }
            }
        }
    }

    /**
     * Receives events forwarded from the SDK listener, plus onShowed from show2. Network, timeout,
     * load and display failures all arrive through onVideoAdLoadFailed.
     */
    public interface AdsListener {
        void onAdClicked();

        void onRewarded(boolean rewarded);

        void onShowed();

        void onVideoAdClosed();

        void onVideoAdLoadFailed();

        void onVideoAdLoadSuccess();
    }
}
