// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): nothing is sent;
// each event is written to logcat under the tag "FlurryAgent".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

    public static void init(Context context, String apiKey) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void logEvent(String eventId) {
        Log.d("FlurryAgent", eventId);
    }

    public static void logEvent(String eventId, Map<String, String> params) {
        Log.d("FlurryAgent", eventId + " " + params);
    }
}
