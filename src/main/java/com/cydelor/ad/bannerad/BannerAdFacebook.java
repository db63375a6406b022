/*
 * Wraps a Facebook Audience Network banner. loadAd checks the placement id and size, builds a
 * fresh AdView, and forwards the SDK's error, loaded, click and impression events to the shared
 * listener. The loaded flag turns true only after a successful load and is cleared during destroy,
 * which posts the view's teardown to the main thread.
 */
package com.cydelor.ad.bannerad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdView;
import com.cydelor.ad.utils.DebugUtil;

class BannerAdFacebook extends BannerAdBase {
    private boolean loaded = false;
    private AdView adView;
    private com.facebook.ads.AdSize adSize;

    BannerAdFacebook(Context context, String placementID, com.facebook.ads.AdSize adSize) {
        super(context, placementID);
        this.adSize = adSize;
    }

    public void loadAd() {
        // A missing placement id or size reports a config error and loads nothing.
        if (!TextUtils.isEmpty(this.mPlacementId) && this.adSize != null) {
            // Reset first so isLoaded reports false while the new request is in flight.
            this.loaded = false;
            this.adView = new AdView(this.mContext.getApplicationContext(), this.mPlacementId, this.adSize);
            com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    if (BannerAdFacebook.this.mAdListener != null) {
                        BannerAdFacebook.this.mAdListener.onError(new com.cydelor.ad.AdError(adError.getErrorCode(), adError.getErrorMessage()));
                    }

                }

                public void onAdLoaded(Ad ad) {
                    if (BannerAdFacebook.this.mAdListener != null) {
                        BannerAdFacebook.this.mAdListener.onLoaded(BannerAdFacebook.this);
                    }

                    // Set after the listener call, so isLoaded still returns false inside the
                    // onLoaded callback.
                    BannerAdFacebook.this.loaded = true;
                }

                public void onAdClicked(Ad ad) {
                    if (BannerAdFacebook.this.mAdListener != null) {
                        BannerAdFacebook.this.mAdListener.onClicked(BannerAdFacebook.this);
                    }

                }

                // The SDK's impression logging is what the shared listener receives as onShow.
                public void onLoggingImpression(Ad ad) {
                    if (BannerAdFacebook.this.mAdListener != null) {
                        BannerAdFacebook.this.mAdListener.onShow(BannerAdFacebook.this);
                    }

                }
            };
            this.adView.loadAd(this.adView.buildLoadAdConfig().withAdListener(listener).build());
        } else if (this.mAdListener != null) {
            this.mAdListener.onError(com.cydelor.ad.AdError.CONFIG_ERROR);
        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void destroy() {
        if (this.adView != null) {
            // Teardown runs on the main thread through mUiHandler, so loaded becomes false only
            // once the posted task runs, not when destroy returns.
            this.mUiHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (BannerAdFacebook.this.adView != null) {
                            BannerAdFacebook.this.adView.destroy();
                        }
                    } catch (IllegalArgumentException e) {
                        DebugUtil.reportError("" + e.getMessage());
                    }

                    BannerAdFacebook.this.loaded = false;
                    BannerAdFacebook.this.mContext = null;
                }
            });
        }

    }

    public View getAdView() {
        // Removing every child of the current parent, not only this view, detaches it so the
        // caller can add it to a new container; Android throws if a view that still has a parent
        // is added again.
        if (this.adView != null && this.adView.getParent() != null) {
            ((ViewGroup) this.adView.getParent()).removeAllViews();
        }

        // Null until loadAd has passed its placement id and size checks.
        return this.adView;
    }
}
