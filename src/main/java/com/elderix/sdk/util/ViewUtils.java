package com.elderix.sdk.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;

/**
 * View and thread helpers of the SDK.
 */
public class ViewUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** View.isAttachedToWindow exists from API 19. */
    public static boolean isAttachStateSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** True while the screen is off, so nothing on it can be seen. */
    public static boolean isInactive(Context context) {
        PowerManager power = context != null ? (PowerManager) context.getSystemService(Context.POWER_SERVICE) : null;
        return power != null && !power.isInteractive();
    }

    /** The part of the view that is on screen, in screen coordinates; null when none is. */
    public static Rect getScreenRect(View view) {
        Rect rect = new Rect();
        return view != null && view.getGlobalVisibleRect(rect) ? rect : null;
    }

    /** How much of the view the visible rect covers, 0 to 100. */
    public static float getVisiblePercentage(View view, Rect visible) {
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 ? 100f * visible.width() * visible.height() / area : 0f;
    }
}
