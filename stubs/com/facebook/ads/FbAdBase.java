// Stand-in base of the Facebook Audience Network ads (no such class in the SDK). The stand-in
// network fills any placement id that does not contain "nofill" (those get NO_FILL, 1001) and
// reports on the main thread. buildLoadAdConfig().withAdListener(l).build() carries the listener.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FbAdBase<L extends AdListener> implements Ad {
    final String placementId;
    final Handler handler = new Handler(Looper.getMainLooper());
    L listener;
    boolean loaded;
    boolean destroyed;

    FbAdBase(String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder<L> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadConfig<L> config) {
        listener = config.listener;
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (placementId == null || placementId.contains("nofill")) {
                loaded = false;
                if (listener != null) listener.onError(this, AdError.NO_FILL);
            } else {
                loaded = true;
                if (listener != null) listener.onAdLoaded(this);
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    public static class LoadConfig<L> {
        final L listener;

        LoadConfig(L listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder<L> {
        private L listener;

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return new LoadConfig<>(listener);
        }
    }
}
