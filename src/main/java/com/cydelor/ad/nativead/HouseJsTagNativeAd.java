/*
 * Loads a native ad for one placement, either from the local ad cache or from the ad server
 * through Retrofit, then tells the listener with onLoaded followed by onShow. The fetched
 * LanrovoNativeAdInfo is kept in adInfo and written back to the cache. hasValidCache both tests
 * the cache and fills adInfo as a side effect. When adType is 2, the text and icon getters return
 * empty strings and adContent is shown instead in a WebAdContainer, which createMediaView creates
 * once and reuses until destroy.
 */
package com.cydelor.ad.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cydelor.ad.AdError;
import com.cydelor.ad.net.AdCache;
import com.cydelor.ad.utils.CommonUtil;
import com.cydelor.ad.utils.DebugUtil;
import com.cydelor.ad.net.ImageLoader;
import com.cydelor.ad.net.UrlUtils;
import com.cydelor.ad.server.AdApi;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.server.RetrofitClient;
import com.cydelor.ad.server.LanrovoNativeAdInfo;
import com.cydelor.common.network.ApiClient;
import com.cydelor.common.network.BaseModel;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Native ad from the app's own ad server whose media is shown in a WebAdContainer.
 */
public class HouseJsTagNativeAd extends BaseNativeAd {

    private LanrovoNativeAdInfo adInfo;
    private boolean loaded;
    private WebAdContainer webContainer;

    public HouseJsTagNativeAd(Context context, AdItem.AdInfo info) {
        super(context, info);
    }

    @Override
    public void loadAd() {
        DebugUtil.logV("NativeAd Acme JS Tag loadAd PlacementId: %s", placementId);
        // hasValidCache has already read the cached entry into adInfo; it is read again here, so
        // adInfo holds the cached data before the listener callbacks run.
        if (hasValidCache()) {
            DebugUtil.logV("NativeAd Acme JS Tag : %s use cache data and image", placementId);
            loaded = true;
            adInfo = CommonUtil.getCacheAd(context, placementId);

            listener.onLoaded(this);
            listener.onShow(this);
        } else {
            ApiClient.setBaseUrl("https://adslot.example");
            RetrofitClient.getInstance().create(AdApi.class)
                    .fetchAd(placementId, Locale.getDefault().getLanguage())
                    .enqueue(new Callback<BaseModel<LanrovoNativeAdInfo>>() {
                        @Override
                        public void onResponse(Call<BaseModel<LanrovoNativeAdInfo>> call, Response<BaseModel<LanrovoNativeAdInfo>> response) {
                            // A failed HTTP status or an empty body is reported as error code 1,
                            // the same as a transport failure in onFailure; only a body whose code
                            // is 200 counts as a load.
                            if (response.isSuccessful() && response.body() != null) {
                                BaseModel model = response.body();
                                if (model.code == 200) {
                                    loaded = true;
                                    adInfo = (LanrovoNativeAdInfo) model.data;

                                    listener.onLoaded(HouseJsTagNativeAd.this);
                                    listener.onShow(HouseJsTagNativeAd.this);

                                    // Saving after a successful load lets the next loadAd take the
                                    // cache path while isAdInCacheTime still accepts the entry.
                                    CommonUtil.saveCacheAd(context, adInfo, placementId);
                                } else {
                                    // A rejection from the server keeps the server's own code and
                                    // message in the AdError.
                                    listener.onError(new AdError(model.code, model.message));
                                }
                            } else {
                                listener.onError(new AdError(1, "No fill."));
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModel<LanrovoNativeAdInfo>> call, Throwable t) {
                            listener.onError(new AdError(1, "No fill."));
                        }
                    });
        }
    }

    @Override
    public void destroy() {
        // Clearing adInfo and loaded makes isLoaded false and makes every text getter return an
        // empty string until loadAd runs again.
        adInfo = null;
        loaded = false;
        if (webContainer != null) {
            webContainer.destroy();
            webContainer = null;
        }
        DebugUtil.logV("NativeAd Acme JS Tag destroy");
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * No click handling is attached to the holder's views for this ad type.
     */
    @Override
    public void registerView(NativeAdHolder viewHolder) {
    }

    @Override
    public String getIconUrl() {
        if (isWebAd()) {
            return "";
        }

        if (adInfo != null && !TextUtils.isEmpty(adInfo.adSmallImg)) {
            return UrlUtils.getLocalUrl(adInfo.adSmallImg, AdCache.getCacheDir(context));
        } else {
            return "";
        }
    }

    @Override
    public String getTitle() {
        if (isWebAd()) {
            return "";
        }

        if (adInfo != null && !TextUtils.isEmpty(adInfo.adTitle)) {
            return adInfo.adTitle;
        } else {
            return "";
        }
    }

    @Override
    public String getButtonText() {
        if (isWebAd()) {
            return "";
        }

        if (adInfo != null && !TextUtils.isEmpty(adInfo.adButton)) {
            return adInfo.adButton;
        } else {
            return "";
        }
    }

    @Override
    public String getContent() {
        if (isWebAd()) {
            return "";
        }

        if (adInfo != null && !TextUtils.isEmpty(adInfo.adContent)) {
            return adInfo.adContent;
        } else {
            return "";
        }
    }

    @Override
    public View createMediaView() {
        // For adType 2 with no adContent there is nothing to show, so no media view is returned;
        // otherwise the shared container is created on first use and reloaded with adContent on
        // every call.
        if (isWebAd() && TextUtils.isEmpty(adInfo.adContent)) {
            return null;
        }
        if (webContainer == null) {
            webContainer = new WebAdContainer(context);
        }
        webContainer.loadContent(adInfo.adContent);
        return webContainer;

    }

    private boolean isWebAd() {
        // Returns false while adInfo is null, so each getter falls through to its own null check.
        return adInfo != null && adInfo.adType == 2;
    }

    @Override
    public View getAdChoicesView() {
        return null;
    }

    @Override
    public boolean hasValidCache() {
        // Without placement settings the base class decides. An entry inside the info.cache time
        // window is valid only when its big image is already in the image cache. A missing entry
        // returns false at once, and every other case falls back to the base class.
        if (info == null) {
            return super.hasValidCache();
        } else if (CommonUtil.isAdInCacheTime(context, placementId, info.cache)) {
            adInfo = CommonUtil.getCacheAd(context, placementId);
            if (adInfo == null) {
                return false;
            }
            if (ImageLoader.getCachedImage(context, UrlUtils.getLocalUrl(adInfo.adBigImg, AdCache.getCacheDir(context))) != null) {
                return true;
            }
        }

        return super.hasValidCache();
    }
}
