/*
 * Keeps one app-wide banner view and its load status, with one optional listener that is told when
 * a load succeeds or fails. loadBanner creates the view on first use, attaches a fresh callback
 * that updates the status, and starts the load. The is* methods read that status, and
 * destroyBanner discards the view and resets the status.
 */
package com.cydelor.ad;

import android.content.Context;

import com.cydelor.ad.bannerad.AdSize;
import com.cydelor.ad.bannerad.AdView;

public class BannerAdManger {
    private AdView mAdView = null;
    private BannerAdListener mAdListener;
    // 1 = idle, 2 = loading, 4 = loaded, 8 = failed
    private int mStatus = AdStatus.UNKNOW;

    /**
     * The holder class is initialised on the first getInstance() call, so the single instance is
     * created lazily and only once.
     */
    private static class BannerAdManagerHolder {
        static BannerAdManger instance = new BannerAdManger();
    }

    public static BannerAdManger getInstance() {
        return BannerAdManagerHolder.instance;
    }

    private BannerAdManger() {
    }

    /**
     * The status is reset only when a view exists; with no view, the call changes nothing.
     */
    public void destroyBanner() {
        if (null != mAdView) {
            mAdView.destroy();
            mAdView = null;
            mStatus = AdStatus.UNKNOW;
        }
    }

    public AdView getAdView() {
        return mAdView;
    }

    public boolean isFail() {
        return mStatus == AdStatus.LOADFAIL;
    }

    public boolean isLoaded() {
        return mStatus == AdStatus.LOADSUCCESS;
    }

    public boolean isLoading() {
        return mStatus == AdStatus.LOADING;
    }

    /**
     * The context and bannerAdId are used only when no view exists yet; later calls reload the
     * existing view. The status is set to loading just before loadAd, so a callback arriving
     * during that call is not overwritten.
     */
    public void loadBanner(Context context, int bannerAdId) {
        if (mAdView == null) {
            mAdView = new AdView(context, bannerAdId, AdSize.BANNER_SMALL);
            mAdView.setAdSize(AdSize.BANNER_SMALL);
        }
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onLoaded(Ad ad) {
                mStatus = AdStatus.LOADSUCCESS;
                if (mAdListener != null) {
                    mAdListener.loadSuccess();
                }
            }

            @Override
            public void onError(AdError adError) {
                mStatus = AdStatus.LOADFAIL;
                if (mAdListener != null) {
                    mAdListener.loadFailed();
                }
            }

            // A preload error is treated as a failure, the same as onError.
            @Override
            public void onPreLoadError(AdError adError) {
                mStatus = AdStatus.LOADFAIL;
                if (mAdListener != null) {
                    mAdListener.loadFailed();
                }
            }

            @Override
            public void onShow(Ad ad) {

            }

            @Override
            public void onClicked(Ad ad) {

            }
        });

        mStatus = AdStatus.LOADING;
        mAdView.loadAd();
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops notifications.
     */
    public void setBannerAdListener(BannerAdListener adListener) {
        mAdListener = adListener;
    }

    public interface BannerAdListener {
        void loadSuccess();

        void loadFailed();
    }
}
