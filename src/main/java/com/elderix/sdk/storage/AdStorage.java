/*
 * Fetched ads live in a static map shared with AdCache, so every instance in the process and
 * AdCache.remove see the same ad per placement. request runs a thread that sleeps, fetches and
 * stores. loadNow and load first try take, which removes a non-reusable ad; load otherwise fetches
 * on its own thread and reports through the callback. release sets a flag that later takes, stores
 * and load results check.
 */
package com.elderix.sdk.storage;

import android.content.Context;

import com.elderix.sdk.callback.AdLoadCallback;
import com.elderix.sdk.core.load.AdLoadResult;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.util.ConfigManager;
import com.elderix.sdk.util.Logger;
import com.torrobex.sdk.AdDisplayRule;
import com.torrobex.sdk.InternalRequestInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Fetches ads for a placement from the ad server (ConfigManager.baseUrl + "ads/<placement>.json")
 * and keeps the fetched ones per placement. request() prefetches, loadNow() hands out a
 * prefetched ad at once, load() hands one out or fetches it within a timeout. An ad is handed out
 * once unless it is reusable. Result codes as AbstractAdController.createLoadError reads them:
 * 2 no fill, 7 released, 9 timeout, 10 network error.
 */
public class AdStorage {
    public static final int NO_FILL = 2;
    public static final int CANCELED = 7;
    public static final int TIMEOUT = 9;
    public static final int NETWORK_ERROR = 10;

    /**
     * The same map object as AdCache.ads, not a copy.
     */
    private static final Map<String, Ad> ads = AdCache.ads;

    private final Context context;
    private final boolean debug;
    private boolean breakEnabled = false;
    /**
     * Volatile so the request and load threads see a release made on another thread.
     */
    private volatile boolean closed = false;
    private AdDisplayRule displayRule = null;

    public AdStorage(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    /** Loads are for ad breaks in a stream. */
    public void enableBreak() {
        breakEnabled = true;
    }

    public int getFormatType() {
        return 1;
    }

    public AdDisplayRule getDisplayRule() {
        return displayRule;
    }

    public boolean isMetadataEnabled() {
        return false;
    }

    public void release() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Prefetches an ad for the placement after delayMs, for a later loadNow/load.
     */
    public void request(final String placement, AdDisplayRule rule, final long delayMs, InternalRequestInfo info) {
        // The rule is stored even when placement is null and nothing is fetched.
        this.displayRule = rule;
        if (placement == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A negative delay counts as 0. The fetch passes timeout 0, which
                    // HttpURLConnection treats as no timeout.
                    Thread.sleep(Math.max(0, delayMs));
                    Ad ad = fetch(placement, 0);
                    // A released storage drops the fetched ad; a newer prefetch replaces an older
                    // one for the same placement.
                    if (ad != null && !closed) {
                        ads.put(placement, ad);
                    }
                } catch (Exception e) {
                    // Failures only go to the log: nothing tells the caller, and a later load
                    // simply finds no ad.
                    Logger.logException(e);
                }
            }
        }, "AdStorage-request").start();
    }

    public Ad loadNow(String key, int format, AdLoadResult result, InternalRequestInfo info) {
        Ad ad = take(placementOf(info));
        if (ad == null) {
            result.resultCode = closed ? CANCELED : NO_FILL;
        }
        return ad;
    }

    public void load(String key, final long timeoutMs, int format, final AdLoadCallback callback, InternalRequestInfo info) {
        final String placement = placementOf(info);
        Ad cached = take(placement);
        if (cached != null) {
            // A cached ad is delivered on the caller's thread before load returns; fetched ads
            // arrive on the worker thread.
            callback.onLoaded(cached);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result;
                try {
                    Ad ad = fetch(placement, timeoutMs);
                    // Checked after the fetch, so a release during it reports 7 even if an ad
                    // arrived.
                    if (closed) {
                        result = CANCELED;
                    } else if (ad != null) {
                        callback.onLoaded(ad);
                        return;
                    } else {
                        result = NO_FILL;
                    }
                } catch (SocketTimeoutException e) {
                    // This catch must come before the IOException one, being its subclass, or
                    // timeouts would report 10.
                    result = TIMEOUT;
                } catch (IOException e) {
                    // For example, a null info gives a null placement; fetch then throws "no ad
                    // server" and onFailed gets 10.
                    result = NETWORK_ERROR;
                }
                callback.onFailed(result);
            }
        }, "AdStorage-load").start();
    }

    private Ad take(String placement) {
        if (placement == null || closed) {
            return null;
        }
        Ad ad = ads.get(placement);
        // A reusable ad stays in the map and is handed out again on each call.
        if (ad != null && !ad.isReusable()) {
            ads.remove(placement);
        }
        return ad;
    }

    private static String placementOf(InternalRequestInfo info) {
        return info != null ? info.getPlacement() : null;
    }

    /**
     * Null when the server has no ad for the placement (no file, or not an ad).
     */
    private Ad fetch(String placement, long timeoutMs) throws IOException {
        String base = ConfigManager.getInstance(context).getBaseUrl();
        if (base == null || placement == null) {
            throw new IOException("no ad server");
        }
        // The base is joined with no separator, so it must carry its own trailing slash. Placement
        // "home feed" is encoded to ads/home+feed.json.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "ads/" + URLEncoder.encode(placement, "UTF-8") + ".json").openConnection();
        connection.setConnectTimeout((int) timeoutMs);
        connection.setReadTimeout((int) timeoutMs);
        try {
            // Any status other than 200 counts as no fill, not as a network error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Reads the whole body in 8 KB chunks before decoding it as UTF-8.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (debug) {
                Logger.debug("AdStorage", "ad for " + placement + ": " + out);
            }
            return Ad.fromJson(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
