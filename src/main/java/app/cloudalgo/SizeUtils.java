package app.cloudalgo;

import android.content.Context;
import android.util.DisplayMetrics;

public class SizeUtils {

    /** The shorter side of the screen: the short side an uploaded image keeps at most. */
    public static int getMaxLength(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
