/*
 * Static helpers. The Android id is read through Settings.Secure and cached in a static field that
 * every caller shares until release clears it. The unit conversions use the display metrics of the
 * context passed in.
 */
package com.elvivia.tva.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.File;

/**
 * Device facts for ad requests (the Android id), the video cache folder and unit conversions.
 */
public class AdIdProvider {
    private static String deviceInfo;

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Android id, read once and kept until release. */
    public static String getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            deviceInfo = getAndroidId(context);
        }
        return deviceInfo;
    }

    public static void release(Context context) {
        // After this, the next getDeviceInfo call reads the setting again.
        deviceInfo = null;
    }

    public static File getVideoCacheDir(Context context) {
        // Only builds the path; the folder itself is not created here.
        return new File(context.getCacheDir(), "tva-video-cache");
    }

    public static int dpToPx(float dp, Context context) {
        // Rounded to the nearest pixel: 16 dp at density 2.0 gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static float pxToDp(int px, Context context) {
        // Not rounded: 45 px at density 2.0 gives 22.5 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int spToPx(Context context, int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
