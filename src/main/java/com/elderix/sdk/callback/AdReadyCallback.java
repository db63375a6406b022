package com.elderix.sdk.callback;

/**
 * Run once the SDK manager is ready.
 */
public interface AdReadyCallback {
    void onReady();
}
