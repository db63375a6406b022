package com.elderix.sdk.ui.tracking;

import android.view.View;

/**
 * A viewability measurement (Moat, IAS, native verification) that watches an ad view once it
 * is shown.
 */
public interface Tracker {
    void startTracking(View view);

    void stopTracking();
}
