/*
 * Callbacks an ad reports to, each given the ad so that one listener can serve several ads; load,
 * progress, error, click, playback and impression events all arrive here.
 */
package com.torrobex.sdk;

/**
 * Callbacks invoked for an ad.
 */
public interface AdListener {

    public void onAdLoaded(final BaseAd ad);

    public void onAdProgress(final BaseAd ad, final int current, final int total);

    public void onAdError(final BaseAd ad, final ErrorCode error);

    public void onAdClicked(final BaseAd ad);

    public void onAdClosed(final BaseAd ad);

    public void onAdStarted(final BaseAd ad);

    public void onAdCompleted(final BaseAd ad);

    public void onAdSkipped(final BaseAd ad);

    public void onAdImpression(final BaseAd ad);
}
