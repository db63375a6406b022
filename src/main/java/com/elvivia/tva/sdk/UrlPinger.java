/*
 * Sends fire-and-forget HTTP GET pings through AndroidNetworking, at high priority and with a
 * User-Agent header supplied by the caller. Both entry points build the same request, and
 * sendTimedPing differs only in adding the viewing time as a query parameter. Each call returns at
 * once. The callbacks write transfer statistics and failures to the debug log, and a successful
 * response is closed without being read. No state is kept between calls.
 */
package com.elvivia.tva.sdk;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.elvivia.tva.utils.Logger;

import okhttp3.Response;

public class UrlPinger {

    public static final String TAG = UrlPinger.class.getSimpleName();

    /**
     * timeSpentViewing is sent as its decimal text, so 42 goes out as timeSpentViewing=42,
     * alongside any query the URL already carries.
     */
    public void sendTimedPing(String url, int timeSpentViewing, String userAgent) {
        AndroidNetworking.get(url)
                .setTag("AdViewActivity")
                .addQueryParameter("timeSpentViewing", String.valueOf(timeSpentViewing))
                .addHeaders("User-Agent", userAgent)
                .setPriority(Priority.HIGH)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                        Logger.debug(TAG, " timeTakenInMillis : " + timeTakenInMillis);
                        Logger.debug(TAG, " bytesSent : " + bytesSent);
                        Logger.debug(TAG, " bytesReceived : " + bytesReceived);
                        Logger.debug(TAG, " isFromCache : " + isFromCache);
                    }
                }).getAsOkHttpResponse(new OkHttpResponseListener() {
            @Override
            public void onError(ANError error) {
                // Any exception raised while logging is swallowed, so the error callback never
                // throws back into the networking library.
                try {
                    if (error != null) {
                        // A non-zero code is the HTTP status of a server reply, which also carries
                        // a body. Code 0 marks a failure with no reply, such as a lost connection,
                        // where only the detail is meaningful.
                        if (error.getErrorCode() != 0) {
                            Logger.debug(TAG, "onError errorCode : " + error.getErrorCode());
                            Logger.debug(TAG, "onError errorBody : " + error.getErrorBody());
                            Logger.debug(TAG, "onError errorDetail : " + error.getErrorDetail());
                        } else {
                            Logger.debug(TAG, "onError errorDetail : " + error.getErrorDetail());

                        }
                    } else {
                        Logger.debug(TAG, "onError errorDetail : " + error.getErrorDetail());
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    Logger.debug(TAG, response.toString());
                    // The body is never read. Closing it releases the underlying OkHttp
                    // connection, which otherwise stays held.
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    /**
     * Same request as sendTimedPing, without the timeSpentViewing parameter; returns before the
     * request completes.
     */
    public void sendPing(String url, String userAgent) {
        AndroidNetworking.get(url)
                .setTag("AdViewActivity")
                .setPriority(Priority.HIGH)
                .addHeaders("User-Agent", userAgent)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                        Logger.debug(TAG, " timeTakenInMillis : " + timeTakenInMillis);
                        Logger.debug(TAG, " bytesSent : " + bytesSent);
                        Logger.debug(TAG, " bytesReceived : " + bytesReceived);
                        Logger.debug(TAG, " isFromCache : " + isFromCache);
                    }
                }).getAsOkHttpResponse(new OkHttpResponseListener() {
            @Override
            public void onError(ANError error) {
                try {
                    if (error != null) {
                        if (error.getErrorCode() != 0) {
                            Logger.debug(TAG, "onError errorCode : " + error.getErrorCode());
                            Logger.debug(TAG, "onError errorBody : " + error.getErrorBody());
                            Logger.debug(TAG, "onError errorDetail : " + error.getErrorDetail());
                        } else {
                            Logger.debug(TAG, "onError errorDetail : " + error.getErrorDetail());

                        }
                    } else {
                        Logger.debug(TAG, "onError errorDetail : " + error.getErrorDetail());
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    Logger.debug(TAG, response.toString());
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

}
