package com.elderix.sdk.config.report;

import com.elderix.sdk.model.Ad;

import org.json.JSONObject;

/**
 * A placement's tracking rule for one moment: what the ad does then (state) and after how many
 * ms (delay, -1 for never).
 */
public class TrackingEvent {
    public final Ad.AdState state;
    public final long delay;

    public TrackingEvent(JSONObject json) {
        this.state = Ad.AdState.valueOf(json.optString("state", Ad.AdState.SHOW.name()));
        this.delay = json.optLong("delay", -1);
    }
}
