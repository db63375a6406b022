package com.elderix.sdk.model;

/**
 * A placement the app has registered with the manager, and its type ("native", "interstitial", ...).
 */
public class Placement {
    private final String id;
    private final String type;

    public Placement(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
