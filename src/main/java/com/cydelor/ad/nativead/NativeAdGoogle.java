/*
 * Wraps a Google Mobile Ads native ad that may arrive as either a content ad or an app-install ad,
 * and exposes it through the NativeAdBase contract. loadAd requests both formats from one
 * AdLoader; whichever callback fires stores its ad in its own field and at once reports both
 * onLoaded and onShow to mAdListener. Load failures become onError and ad opens become onClicked.
 * The content getters check the content ad first and fall back to the app-install ad.
 * getPrivacyInfoView creates the SDK wrapper view for the loaded format, and
 * registerViewForInteraction binds views only once that wrapper exists, so callers must call
 * getPrivacyInfoView first.
 */
package com.cydelor.ad.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.cydelor.ad.AdError;
import com.cydelor.ad.utils.DebugUtil;
import com.cydelor.ad.utils.DensityUtil;

public class NativeAdGoogle extends NativeAdBase {

    private NativeContentAd mNativeContentAd;
    private NativeAppInstallAd mNativeAppInstallAd;

    /**
     * Set only by getPrivacyInfoView; until then registerViewForInteraction and registerMediaView
     * skip the matching format.
     */
    private NativeContentAdView mNativeContentAdView;
    private NativeAppInstallAdView mNativeAppInstallAdView;

