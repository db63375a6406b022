/*
 * Runs the slot's waterfall as a cursor over the config array. The load entry checks the slot, the
 * network and the config, resets mNextIndex to 0 and calls loadNext, which starts one channel ad
 * and returns. That ad's failure callback calls loadNext again, which resumes from the saved
 * index. mCurrentAd is the one live channel ad; it serves rendering and lets callbacks from ads
 * already replaced be dropped. Once mDestroyed is set, the walk stops and the outer listener hears
 * nothing more.
 */
package com.cydelor.ad.nativead;

import android.content.Context;

import com.cydelor.ad.Ad;
import com.cydelor.ad.AdConfig;
import com.cydelor.ad.AdError;
import com.cydelor.ad.AdListener;
import com.cydelor.ad.AdSdk;
import com.cydelor.ad.BaseAd;
import com.cydelor.ad.net.NetUtils;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.server.SimpleAdInfo;
import com.cydelor.ad.utils.DebugUtil;

/**
 * The native ad of one slot. Loading walks the slot's channel units in config order and stops at
 * the first that fills; a unit is skipped when its channel is switched off, its SDK is not ready,
 * or it has reached its show limit. The listener hears about the channel ad itself (for example a
 * NativeAdFacebook), not this object.
 */
public class NativeAd extends BaseAd {
    private final Context mContext;
    private final int mSlotId;
    private AdListener mAdListener;
    private AdItem.AdInfo[] mAdInfos;
    /**
     * The index of the next unit to try. It moves forward before a unit is tried, so a resumed
     * walk never retries the unit that just failed; with three units where unit 0 fails, loadNext
     * resumes at 1.
     */
    private int mNextIndex;
    /**
     * The unit of the last ad started. It is kept after that ad fails, and getAdInfo reports it.
     */
    private AdItem.AdInfo mCurrentInfo;
    private NativeAdBase mCurrentAd;
    private boolean mDestroyed;

    public NativeAd(Context context, int slotId) {
        mContext = context;
        mSlotId = slotId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    @Override
    protected void loadAdImpl() {
        // A destroyed ad never loads again and reports nothing.
        if (mDestroyed) {
            return;
        }
        AdError blocked = slotBlocked(mContext, mSlotId);
        if (blocked != null) {
            preLoadError(blocked);
            return;
        }
        if (!NetUtils.isNetworkAvailable(mContext)) {
            preLoadError(AdError.ON_NETWORK_WRONG);
            return;
        }
        // The previous channel ad is destroyed before a reload so that its late callbacks no
        // longer match mCurrentAd.
        if (mCurrentAd != null) {
            NativeAdFactory.destroy(mCurrentAd);
            mCurrentAd = null;
        }
        mAdInfos = AdSdk.getInstance().getAdInfo(mSlotId);
        if (mAdInfos == null || mAdInfos.length == 0) {
            preLoadError(AdError.CONFIG_ERROR);
            return;
        }
        // The listener hears NO_FILL if every unit is skipped or none can be built.
        mNextIndex = 0;
        loadNext(AdError.NO_FILL);
    }

    private void preLoadError(AdError error) {
        DebugUtil.logV("native ad %d not loaded: %s", mSlotId, error);
        if (mAdListener != null) {
            mAdListener.onPreLoadError(error);
        }
    }

    private void loadNext(AdError lastError) {
        while (!mDestroyed && mNextIndex < mAdInfos.length) {
            // The post-increment moves the cursor past this unit whether it is then skipped, fails
            // to build or loads.
            final AdItem.AdInfo info = mAdInfos[mNextIndex++];
            if (unitSkipped(mContext, mSlotId, info)) {
                DebugUtil.logV("native ad %d skips %s", mSlotId, AdConfig.getTypeString(info.channelId, info.adTypeId));
                continue;
            }
            final NativeAdBase ad = NativeAdFactory.make(mContext, info, mSlotId);
            // When the factory returns null for a unit, the walk moves on to the next unit.
            if (ad == null) {
                continue;
            }
            mCurrentInfo = info;
            mCurrentAd = ad;
            ad.setAdListener(new AdListener() {
                @Override
                public void onPreLoadError(AdError error) {
                    onError(error);
                }

                @Override
                public void onLoaded(Ad loaded) {
                    if (mAdListener != null && !mDestroyed) {
                        // The outer listener gets the channel ad captured here, not the callback
                        // argument and not this NativeAd.
                        mAdListener.onLoaded(ad);
                    }
                }

                @Override
                public void onShow(Ad shown) {
                    // The show is counted against the unit's limit before the outer listener is
                    // told, and it is counted even after destroy.
                    recordShow(mContext, mSlotId, info);
                    if (mAdListener != null && !mDestroyed) {
                        mAdListener.onShow(ad);
                    }
                }

                @Override
                public void onClicked(Ad clicked) {
                    if (mAdListener != null && !mDestroyed) {
                        mAdListener.onClicked(ad);
                    }
                }

                @Override
                public void onError(AdError error) {
                    // An error from an ad that is no longer current, or one that arrives after
                    // destroy, is dropped, so one failure advances the waterfall at most once.
                    if (mCurrentAd != ad || mDestroyed) {
                        return;
                    }
                    DebugUtil.logV("native ad %d: %s failed: %s", mSlotId,
                            AdConfig.getTypeString(info.channelId, info.adTypeId), error);
                    ad.destroy();
                    mCurrentAd = null;
                    // The walk resumes at mNextIndex, and this error becomes the one reported if
                    // no later unit fills.
                    loadNext(error);
                }
            });
            ad.loadAd();
            return;
        }
        // This is reached only when the units run out: it reports the last channel error, or
        // NO_FILL when no ad was started.
        if (!mDestroyed && mAdListener != null) {
            mAdListener.onError(lastError);
        }
    }

    /**
     * Fills the holder's views with the loaded ad; false when no ad has loaded.
     */
    public boolean renderAd(NativeAdHolder viewBinder) {
        // A failed ad has already been cleared, so false here can also mean the waterfall ran out.
        if (mCurrentAd == null || !mCurrentAd.isLoaded() || viewBinder == null) {
            return false;
        }
        new NativeAdRenderer(viewBinder).render(mCurrentAd);
        return true;
    }

    @Override
    public SimpleAdInfo getAdInfo() {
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
        // The flag is set before the current ad is torn down so that later callbacks from it are
        // not passed on.
        mDestroyed = true;
        if (mCurrentAd != null) {
            NativeAdFactory.destroy(mCurrentAd);
            mCurrentAd = null;
        }
    }
}
