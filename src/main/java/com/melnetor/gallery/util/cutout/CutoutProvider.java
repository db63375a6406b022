package com.melnetor.gallery.util.cutout;

import android.app.Activity;

/**
 * Vendor notch support before Android P.
 */
public interface CutoutProvider {
    boolean hasCutout(Activity activity);

    int getCutoutHeight(Activity activity);

    void enableLayoutInCutout(Activity activity);
}
