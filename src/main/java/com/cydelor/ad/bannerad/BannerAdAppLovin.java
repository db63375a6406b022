/*
 * Loads an AppLovin banner into an AppLovinAdView built from the placement id and the AppLovin
 * size. The view's load, display and click events are relayed to the listener held by the base
 * class. isLoaded reflects the last load result, getAdView hands the view to the caller after
 * detaching it from any parent, and destroy tears the view down on the UI handler.
 */
package com.cydelor.ad.bannerad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.cydelor.ad.AdError;

/**
 * AppLovin banner (channel 21).
 */
class BannerAdAppLovin extends BannerAdBase {
    private final AppLovinAdSize mAdSize;
    private AppLovinAdView mAdView;
    /**
     * True only after adReceived for the current view; it is reset on each load and by destroy.
     */
    private boolean mLoaded;

    BannerAdAppLovin(Context context, String placementId, AppLovinAdSize adSize) {
        super(context, placementId);
        mAdSize = adSize;
    }

    @Override
    public void loadAd() {
        // Without a placement id or size no view is made, and the failure goes through onError,
        // which AdView handles like a failed load by moving to the next unit.
        if (TextUtils.isEmpty(mPlacementId) || mAdSize == null) {
            mIsFail = true;
            if (mAdListener != null) mAdListener.onError(AdError.CONFIG_ERROR);
            return;
        }
        mLoaded = false;
        // A new view is built on each call, using the application context.
        mAdView = new AppLovinAdView(mAdSize, mPlacementId, mContext.getApplicationContext());
        mAdView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                mLoaded = true;
                if (mAdListener != null) mAdListener.onLoaded(BannerAdAppLovin.this);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                mIsFail = true;
                // The AppLovin error code is wrapped with an empty message.
                if (mAdListener != null) mAdListener.onError(new AdError(errorCode, ""));
            }
        });
        mAdView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                if (mAdListener != null) mAdListener.onShow(BannerAdAppLovin.this);
            }

            @Override
            public void adHidden(AppLovinAd ad) {
            }
        });
        mAdView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                if (mAdListener != null) mAdListener.onClicked(BannerAdAppLovin.this);
            }
        });
        mAdView.loadNextAd();
    }

    @Override
    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    public void destroy() {
        if (mAdView != null) {
            // Teardown runs later on the UI thread. The null check is repeated because the field
            // may change before the posted task runs, and the context is cleared along with the
            // view.
            mUiHandler.post(() -> {
                if (mAdView != null) {
                    mAdView.destroy();
                }
                mAdView = null;
                mLoaded = false;
                mContext = null;
            });
        }
    }

    @Override
    public View getAdView() {
        // A view still attached elsewhere is detached by clearing all of its parent's children,
        // which also removes any other children of that parent. This lets the caller add it to a
        // new layout.
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeAllViews();
        }
        return mAdView;
    }
}
