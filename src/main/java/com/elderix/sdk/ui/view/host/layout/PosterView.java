/*
 * A slideshow whose content width is the fixed poster dimension CARD_POSTER_BD_W. Its card height
 * is contentHeight, and its slide params use only the padding as the top margin, without the extra
 * bottom-padding offset that SlideshowView can add.
 */
package com.elderix.sdk.ui.view.host.layout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.elderix.sdk.resource.ScreenInfo.LayoutDimension;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.model.asset.AdImageSlot;
import com.elderix.sdk.ui.view.ad.BaseAdView;
import com.elderix.sdk.ui.view.ad.ViewController;
import com.elderix.sdk.ui.view.ad.ViewFactory;

public class PosterView extends SlideshowView {
    public PosterView(Context c, AdType t, Ad d, ViewFactory.PlayerCallback l) {
        super(c, t, d, l);
        // Set after the base constructor, so anything computed there still sees the previous
        // width.
        contentWidth = screenInfo.getDimension(LayoutDimension.CARD_POSTER_BD_W);
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    protected int getCardHeight() {
        // The card height equals the computed content height.
        return contentHeight;
    }

    @Override
    protected RelativeLayout.LayoutParams copyViewParams() {
        return computeContentRect();
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    protected RelativeLayout.LayoutParams computeContentRect() {
        // Same size and centering as SlideshowView, but the top margin is only the padding.
        RelativeLayout.LayoutParams result = new RelativeLayout.LayoutParams(contentWidth, getImageHeight(AdImageSlot.IMAGE1));
        result.addRule(RelativeLayout.CENTER_IN_PARENT);
        result.topMargin = padding;
        return result;
    }

    public static class PosterFactory implements ViewFactory {
        @Override
        public ViewController create(Context context, AdType adType, Ad ad, PlayerCallback callback) {
            return newInstance(context, adType, ad, callback);
        }

        public BaseAdView newInstance(Context context, AdType adType, Ad ad, PlayerCallback callback) {
            return new PosterView(context, adType, ad, callback);
        }
    }
}
