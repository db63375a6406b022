// Stand-in for a Pangle native ad. Registered views report a tap as a click (creative views as a
// creative click), and registering logs the impression.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return "Pangle test ad";
    }

    public String getDescription() {
        return "Pangle feed creative";
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return java.util.Collections.emptyList();
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(c -> { if (listener != null) listener.onAdClicked(c, this); });
        }
        for (View v : creativeViews) {
            if (v != null) v.setOnClickListener(c -> { if (listener != null) listener.onAdCreativeClick(c, this); });
        }
        if (listener != null) {
            container.post(() -> listener.onAdShow(this));
        }
    }
}
