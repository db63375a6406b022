/*
 * Binds the views of one native ad layout by resource id and, when built, collects the views that
 * should respond to a click. A Builder takes the root view and the ids. build passes the Builder
 * to the private constructor, which copies the values and looks each view up in the root.
 */
package com.cydelor.ad.nativead;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdHolder {

    /**
     * Root view of the ad layout; HouseNativeAd casts it to ViewGroup when it measures visibility.
     */
    final View adView;
    final int titleId;
    final int bodyId;
    final int ctaId;
    final int iconId;
    final int mediaId;
    final int adChoicesId;
    final int unifiedNativeAdViewId;
    final Map<String, Integer> extraViewIds;
    /**
     * Filled once in the constructor in the order title, body, cta, media, icon, then extra ids.
     * Entries are null when an id is absent from the layout.
     */
    final List<View> clickableViews = new ArrayList<>();
    Activity activity;

    private NativeAdHolder(Builder viewBinder) {
        adView = viewBinder.adView;
        titleId = viewBinder.titleId;
        bodyId = viewBinder.bodyId;
        ctaId = viewBinder.ctaId;
        iconId = viewBinder.iconId;
        mediaId = viewBinder.mediaId;
        adChoicesId = viewBinder.adChoicesId;
        unifiedNativeAdViewId = viewBinder.unifiedNativeAdViewId;
        extraViewIds = viewBinder.extraViewIds;
        activity = viewBinder.activity;

        // An id of zero or less counts as unset. Zero is also the default for any setter not
        // called, so unset views are never looked up. adChoicesId and unifiedNativeAdViewId are
        // stored but are not added to the clickable list.
        if (titleId > 0) {
            clickableViews.add(adView.findViewById(titleId));
        }
        if (bodyId > 0) {
            clickableViews.add(adView.findViewById(bodyId));
        }
        if (ctaId > 0) {
            clickableViews.add(adView.findViewById(ctaId));
        }
        if (mediaId > 0) {
            clickableViews.add(adView.findViewById(mediaId));
        }
        if (iconId > 0) {
            clickableViews.add(adView.findViewById(iconId));
        }
        if (extraViewIds != null) {
            for (Map.Entry<String, Integer> entry : extraViewIds.entrySet()) {
                if (entry.getValue() > 0) {
                    clickableViews.add(adView.findViewById(entry.getValue()));
                }
            }
        }
    }


    public static final class Builder {
        private final View adView;
        private int titleId;
        private int bodyId;
        private int ctaId;
        private int iconId;
        private int mediaId;
        private int adChoicesId;
        private int unifiedNativeAdViewId;
        /**
         * The Builder constructor replaces this with an empty HashMap, so a holder made by a
         * builder always receives a non-null map.
         */
        private Map<String, Integer> extraViewIds = Collections.emptyMap();
        private Activity activity;

        public Builder(View adView) {
            this.adView = adView;
            this.extraViewIds = new HashMap<>();
        }

        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public final Builder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }

        public final Builder setCtaId(int ctaId) {
            this.ctaId = ctaId;
            return this;
        }

        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public final Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public final Builder setAdChoicesId(int adChoicesId) {
            this.adChoicesId = adChoicesId;
            return this;
        }

        public final Builder setUnifiedNativeAdViewId(int unifiedNativeAdViewId) {
            this.unifiedNativeAdViewId = unifiedNativeAdViewId;
            return this;
        }

        /**
         * Each build creates a new holder and looks the views up again, so the root view given to
         * the Builder must already contain the views for the ids that were set.
         */
        public final NativeAdHolder build() {
            return new NativeAdHolder(this);
        }

    }

    public View getAdView() {
        return adView;
    }
}
