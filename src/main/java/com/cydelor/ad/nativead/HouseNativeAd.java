/*
 * Loads a native ad for one placement from the local cache or from the ad server, fills macros
 * into its click link, and reports show and click events to the URLs the ad carries. After a load
 * the listener gets onLoaded and onShow, resolveAdHref rewrites adHref on a background thread, and
 * trackEvent(1) waits 500 ms before measuring how much of the registered ad view is on screen. If
 * registerView has not stored a holder by then, activeArea keeps its earlier value, false at
 * first, and no show is reported. Clicks report to clickUrls and open adHref. The destroyed flag
 * set by destroy stops pending tracking, redirects and click handling.
 */
package com.cydelor.ad.nativead;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.cydelor.ad.AdError;
import com.cydelor.ad.PlaceHoldBitmap;
import com.cydelor.ad.net.AdCache;
import com.cydelor.ad.utils.CommonUtil;
import com.cydelor.ad.utils.DebugUtil;
import com.cydelor.ad.net.HttpDownloader;
import com.cydelor.ad.net.ImageLoader;
import com.cydelor.ad.net.LinkOpener;
import com.cydelor.ad.net.UrlUtils;
import com.cydelor.ad.server.AdApi;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.server.RetrofitClient;
import com.cydelor.ad.server.LanrovoNativeAdInfo;
import com.cydelor.common.network.ApiClient;
import com.cydelor.common.network.BaseModel;
import com.cydelor.common.utils.StringUtils;
import com.cydelor.common.utils.ThreadUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Native ad loaded from the app's own ad server.
 */
public class HouseNativeAd extends BaseNativeAd {

    private LanrovoNativeAdInfo adInfo;
    private boolean loaded;
    private NativeAdHolder nativeAdHolder;
    /**
     * Result of the last visibility check, read by the delayed show task; it starts false and is
     * left unchanged when no ad view is registered.
     */
    private boolean activeArea;
    /**
     * Set by destroy and checked by the tracking, click and redirect tasks before they report or
     * open a link.
     */
    private boolean destroyed;

    public HouseNativeAd(Context context, AdItem.AdInfo info) {
        super(context, info);
    }

