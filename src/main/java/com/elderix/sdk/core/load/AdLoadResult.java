package com.elderix.sdk.core.load;

/**
 * Filled by AdStorage.loadNow with the loader's result code when no ad is at hand.
 */
public class AdLoadResult {
    public int resultCode = 0;
}
