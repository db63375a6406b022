/*
 * Shows an interstitial for one ad position from an Activity, either at once when one is already
 * loaded or after loading it behind a loading dialog the user cannot cancel. show() registers the
 * caller's listener. When nothing is cached and the network is up, it opens the dialog and, 500 ms
 * later, starts a load that swaps in a forwarding listener. The dialog closes after 3 seconds or
 * on success, and a success while it is still open shows the ad. abort() cancels every pending
 * handler callback, closes the dialog and unregisters the listener.
 */
package com.cydelor.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.cydelor.ad.factory.AppInterstitialAdsFactory;
import com.cydelor.app.AdUiUtil;
import com.cydelor.app.NetworkUtil;
import com.cydelor.ad.net.NetUtils;
import com.cydelor.common.utils.Logger;

import java.util.concurrent.TimeUnit;

import sweet.facecamera.selfie.R;

public class AppInterstitialAdsHelper {
    private static final String TAG = "AppInterstitialAdsHelper";

    private final Dialog mLoadingDialog;
    private final Activity mContext;
    private final String mAdPos;
    /**
     * Wall-clock time of the last show() call; loadFailed only retries while no more than 3500 ms
     * have passed since it.
     */
    private long startLoadAdTime;
    /**
     * Main-looper handler for every delayed step here, so abort() can cancel them all at once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by abort(); nothing in this class clears it, so an aborted helper stops scheduling loads
     * for good.
     */
    private boolean mAbort;

    public AppInterstitialAdsHelper(Activity context, String adPos) {
        this.mContext = context;
        this.mAdPos = adPos;
        this.mLoadingDialog = new Dialog(context, R.style.Theme_dialog);
        this.mLoadingDialog.setContentView(com.cydelor.voice.R.layout.dialog_ad_loading);
        // The user cannot dismiss the dialog; only the dismiss runnable or abort() closes it.
        this.mLoadingDialog.setCancelable(false);
    }


    /**
     * Skips the show when the Activity is already destroyed, since this runs from a delayed post.
     */
    private void showInterstitial() {
        if (!NetworkUtil.isActivityDestroyed(mContext)) {
            AppInterstitialAdsFactory.getInstance().showInterstitialAd(mContext, mAdPos);
        }
    }

    /**
     * Registers a listener that retries failed loads and shows the ad on success, then starts the
     * load; dismiss is the runnable that closes the loading dialog.
     */
    private void loadInterstitialWithTimeout(
            final Runnable dismiss, final AppInterstitialAdsFactory.AppInterstitialAdListener listener) {
        if (mAbort) {
            dismiss.run();
            return;
        }
        // Closes the dialog after 3 seconds even if no load callback arrives.
        mHandler.postDelayed(dismiss, 3_000);
        AppInterstitialAdsFactory.AppInterstitialAdapterListener adapterListener =
                new AppInterstitialAdsFactory.AppInterstitialAdapterListener() {
                    // Counts failures for this load; each retry passes this same listener, so the
                    // count carries over between retries.
                    int attempt = 0;

                    @Override
                    public void loadFailed(boolean timeout) {
                        if (mAbort) {
                            return;
                        }
                        // Retries only while the Activity lives and the failure came within 3500
                        // ms of show(). The delay is 2^attempt seconds with the exponent capped at
                        // 6: the first failure waits 2 s, the second 4 s, and the sixth and later
                        // 64 s.
                        if (!NetworkUtil.isActivityDestroyed(mContext)
                                && System.currentTimeMillis() - startLoadAdTime <= 3500) {
                            // exponential back-off between retries
                            long delayMs = TimeUnit.SECONDS.toMillis(
                                    (long) Math.pow(2, Math.min(6, ++attempt)));
                            mHandler.postDelayed(() -> {
                                // The retry is dropped if the dialog has already closed by then,
                                // for example after the 3-second dismiss.
                                if (mLoadingDialog.isShowing()) {
                                    AppAdManger.getInstance().loadInterstitialAds(mContext, mAdPos, this);
                                }
                            }, delayMs);
                        }
                    }

                    @Override
                    public void loadSucceed() {
                        // A success after the dialog closed does nothing, so a late load stays
                        // cached instead of being shown.
                        if (mLoadingDialog.isShowing()) {
                            dismiss.run();
                            if (!NetworkUtil.isActivityDestroyed(mContext) &&
                                    AppAdManger.getInstance().isLoadedInterstitialAds(mAdPos)) {
                                Logger.debug(TAG, "InterstitialAds after Loaded start show");
                                AppAdManger.getInstance().showInterstitialAds(mContext, mAdPos);
                            }
                        }
                    }

                    @Override
                    public void onShown() {
                        listener.onShown();
                    }

                    @Override
                    public void onClicked() {
                        listener.onClicked();
                    }

                    @Override
                    public void onDismissed() {
                        listener.onDismissed();
                    }
                };
        // Replaces the listener set in show() with this forwarder, which still passes shown,
        // clicked and dismissed events to the caller's listener.
        AppAdManger.getInstance().setInterstitialListener(mAdPos, adapterListener);
        AppAdManger.getInstance().loadInterstitialAds(mContext, mAdPos, adapterListener);
    }

    /**
     * Clearing all handler callbacks drops the pending dismiss, any scheduled retry and a load not
     * yet started, so the dialog is closed directly here.
     */
    public void abort() {
        mAbort = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        AppAdManger.getInstance().setInterstitialListener(mAdPos, null);
    }

    /**
     * When no ad is loaded and the network is down, nothing visible happens, but the listener is
     * still registered.
     */
    public void show(AppInterstitialAdsFactory.AppInterstitialAdListener listener) {
        startLoadAdTime = System.currentTimeMillis();
        AppAdManger.getInstance().setInterstitialListener(mAdPos, listener);
        if (AppAdManger.getInstance().isLoadedInterstitialAds(mAdPos)) {
            AdUiUtil.postDelayed(mContext, this::showInterstitial, mHandler, 500);
        } else if (NetUtils.isNetworkAvailable(mContext.getApplicationContext())) {
            mLoadingDialog.show();
            Runnable dismiss = () -> {
                this.mLoadingDialog.dismiss();
            };
            // The load begins 500 ms after the dialog appears, and the 3-second dismiss is counted
            // from that point.
            mHandler.postDelayed(() -> loadInterstitialWithTimeout(dismiss, listener), 500);
        }
    }
}
