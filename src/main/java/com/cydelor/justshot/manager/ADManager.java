/*
 * Lazily created singleton that handles one native ad at a time through three states: idle,
 * loading and loaded. loadAd starts a load unless one is already in flight or a loaded ad is still
 * waiting to be shown. showAd binds a loaded ad at once, reports failure when idle, or parks the
 * view and listener on the callback so onLoaded can bind later. Rendering returns the state to
 * idle, so the next loadAd builds a fresh ad.
 */
package com.cydelor.justshot.manager;

import android.content.Context;
import android.view.View;

import com.cydelor.ad.Ad;
import com.cydelor.ad.AdError;
import com.cydelor.ad.AdListener;
import com.cydelor.ad.AdSdk;
import com.cydelor.ad.AdSdkManager;
import com.cydelor.ad.nativead.NativeAd;
import com.cydelor.ad.nativead.NativeAdHolder;
import com.cydelor.common.utils.Log2;
import com.cydelor.justshot.R;

public class ADManager {

    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static ADManager getInstance = null;
    private static final String TAG = "ADManager";
    /**
     * The numbers only tell the states apart; adState starts idle.
     */
    private static final int AD_STATE_LOADING = 2;
    private static final int AD_STATE_LOADED = 1;
    private static final int AD_STATE_IDLE = 3;
    private int adState = AD_STATE_IDLE;

    private NativeAdCallback nativeAdCallback = null;

    private ADManager() {
    }

    public static ADManager getInstance() {
        if (getInstance == null) {
            getInstance = new ADManager();
        }
        return getInstance;
    }

    private NativeAd nativeAd;

    public boolean canShowAd(int adPosition) {
        // Returns true unless the ad config marks this position as off.
        return !AdSdkManager.isAdOff(AdSdk.getInstance().getmAdConfig(), adPosition);
    }

    public void loadAd(Context context, int adPositionId) {
        // A load in flight, or a loaded ad not yet shown, makes this call do nothing.
        if (adState == AD_STATE_LOADING) {
            Log2.debug(TAG, "正在加载中");
            return;
        } else if (adState == AD_STATE_LOADED && nativeAd != null) {
            Log2.debug(TAG, "加载完成，但没有去显示，留着下次显示");
            return;
        }
        Log2.info(TAG, " load ad start");
        // Each load replaces both the ad and its callback, so any view or listener parked on the
        // old callback is dropped.
        nativeAd = new NativeAd(context, adPositionId);
        nativeAdCallback = new NativeAdCallback();
        nativeAd.setAdListener(nativeAdCallback);
        adState = AD_STATE_LOADING;
        nativeAd.loadAd();
    }


    /**
     * There are three outcomes. With no ad, or an idle one, it reports false at once. With a loaded ad, it reports
     * true and binds. Otherwise the view and listener are stored on the callback and reported when
     * loading finishes.
     */
    public void showAd(View view, OnAdResultListener adResultListener) {

        // adResultListener must be non-null, because every branch either calls it or parks it for
        // a later call.
        if (nativeAd == null || adState == AD_STATE_IDLE) {
            adResultListener.onResult(false);
        } else if (adState == AD_STATE_LOADED) {
            adResultListener.onResult(true);
            bindNativeAd(view);
        } else {
            // While loading, the result arrives later from onLoaded with true or from onError with
            // false.
            nativeAdCallback.setView(view);
            nativeAdCallback.setListener(adResultListener);
        }
    }

    public interface OnAdResultListener {
        public void onResult(boolean isSuccess);
    }

    private void bindNativeAd(View view) {
        NativeAdHolder nativeAdHolder = new NativeAdHolder.Builder(view)
                .setTitleId(R.id.native_title)
                .setMediaId(R.id.native_icon)
                .setIconId(R.id.native_coverImage)
                .setBodyId(R.id.native_description)
                .setCtaId(R.id.native_titleForAdButton)
                .setAdChoicesId(R.id.fb_adchoicesrootview)
                .build();
        nativeAd.renderAd(nativeAdHolder);
        // The ad object is kept until destroy; only the state resets, which allows a new load.
        adState = AD_STATE_IDLE;
    }

    public void destroy() {
        // An in-flight load is left alone, so destroy has no effect until it finishes or fails.
        if (adState == AD_STATE_LOADING) {
            return;
        }
        Log2.info(TAG, " load ad destroy");
        adState = AD_STATE_IDLE;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }


    private class NativeAdCallback implements AdListener {
        private OnAdResultListener listener;
        private View view;

        void setListener(OnAdResultListener listener) {
            this.listener = listener;
        }

        public void setView(View view) {
            this.view = view;
        }

        @Override
        public void onClicked(Ad ad) {

        }

        @Override
        public void onShow(Ad ad) {

        }

        @Override
        public void onPreLoadError(AdError error) {
            onError(error);
        }

        @Override
        public void onError(AdError error) {
            Log2.info(TAG, " load ad error");
            // Resetting to idle lets the next loadAd retry. A parked listener is told the load
            // failed.
            adState = AD_STATE_IDLE;
            if (listener != null) {
                listener.onResult(false);
            }
        }

        @Override
        public void onLoaded(Ad ad) {
            Log2.info(TAG, " load ad success");
            // With no parked view, the ad stays loaded until a later showAd binds it immediately.
            adState = AD_STATE_LOADED;
            if (listener != null && view != null) {
                bindNativeAd(view);
                listener.onResult(true);
            }
        }
    }
}
