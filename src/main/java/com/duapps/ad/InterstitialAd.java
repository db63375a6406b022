/*
 * Loads and shows an interstitial ad for one placement id. The constructor builds an AdInfo loader
 * tagged by screen type, attaches loadListener, and registers statusReceiver for the placement's
 * present and dismissed local broadcasts. Load results reach the AdStateListener through
 * loadListener. show either lets the loader display channel 9 ads directly, or hands the ad data
 * to AdManager and starts InterstitialAdActivity, whose state then arrives through those
 * broadcasts. destroy releases the loader, clears AdManager, unregisters the receiver and drops
 * the context.
 */
package com.duapps.ad;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.duapps.ad.base.AdLog;
import com.duapps.ad.interstitial.AdManager;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.internal.util.DensityUtil;
import com.duapps.ad.stats.AdStatsReporter;

public class InterstitialAd {
    private Context context;
    private int placementId;
    private AdInfo adLoader;
    private Type screenType;
    private AdStateListener listener;

    public InterstitialAd(Context context, int placementId, Type screenType) {
        // Requests a single ad by default.
        this(context, placementId, 1, screenType);
    }

    public InterstitialAd(Context context, int placementId, int fetchAdNum, Type screenType) {
        this.context = context;
        this.placementId = placementId;
        this.screenType = screenType;

        // Any type other than SCREEN, including null, gives the plain "interstitial" tag.
        String adType = (this.screenType == Type.SCREEN) ? "interstitial_screen" : "interstitial";
        adLoader = new AdInfo(context, placementId, fetchAdNum, adType);
        // loadListener and statusReceiver are field initializers, which run before this
        // constructor body, so both are already set here.
        adLoader.setAdListener(loadListener);
        registerReceiver2();
    }

    /**
     * register local broadcast
     */
    private void registerReceiver2() {
        IntentFilter localFilter = new IntentFilter();
        // Both actions are derived from the placement id, tying the receiver to this placement.
        localFilter.addAction(InterstitialAction.INTERSTITIAL_AD_PRESENT.getAction(placementId));
        localFilter.addAction(InterstitialAction.INTERSTITIAL_AD_DISMISSED.getAction(placementId));
        LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, localFilter);
    }

    /**
     * unregister local broadcast
     */
    private void unregisterReceiver2() {
        // Failures while unregistering are logged and swallowed so destroy can finish.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver);
        } catch (Exception e) {
            AdLog.debug("InterstitialAd", "Something wrong happened when unregisterReceiver!");
        }
    }

    public void setAdListener(AdStateListener adListener) {
        this.listener = adListener;
    }

    private AdEventListener loadListener = new AdEventListener() {

        @Override
        public void onAdAction(AdInfo ad, AdError error) {
            // The error code is forwarded to the listener through onProgress.
            AdLog.debug("InterstitialAd", "load ad failed, error code(" + error.getErrorCode() + ")!");

            if (listener != null) {
                listener.onProgress(error.getErrorCode());
            }
        }

        @Override
        public void onAdOpened(AdInfo ad) {
            // Channel types 4 and 5 are turned into error code 1001 even though loading completed.
            if ((ad.getAdChannelType() == 5 || ad.getAdChannelType() == 4)) {
                AdLog.debug("InterstitialAd", "load ad failed, channel is admob, channel error");
                if (listener != null) {
                    listener.onProgress(1001);
                }
            } else if (ad.getAdChannelType() != 9 && TextUtils.isEmpty(ad.getImageUrl())) {
                AdLog.debug("InterstitialAd", "load ad failed, error code(1001), ad.getImageUrl() : " + ad.getImageUrl());
                if (listener != null) {
                    listener.onProgress(1001);
                }
            } else {
                if (listener != null) {
                    listener.onOpen();
                }
            }
        }

        @Override
        public void onAdClosed(AdInfo ad) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    };

    public void load() {
        adLoader.load();
    }

    public void show() {
        // When DensityUtil.isAvailable reports false, nothing is shown and the unavailability is
        // sent to stats.
        if (DensityUtil.isAvailable(context)) {
            AdLog.debug("InterstitialAd", "getAdChannelType : " + adLoader.getAdChannelType() + ", getImpressionType : " + adLoader.getImpressionType() + ", mScreenStatus : " + this.screenType);
            // Channel 9 ads are displayed by the loader itself with no anchor view; every other
            // channel goes through InterstitialAdActivity.
            if (adLoader.getAdChannelType() == 9) {
                adLoader.show((View) null);
            } else {
                // The ad data is stored in the AdManager singleton under the placement id, while
                // the intent carries only the id and screen type.
                AdManager.getInstance().putAd(placementId, adLoader.getAdData());
                Intent intent = new Intent(context, InterstitialAdActivity.class);
                intent.putExtra("pid", placementId);
                intent.putExtra("type", this.screenType);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A missing activity is only logged, so the listener hears nothing from show
                    // in that case.
                    AdLog.error("InterstitialAd", "InterstitialAdActivity not found, check your proguard file!");
                }
            }

        } else {
            AdStatsReporter.reportUnavailable(context, placementId);
        }
    }

    public void destroy() {
        adLoader.destroy();
        AdManager.getInstance().clear();
        unregisterReceiver2();
        // The context is cleared last because unregisterReceiver2 still needs it.
        context = null;
    }

    public enum Type {
        NORMAL, SCREEN
    }

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AdLog.debug("InterstitialAd", "receive broadcast, action is : " + intent.getAction());
            if (listener != null) {
                // A present broadcast is forwarded as onFailed and a dismissed broadcast as
                // onClose. Other actions are ignored, and nothing is delivered while no listener
                // is set.
                if (TextUtils.equals(intent.getAction(), InterstitialAction.INTERSTITIAL_AD_PRESENT.getAction(placementId))) {
                    listener.onFailed();
                } else if (TextUtils.equals(intent.getAction(), InterstitialAction.INTERSTITIAL_AD_DISMISSED.getAction(placementId))) {
                    listener.onClose();
                }
            }
        }
    };
}
