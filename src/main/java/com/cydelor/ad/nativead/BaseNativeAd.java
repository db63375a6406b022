package com.cydelor.ad.nativead;

import android.content.Context;
import android.view.View;

import com.cydelor.ad.Ad;
import com.cydelor.ad.AdListener;
import com.cydelor.ad.server.AdItem;

/**
 * A house ad served for one channel unit of the slot config; its placement id is the unit's
 * advertiseKey.
 */
public abstract class BaseNativeAd implements Ad {
    protected Context context;
    protected AdItem.AdInfo info;
    protected String placementId;
    protected AdListener listener;

    public BaseNativeAd(Context context, AdItem.AdInfo info) {
        this.context = context;
        this.info = info;
        this.placementId = info == null ? null : info.advertiseKey;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Whether a cached ad may be shown without asking the server; none by default.
     */
    public boolean hasValidCache() {
        return false;
    }

    public abstract boolean isLoaded();

    public abstract void registerView(NativeAdHolder viewHolder);

    public abstract String getIconUrl();

    public abstract String getTitle();

    public abstract String getButtonText();

    public abstract String getContent();

    public abstract View createMediaView();

    public abstract View getAdChoicesView();
}
