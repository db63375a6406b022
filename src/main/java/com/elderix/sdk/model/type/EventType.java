package com.elderix.sdk.model.type;

/**
 * The moments a placement's tracking rules are keyed by.
 */
public enum EventType {
    IMPRESSION, COMPLETE
}
