package com.cydelor.proxy;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The app's one video cache proxy, built on first use with the application context.
 */
public class SnapMediaProxy {
    private static HttpProxyCacheServer sProxy;

    public static synchronized HttpProxyCacheServer getHttpProxyCacheServer(Context context) {
        if (sProxy == null) {
            sProxy = new HttpProxyCacheServer.Builder(context.getApplicationContext()).build();
        }
        return sProxy;
    }
}
