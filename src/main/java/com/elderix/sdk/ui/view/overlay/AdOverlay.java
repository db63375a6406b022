package com.elderix.sdk.ui.view.overlay;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An overlay over the ad media (marks, countdown); it is told whether the media fills the screen.
 */
public class AdOverlay extends FrameLayout {
    protected boolean focused = false;

    public AdOverlay(Context context) {
        super(context);
    }

    public void onFocus(boolean focused) {
        this.focused = focused;
    }
}
