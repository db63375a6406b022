// Stands in for the SDK's wrapper around the Moat viewability SDK, which the app does not ship:
// Moat is never enabled, so no Moat tracker is made.
package com.elderix.sdk.ui.tracking;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.elderix.sdk.config.AdSettings;
import com.elderix.sdk.model.Ad;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoatTracker {
    public static boolean isEnabled() {
        return false;
    }

    public static void init(Application application, AdSettings settings) {
    }

    public static JSONArray getMoatConfigs(Ad ad) {
        return null;
    }

    public static Tracker createTracking(Context context, Handler handler, Ad ad, AdEvents.MediaType mediaType, JSONObject config) {
        return null;
    }
}
