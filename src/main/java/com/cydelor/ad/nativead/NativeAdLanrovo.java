/*
 * Adapts a BaseNativeAd to the NativeAdBase interface used by the native waterfall. Loading puts a
 * listener on the wrapped ad that forwards each event with this adapter as the source. Every
 * getter, the view registration and destroy delegate to the wrapped ad. The package-private
 * constructor lets a subclass wrap another house ad type, as the JS-tag channel does.
 */
package com.cydelor.ad.nativead;

import android.content.Context;
import android.view.View;

import com.cydelor.ad.Ad;
import com.cydelor.ad.AdError;
import com.cydelor.ad.AdListener;
import com.cydelor.ad.server.AdItem;

/**
 * The house channel (14) as a NativeAdBase: a HouseNativeAd, reported as this ad.
 */
public class NativeAdLanrovo extends NativeAdBase {
    private final BaseNativeAd mHouseAd;

    /**
     * slotId is not used here; the house ad is built from the unit alone.
     */
    public NativeAdLanrovo(Context context, AdItem.AdInfo info, int slotId) {
        this(context, info, new HouseNativeAd(context, info));
    }

    NativeAdLanrovo(Context context, AdItem.AdInfo info, BaseNativeAd houseAd) {
        // The unit must not be null, because its advertiseKey is read directly.
        super(context, info.advertiseKey);
        mHouseAd = houseAd;
    }

    @Override
    public void loadAd() {
        // A new listener is set on each load and replaces any earlier one on the wrapped ad.
        // Events name this adapter, so listeners see the NativeAdBase they were given rather than
        // the wrapped ad.
        mHouseAd.setAdListener(new AdListener() {
            @Override
            public void onPreLoadError(AdError error) {
                if (mAdListener != null) mAdListener.onPreLoadError(error);
            }

            @Override
            public void onLoaded(Ad ad) {
                if (mAdListener != null) mAdListener.onLoaded(NativeAdLanrovo.this);
            }

            @Override
            public void onShow(Ad ad) {
                if (mAdListener != null) mAdListener.onShow(NativeAdLanrovo.this);
            }

            @Override
            public void onClicked(Ad ad) {
                if (mAdListener != null) mAdListener.onClicked(NativeAdLanrovo.this);
            }

            @Override
            public void onError(AdError error) {
                // Errors pass through unchanged, and NativeAd uses them to move on to its next
                // unit.
                if (mAdListener != null) mAdListener.onError(error);
            }
        });
        mHouseAd.loadAd();
    }

    @Override
    public void destroy() {
        mHouseAd.destroy();
    }

    @Override
    public boolean isLoaded() {
        return mHouseAd.isLoaded();
    }

    @Override
    public void registerViewForInteraction(NativeAdHolder viewBinder) {
        mHouseAd.registerView(viewBinder);
    }

    @Override
    public String getIconUrl() {
        return mHouseAd.getIconUrl();
    }

    @Override
    public String getMainImageUrl() {
        // Only a HouseNativeAd supplies a main image URL; for any other wrapped type this returns
        // null.
        return mHouseAd instanceof HouseNativeAd ? ((HouseNativeAd) mHouseAd).getImageUrl() : null;
    }

    @Override
    public View getMainImageView() {
        return mHouseAd.createMediaView();
    }

    @Override
    public String getTitle() {
        return mHouseAd.getTitle();
    }

    @Override
    public String getDescription() {
        // The house ad's content, button text and ad-choices view serve as the description, the
        // call to action and the privacy view.
        return mHouseAd.getContent();
    }

    @Override
    public String getCallToAction() {
        return mHouseAd.getButtonText();
    }

    @Override
    public View getPrivacyInfoView() {
        return mHouseAd.getAdChoicesView();
    }
}
