/*
 * Issues the SDK's HTTP requests through the AndroidNetworking library and reports results to the
 * one AdLoadCallback given at construction. fetchVastUrl and sendRequest deliver their parsed or
 * raw results and their errors to that callback, while fetchUrl and renderAd only log what comes
 * back. Every request carries the caller's user agent and logs its timing, byte counts and cache
 * use through an analytics listener. Responses arrive asynchronously, so callers must not assume
 * any order between concurrent requests.
 */
package com.elvivia.tva.sdk;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.reflect.TypeToken;
import com.elvivia.tva.callbacks.AdLoadCallback;
import com.elvivia.tva.utils.Logger;
import com.elvivia.tva.vast.VastAd;
import com.elvivia.tva.vast.VastParser;

import okhttp3.Response;

public class AdRequester {

    public static final String TAG = AdRequester.class.getSimpleName();

    /**
     * May be null. Every callback path checks it before use, so with a null listener the requests
     * only log, or in some error paths do nothing at all.
     */
    private final AdLoadCallback listener;

    public AdRequester(AdLoadCallback listener) {
        this.listener = listener;
    }

    /** Fetches a VAST url and passes either the raw response or the parsed ad to the listener
     */
    public void fetchVastUrl(String url, Boolean rawResponse, String userAgent){
        Logger.debug(TAG, "vast url: " + url);

        // Sent at IMMEDIATE priority, above the HIGH used by fetchUrl and renderAd.
        AndroidNetworking.get(url)
                .setTag("SdkDataService")
                .addHeaders("User-Agent", userAgent)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                        Logger.debug(TAG, " timeTakenInMillis : " + timeTakenInMillis);
                        Logger.debug(TAG, " bytesSent : " + bytesSent);
                        Logger.debug(TAG, " bytesReceived : " + bytesReceived);
                        Logger.debug(TAG, " isFromCache : " + isFromCache);
                    }
                })
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            if (listener != null) {
                                // Handle VAST response here
                                if(rawResponse){
                                    listener.onVastLoaded(response);
                                } else {
                                    // Any exception, whether from parsing or from the listener's
                                    // own handler, is caught below and passed to the listener as
                                    // onError with its message.
                                    VastAd vastAd = VastParser.parse(response);
                                    listener.onVastData(vastAd);
                                }

                                // The response is logged only after the listener has handled it,
                                // and only when a listener exists.
                                Logger.debug(TAG, response);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            if(listener != null){
                                listener.onAdFailed(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        try{
                            // handle error
                            if (listener != null) {
                                // The listener hears the error detail first. The logging sits
                                // inside the null check, so without a listener nothing is logged.
                                listener.onAdFailed(anError.getErrorDetail());

                                if (anError.getErrorCode() != 0) {
                                    Logger.debug(TAG, "onError errorCode : " + anError.getErrorCode());
                                    Logger.debug(TAG, "onError errorBody : " + anError.getErrorBody());
                                    Logger.debug(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Logger.debug(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                }
                            }
                        } catch (Exception e){}
                    }
                });
    }

    /**
     * Request at HIGH priority whose response and errors are only logged; the listener is never
     * called.
     */
    public void fetchUrl(String url, String userAgent) {

        AndroidNetworking.get(url)
                .setTag("SdkDataService")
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
                })
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    // Same split as elsewhere: a non-zero code also logs the code and body,
                    // otherwise only the detail is logged.
                    @Override
                    public void onError(ANError anError) {
                        // handle error
                        if (anError.getErrorCode() != 0) {
                            // received error from server
                            Logger.debug(TAG, "onError errorCode : " + anError.getErrorCode());
                            Logger.debug(TAG, "onError errorBody : " + anError.getErrorBody());
                            Logger.debug(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Logger.debug(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        }
                    }

                    @Override
                    public void onResponse(Response okHttpResponse) {
                        Logger.debug(TAG, okHttpResponse.toString());
                        okHttpResponse.close();
                    }
                });
    }

    // Send a request to provided Url
    public void renderAd(String url, String parameter, String userAgent) {

        // Results are only logged and the listener is never called, just as in fetchUrl;
        // requestParams plays no part here.
        AndroidNetworking.get(url)
                .setTag("SdkDataService")
                .addQueryParameter("render", parameter)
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
                })
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onError(ANError anError) {
                        // handle error
                        if (anError.getErrorCode() != 0) {
                            // received error from server
                            Logger.debug(TAG, "onError errorCode : " + anError.getErrorCode());
                            Logger.debug(TAG, "onError errorBody : " + anError.getErrorBody());
                            Logger.debug(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Logger.debug(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        }
                    }

                    @Override
                    public void onResponse(Response okHttpResponse) {
                        Logger.debug(TAG, okHttpResponse.toString());
                        okHttpResponse.close();
                    }
                });
    }

    /** Sends a request and passes the parsed response to the listener.
     * @param  url request url
     * @param  requestParams value of the requestParams parameter
     */
    public void sendRequest(String url, String requestParams, final boolean primary, String userAgent) {
        // The primary flag picks which listener method receives the parsed result, so one callback
        // can tell the two requests apart. The body is parsed into
        // com.elvivia.tva.entities.Response, not the okhttp3 Response imported above.
        AndroidNetworking.get(url)
                .setTag("SdkDataService")
                .addHeaders("User-Agent", userAgent)
                .addQueryParameter("requestParams", requestParams)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                       @Override
                       public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                           Logger.debug(TAG, " timeTakenInMillis : " + timeTakenInMillis);
                           Logger.debug(TAG, " bytesSent : " + bytesSent);
                           Logger.debug(TAG, " bytesReceived : " + bytesReceived);
                           Logger.debug(TAG, " isFromCache : " + isFromCache);
                       }
                   })
                .getAsParsed(new TypeToken<com.elvivia.tva.entities.Response>() {}, new ParsedRequestListener<com.elvivia.tva.entities.Response>() {
                    @Override
                    public void onResponse(com.elvivia.tva.entities.Response response) {
                        try {
                            if(listener != null) {
                                if(primary){
                                    listener.onParentResponse(response);
                                } else {
                                    listener.onParentAdRequestResponse(response);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        try{
                            // Both the error and the listener are checked for null. As in
                            // fetchVastUrl, the listener hears the detail before the logging runs.
                            if(anError != null && listener!= null) {
                                listener.onAdFailed(anError.getErrorDetail());

                                if (anError.getErrorCode() != 0) {
                                    Logger.debug(TAG, "onError errorCode : " + anError.getErrorCode());
                                    Logger.debug(TAG, "onError errorBody : " + anError.getErrorBody());
                                    Logger.debug(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Logger.debug(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                }
                            }
                        } catch (Exception e){}
                    }
                });
    }
}
