/*
 * Singleton facade that forwards video ad calls to static VideoAdItem methods keyed by ad id.
 */
package com.cydelor.ad;

import android.app.Activity;
import android.content.Context;

import com.cydelor.ad.factory.VideoAdItem;

public class VideoAdManager {
    private VideoAdManager() {
    }

    public static VideoAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setVideoListener(String adId, VideoAdItem.AdsListener listener) {
        VideoAdItem.setAdListener(adId, listener);
    }

    public void destroyAdItem(String adId) {
        VideoAdItem.destroy(adId);
    }

    public boolean isLoaded(String adId) {
        return VideoAdItem.isLoadingSuccess(adId);
    }

    public boolean isRewardValide(String adId) {
        return VideoAdItem.isRewardValide(adId);
    }

    public boolean isNeedLoad(Context context, String adId) {
        return VideoAdItem.isNeedLoad(context, adId);
    }

    /**
     * Loads only when VideoAdItem reports that a load is needed; otherwise the listener passed
     * here is never handed to VideoAdItem.
     */
    public void loadVideoAd(Activity context, String adId, VideoAdItem.AdsListener listener) {
        if(VideoAdItem.isNeedLoad(context, adId)) {
            VideoAdItem.loadAd(context, adId, listener);
        }
    }

    /**
     * Does nothing if the ad has not loaded, and gives the caller no callback.
     */
    public void showVideo(Activity context, String adIds) {
        if(isLoaded(adIds)) {
            VideoAdItem.show(context, adIds);
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance lazily
     * under the class loader's initialization lock.
     */
    private static class SingletonHolder {
        static VideoAdManager INSTANCE = new VideoAdManager();
    }
}
