package com.elderix.sdk.ui;

import com.elderix.sdk.model.Ad;
import com.elderix.sdk.ui.tracking.AdEvents;

/**
 * Binds the playback events of an ad's video or content to a listener, for one slot.
 */
public class AdBinder {
    private final Ad ad;
    private String slot = null;
    private AdEvents.AdEventListener listener = null;

    private AdBinder(Ad ad) {
        this.ad = ad;
    }

    public static AdBinder create(Ad ad) {
        return new AdBinder(ad);
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setListener(AdEvents.AdEventListener listener) {
        this.listener = listener;
    }

    public AdEvents.AdEventListener getListener() {
        return listener;
    }
}
