package com.elderix.sdk.callback;

import com.elderix.sdk.model.Ad;

/**
 * Result of an asynchronous AdStorage.load: the ad, or the loader's result code.
 */
public interface AdLoadCallback {
    void onLoaded(Ad ad);

    void onFailed(int result);
}
