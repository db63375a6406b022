package com.elderix.sdk.ui.view;

import android.content.Context;
import android.widget.ImageView;

import com.elderix.sdk.ui.view.ad.Icon;

/**
 * An image of an ad (icon, sponsor mark) with its intended size and placement.
 */
public class AdImageView extends ImageView {
    private final int intendedWidth;
    private final int intendedHeight;
    private final Icon.Placement placement;

    public AdImageView(Context context, int width, int height) {
        this(context, width, height, Icon.Placement.NORMAL);
    }

    public AdImageView(Context context, int width, int height, Icon.Placement placement) {
        super(context);
        this.intendedWidth = width;
        this.intendedHeight = height;
        this.placement = placement;
    }
}
