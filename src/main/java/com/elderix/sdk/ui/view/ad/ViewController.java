package com.elderix.sdk.ui.view.ad;

/**
 * What ViewFactory builds for an ad: its view (BaseAdView) or a web host's controller.
 */
public interface ViewController {
    int getInstanceId();

    int getAdTypeOrdinal();
}
