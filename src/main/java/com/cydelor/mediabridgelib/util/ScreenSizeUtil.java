/*
 * Caches the device's full display size in static fields; initScreenSize must run before the
 * getters, which return 0 until then.
 */
package com.cydelor.mediabridgelib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The screen size in pixels, portrait order (width the short side), read once by initScreenSize.
 */
public class ScreenSizeUtil {
    private static int screenWidth;
    private static int screenHeight;

    public static void initScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        // Taking min and max makes the result independent of rotation: a 2400x1080 landscape
        // display still gives width 1080 and height 2400.
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
