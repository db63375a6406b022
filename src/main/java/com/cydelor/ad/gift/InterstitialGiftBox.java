/*
 * Turns a view into a gift-box button that, when tapped, shows a full-screen loading dialog and
 * requests an AppLovin MAX interstitial. The ad is shown only if it loads while that dialog is
 * still open. The click handler builds the dialog, starts its animation, arms a 30-second timeout
 * runnable and starts the load. Load and display failures reuse that same runnable to toast an
 * error and close the dialog. Closing the dialog by any path stops the animation and cancels the
 * pending timeout, and onDestory tears down the timer, dialog and ad together.
 */
package com.cydelor.ad.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.cydelor.ad.AdPosition;
import com.cydelor.advanceditor.editbase.util.NetworkUtils;
import com.cydelor.common.utils.ToastUtils;
import com.cydelor.statistics.AdStats;
import com.cydelor.common.eventcollector.EventCollector;

import java.util.HashMap;

import sweet.facecamera.selfie.R;

public class InterstitialGiftBox implements View.OnClickListener {
    private static final String TAG = "InterstitialGiftBox";
    private Activity mActivity;

    private View mBoxAdBtn;
    private SharedPreferences mSharedPreferences;
    protected GiftView mLoadingAnimView;

    private int mAdPosNum;
    private boolean mComeFromMainActivity;

    protected MaxInterstitialAd mInterstitialAds   = null;
    private Dialog mLoadingDlg = null;
    private Handler mHandler   = null;
    /**
     * Shared failure action: toasts an error, stops the loading animation and closes the dialog if
     * the activity is still alive. It is posted with a delay on click as a timeout, and
     * immediately on a load or display failure.
     */
    private Runnable mRunnable;

    private static final String GIFTBOX  = "giftbox";

    private boolean mIsNeedWhite = true;


    public InterstitialGiftBox(Activity activity, View adView) {
        mAdPosNum = AdPosition.GFITBOX;
        init(activity, adView, false);
    }
    public InterstitialGiftBox(Activity activity, View adView, boolean comeFromMainActivity) {
        mAdPosNum = AdPosition.GFITBOX;
        init(activity, adView, comeFromMainActivity);
    }


