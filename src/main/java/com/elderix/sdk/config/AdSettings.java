package com.elderix.sdk.config;

import org.json.JSONObject;

/**
 * The ad server's settings for this app (its "settings.json"): where the ad mark leads and
 * whether it opens in the SDK's web screen, the renderer's default slot, and which viewability
 * trackers are off. Empty settings until the server's arrive.
 */
public class AdSettings {
    private final JSONObject json;

    public AdSettings(JSONObject json) {
        this.json = json;
    }

    public String getClickUrl() {
        return json.optString("click_url", "");
    }

    public boolean isOpenInWebView() {
        return json.optBoolean("open_in_webview");
    }

    public String getDefaultSlot() {
        return json.optString("default_slot", null);
    }

    public boolean isMoatDisabled() {
        return json.optBoolean("moat_disabled");
    }

    public boolean isIasDisabled() {
        return json.optBoolean("ias_disabled");
    }

    public boolean isNativeTrackingDisabled() {
        return json.optBoolean("native_tracking_disabled");
    }

    /** The settings of native ads, null when the server sends none. */
    public JSONObject getNativeConfig() {
        return json.optJSONObject("native");
    }

    /** The settings per placement, null when the server sends none. */
    public JSONObject getPlacementConfig() {
        return json.optJSONObject("placements");
    }
}
