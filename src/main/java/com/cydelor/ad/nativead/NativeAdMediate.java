/*
 * Wraps a Google Mobile Ads unified native ad so it can be used through NativeAdBase. loadAd
 * builds an AdLoader for the placement id and stores the delivered UnifiedNativeAd in
 * mUnifiedNativeAd. It forwards load, failure and open events to mAdListener. The text and URL
 * getters read that stored ad and return null when it is absent or the field is empty, which
 * NativeAdRenderer uses to hide views. getMainImageView creates a MediaView tagged with
 * mediaview_id, which the caller must place inside the main-image layout before
 * registerViewForInteraction finds it again by that id and binds every asset view to a
 * UnifiedNativeAdView. destroy releases the ad and drops the context, after which loadAd only
 * reports an error.
 */
package com.cydelor.ad.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cydelor.ad.AdError;
import com.cydelor.ad.utils.DebugUtil;

public class NativeAdMediate extends NativeAdBase {
    /**
     * Fixed view id given to the MediaView built in getMainImageView, so
     * registerViewForInteraction can find that view again inside the main-image layout.
     */
    private static final int mediaview_id = 8977;
    private UnifiedNativeAd mUnifiedNativeAd;
    /**
     * Used only in the verbose log line written after a request is sent.
     */
    private int mSlotId = -1;

    public NativeAdMediate(Context context, String placementId, int slotId) {
        super(context, placementId);
        mSlotId = slotId;
    }

    @Override
    public void destroy() {
        // Releases the SDK ad before dropping the reference. Clearing mContext afterwards makes
        // later loadAd calls fail with "context is null" and makes getMainImageView return null.
        if (mUnifiedNativeAd != null) {
            mUnifiedNativeAd.destroy();
            mUnifiedNativeAd = null;
        }
        mContext = null;
    }

    @Override
    public String getCallToAction() {
        if (mUnifiedNativeAd != null) {
            // The SDK returns a CharSequence. A null or empty value becomes null here, so callers
            // treat it as a missing asset rather than as blank text.
            if (!TextUtils.isEmpty(mUnifiedNativeAd.getCallToAction())) {
                return mUnifiedNativeAd.getCallToAction().toString();
            }
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (mUnifiedNativeAd != null) {
            if (!TextUtils.isEmpty(mUnifiedNativeAd.getBody())) {
                return mUnifiedNativeAd.getBody().toString();
            }
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        // Each link of the chain is checked because the ad may have no icon, or an icon without a
        // Uri; either case gives null.
        if (mUnifiedNativeAd != null &&
                mUnifiedNativeAd.getIcon() != null &&
                mUnifiedNativeAd.getIcon().getUri() != null) {
            return mUnifiedNativeAd.getIcon().getUri().toString();
        }
        return null;
    }

    @Override
    public String getMainImageUrl() {
        // Only the first image is used. A null or empty list, or a first image without a Uri,
        // gives null.
        if (mUnifiedNativeAd != null &&
                mUnifiedNativeAd.getImages() != null &&
                mUnifiedNativeAd.getImages().size() != 0
                && mUnifiedNativeAd.getImages().get(0).getUri() != null) {
            return mUnifiedNativeAd.getImages().get(0).getUri().toString();
        }
        return null;
    }

    @Override
    public View getMainImageView() {
        if (mUnifiedNativeAd != null) {
            if (mContext != null) {
                // A new MediaView is created on every call and returned unattached;
                // NativeAdRenderer adds it to the main-image layout.
                FrameLayout layout = new MediaView(mContext);
                layout.setId(mediaview_id);
                return layout;
            }
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (mUnifiedNativeAd != null) {
            if (!TextUtils.isEmpty(mUnifiedNativeAd.getHeadline())) {
                return mUnifiedNativeAd.getHeadline()
                        .toString();
            }
        }
        return null;
    }

    @Override
    public boolean isLoaded() {
        return mUnifiedNativeAd != null;
    }

    @Override
    public void loadAd() {
        DebugUtil.logV("NativeAdGoogle loadAd PlacementId: %s", mPlacementId);
        if (mContext == null) {
            if (mAdListener != null) {
                mAdListener.onError(new AdError(-1, "context is null"));
            }
            return;
        }

        // The loader gets the application context rather than mContext itself, so the pending
        // request does not hold the caller's context.
        AdLoader.Builder builder = new AdLoader.Builder(mContext.getApplicationContext(), mPlacementId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (mContext == null) {
                    unifiedNativeAd.destroy();
                    return;
                }

                // A later delivery destroys the ad it replaces, so only one SDK ad is held at a
                // time.
                if (mUnifiedNativeAd != null) {
                    mUnifiedNativeAd.destroy();
                }
                mUnifiedNativeAd = unifiedNativeAd;
                if (mAdListener != null) {
                    mAdListener.onLoaded(NativeAdMediate.this);
                    // onShow is fired straight after onLoaded, at load time, not when the ad view
                    // actually becomes visible.
                    mAdListener.onShow(NativeAdMediate.this);
                }
            }
        });

        // Video creatives start with sound off.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (mAdListener != null) {
                    mAdListener.onError(new AdError(errorCode, ""));
                }
            }

