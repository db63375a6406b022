package com.lanrovo.detect;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held: getOrientation is the device rotation rounded to 0, 90, 180 or
 * 270 degrees (0 until the sensor reports).
 */
public class OrientationHelper {
    private volatile int orientation = 0;

    public OrientationHelper(Context context) {
        OrientationEventListener listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    orientation = ((degrees + 45) / 90 * 90) % 360;
                }
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public int getOrientation() {
        return orientation;
    }
}
