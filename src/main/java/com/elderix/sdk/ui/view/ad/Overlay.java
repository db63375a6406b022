package com.elderix.sdk.ui.view.ad;

/**
 * Something laid over an ad view for a while, such as the dismiss countdown of a tracking rule.
 */
public interface Overlay {
    long getDelay();
}
