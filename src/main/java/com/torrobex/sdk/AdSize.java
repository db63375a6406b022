/*
 * Holds an ad's requested width and height, checked once at construction, and turns -1 into the
 * screen size in pixels from the display metrics of the stored application context. Without a
 * context, screen-based values come out as 0.
 */
package com.torrobex.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.elderix.sdk.util.Logger;

/**
 * The size of an ad. A dimension of -1 fills the screen; -2 is the special
 * size used by {@link #matchParent(Context)}.
 */
public class AdSize {

    private final Context context;
    private final int width;
    private final int height;

    /**
     * Width is checked first, so when both values are invalid only the width is logged; either
     * failure zeroes both, e.g. (300, -5) becomes 0x0.
     */
    public AdSize(final Context context, final int width, final int height) {
        // values below -2 are invalid and give a 0x0 size
        if (width < -2) {
            Logger.log(this.getClass().getSimpleName(), "Invalid width for Size: %s", new Object[]{width});
            this.width = 0;
            this.height = 0;
        } else if (height < -2) {
            Logger.log(this.getClass().getSimpleName(), "Invalid height for Size: %s", new Object[]{height});
            this.width = 0;
            this.height = 0;
        } else {
            this.width = width;
            this.height = height;
        }

        // Only the application context is kept, so passing an activity here leaves that activity
        // unreferenced.
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = null;
        }
    }

    public static AdSize matchParent(Context context) {
        return new AdSize(context, -2, -2);
    }

    @Override
    public boolean equals(final Object o) {
        boolean ret = false;

        if (o == this) {
            ret = true;
        } else if (!(o instanceof AdSize)) {
            ret = false;
        } else {
            AdSize compare = (AdSize) o;
            // Compares the raw stored values, so -1 equals -1 on any screen, and the context is
            // ignored.
            ret = (height == compare.height) && (width == compare.width);
        }

        return ret;
    }

    public int getHeight() {
    	// e.g. height -1 on a 1920-pixel-high display gives 1920; -2 is returned unchanged.
    	if (this.height == -1) {
    		return this.getScreenHeight();
    	}

        return this.height;
    }

    public int getWidth() {
    	if (this.width == -1) {
    		return this.getScreenWidth();
    	}

        return this.width;
    }

    public boolean isMatchParentHeight() {
        return (this.height == -2);
    }

    public boolean isMatchParentWidth() {
        return (this.width == -2);
    }

    public boolean isWidthFillScreen() {
        // MATCH_PARENT is -1; otherwise a positive width at least the screen width counts, e.g.
        // 1200 on a 1080-pixel screen. The context check matters because with no context
        // getScreenWidth returns 0, and any positive width would then pass.
        return (this.width == ViewGroup.LayoutParams.MATCH_PARENT)
                || (context != null
                && this.width > 0
                && this.width >= this.getScreenWidth());
    }

    public boolean isHeightFillScreen() {
        // Same rule as the width check, applied to height.
        return (this.height == ViewGroup.LayoutParams.MATCH_PARENT)
                || (context != null
                && this.height > 0
                && this.height >= this.getScreenHeight());
    }

    private int getScreenWidth() {
        if (context == null) {
            return 0;
        }

        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        if (context == null) {
            return 0;
        }

        return context.getResources().getDisplayMetrics().heightPixels;
    }

}