            @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (mAdListener != null) {
                        mAdListener.onClicked(NativeAdMediate.this);
                    }
                }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
        Log.v("LanrovoAdSdk", "admob-nativeId---"+mSlotId);
    }

    @Override
    public void registerViewForInteraction(NativeAdHolder viewBinder) {
        // Binding needs a positive UnifiedNativeAdView id in the binder and a loaded ad; otherwise
        // nothing happens. Asset views are looked up from rootView, not from the ad view, so they
        // can sit anywhere under rootView.
        if (viewBinder != null && viewBinder.unifiedNativeAdViewId > 0) {
            if (mUnifiedNativeAd != null) {
                UnifiedNativeAdView unifiedNativeAdView = viewBinder.adView.findViewById(viewBinder.unifiedNativeAdViewId);
                if (unifiedNativeAdView == null) {
                    return;
                }

                if (viewBinder.titleId > 0) {
                    unifiedNativeAdView.setHeadlineView(viewBinder.adView.findViewById(viewBinder.titleId));
                }

                if (viewBinder.bodyId > 0) {
                    unifiedNativeAdView.setBodyView(viewBinder.adView.findViewById(viewBinder.bodyId));
                }

                if (viewBinder.ctaId > 0) {
                    unifiedNativeAdView.setCallToActionView(viewBinder.adView.findViewById(viewBinder.ctaId));
                }

                if (viewBinder.iconId > 0) {
                    unifiedNativeAdView.setIconView(viewBinder.adView.findViewById(viewBinder.iconId));
                }

                if (viewBinder.mediaId > 0) {
                    ViewGroup layout = (ViewGroup) viewBinder.adView.findViewById(viewBinder.mediaId);
                    // Relies on the MediaView from getMainImageView already being inside this
                    // layout, which NativeAdRenderer.render arranges before it calls this method.
                    unifiedNativeAdView.setMediaView((MediaView) layout.findViewById(mediaview_id));
                }

                if (unifiedNativeAdView.getHeadlineView() != null && mUnifiedNativeAd.getHeadline() != null) {
                    ((TextView) unifiedNativeAdView.getHeadlineView()).setText(mUnifiedNativeAd.getHeadline());
                }

                // A missing body or call to action becomes INVISIBLE, keeping its space in the
                // layout, while a missing icon further down becomes GONE and frees its space.
                if (mUnifiedNativeAd.getBody() == null && unifiedNativeAdView.getBodyView() != null) {
                    unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else if (unifiedNativeAdView.getBodyView() != null) {
                    unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getBodyView()).setText(mUnifiedNativeAd.getBody());
                }

                if (mUnifiedNativeAd.getCallToAction() == null && unifiedNativeAdView.getCallToActionView() != null) {
                    unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else if (unifiedNativeAdView.getCallToActionView() != null) {
                    unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getCallToActionView()).setText(mUnifiedNativeAd.getCallToAction());
                }

                if (mUnifiedNativeAd.getIcon() == null && unifiedNativeAdView.getIconView() != null) {
                    unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                } else if (unifiedNativeAdView.getIconView() != null) {
                    ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(mUnifiedNativeAd.getIcon().getDrawable());
                    unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                }

                // Called only after all asset views are assigned, so the SDK sees them when the ad
                // is bound to the view.
                unifiedNativeAdView.setNativeAd(mUnifiedNativeAd);
            }
        }
    }

    @Override
    public View getPrivacyInfoView() {
        return null;
    }
}
