/*
 * Common base for banner ads. It holds the context, placement id, listener and a main-thread
 * handler, and every subclass reads these directly. Subclasses supply loading, view access, the
 * loaded state and teardown.
 */
package com.cydelor.ad.bannerad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cydelor.ad.Ad;
import com.cydelor.ad.AdListener;

abstract class BannerAdBase implements Ad {

    Context mContext = null;
    String mPlacementId = null;
    AdListener mAdListener = null;
    boolean mIsFail = false;
    /**
     * Bound to the main looper, so subclasses can post view teardown onto the UI thread whatever
     * thread calls destroy.
     */
    Handler mUiHandler;

    BannerAdBase(Context context, String placementId) {
        mUiHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        mPlacementId = placementId;
    }

    void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    @Override
    public abstract void destroy();

    public abstract View getAdView();

    public abstract boolean isLoaded();

    @Override
    public abstract void loadAd();
}
