package com.elderix.sdk.ui.view.overlay;

import com.elderix.sdk.ui.view.ad.Overlay;
import com.elderix.sdk.ui.view.ad.ViewFactory;

/**
 * A tracking rule's dismiss: after delay ms the ad may be closed, and its listener is told.
 */
public class DismissRule implements Overlay {
    private final long delay;
    private final ViewFactory.PlayerCallback listener;

    private DismissRule(long delay, ViewFactory.PlayerCallback listener) {
        this.delay = delay;
        this.listener = listener;
    }

    public static Overlay create(long delay, ViewFactory.PlayerCallback listener) {
        return new DismissRule(delay, listener);
    }

    @Override
    public long getDelay() {
        return delay;
    }
}
