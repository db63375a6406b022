// Stand-in for Google Mobile Ads' banner view. The stand-in network fills any ad unit id that
// does not contain "nofill" (those fail with ERROR_CODE_NO_FILL). Loaded, it shows a plain text
// line and reports a tap as opened and clicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && listener != null) {
                listener.onAdOpened();
                listener.onAdClicked();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.contains("nofill")) {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            loaded = true;
            TextView text = new TextView(getContext());
            text.setText("Test Ad banner");
            text.setTextColor(Color.BLACK);
            setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(text);
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
        removeAllViews();
    }
}
