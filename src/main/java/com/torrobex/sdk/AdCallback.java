package com.torrobex.sdk;

/**
 * What the ad core reports about a native ad (NativeAdController.setAdListener); NativeAd turns
 * each call into the same-named AdListener call with the ad added. Mute changes have no
 * AdListener counterpart and are dropped.
 */
public interface AdCallback {
    void onAdError(ErrorCode error);

    void onAdLoaded();

    void onAdClicked();

    void onAdClosed();

    void onAdStarted();

    void onAdCompleted();

    void onAdSkipped();

    void onAdImpression();

    void onAdProgress(int current, int total);

    default void onAdMuted() {
    }

    default void onAdUnmuted() {
    }
}
