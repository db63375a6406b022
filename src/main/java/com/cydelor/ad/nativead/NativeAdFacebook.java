/*
 * Wraps a Facebook Audience Network native ad behind the NativeAdBase contract. loadAd builds the
 * SDK ad on the application context and installs an SDK listener that turns error, load, click and
 * impression events into calls on the shared mAdListener. Until the SDK reports the ad loaded,
 * isLoaded returns false and each content getter returns null. destroy clears the ad and the
 * context, so a later loadAd reports a context error instead of loading.
 * registerViewForInteraction needs a loaded ad and expects the holder's media container to hold a
 * MediaView as its first child.
 */
package com.cydelor.ad.nativead;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.cydelor.ad.AdError;
import com.cydelor.ad.AdListener;
import com.cydelor.ad.utils.DebugUtil;
import com.cydelor.common.utils.CollectionUtils;

public class NativeAdFacebook extends NativeAdBase {

    /**
     * Used only in the verbose log after a load request; the constructor always overwrites the -1
     * default.
     */
    private int mSlotId = -1;
    private com.facebook.ads.NativeAd mNativeAd;
    /**
     * Held as a field so the SDK listener built in loadAd stays referenced by this wrapper after
     * loadAd returns.
     */
    private NativeAdListener adListener;

    public NativeAdFacebook(Context context, String placementId, int slotId) {
        super(context, placementId);
        this.mSlotId = slotId;
    }

    @Override
    public void loadAd() {
        DebugUtil.logV("NativeAdFacebook loadAd " + "PlacementId: %s", mPlacementId);

        // After destroy, mContext is null, so a reused wrapper lands here and reports code -1
        // instead of loading.
        if (mContext == null) {
            if (mAdListener != null) {
                mAdListener.onError(new AdError(-1, "context is null"));
            }
            return;
        }
        mNativeAd = new com.facebook.ads.NativeAd(mContext.getApplicationContext(), mPlacementId);
        adListener = new NativeAdListener() {

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                if (mAdListener != null) {
                    // The SDK's code and message are copied into the library's own AdError, so
                    // callers get no Facebook types.
                    mAdListener.onError(new AdError(adError.getErrorCode(), adError.getErrorMessage()));
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (mAdListener != null) {
                    mAdListener.onLoaded(NativeAdFacebook.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mAdListener != null) {
                    mAdListener.onClicked(NativeAdFacebook.this);

                }
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (mAdListener != null) {
                    // For this channel the impression callback, not the load, is what counts as a
                    // show.
                    mAdListener.onShow(NativeAdFacebook.this);
                }
            }
        };

        // Loading is asynchronous; results reach the caller only through adListener above.
        mNativeAd.loadAd(mNativeAd.buildLoadAdConfig().withAdListener(adListener).build());

        Log.v("LanrovoAdSdk", "fb-nativeId---" + mSlotId);
    }

    @Override
    public boolean isLoaded() {
        return mNativeAd != null && mNativeAd.isAdLoaded();
    }

    @Override
    public void registerViewForInteraction(final NativeAdHolder viewBinder) {
        // Returns without binding when there is nothing to bind: no loaded ad, no holder, or an
        // empty clickable view list.
        if (mNativeAd == null || !mNativeAd.isAdLoaded() || viewBinder == null || CollectionUtils.isEmpty(viewBinder.clickableViews)) {
            return;
        }

        try {
            ImageView iconView = viewBinder.adView.findViewById(viewBinder.iconId);
            FrameLayout frameLayout = viewBinder.adView.findViewById(viewBinder.mediaId);

            // The first child of the media container is cast to MediaView, such as one returned by
            // getMainImageView. Any other child type throws the ClassCastException handled below,
            // and a missing container gives a NullPointerException, which is only printed.
            MediaView mediaView = (MediaView) frameLayout.getChildAt(0);

            mNativeAd.registerViewForInteraction(viewBinder.adView, mediaView, iconView, viewBinder.clickableViews);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (ClassCastException classCastException) {
            classCastException.printStackTrace();
            Log.e("LanrovoAdSdk", "FB registerViewForInteraction ClassCastException");
            // The media view may not be attached yet; try again on the next layout pass
            if (!viewBinder.adView.isAttachedToWindow()) {
                viewBinder.adView.post(() -> retryRegisterViewForInteraction(viewBinder));
            }
        }

    }

    /**
     * Re-enters registerViewForInteraction, so every guard, including the loaded check, runs again
     * when the posted call executes.
     */
    private void retryRegisterViewForInteraction(final NativeAdHolder viewBinder) {
        registerViewForInteraction(viewBinder);
    }

    @Override
    public void destroy() {
        if (mNativeAd != null) {
            // The bound views are unregistered before the SDK ad is destroyed; nulling the field
            // then makes isLoaded false and the getters return null.
            mNativeAd.unregisterView();
            mNativeAd.destroy();
            mNativeAd = null;
        }

        mContext = null;
    }

    @Override
    public String getIconUrl() {
        if (mNativeAd == null || !mNativeAd.isAdLoaded()) {
            return null;
        }
        return "";
    }

    @Override
    public String getMainImageUrl() {
        if (mNativeAd == null || !mNativeAd.isAdLoaded()) {
            return null;
        }
        return "";

    }

    @Override
    public View getMainImageView() {
        if (mNativeAd == null || !mNativeAd.isAdLoaded() || mContext == null) {
            return null;
        }
        return new MediaView(mContext);
    }

    @Override
    public String getTitle() {
        if (mNativeAd == null || !mNativeAd.isAdLoaded()) {
            return null;
        }
        return mNativeAd.getAdvertiserName();
    }

    @Override
    public String getDescription() {
        if (mNativeAd == null || !mNativeAd.isAdLoaded()) {
            return null;
        }
        return mNativeAd.getAdBodyText();
    }

    public com.facebook.ads.NativeAd getNativeAd() {
        return mNativeAd;
    }

    @Override
    public String getCallToAction() {
        if (mNativeAd == null || !mNativeAd.isAdLoaded()) {
            return null;
        }
        return mNativeAd.getAdCallToAction();
    }

    @Override
    public View getPrivacyInfoView() {
        if (mNativeAd == null || !mNativeAd.isAdLoaded() || mContext == null) {
            return null;
        }
        // A new options view is built on each call, and its TextView children get text size 8,
        // which setTextSize(float) reads as sp.
        AdOptionsView adOptionsView = new AdOptionsView(mContext, mNativeAd, null);
        for (int i = 0; i < adOptionsView.getChildCount(); i++) {
            if (adOptionsView.getChildAt(i) instanceof TextView) {
                ((TextView) adOptionsView.getChildAt(i)).setTextSize(8);
            }
        }
        return adOptionsView;
    }
}
