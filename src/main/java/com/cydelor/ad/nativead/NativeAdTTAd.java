/*
 * Adapts a feed ad from TTAdNative to NativeAdBase. The constructor obtains a TTAdNative from
 * TTAdManagerHolder. loadAd requests one feed ad for the placement and keeps it in mTTFeedAd only
 * if its image mode is in the accepted set; otherwise it reports an error and leaves the object
 * unloaded. getMainImageView creates an ImageView tagged with mediaview_id, which NativeAdRenderer
 * places in the main-image layout. registerViewForInteraction then fills that view or swaps in the
 * SDK's video view, sets call-to-action visibility and hands the root view to the SDK, whose show
 * and click callbacks are forwarded to mAdListener.
 */
package com.cydelor.ad.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cydelor.R;
import com.cydelor.ad.AdError;
import com.cydelor.ad.PlaceHoldBitmap;
import com.cydelor.ad.TTAdManagerHolder;
import com.cydelor.ad.utils.CachedBitmapFactory;
import com.cydelor.ad.utils.DebugUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeAdTTAd extends NativeAdBase {

    /**
     * View id given to the ImageView from getMainImageView, so registerViewForInteraction can find
     * it inside the main-image container.
     */
    private static final int mediaview_id = 2297857;
    private TTFeedAd mTTFeedAd;
    private TTAdNative mTTAdNative;

    public NativeAdTTAd(Context context, String placementId) {
        super(context, placementId);

        // Without a context no TTAdNative is created, so mTTAdNative stays null and every loadAd
        // call reports "mTTAdNative is null".
        if (mContext == null) {
            if (mAdListener != null) {
                mAdListener.onError(new AdError(-1, "context is null"));
            }
            return;
        }
        mTTAdNative = TTAdManagerHolder.get()
                .createAdNative(context.getApplicationContext());
    }

    @Override
    public void destroy() {
        // Both references are cleared. Afterwards isLoaded returns false, and loadAd reports an
        // error because mTTAdNative is null.
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }

        if (mTTFeedAd != null) {
            mTTFeedAd = null;
        }

        mContext = null;
    }

    @Override
    public String getCallToAction() {
        // Each interaction type maps to a localized label, with an English literal when mContext
        // is gone. For example, type 4 with a context yields the tt_native_banner_download string.
        // Unknown types give "" rather than null, and NativeAdRenderer treats "" as empty and
        // hides the view; null is returned only when no ad is loaded.
        String callToAction = "";
        if (mTTFeedAd != null) {
            switch (mTTFeedAd.getInteractionType()) {
                case 2:
                case 3:
                    if (mContext != null) {
                        callToAction = mContext.getString(R.string.tt_native_banner_view);
                    } else {
                        callToAction = "View";
                    }
                    break;
                case 4:
                    if (mContext != null) {
                        callToAction = mContext.getString(R.string.tt_native_banner_download);
                    } else {
                        callToAction = "Download";
                    }
                    break;
                case 5:
                    if (mContext != null) {
                        callToAction = mContext.getString(R.string.tt_native_banner_call);
                    } else {
                        callToAction = "Call now";
                    }
                    break;
                default:
                    callToAction = "";
                    break;
            }
            return callToAction;
        }

        return null;
    }

    @Override
    public String getDescription() {
        if (mTTFeedAd != null) {
            if (!TextUtils.isEmpty(mTTFeedAd.getDescription())) {
                return mTTFeedAd.getDescription();
            }
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (mTTFeedAd != null) {
            if (mTTFeedAd.getIcon() != null &&
                    !TextUtils.isEmpty(mTTFeedAd.getIcon()
                            .getImageUrl())) {
                return mTTFeedAd.getIcon().getImageUrl();
            }
        }
        return null;
    }

    @Override
    public String getMainImageUrl() {
        if (mTTFeedAd != null) {
            // Only the first image is used. A missing or empty list, a null first entry or an
            // empty URL gives null.
            if (mTTFeedAd.getImageList() != null &&
                    !mTTFeedAd.getImageList().isEmpty() &&
                    mTTFeedAd.getImageList()
                            .get(0) != null &&
                    !TextUtils.isEmpty(mTTFeedAd.getImageList()
                            .get(0)
                            .getImageUrl())) {
                return mTTFeedAd.getImageList()
                        .get(0)
                        .getImageUrl();
            }
        }
        return null;
    }

    @Override
    public View getMainImageView() {
        if (mTTFeedAd != null) {
            if (mContext != null) {
                // A fresh, unattached ImageView is created on each call. Its picture is loaded
                // later in registerViewForInteraction, not here.
                ImageView imageView = new ImageView(mContext);
                imageView.setId(mediaview_id);

                return imageView;
            }
        }

        return null;
    }

    @Override
    public String getTitle() {
        if (mTTFeedAd != null) {
            if (!TextUtils.isEmpty(mTTFeedAd.getTitle())) {
                return mTTFeedAd.getTitle();
            }
        }
        return null;
    }

    @Override
    public boolean isLoaded() {
        return mTTFeedAd != null;
    }

    @Override
    public void loadAd() {

        if (mTTAdNative == null) {
            if (mAdListener != null) {
                mAdListener.onError(new AdError(-1, "mTTAdNative is null"));
            }
            return;
        }

        // Accepted image size passed to the SDK in pixels, together with a request for a single
        // ad.
        int width = 640;
        int height = 320;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mAdListener != null) {
                    mAdListener.onError(new AdError(code, message));
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Only the first ad of the list is kept. A null or empty list, or a null first
                // entry, is reported with the local code 100001.
                if (list != null && !list.isEmpty() && list.get(0) != null) {

                    if (mTTFeedAd != null) {
                        mTTFeedAd = null;
                    }
                    mTTFeedAd = list.get(0);

                    DebugUtil.logV("%s NativeAd loadAd getImageMode %d ", mPlacementId, mTTFeedAd.getImageMode());
                    // Only these image modes are supported; anything else is reported as an error
                    switch (mTTFeedAd.getImageMode()) {
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 15:
                        case 16:
                        case 33:
                        case 50:
                            if (mAdListener != null) {
                                mAdListener.onLoaded(NativeAdTTAd.this);
                            }
                            break;

                        default:
                            // Clearing the ad keeps isLoaded false, so an ad with an unaccepted
                            // image mode is never rendered; it is reported with the local code
                            // 100002.
                            mTTFeedAd = null;
                            if (mAdListener != null) {
                                mAdListener.onError(new AdError(100002, "mTTFeed Image size error"));
                            }
                            break;
                    }
                } else {
                    if (mAdListener != null) {
                        mAdListener.onError(new AdError(100001, "List<TTFeedAd> list is null"));
                    }
                }
            }
        });
    }

    @Override
    public void registerViewForInteraction(NativeAdHolder viewBinder) {
        if (viewBinder != null) {
            if (viewBinder.adView != null) {
                if (mTTFeedAd != null) {
                    // Dumps the ad's fields under the adtrace tag at error level.
                    Log.e("adtrace", "**************");
                    Log.e("adtrace", "title----" + getTitle());
                    Log.e("adtrace", "text----" + getDescription());
                    Log.e("adtrace", "icon----" + getIconUrl());
                    Log.e("adtrace", "banner----" + getMainImageUrl());
                    Log.e("adtrace", "type----" + mTTFeedAd.getImageMode());
                    Log.e("adtrace", "video---" + (mTTFeedAd.getAdView() != null));

                    if (viewBinder.mediaId > 0) {
                        ViewGroup bannerContainer = viewBinder.adView.findViewById(viewBinder.mediaId);
                        // Video modes render the SDK's own ad view instead of a static image
                        if (mTTFeedAd.getImageMode() == 5
                                || mTTFeedAd.getImageMode() == 50
                                || mTTFeedAd.getImageMode() == 15) {
                            View mediaView = mTTFeedAd.getAdView();
                            // The SDK view is attached only when it has no parent, so a repeated
                            // registration leaves an already attached video view where it is.
                            if (mediaView != null && mediaView.getParent() == null) {
                                bannerContainer.removeAllViews();
                                bannerContainer.addView(mediaView);
                            }
                        } else {
                            // Finds the ImageView that NativeAdRenderer placed from
                            // getMainImageView. If it is not there, or the main image URL is
                            // empty, no image is loaded.
                            ImageView imageView = bannerContainer.findViewById(mediaview_id);
                            String imageUrl = getMainImageUrl();
                            if (imageView != null && !TextUtils.isEmpty(imageUrl)) {

                                PlaceHoldBitmap.setPlaceHoldImage(imageView);
                                CachedBitmapFactory.fillImageView(imageView, imageUrl);
                            }
                        }
                    }

                    // Only interaction types 2 to 5 keep the button visible, matching the types
                    // that getCallToAction labels; every other type hides it.
                    TextView callToActionView = (TextView) viewBinder.adView.findViewById(viewBinder.ctaId);

                    if (callToActionView != null) {

                        switch (mTTFeedAd.getInteractionType()) {
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                callToActionView.setVisibility(View.VISIBLE);
                                break;

                            default:
                                callToActionView.setVisibility(View.GONE);
                                break;
                        }
                    }

                    // The whole root view is a click area, reported through onAdClicked. The
                    // call-to-action view is the creative area, reported through
                    // onAdCreativeClick. Both reach the listener as onClicked.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(viewBinder.adView);
                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(callToActionView);

                    // rootView is cast to ViewGroup, so the binder's root view must be a
                    // ViewGroup.
                    mTTFeedAd.registerViewForInteraction((ViewGroup) viewBinder.adView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                            if (ttNativeAd != null) {
                                if (mAdListener != null) {
                                    mAdListener.onClicked(NativeAdTTAd.this);
                                }
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            if (ttNativeAd != null) {
                                if (mAdListener != null) {
                                    mAdListener.onClicked(NativeAdTTAd.this);
                                }
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            if (ttNativeAd != null) {
                                if (mAdListener != null) {
                                    mAdListener.onShow(NativeAdTTAd.this);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public View getPrivacyInfoView() {
        // No privacy view is supplied, so the renderer leaves the privacy layout as it is.
        return null;
    }
}
