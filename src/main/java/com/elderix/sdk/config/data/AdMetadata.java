package com.elderix.sdk.config.data;

import com.elderix.sdk.config.report.TrackingEvent;
import com.elderix.sdk.model.type.EventType;

import org.json.JSONObject;

/**
 * What the server told about a placement's ads; its info travels with the load report as JSON.
 */
public class AdMetadata {
    private final Info info;

    public AdMetadata(JSONObject info) {
        this.info = new Info(info);
    }

    public Info getInfo() {
        return info;
    }

    /** The placement's rule for the moment (its info's "rules"), null when it has none. */
    public TrackingEvent getTrackingEvent(EventType event) {
        JSONObject rules = info.json.optJSONObject("rules");
        JSONObject rule = rules != null ? rules.optJSONObject(event.name()) : null;
        return rule != null ? new TrackingEvent(rule) : null;
    }

    public static class Info {
        private final JSONObject json;

        Info(JSONObject json) {
            this.json = json;
        }

        public String toJson() {
            return json.toString();
        }
    }
}
