package com.elderix.sdk.config.data;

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
