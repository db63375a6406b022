// Stand-in for Google Mobile Ads' init: reports completion on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // The adapter status map is always empty here, while the SDK reports each
                // adapter's status.
                listener.onInitializationComplete(Collections::emptyMap);
            }
        });
    }
}
