/*
 * Wraps a Google Mobile Ads banner with the same contract as the Facebook one. loadAd checks the
 * placement id and size, creates an AdView with the unit id and size, and maps its callbacks onto
 * the shared listener. Unlike the Facebook banner, a successful load reports onLoaded and onShow
 * together, and an opened ad counts as a click. destroy posts teardown to the main thread, where
 * the view is destroyed and cleared.
 */
package com.cydelor.ad.bannerad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydelor.ad.AdError;

public class BannerAdGoogle extends BannerAdBase {

    private AdView mAdView;
    private AdSize mAdSize;
    private boolean mLoaded = false;

    public BannerAdGoogle(Context context, String placementId, AdSize adSize) {
        super(context, placementId);
        mAdSize = adSize;
    }

    @Override
    public void loadAd() {
        // With no placement id or size this reports a config error without creating a view.
        if (TextUtils.isEmpty(mPlacementId) || mAdSize == null) {
            if (mAdListener != null) {
                mAdListener.onError(AdError.CONFIG_ERROR);
            }
            return;
        }
        // Cleared before the request so isLoaded is false until the new view finishes loading.
        mLoaded = false;
        mAdView = new AdView(mContext.getApplicationContext());
        mAdView.setAdUnitId(mPlacementId);
        mAdView.setAdSize(mAdSize);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (mAdListener != null) {
                    mAdListener.onError(new AdError(errorCode, ""));
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            // Opening the ad is reported to the shared listener as a click.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (mAdListener != null) {
                    mAdListener.onClicked(BannerAdGoogle.this);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mAdListener != null) {
                    mAdListener.onLoaded(BannerAdGoogle.this);
                    // Show is signalled immediately after load, not from a separate impression
                    // callback.
                    mAdListener.onShow(BannerAdGoogle.this);
                }
                // Set after the listener calls, so isLoaded is still false inside onLoaded and
                // onShow.
                mLoaded = true;
            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();
        mAdView.loadAd(builder.build());
    }

    @Override
    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    public void destroy() {
        if (mAdView != null) {
            // The posted task destroys and nulls the view on the main thread; until it runs,
            // getAdView and isLoaded still return the old values.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAdView != null) {
                        mAdView.destroy();
                    }
                    mAdView = null;
                    mLoaded = false;
                    mContext = null;
                }
            });
        }
    }

    @Override
    public View getAdView() {
        // Clears all children of the current parent so the returned view can be attached to
        // another container.
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeAllViews();
        }
        return mAdView;
    }
}
