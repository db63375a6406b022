// Stand-in for Facebook Audience Network's banner view (fill as in FbAdBase). It shows a plain
// text line once loaded, logs the impression with the load, and reports a tap as a click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Unlike the SDK, which requests a creative over the network and sizes the banner from its AdSize,
 * this stub makes no request and never reads the AdSize it is given.
 */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> {
            if (loaded && listener != null) listener.onAdClicked(this);
        });
    }

    public FbAdBase.LoadConfigBuilder<AdListener> buildLoadAdConfig() {
        return new FbAdBase.LoadConfigBuilder<>();
    }

    public void loadAd(FbAdBase.LoadConfig<AdListener> config) {
        listener = config.listener;
        handler.post(() -> {
            if (placementId == null || placementId.contains("nofill")) {
                if (listener != null) listener.onError(this, AdError.NO_FILL);
                return;
            }
            loaded = true;
            TextView text = new TextView(getContext());
            text.setText("Audience Network banner");
            text.setTextColor(Color.BLACK);
            setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(text);
            if (listener != null) {
                listener.onAdLoaded(this);
                listener.onLoggingImpression(this);
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        loaded = false;
        listener = null;
        removeAllViews();
    }
}
