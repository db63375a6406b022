package com.duapps.ad.internal.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Unit conversion, and whether an ad can be shown now (the screen is on).
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isAvailable(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }
}
