package com.elderix.sdk.ui.view.overlay;

import android.content.Context;

/**
 * The overlay over the whole ad view.
 */
public class ViewOverlay extends AdOverlay {
    public ViewOverlay(Context context) {
        super(context);
    }
}
