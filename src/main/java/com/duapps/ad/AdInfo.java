/*
 * load() builds the request URL on the caller's thread and fetches it on a new background thread
 * with a shared OkHttp client. It hands the outcome to deliver(), which posts it to the main
 * thread. There the result is stored as adData and the listener is told, unless destroy() ran
 * first. show(), destroy() and the getters read adData, so they see an ad only after that post has
 * run.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.base.AdLog;
import com.duapps.ad.entity.ad.AdData;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one ad for a placement from the ad server (serverUrl, the host setting) and reports it:
 * onAdOpened when an ad arrived, onAdAction with an AdError when none did (1000: network or
 * server failure, 1001: no fill), onAdClosed when it is destroyed after loading.
 */
public class AdInfo {
    public static final int ERROR_NETWORK = 1000;
    public static final int ERROR_NO_FILL = 1001;

    /** The ad server's address; requests carry pid, type and num as query parameters. */
    public static String serverUrl;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * A main-looper handler, so adData writes and listener callbacks happen on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final int pid;
    private final int fetchNum;
    private final String adType;
    private AdEventListener listener;
    private AdData adData;
    private boolean destroyed;

    public AdInfo(Context context, int pid, int fetchNum, String adType) {
        // Keeps the application context rather than the caller's, so a held AdInfo does not keep
        // an activity alive.
        this.context = context.getApplicationContext();
        this.pid = pid;
        this.fetchNum = fetchNum;
        this.adType = adType;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (serverUrl == null) {
            // A missing server is reported as a network error. It still goes through the
            // main-thread post, so the callback never runs inside load().
            deliver(null, new AdError(ERROR_NETWORK, "no ad server set"));
            return;
        }
        // A malformed serverUrl makes HttpUrl.get throw here, on the caller's thread, before any
        // callback.
        final HttpUrl url = HttpUrl.get(serverUrl).newBuilder().addQueryParameter("pid", String.valueOf(pid))
                .addQueryParameter("type", adType).addQueryParameter("num", String.valueOf(fetchNum)).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    String body = response.body() != null ? response.body().string() : "";
                    // No fill is checked before success. A 404, a 204 or a blank body report 1001
                    // rather than a server error; any other non-2xx code reports 1000.
                    if (response.code() == 404 || response.code() == 204 || body.trim().isEmpty()) {
                        deliver(null, new AdError(ERROR_NO_FILL, "no fill"));
                    } else if (!response.isSuccessful()) {
                        deliver(null, new AdError(ERROR_NETWORK, "server error " + response.code()));
                    } else {
                        // A body that is not valid JSON throws into the catch below and is
                        // reported as a network error.
                        deliver(new AdData(new JSONObject(body), null), null);
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into "null".
                    deliver(null, new AdError(ERROR_NETWORK, String.valueOf(e.getMessage())));
                }
            }
        }, "du-ad-load").start();
    }

    private void deliver(final AdData data, final AdError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // After destroy(), late results are dropped: they are neither stored nor reported.
                if (destroyed) {
                    return;
                }
                // An error stores null, clearing any ad from an earlier load.
                adData = data;
                if (listener == null) {
                    return;
                }
                if (data != null) {
                    listener.onAdOpened(AdInfo.this);
                } else {
                    listener.onAdAction(AdInfo.this, error);
                }
            }
        });
    }

    /** Shows the ad in the given view (taps open its page); with no view it is shown where it is. */
    public void show(View view) {
        if (adData == null) {
            AdLog.warn("AdInfo", "show before an ad loaded, pid " + pid);
        } else if (view != null) {
            adData.registerViewForInteraction(view);
        } else {
            AdLog.debug("AdInfo", "channel " + adData.getAdChannelType() + " ad shown in place, pid " + pid);
        }
    }

    public void destroy() {
        destroyed = true;
        // onAdClosed fires only when an ad had loaded and a listener is set. Both are cleared
        // afterwards, so no later callback can reach the old listener.
        if (adData != null && listener != null) {
            listener.onAdClosed(this);
        }
        adData = null;
        listener = null;
    }

    /** -1 until an ad has loaded. */
    public int getAdChannelType() {
        return adData != null ? adData.getAdChannelType() : -1;
    }

    public String getImpressionType() {
        return adType;
    }

    public String getImageUrl() {
        return adData != null ? adData.getImageUrl() : null;
    }

    public AdData getAdData() {
        return adData;
    }
}
