// Stand-in for Pangle's SDK entry: init keeps the app id and hands out one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager sManager;

    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }

    public static synchronized TTAdManager getAdManager() {
        return sManager;
    }
}
