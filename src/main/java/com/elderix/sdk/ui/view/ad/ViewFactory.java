/*
 * forType turns a template type number into the factory of a host layout, and create builds one
 * ad's ViewController and hands it the PlayerCallback that receives its events. PlayerCallback's
 * methods all have default bodies, so a receiver overrides only the events it cares about.
 */
package com.elderix.sdk.ui.view.ad;

import android.content.Context;

import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.ui.view.host.layout.EmbeddedView;
import com.elderix.sdk.ui.view.host.layout.ImageCardView;
import com.elderix.sdk.ui.view.host.layout.PosterView;
import com.elderix.sdk.ui.view.host.layout.SlideshowView;

import java.util.List;

/**
 * Builds the view of an ad's template. forType maps the ad's template type to the factory of its
 * host layout: 1 slideshow, 2 poster, 3 embedded content, anything else the image card.
 */
public interface ViewFactory {
    ViewController create(Context context, AdType adType, Ad ad, PlayerCallback callback);

    static ViewFactory forType(int templateType) {
        // Each call returns a new factory. For example, forType(2) gives a PosterFactory, while 0,
        // a negative number or 7 falls to default and gives a CardFactory.
        switch (templateType) {
            case 1:
                return new SlideshowView.SlideshowFactory();
            case 2:
                return new PosterView.PosterFactory();
            case 3:
                return new EmbeddedView.EmbeddedFactory();
            default:
                return new ImageCardView.CardFactory();
        }
    }

    /**
     * What an ad view reports to its owner. Every call is optional; the renderer's own names
     * (onPlayStart, onContentStart/End) hand on to the player names the controllers use.
     */
    interface PlayerCallback {
        /**
         * Empty defaults make every event optional: an unhandled call does nothing.
         */
        default void onStart() {}
        default void onStop() {}
        default void onClick(String trackingKey) {}
        default void onMute(String trackingKey) {}
        default void onUnmute(String trackingKey) {}
        default void onReplay(String trackingKey) {}
        default void onShow() {}
        default void onHide() {}
        default void onClose() {}
        default void onImpression(String trackingKey) {}
        default void onViewableImpression(String trackingKey) {}
        default void onPlaybackStart() {}
        default void onFirstQuartile() {}
        default void onMidpoint() {}
        default void onThirdQuartile() {}
        default void onComplete() {}
        default void onSkip() {}
        default void onVideoStarted() {}
        default void onVideoEnded() {}
        default void onProgress(int currentPosition, int duration) {}
        default void onRewind() {}
        default void onProgressTrackers(List<String> eventTrackers) {}
        default void onResume() {}
        default void onPause() {}
        default void onError(String code) {}
        default void onReady() {}
        default void onViewAttached() {}
        default void onViewDetached() {}
        default void onRewarded() {}

        default void onAdIconClick() {}
        default void onEvent(String event) {}
        default void onExtra(String extra) {}
        /**
         * Forwards the list to onProgressTrackers, so a receiver that overrides only
         * onProgressTrackers also gets onExtras calls.
         */
        default void onExtras(List<String> events) { onProgressTrackers(events); }
        /**
         * These three bridge the renderer names to the player names. Overriding onPlayStart itself
         * bypasses onPlaybackStart, and overriding onContentStart or onContentEnd likewise
         * bypasses onVideoStarted or onVideoEnded.
         */
        default void onPlayStart() { onPlaybackStart(); }
        default void onContentStart() { onVideoStarted(); }
        default void onContentEnd() { onVideoEnded(); }
        /**
         * Unlike the bridges above, this one does not forward to onProgress(int, int).
         */
        default void onProgress() {}
        default void onFullscreenOn() {}
        default void onFullscreenOff() {}
        default void onInteraction() {}
    }
}
