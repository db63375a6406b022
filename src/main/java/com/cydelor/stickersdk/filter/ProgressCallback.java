/*
 * Callback that reports a long time value through onTime and a result path through onResult.
 */
package com.cydelor.stickersdk.filter;

public interface ProgressCallback {
    void onTime(long mesTime);
    void onResult(String path);

}
