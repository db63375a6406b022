/*
 * Keeps one process-wide instance that holds the application context, so storing it statically
 * does not hold on to an activity. The id is fetched from Google Play services on each call.
 */
package com.elvivia.tva.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The Google advertising id; getAdvertisingId blocks, so callers run it off the main thread.
 */
public class AdvertisingIdProvider {
    private static AdvertisingIdProvider instance;
    private final Context context;

    private AdvertisingIdProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdvertisingIdProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AdvertisingIdProvider(context);
        }
        return instance;
    }

    public String getAdvertisingId() throws Exception {
        // Errors from Play services are passed to the caller unchanged.
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
