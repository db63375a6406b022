package com.cydelor.ad.nativead;

import android.content.Context;
import android.view.View;

import com.cydelor.ad.Ad;
import com.cydelor.ad.AdListener;

/**
 * One native ad of one channel. NativeAdRenderer fills a NativeAdHolder from its getters and then
 * asks it to register the holder's views for impressions and clicks.
 */
public abstract class NativeAdBase implements Ad {
    Context mContext;
    String mPlacementId;
    AdListener mAdListener;

    public NativeAdBase(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public abstract boolean isLoaded();

    public abstract void registerViewForInteraction(NativeAdHolder viewBinder);

    public abstract String getIconUrl();

    public abstract String getMainImageUrl();

    public abstract View getMainImageView();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCallToAction();

    public abstract View getPrivacyInfoView();
}
