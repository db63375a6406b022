/*
 * Callbacks for each stage of one ad's load, show, click and failure.
 */
package com.cydelor.ad;

public interface AdListener {
    void onPreLoadError(AdError errorCode);

    void onLoaded(Ad ad);

    void onShow(Ad ad);

    void onClicked(Ad ad);

    void onError(AdError errorCode);
}
