/*
 * Callbacks of an app-open ad: shown, closed, and whether loading succeeded or failed.
 */
package com.cydelor.ad.open;

public interface AppOpenAdListener {
    void onAdShow();

    void onAdClose();

    void onAdLoadSuccess();

    void onAdLoadFail();
}
