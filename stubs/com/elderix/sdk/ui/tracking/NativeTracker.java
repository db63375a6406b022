// Stands in for the SDK's wrapper around a native viewability-verification SDK, which the app
// does not ship: it is never enabled, so no verification tracker is made.
package com.elderix.sdk.ui.tracking;

import android.content.Context;
import android.os.Handler;

import com.elderix.sdk.model.Ad;

public class NativeTracker {
    public static boolean isEnabled() {
        return false;
    }

    public static Tracker createTracking(Context context, Handler handler, Ad ad, AdEvents.MediaType mediaType, String verificationId) {
        return null;
    }
}
