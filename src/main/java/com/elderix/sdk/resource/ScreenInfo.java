/*
 * Holds one instance per process, with the display metrics and touch slop read once from the
 * application context. getDimension turns a LayoutDimension's dp value into pixels, and the side
 * getters give the same values in portrait and landscape.
 */
package com.elderix.sdk.resource;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * The screen's size and the SDK's layout dimensions in pixels on it.
 */
public class ScreenInfo {
    /** Layout dimensions, in dp. */
    public enum LayoutDimension {
        /**
         * The 0 of TOUCH_MOVING_DISTANCE is never used, because getDimension returns the system
         * touch slop instead.
         */
        TOUCH_MOVING_DISTANCE(0), SO_BD_W(300), SO_BD_H(250), AD_ICON_SIZE(16), CARD_BD_W(320),
        CARD_POSTER_BD_W(240), CARD_T_BTM_PD(8);

        final int dp;

        LayoutDimension(int dp) {
            this.dp = dp;
        }
    }

    private static ScreenInfo instance;
    private final DisplayMetrics metrics;
    private final int touchSlop;

    private ScreenInfo(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static synchronized ScreenInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenInfo(context.getApplicationContext());
        }
        return instance;
    }

    public int getDimension(LayoutDimension dimension) {
        if (dimension == LayoutDimension.TOUCH_MOVING_DISTANCE) {
            return touchSlop;
        }
        // A card is never wider than the screen.
        int px = Math.round(dimension.dp * metrics.density);
        // For example, CARD_BD_W's 320 dp at density 3.5 is 1120 px, cut to 1080 on a 1080×2340
        // screen. Other dimensions are not capped.
        return dimension == LayoutDimension.CARD_BD_W ? Math.min(px, getShortSide()) : px;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getLongSide() {
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Used to cap the card width whatever the orientation.
     */
    public int getShortSide() {
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
