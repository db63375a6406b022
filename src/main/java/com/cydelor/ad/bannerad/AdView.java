/*
 * Shows one slot's banner inside this FrameLayout by trying the slot's channel units one at a time
 * until one loads. loadAd resets state and asks AdSdk for the slot's unit list. loadNext then
 * creates each usable unit through BannerAdFactory. The per-unit listener either puts the loaded
 * channel view into this layout or destroys the unit and resumes the walk at mNextIndex.
 * mCurrentAd and mDestroyed are shared across these steps so that callbacks from a replaced or
 * destroyed unit are dropped.
 */
package com.cydelor.ad.bannerad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cydelor.ad.Ad;
import com.cydelor.ad.AdError;
import com.cydelor.ad.AdListener;
import com.cydelor.ad.AdSdk;
import com.cydelor.ad.SwitchManager;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.utils.DebugUtil;

/**
 * The banner of one slot, shown inside this view. Loading walks the slot's channel units in config
 * order and stops at the first that fills, skipping units whose channel is switched off or not
 * ready; the listener hears about this view.
 */
public class AdView extends FrameLayout implements Ad {
    private final int mBannerAdId;
    private AdSize mAdSize;
    private AdListener mAdListener;
    private AdItem.AdInfo[] mAdInfos;
    /**
     * Index of the next unit to try in mAdInfos; it advances before each attempt, so within one
     * load a failed unit is never tried again.
     */
    private int mNextIndex;
    /**
     * The single unit now loading or showing; callbacks from any other unit are ignored by
     * comparing against it.
     */
    private BannerAdBase mCurrentAd;
    /**
     * Set by destroy and cleared by loadAd; it stops the walk and silences the outer listener.
     */
    private boolean mDestroyed;

    public AdView(Context context, int bannerAdId, AdSize adSize) {
        super(context);
        mBannerAdId = bannerAdId;
        mAdSize = adSize;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    @Override
    public void loadAd() {
        // Clearing the flag lets a destroyed view be loaded again.
        mDestroyed = false;
        // A unit from a previous load is destroyed first, so its late callbacks fail the
        // mCurrentAd check.
        if (mCurrentAd != null) {
            BannerAdFactory.destroy(mCurrentAd);
            mCurrentAd = null;
        }
        // An off slot and an empty config are both reported through onPreLoadError, not onError,
        // and no unit is created.
        if (AdSdk.getInstance().isAdOff(mBannerAdId)) {
            if (mAdListener != null) mAdListener.onPreLoadError(AdError.UNKNOWN_TYPE_OR_OFF);
            return;
        }
        mAdInfos = AdSdk.getInstance().getAdInfo(mBannerAdId);
        if (mAdInfos == null || mAdInfos.length == 0) {
            if (mAdListener != null) mAdListener.onPreLoadError(AdError.CONFIG_ERROR);
            return;
        }
        mNextIndex = 0;
        // NO_FILL is the error reported if every unit is skipped before any load starts.
        loadNext(AdError.NO_FILL);
    }

    private void loadNext(AdError lastError) {
        // Each pass consumes one entry, and a skipped entry (channel closed, channel not ready, or
        // nothing built by the factory) just moves on. Example: with three units where the first
        // is switched off and the second fails, the walk loads index 1, then on its error resumes
        // at index 2.
        while (!mDestroyed && mNextIndex < mAdInfos.length) {
            AdItem.AdInfo info = mAdInfos[mNextIndex++];
            if (SwitchManager.isClose(info.channelId, info.adTypeId)
                    || AdSdk.getInstance().hasChannelNoReady(info.channelId)) {
                continue;
            }
            final BannerAdBase ad = BannerAdFactory.create(getContext(), info, mAdSize);
            if (ad == null) {
                continue;
            }
            // Set before loadAd so that a callback fired synchronously by the unit already passes
            // the identity check.
            mCurrentAd = ad;
            ad.setAdListener(new AdListener() {
                @Override
                public void onPreLoadError(AdError error) {
                    onError(error);
                }

                @Override
                public void onLoaded(Ad loaded) {
                    if (mCurrentAd != ad || mDestroyed) return;
                    View view = ad.getAdView();
                    // Old children are cleared before the new view is added, so only the current
                    // banner is shown.
                    removeAllViews();
                    if (view != null) {
                        addView(view);
                    }
                    if (mAdListener != null) mAdListener.onLoaded(AdView.this);
                }

                @Override
                public void onShow(Ad shown) {
                    if (mAdListener != null && !mDestroyed) mAdListener.onShow(AdView.this);
                }

                @Override
                public void onClicked(Ad clicked) {
                    if (mAdListener != null && !mDestroyed) mAdListener.onClicked(AdView.this);
                }

                @Override
                public void onError(AdError error) {
                    // Errors from a replaced unit, or arriving after destroy, are dropped.
                    // Otherwise the unit is freed and the walk resumes, carrying this error as the
                    // one to report if nothing else fills.
                    if (mCurrentAd != ad || mDestroyed) return;
                    DebugUtil.logV("banner %d failed: %s", mBannerAdId, error);
                    BannerAdFactory.destroy(ad);
                    mCurrentAd = null;
                    loadNext(error);
                }
            });
            ad.loadAd();
            // Only one unit loads at a time; the walk continues from that unit's error callback.
            return;
        }
        // Reached when every remaining unit was skipped or failed; lastError is the latest unit
        // error, or NO_FILL when no unit ran.
        if (!mDestroyed && mAdListener != null) {
            mAdListener.onError(lastError);
        }
    }

    @Override
    public void destroy() {
        // The flag is set first so callbacks arriving during teardown are ignored.
        mDestroyed = true;
        removeAllViews();
        if (mCurrentAd != null) {
            BannerAdFactory.destroy(mCurrentAd);
            mCurrentAd = null;
        }
    }
}
