// Stand-in for Vungle's SDK entry: init succeeds on the main thread for a non-empty app id and
// fails (error 2) for an empty one. After init, any placement not containing "nofill" fills
// (others fail with error 1, no serve); playAd plays a loaded ad to its end: start, end.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static volatile boolean initialized;

    public static void init(String appId, Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.onError(new VungleException(2));
            } else {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private static final Set<String> loaded = new HashSet<>();

    public static void loadAd(String placementId, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException(9));
            } else if (placementId == null || placementId.contains("nofill")) {
                callback.onError(placementId, new VungleException(1));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, Object config, PlayAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded.remove(placementId)) {
                callback.onError(placementId, new VungleException(10));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId);
        });
    }
}