    public NativeAdGoogle(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void loadAd() {
        DebugUtil.logV("NativeAdGoogle loadAd " + "PlacementId: %s", mPlacementId);
        // A destroyed wrapper has no context, so a reload reports CONFIG_ERROR instead of building
        // a loader.
        if (mContext == null) {
            if (mAdListener != null) {
                mAdListener.onError(AdError.CONFIG_ERROR);
            }
            return;
        }

        AdLoader adLoader = new AdLoader.Builder(mContext.getApplicationContext(), mPlacementId).
                forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        DebugUtil.logV("NativeAdGoogle onAppInstallAdLoaded");
                        // The ad can arrive after destroy has cleared mContext; in that case it is
                        // destroyed at once and is neither stored nor reported.
                        if (mContext == null) {
                            ad.destroy();
                            return;
                        }
                        mNativeAppInstallAd = ad;
                        if (mAdListener != null) {
                            mAdListener.onLoaded(NativeAdGoogle.this);
                            // Load and show are reported together, so for this channel the show
                            // event does not wait for an impression.
                            mAdListener.onShow(NativeAdGoogle.this);
                        }
                    }
                }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        DebugUtil.logV("NativeAdGoogle onContentAdLoaded");
                        if (mContext == null) {
                            ad.destroy();
                            return;
                        }
                        mNativeContentAd = ad;
                        if (mAdListener != null) {
                            mAdListener.onLoaded(NativeAdGoogle.this);
                            mAdListener.onShow(NativeAdGoogle.this);
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if (mAdListener != null) {
                            // This callback gives only a numeric code, so the message is left
                            // empty.
                            mAdListener.onError(new AdError(errorCode, ""));
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        if (mAdListener != null) {
                            // An opened ad is reported as a click.
                            mAdListener.onClicked(NativeAdGoogle.this);
                        }
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isLoaded() {
        // True as soon as either format's callback has stored an ad.
        return mNativeContentAd != null || mNativeAppInstallAd != null;
    }

    @Override
    public void registerViewForInteraction(NativeAdHolder viewBinder) {
        // Each block runs only when its ad and the wrapper view from getPrivacyInfoView both
        // exist. An id of 0 or below means the holder has no such view, and that slot is left
        // unbound.
        if (mNativeContentAd != null && mNativeContentAdView != null) {
            if (viewBinder.titleId > 0) {
                mNativeContentAdView.setHeadlineView(viewBinder.adView.findViewById(viewBinder.titleId));
            }
            if (viewBinder.bodyId > 0) {
                mNativeContentAdView.setBodyView(viewBinder.adView.findViewById(viewBinder.bodyId));
            }
            if (viewBinder.ctaId > 0) {
                mNativeContentAdView.setCallToActionView(viewBinder.adView.findViewById(viewBinder.ctaId));
            }
            if (viewBinder.iconId > 0) {
                // A content ad has a logo rather than an icon, so the holder's icon view is bound
                // as the logo here, while the app-install block binds it with setIconView.
                mNativeContentAdView.setLogoView(viewBinder.adView.findViewById(viewBinder.iconId));
            }

            if (viewBinder.mediaId > 0) {
                // The container's first child is used only if it is a MediaView, such as one
                // returned by getMainImageView; any other child is ignored. A positive mediaId
                // that is not found makes findViewById return null, and the call on it throws.
                View view = ((ViewGroup) viewBinder.adView.findViewById(viewBinder.mediaId)).getChildAt(0);
                if (view instanceof MediaView) {

                    mNativeContentAdView.setMediaView(((MediaView) view));
                }
            }


            // setNativeAd runs last, after every asset view has been set on the wrapper.
            mNativeContentAdView.setNativeAd(mNativeContentAd);
        }
        if (mNativeAppInstallAd != null && mNativeAppInstallAdView != null) {
            if (viewBinder.titleId > 0) {
                mNativeAppInstallAdView.setHeadlineView(viewBinder.adView.findViewById(viewBinder.titleId));
            }
            if (viewBinder.bodyId > 0) {
                mNativeAppInstallAdView.setBodyView(viewBinder.adView.findViewById(viewBinder.bodyId));
            }
            if (viewBinder.ctaId > 0) {
                mNativeAppInstallAdView.setCallToActionView(viewBinder.adView.findViewById(viewBinder.ctaId));
            }
            if (viewBinder.iconId > 0) {
                mNativeAppInstallAdView.setIconView(viewBinder.adView.findViewById(viewBinder.iconId));
            }
            if (viewBinder.mediaId > 0) {
                View view = ((ViewGroup) viewBinder.adView.findViewById(viewBinder.mediaId)).getChildAt(0);
                if (view instanceof MediaView) {
                    mNativeAppInstallAdView.setMediaView(((MediaView) view));
                }
            }
            mNativeAppInstallAdView.setNativeAd(mNativeAppInstallAd);
        }
    }

    /**
     * Binds a MediaView after registration. Unlike the getters, the app-install ad takes
     * precedence here: if an app-install ad is loaded but its wrapper does not exist, nothing is
     * bound, even when a content ad and its wrapper exist.
     */
    void registerMediaView(View view) {
        if (view instanceof MediaView) {
            if (mNativeAppInstallAd != null) {
                if (mNativeAppInstallAdView != null) {
                    mNativeAppInstallAdView.setMediaView(((MediaView) view));
                }
            } else if (mNativeContentAd != null && mNativeContentAdView != null) {
                mNativeContentAdView.setMediaView(((MediaView) view));
            }
        }
    }

    @Override
    public void destroy() {
        // Each format is released on its own, since either field may be set. Clearing mContext
        // also makes late load callbacks discard their ad.
        if (mNativeContentAd != null) {
            mNativeContentAd.destroy();
            mNativeContentAd = null;
        }

        if (mNativeAppInstallAd != null) {
            mNativeAppInstallAd.destroy();
            mNativeAppInstallAd = null;
        }

        mContext = null;
    }

    @Override
    public String getIconUrl() {
        // A content ad exposes a logo image and an app-install ad an icon; each check falls
        // through when its image is absent.
        if (mNativeContentAd != null && mNativeContentAd.getLogo() != null) {
            return mNativeContentAd.getLogo().getUri().toString();
        }
        if (mNativeAppInstallAd != null && mNativeAppInstallAd.getIcon() != null) {
            return mNativeAppInstallAd.getIcon().getUri().toString();
        }
        return null;
    }

    @Override
    public String getMainImageUrl() {
        // Only the first image's URI is used; a null or empty list falls through to the other
        // format, then to null.
        if (mNativeContentAd != null && mNativeContentAd.getImages() != null && mNativeContentAd.getImages().size() != 0) {
            return mNativeContentAd.getImages().get(0).getUri().toString();
        }
        if (mNativeAppInstallAd != null && mNativeAppInstallAd.getImages() != null && mNativeAppInstallAd.getImages().size() != 0) {
            return mNativeAppInstallAd.getImages().get(0).getUri().toString();
        }
        return null;
    }

    @Override
    public View getMainImageView() {
        if (mNativeContentAd == null && mNativeAppInstallAd == null) {
            return null;
        }
        // A new MediaView is created on each call; it is tied to the ad only when
        // registerViewForInteraction or registerMediaView binds it.
        return new MediaView(mContext);
    }

    @Override
    public String getTitle() {
        // TextUtils.isEmpty treats a null and a zero-length headline alike, so an empty content
        // headline falls back to the app-install headline.
        if (mNativeContentAd != null && !TextUtils.isEmpty(mNativeContentAd.getHeadline())) {
            return mNativeContentAd.getHeadline().toString();
        }
        if (mNativeAppInstallAd != null && !TextUtils.isEmpty(mNativeAppInstallAd.getHeadline())) {
            return mNativeAppInstallAd.getHeadline().toString();
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (mNativeContentAd != null && !TextUtils.isEmpty(mNativeContentAd.getBody())) {
            return mNativeContentAd.getBody().toString();
        }

        if (mNativeAppInstallAd != null && !TextUtils.isEmpty(mNativeAppInstallAd.getBody())) {
            return mNativeAppInstallAd.getBody().toString();
        }
        return null;
    }

    @Override
    public String getCallToAction() {
        if (mNativeContentAd != null && !TextUtils.isEmpty(mNativeContentAd.getCallToAction())) {
            return mNativeContentAd.getCallToAction().toString();
        }

        if (mNativeAppInstallAd != null && !TextUtils.isEmpty(mNativeAppInstallAd.getCallToAction())) {
            return mNativeAppInstallAd.getCallToAction().toString();
        }
        return null;
    }

    @Override
    public View getPrivacyInfoView() {
        // The wrapper is sized 50 by 15 dp converted to pixels and replaces any earlier wrapper. A
        // content ad wins if both formats exist; with no ad the method returns null, and
        // registration stays off.
        if (mNativeContentAd != null) {
            mNativeContentAdView = new NativeContentAdView(mContext);
            mNativeContentAdView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 50), DensityUtil.dip2px(mContext, 15)));
            return mNativeContentAdView;
        }
        if (mNativeAppInstallAd != null) {
            mNativeAppInstallAdView = new NativeAppInstallAdView(mContext);
            mNativeAppInstallAdView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 50), DensityUtil.dip2px(mContext, 15)));
            return mNativeAppInstallAdView;
        }
        return null;
    }
}
