package com.elderix.sdk.ui.view.overlay;

/**
 * Told when an ad view becomes viewable.
 */
public interface ViewableListener {
    void onViewable(boolean viewable);
}
