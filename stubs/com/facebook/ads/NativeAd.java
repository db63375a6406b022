// Stand-in for Facebook Audience Network's native ad (see FbAdBase for fill). Once views are
// registered it logs the impression, and a tap on any registered view reports the click.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends FbAdBase<NativeAdListener> {
    private final List<View> registered = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * When loaded this returns fixed text in this stub, while Audience Network returns the served
     * ad's own advertiser name.
     */
    public String getAdvertiserName() {
        return loaded ? "Audience Network ad" : null;
    }

    public String getAdBodyText() {
        return loaded ? "Sponsored content from " + placementId : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        unregisterView();
        for (View v : clickableViews) {
            if (v != null) {
                v.setOnClickListener(c -> {
                    if (listener != null) listener.onAdClicked(this);
                });
                registered.add(v);
            }
        }
        if (mediaView != null) {
            mediaView.setNativeAd(this);
        }
        // The impression is logged at once here, while the real SDK waits for the registered view
        // to show on screen.
        handler.post(() -> {
            if (listener != null && loaded) listener.onLoggingImpression(this);
        });
    }

    public void unregisterView() {
        for (View v : registered) {
            v.setOnClickListener(null);
        }
        registered.clear();
    }
}
