/*
 * A card whose media is the IMAGE1 image, as wide as the content and scaled to keep the image's
 * aspect ratio. On a width change the icon view gets new centered params and button visibility is
 * updated for the new width.
 */
package com.elderix.sdk.ui.view.host.layout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.model.asset.AdImage;
import com.elderix.sdk.model.asset.AdImageSlot;
import com.elderix.sdk.ui.view.ad.BaseAdView;
import com.elderix.sdk.ui.view.ad.CardView;
import com.elderix.sdk.ui.view.ad.ViewController;
import com.elderix.sdk.ui.view.ad.ViewFactory;

public class ImageCardView extends CardView {

    public ImageCardView(Context c, AdType t, Ad d, ViewFactory.PlayerCallback l) {
        super(c, t, d, l);
    }

    protected RelativeLayout.LayoutParams computeContentRect() {
        // The height comes from the IMAGE1 slot; the view is centered with a top margin of one
        // padding.
        RelativeLayout.LayoutParams result = new RelativeLayout.LayoutParams(contentWidth, getImageHeight(AdImageSlot.IMAGE1));
        result.addRule(RelativeLayout.CENTER_IN_PARENT);
        result.topMargin = padding;
        return result;
    }

    @Override
    protected void onWidthChanged(int w) {
        // The base handles the width first, so contentWidth is current when the params are
        // rebuilt.
        super.onWidthChanged(w);

        iconView.setLayoutParams(computeContentRect());
        updateButtonVisibility(w);
    }

    @Override
    public int computeContentHeight() {
        AdImage item = ((AdImage) adData.getSlot(AdImageSlot.IMAGE1));
        int imgW = item.getWidth(), imgH = item.getHeight();

        // Returns 0 only when both image sizes are 0. Example: contentWidth 300 with a 600x400
        // image gives a ratio of 0.5 and a height of 200, which is also stored in contentHeight.
        if (!(imgW == 0 && imgH == 0)) {
            float ratio = contentWidth / (float) imgW;
            return contentHeight = (int) (ratio * imgH);
        }
        return 0;
    }

    public static class CardFactory implements ViewFactory {
        @Override
        public ViewController create(Context context, AdType adType, Ad ad, PlayerCallback callback) {
            return newInstance(context, adType, ad, callback);
        }

        public BaseAdView newInstance(Context context, AdType adType, Ad ad, PlayerCallback callback) {
            return new ImageCardView(context, adType, ad, callback);
        }
    }
}
