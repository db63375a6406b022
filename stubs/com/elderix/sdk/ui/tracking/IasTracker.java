// Stands in for the SDK's wrapper around the IAS (Integral Ad Science) viewability SDK, which
// the app does not ship: IAS is never enabled, so no IAS tracker is made.
package com.elderix.sdk.ui.tracking;

import android.content.Context;
import android.os.Handler;

import com.elderix.sdk.model.Ad;

public class IasTracker {
    public static boolean isEnabled() {
        return false;
    }

    public static Tracker createTracking(Context context, Handler handler, Ad ad, AdEvents.MediaType mediaType) {
        return null;
    }
}