    @Override
    public void loadAd() {
        DebugUtil.logV("NativeAd Acme loadAd PlacementId: %s", placementId);
        if (hasValidCache()) {
            DebugUtil.logV("NativeAd Acme : %s use cache data and image", placementId);
            loaded = true;
            // Reloads the cached entry that hasValidCache has just read, before macros are
            // resolved and the show is tracked.
            adInfo = CommonUtil.getCacheAd(context, placementId);

            resolveAdHref();

            if (listener != null) {
                listener.onLoaded(this);
                listener.onShow(this);
            }

            trackEvent(1);
        } else {
            ApiClient.setBaseUrl("https://adslot.example");
            RetrofitClient.getInstance().create(AdApi.class)
                    .fetchAd(placementId, Locale.getDefault().getLanguage())
                    .enqueue(new Callback<BaseModel<LanrovoNativeAdInfo>>() {
                        @Override
                        public void onResponse(Call<BaseModel<LanrovoNativeAdInfo>> call, Response<BaseModel<LanrovoNativeAdInfo>> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                BaseModel model = response.body();
                                // Only code 200 counts as a load. A null model is reported as code
                                // -1 with message "null", and a failed HTTP status or an empty
                                // body as code 1.
                                if (model != null && model.code == 200) {
                                    loaded = true;
                                    adInfo = (LanrovoNativeAdInfo) model.data;

                                    if (listener != null) {
                                        listener.onLoaded(HouseNativeAd.this);
                                        listener.onShow(HouseNativeAd.this);
                                    }

                                    // Macro replacement and show tracking start after the listener
                                    // has been told, and the fresh entry is then saved for later
                                    // cache hits.
                                    resolveAdHref();

                                    trackEvent(1);

                                    CommonUtil.saveCacheAd(context, adInfo, placementId);
                                } else {
                                    if (listener != null) {
                                        listener.onError(new AdError(model == null ? -1 : model.code, model == null ? "null" : model.message));
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError(new AdError(1, "No fill."));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModel<LanrovoNativeAdInfo>> call, Throwable t) {
                            if (listener != null) {
                                listener.onError(new AdError(1, "No fill."));
                            }
                        }
                    });
        }
    }

    private void resolveAdHref() {
        // The rewrite runs in the background because replaceMacros asks Google Play services for
        // the advertising ID, a call that must not run on the main thread. adInfo is read into a
        // local once, so a destroy that clears the field while this runs does not affect the
        // rewrite.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                LanrovoNativeAdInfo current = adInfo;
                if (current == null) {
                    return;
                }
                current.adHref = replaceMacros(current.adHref);
            }
        });
    }

    /**
     * Replaces {DEVICE_ID}, {LANGUAGE} and {COUNTRY_CODE} with the advertising ID and the default
     * locale's language and country codes. For example, with an English US locale,
     * lang={LANGUAGE}&cc={COUNTRY_CODE} becomes lang=en&cc=US. If the ID lookup throws one of the
     * caught exceptions, the stack trace is printed and the ID keeps its initial value. A null or
     * empty URL is returned unchanged.
     */
    private String replaceMacros(String trackingUrl) {
        String language = Locale.getDefault().getLanguage();
        String countryCode = Locale.getDefault().getCountry();
        String gaid = "";
        try {
            AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            gaid = adIdInfo.getId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(trackingUrl)) {
            trackingUrl = trackingUrl.replace("{DEVICE_ID}", gaid);
            trackingUrl = trackingUrl.replace("{LANGUAGE}", language);
            trackingUrl = trackingUrl.replace("{COUNTRY_CODE}", countryCode);
        }
        return trackingUrl;
    }

    private void trackEvent(final int type) {
        // A show (type 1) is reported only if, 500 ms later, the ad view passes the visibility
        // check and the ad has not been destroyed. A click (type 2) is reported at once. Any other
        // type does nothing.
        if (type == 1) {
            DebugUtil.logV("NativeAd Acme : report shown, start timing");
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    updateActiveArea();

                    DebugUtil.logV("NativeAd Acme : report shown, meet timing 500ms, ActiveArea = "
                            + activeArea);

                    if (!destroyed && activeArea) {
                        reportUrls(type);
                    }
                }
            }, 500L);

        } else if (type == 2) {
            reportUrls(type);
        }
    }

    private void reportUrls(final int type) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Rechecks destroyed and adInfo, since destroy may have run while this task waited
                // in the queue.
                if (destroyed || adInfo == null) {
                    return;
                }
                String[] trackingUrls = null;
                if (type == 1) {
                    trackingUrls = adInfo.showUrls;
                } else if (type == 2) {
                    trackingUrls = adInfo.clickUrls;
                }

                if (trackingUrls != null) {
                    DebugUtil.logV("NativeAd Acme: start Tracking, type = %s event, \n trackingUrl = %s",
                            type == 1 ? "show" : "click",
                            Arrays.toString(trackingUrls));

                    // Each non-empty URL gets its macros filled and is requested on its own
                    // background task; empty entries are skipped.
                    for (String item : trackingUrls) {
                        if (!TextUtils.isEmpty(item)) {
                            final String trackingUrl = replaceMacros(item);
                            ThreadUtils.runInBackground(new Runnable() {
                                @Override
                                public void run() {

                                    HttpDownloader.download(trackingUrl);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Decides whether the ad view counts as in view from its local visible rectangle: it must be
     * fully visible, or clipped at one edge only with at least half its height showing, using
     * integer division. For a 300 px view, top 0 with bottom 160 gives 160 >= 150, so it is
     * active; top 200 with bottom 300 gives 200 > 150, so it is inactive. The holder's ad view
     * must be a ViewGroup, since it is cast here.
     */
    private void updateActiveArea() {
        if (nativeAdHolder == null || nativeAdHolder.getAdView() == null) {
            return;
        }

        ViewGroup adView = (ViewGroup) nativeAdHolder.getAdView();
        Rect visibleRect = new Rect();
        adView.getLocalVisibleRect(visibleRect);

        int bottomH = adView.getHeight();
        DebugUtil.logV("NativeAd Acme : getVisibleRect rect: left = %d, top = %d, right = %d, bottom = %d, height = %d ",
                visibleRect.left,
                visibleRect.top,
                visibleRect.right,
                visibleRect.bottom,
                bottomH);

        if (visibleRect.top == 0 && visibleRect.bottom == bottomH) {
            activeArea = true;
            DebugUtil.logV("NativeAd Acme : getVisibleRect, in screen");
        } else if (visibleRect.top == 0) {
            activeArea = visibleRect.bottom >= (bottomH / 2);
            DebugUtil.logV("NativeAd Acme : getVisibleRect, in bottom, visible height = %d",
                    visibleRect.bottom);
        } else if (visibleRect.bottom == bottomH) {
            activeArea = visibleRect.top <= (bottomH / 2);
            DebugUtil.logV("NativeAd Acme : getVisibleRect, in top, visible height = %d",
                    (bottomH - visibleRect.top));
        } else {
            activeArea = false;
        }
    }

    @Override
    public void destroy() {
        // Marks the ad destroyed and drops the ad data and the holder. Listeners already set on
        // the views stay, but their handlers return early from now on.
        destroyed = true;
        adInfo = null;
        nativeAdHolder = null;
        DebugUtil.logV("NativeAd Acme destroy");
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void registerView(NativeAdHolder viewHolder) {
        // The holder is kept even before the ad is loaded, so the later visibility check can
        // measure it. Click handling is attached only to a loaded ad that has at least one
        // clickable view.
        nativeAdHolder = viewHolder;
        if (adInfo != null && loaded && viewHolder != null) {
            if (viewHolder.clickableViews.size() == 0) {
                return;
            }

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (destroyed || adInfo == null) {
                        return;
                    }
                    if (HouseNativeAd.this.listener != null) {
                        HouseNativeAd.this.listener.onClicked(HouseNativeAd.this);
                    }

                    trackEvent(2);

                    DebugUtil.logV("NativeAd Acme on click, jump adHref = %s, start time = %d", adInfo.adHref, System.currentTimeMillis());
                    // Links starting with http:, https: or www are first passed to
                    // HttpDownloader.fetch on a background thread, and the URL its callback
                    // delivers is opened; any other link goes straight to LinkOpener.
                    if (adInfo.adHref.startsWith("http:")
                            || adInfo.adHref.startsWith("https:")
                            || adInfo.adHref.startsWith("www")) {
                        ThreadUtils.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                if (destroyed || adInfo == null) {
                                    return;
                                }
                                // adHref is copied before the fetch, so the log and the callback
                                // use the link as it stood when the fetch began.
                                final String href = adInfo.adHref;
                                HttpDownloader.fetch(href,
                                        new HttpDownloader.DownloadCallback() {
                                            @Override
                                            public void onDownloaded(String url) {
                                                DebugUtil.logV("NativeAd Acme redirect, jump adHref = %s, start time = %d", href, System.currentTimeMillis());
                                                // The fetch may finish after destroy, so the link is
                                                // opened only while the ad is still live.
                                                if (!destroyed) {
                                                    LinkOpener.open(context, url);
                                                }
                                            }
                                        });
                            }
                        });

                    } else {
                        LinkOpener.open(context, adInfo.adHref);
                    }

                }
            };

            // The same listener goes on the root ad view and on each collected view that is not
            // null, since findViewById gives null for an id absent from the layout.
            viewHolder.adView.setOnClickListener(listener);

            for (View view : viewHolder.clickableViews) {
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    @Override
    public String getIconUrl() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.adSmallImg)) {
            return UrlUtils.getLocalUrl(adInfo.adSmallImg, AdCache.getCacheDir(context));
        } else {
            return "";
        }
    }

    /**
     * Maps adBigImg into the ad cache directory, the same path hasValidCache checks for a cached
     * image; returns an empty string when no ad is held.
     */
    public String getImageUrl() {
        return adInfo == null ? "" : UrlUtils.getLocalUrl(adInfo.adBigImg, AdCache.getCacheDir(context));
    }

    @Override
    public String getTitle() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.adTitle)) {
            return adInfo.adTitle;
        } else {
            return "";
        }
    }

    @Override
    public String getButtonText() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.adButton)) {
            return adInfo.adButton;
        } else {
            return "";
        }
    }

    @Override
    public String getContent() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.adContent)) {
            return adInfo.adContent;
        } else {
            return "";
        }
    }

    @Override
    public View createMediaView() {
        // Builds an ImageView stretched with FIT_XY, shows the placeholder first, then hands the
        // image URL to ImageLoader. It returns null when getImageUrl gives an empty string, for
        // example when no ad is held.
        String imageUrl = getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView mediaView = new ImageView(context);
            mediaView.setScaleType(ImageView.ScaleType.FIT_XY);
            PlaceHoldBitmap.setPlaceHoldImage(mediaView);
            ImageLoader.display(mediaView, imageUrl);
            return mediaView;
        } else {
            return null;
        }

    }

    @Override
    public View getAdChoicesView() {
        return null;
    }

    @Override
    public boolean hasValidCache() {
        if (info == null) {
            return super.hasValidCache();
        } else if (CommonUtil.isAdInCacheTime(context, placementId, info.cache)) {
            this.adInfo = CommonUtil.getCacheAd(context, placementId);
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
