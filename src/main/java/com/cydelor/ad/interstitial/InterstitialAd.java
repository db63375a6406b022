/*
 * Loads and shows one slot's full-screen ad by trying the slot's channel units in turn. loadAdImpl
 * checks slot-level blocks and the config. loadNext then creates units through
 * InterstitialAdFactory and wraps each unit's listener, so that load failures move on to the next
 * unit while other events pass through to the caller's listener. show asks the current unit to
 * display. mShown, mCurrentAd and mDestroyed decide whether a later failure is forwarded or
 * retried, and getAdInfo describes the unit last chosen.
 */
package com.cydelor.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.cydelor.ad.AdError;
import com.cydelor.ad.AdSdk;
import com.cydelor.ad.BaseAd;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.server.SimpleAdInfo;
import com.cydelor.ad.utils.DebugUtil;

/**
 * The full-screen ad of one slot. Loading walks the slot's channel units in config order and stops
 * at the first that fills, skipping units whose channel is switched off or not ready or that have
 * reached their show limit.
 */
public class InterstitialAd extends BaseAd {
    private final Context mContext;
    private final int mSlotId;
    private InterstitialAdListener mAdListener;
    private AdItem.AdInfo[] mAdInfos;
    private int mNextIndex;
    /**
     * Config entry of the unit last created; it is kept after that unit fails, so getAdInfo
     * describes the latest attempt.
     */
    private AdItem.AdInfo mCurrentInfo;
    private BaseInterstitialAd mCurrentAd;
    /**
     * True once the channel accepted a show; after that a failure is passed to the caller instead
     * of trying another unit.
     */
    private boolean mShown;
    private boolean mDestroyed;

    public InterstitialAd(Context context, int slotId) {
        mContext = context;
        mSlotId = slotId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        mAdListener = listener;
    }

    @Override
    protected void loadAdImpl() {
        // mDestroyed is never cleared, so destroy is final and later loads do nothing.
        if (mDestroyed) {
            return;
        }
        // A non-null result is the reason the slot may not load; it is reported as a pre-load
        // error.
        AdError blocked = slotBlocked(mContext, mSlotId);
        if (blocked != null) {
            preLoadError(blocked);
            return;
        }
        // An earlier unit is freed so its callbacks fail the identity check.
        if (mCurrentAd != null) {
            InterstitialAdFactory.destroy(mCurrentAd);
            mCurrentAd = null;
        }
        mAdInfos = AdSdk.getInstance().getAdInfo(mSlotId);
        if (mAdInfos == null || mAdInfos.length == 0) {
            preLoadError(AdError.CONFIG_ERROR);
            return;
        }
        mNextIndex = 0;
        mShown = false;
        // This string is reported only if every unit is skipped.
        loadNext(AdError.NO_FILL.toString());
    }

    private void preLoadError(AdError error) {
        DebugUtil.logV("interstitial ad %d not loaded: %s", mSlotId, error);
        if (mAdListener != null) {
            mAdListener.onPreLoadError(error);
        }
    }

    private void loadNext(String lastError) {
        while (!mDestroyed && mNextIndex < mAdInfos.length) {
            final AdItem.AdInfo info = mAdInfos[mNextIndex++];
            // Units rejected by unitSkipped, and those the factory cannot build, are passed over
            // without any callback.
            if (unitSkipped(mContext, mSlotId, info)) {
                continue;
            }
            final BaseInterstitialAd ad = InterstitialAdFactory.make(mContext, info, mSlotId);
            if (ad == null) {
                continue;
            }
            // Both are set before loadAd so that a callback raised during loadAd already matches
            // mCurrentAd.
            mCurrentInfo = info;
            mCurrentAd = ad;
            ad.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    if (mAdListener != null && !mDestroyed) mAdListener.onInterstitialLoaded();
                }

                @Override
                public void onInterstitialFailed(String errorMessage) {
                    if (mCurrentAd != ad || mDestroyed) {
                        return;
                    }
                    // A unit that had loaded, or one already shown, is not replaced, and the
                    // caller gets the failure. Only a failure before loading frees the unit and
                    // resumes the walk with this message.
                    if (ad.isLoaded() || mShown) {
                        // Failed while showing: no other unit is tried.
                        if (mAdListener != null) mAdListener.onInterstitialFailed(errorMessage);
                        return;
                    }
                    ad.destroy();
                    mCurrentAd = null;
                    loadNext(errorMessage);
                }

                @Override
                public void onInterstitialClicked() {
                    if (mAdListener != null && !mDestroyed) mAdListener.onInterstitialClicked();
                }

                @Override
                public void onInterstitialShown() {
                    // recordShow runs regardless of mDestroyed; only the forwarding to the caller
                    // is gated.
                    recordShow(mContext, mSlotId, info);
                    if (mAdListener != null && !mDestroyed) mAdListener.onInterstitialShown();
                }

                @Override
                public void onAdImpression() {
                    if (mAdListener != null && !mDestroyed) mAdListener.onAdImpression();
                }

                @Override
                public void onInterstitialDismissed() {
                    if (mAdListener != null && !mDestroyed) mAdListener.onInterstitialDismissed();
                }

                @Override
                public void onPreLoadError(AdError error) {
                    // Pre-load errors from a unit are handled as load failures, using the error's
                    // string form.
                    onInterstitialFailed(String.valueOf(error));
                }
            });
            ad.loadAd();
            return;
        }
        // Reached when no unit is left; the caller hears the last unit's message.
        if (!mDestroyed && mAdListener != null) {
            mAdListener.onInterstitialFailed(lastError);
        }
    }

    public boolean isLoaded() {
        return mCurrentAd != null && mCurrentAd.isLoaded();
    }

    public void show() {
        // A non-Activity context passes null; the Pangle and house channels then return false.
        show(mContext instanceof Activity ? (Activity) mContext : null);
    }

    /**
     * Shows the loaded ad; false when none is loaded or the channel could not show it.
     */
    public boolean show(Activity activity) {
        if (!isLoaded()) {
            return false;
        }
        // mShown records whether the channel accepted the show.
        mShown = mCurrentAd.showAd(activity);
        return mShown;
    }

    @Override
    public SimpleAdInfo getAdInfo() {
        // Null until a unit has been created.
        if (mCurrentInfo == null) {
            return null;
        }
        SimpleAdInfo info = new SimpleAdInfo();
        info.channelId = mCurrentInfo.channelId;
        info.advertiseKey = mCurrentInfo.advertiseKey;
        return info;
    }

    @Override
    public void destroy() {
        // No load can follow; the flag also silences callbacks from a unit still running.
        mDestroyed = true;
        if (mCurrentAd != null) {
            InterstitialAdFactory.destroy(mCurrentAd);
            mCurrentAd = null;
        }
    }
}
