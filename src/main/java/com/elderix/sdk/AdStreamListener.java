/*
 * Receives a stream-ad request's outcome, either an error code or its result.
 */
package com.elderix.sdk;

import com.torrobex.sdk.AdRequest;

public interface AdStreamListener {
    void onErrorCode(int errorCode);
    void onAdResult(boolean success, long startTime, AdRequest adRequest, String token);
}
