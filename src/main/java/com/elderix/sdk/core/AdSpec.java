package com.elderix.sdk.core;

/**
 * The touch gate: whether an ad view may react to touches. None do while the SDK hibernates.
 */
public class AdSpec {
    private final AdManager manager;

    AdSpec(AdManager manager) {
        this.manager = manager;
    }

    public boolean isAllowed(String adKey) {
        return !manager.isHibernating();
    }
}
