package com.elderix.sdk.storage;

import com.elderix.sdk.model.Ad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The fetched ads of this process, one per placement, waiting to be handed out by AdStorage.
 */
public class AdCache {
    static final Map<String, Ad> ads = new ConcurrentHashMap<>();

    /** Drops the placement's waiting ad (a load under key was given up). */
    public void remove(String placement, String key) {
        if (placement != null) {
            ads.remove(placement);
        }
    }
}
