/*
 * Holds one OkHttpClient and one Retrofit and rebuilds each on demand when the debug flag or the
 * host has changed since it was built. ADRetrofitManager builds its own Retrofit on this same
 * OkHttpClient. Both builders are synchronized on the singleton, and a change to the flag takes
 * effect on the next call.
 */
package com.cydelor.ad.server;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the house-ad server, which is the ad slot host (ADRetrofitManager.getHost). In
 * debug mode requests and replies are logged.
 */
public class RetrofitClient {
    private static volatile boolean sDebug;

    private OkHttpClient mClient;
    /**
     * The debug setting the current client was built with; it is compared with sDebug to detect a
     * change.
     */
    private boolean mClientDebug;
    private Retrofit mRetrofit;
    private String mRetrofitHost;

    private RetrofitClient() {
    }

    private static class Holder {
        static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return Holder.INSTANCE;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    synchronized OkHttpClient okHttpClient() {
        if (mClient == null || mClientDebug != sDebug) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (sDebug) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // At BODY level, the headers and bodies of every request and reply are logged.
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            mClient = builder.build();
            mClientDebug = sDebug;
        }
        return mClient;
    }

    public synchronized <T> T create(Class<T> service) {
        String host = ADRetrofitManager.getHost();
        // Retrofit needs a base URL that ends in a slash. Adding the slash here also keeps the
        // host comparison stable, so "host" and "host/" share one Retrofit.
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        // When only the debug flag has changed, Retrofit is rebuilt as well, and okHttpClient()
        // then builds the new client that Retrofit will use.
        if (mRetrofit == null || !host.equals(mRetrofitHost) || mClientDebug != sDebug) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(okHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            mRetrofitHost = host;
        }
        return mRetrofit.create(service);
    }
}
