/*
 * Abstract base for one network's interstitial ad: it stores the context, placement id and
 * listener that subclasses use, and declares the load, show, readiness and destroy operations they
 * implement.
 */
package com.cydelor.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.cydelor.ad.Ad;

public abstract class BaseInterstitialAd implements Ad {
    Context mContext = null;
    String mPlacementId = null;
    InterstitialAdListener mAdListener = null;
    protected boolean mIsFail = false;

    public BaseInterstitialAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    /**
     * Replaces any earlier listener.
     */
    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public abstract void destroy();

    @Override
    public abstract void loadAd();

    public abstract boolean showAd(Activity activity);

    public abstract boolean isLoaded();


}