    private void init(Activity activity, View adView, boolean comeFromMainActivity) {
        mHandler = new Handler();
        // Fires when the ad fails or loading times out: show an error and close the loading dialog
        mRunnable = new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(mActivity, R.string.giftbox_loadads_error);
                if (mLoadingAnimView != null) {
                    mLoadingAnimView.stop();
                }
                // Activity.isDestroyed exists only from API 17, so older versions check
                // isFinishing instead; any exception raised while dismissing is printed and
                // swallowed.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!mActivity.isDestroyed()) {
                            if (mLoadingDlg.isShowing()) {
                                mLoadingDlg.dismiss();
                            }
                        }
                    } else {
                        if (!mActivity.isFinishing()) {
                            if (mLoadingDlg.isShowing()) {
                                mLoadingDlg.dismiss();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mComeFromMainActivity = comeFromMainActivity;
        mActivity = activity;
        mBoxAdBtn = adView;
        mSharedPreferences = activity.getSharedPreferences("GiftBox", Context.MODE_PRIVATE);

        initBoxWithView();
    }

    /**
     * Does nothing when no ad exists; nulling the field makes the load callback's null check
     * return early once the ad has been destroyed.
     */
    private void destoryInterstitalAd() {
        if (mInterstitialAds != null) {
            mInterstitialAds.destroy();
            mInterstitialAds = null;
        }
    }

    /**
     * Releases everything the box holds: cancels the pending timeout, closes the dialog, destroys
     * the ad and clears the button animation.
     */
    public void onDestory() {
        mHandler.removeCallbacks(mRunnable);
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        }
        destoryInterstitalAd();
        stopGiftBoxBtnAnimation();
    }

    /**
     * Runs from the dialog's dismiss listener, whichever path closed it: the user, onAdLoaded, the
     * timeout or a second click. Cancelling the runnable here stops a timeout from toasting an
     * error after the ad has already loaded. Returns false only if no dialog was ever built.
     */
    protected boolean doActionWhenDialogDismiss() {
        if (mLoadingDlg != null) {
            mLoadingAnimView.stop();
            mHandler.removeCallbacks(mRunnable);
            return true;
        }
        return false;
    }

    /**
     * Builds a new dialog and animation view on every request instead of reusing earlier ones, so
     * mLoadingAnimView always belongs to the current dialog.
     */
    private void initLoadingDialog() {
        mLoadingDlg = new Dialog(mActivity, R.style.Theme_dialog_giftbox);
        mLoadingDlg.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars reappear, reapplies full-screen flags to keep the dialog
        // immersive; sticky immersive needs API 19, so older versions only dim the bars with low
        // profile.
        mLoadingDlg.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    uiFlag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiFlag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                mLoadingDlg.getWindow().getDecorView().setSystemUiVisibility(uiFlag);
            }
        });
        mLoadingDlg.setContentView(com.cydelor.voice.R.layout.dialog_giftbox_loading);
        mLoadingDlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadingDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                doActionWhenDialogDismiss();
            }
        });

        mLoadingAnimView = mLoadingDlg.findViewById(R.id.giftbox_loading);
    }

    private void loadAds(Activity activity) {
        EventCollector.onEventWithParams(mActivity.getApplicationContext(), "ad_giftbox_request", java.util.Collections.singletonMap("ad_layer", "1"));

        destoryInterstitalAd();
        // The numeric ad position is converted to a string and used as the MAX ad unit id.
        mInterstitialAds = new MaxInterstitialAd(+mAdPosNum +"", mActivity);
        mInterstitialAds.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (mInterstitialAds == null) {
                    return;
                }

                // If the user or the timeout has already closed the dialog, the loaded ad is not
                // shown. Dismissing first also cancels the timeout through the dismiss listener.
                if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
                    mLoadingDlg.dismiss();
                    if (mInterstitialAds.isReady()) {
                        try {
                            mInterstitialAds.showAd();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
                EventCollector.onEventWithParams(mActivity.getApplicationContext(), "ad_giftbox_load_succeed", java.util.Collections.singletonMap("ad_layer", "1"));
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Removing before posting leaves only one queued run, so the delayed timeout is
                // replaced by an immediate error.
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                AdStats.reportAdShown();
            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
            }

            @Override
            public void onAdRevenuePaid(MaxAd ad) {

            }
        });

        mInterstitialAds.loadAd();
    }

    public void initBoxWithView(){
        if (mBoxAdBtn != null) {
            mBoxAdBtn.setVisibility(View.VISIBLE);
            mBoxAdBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (mActivity.isFinishing()) {
            return;
        }
        // A click while the dialog is showing acts as a cancel; otherwise a fresh request starts.
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        } else {
            initLoadingDialog();
            boolean networkConnected = NetworkUtils.isNetworkConnected(mActivity.getApplicationContext());
            EventCollector.onEventWithParams(mActivity.getApplicationContext(), "ad_giftbox_click", java.util.Collections.singletonMap("ad_network_state", networkConnected ? "on" : "off"));
            // When offline, the new dialog is built but never shown, no timeout is armed and no ad
            // is requested.
            if (!networkConnected) {
                ToastUtils.show(mActivity, R.string.common_network_error);
                return;
            }

            mLoadingDlg.show();
            mLoadingAnimView.start(mActivity);

            mHandler.removeCallbacks(mRunnable);
            // 30 * 1000 = 30000 ms: if nothing closes the dialog within 30 seconds, the runnable
            // reports a failure.
            mHandler.postDelayed(mRunnable, 30 * 1000);

            try {
                HashMap<String, String> map = new HashMap<>();
                EventCollector.logEvent(mActivity, "giftbox_button_click", map);
            } catch (Exception e){}

            loadAds(mActivity);
        }
    }

    public void removeWhiteFrame(){
        mBoxAdBtn.setBackgroundDrawable(null);
    }

    public void stopGiftBoxBtnAnimation(){
        if (mBoxAdBtn != null) {
            mBoxAdBtn.clearAnimation();
        }
    }

}
