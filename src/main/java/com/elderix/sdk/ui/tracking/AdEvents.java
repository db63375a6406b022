/*
 * Keeps the event state of one ad view and reports to its PlayerCallback. The first setView sends
 * the impression once and starts every tracker added so far, then checkViewable sends the viewable
 * impression once the view is shown and has a size. onResume runs that check again. The tracking
 * key, trackers and tracking view must be set before that first setView, or they miss it. release
 * is final: it stops and drops the trackers, reports the detach and nulls the listener, so later
 * calls report nothing.
 */
package com.elderix.sdk.ui.tracking;

import android.content.Context;
import android.view.View;

import com.elderix.sdk.config.AdSettings;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.ui.AdBinder;
import com.elderix.sdk.ui.view.OverlayView;
import com.elderix.sdk.ui.view.ad.ViewFactory;
import com.torrobex.sdk.InternalRequestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The event bookkeeping of one ad view. It tells the view's callback when the ad is attached to
 * its host, shown (impression, once), on screen enough to count as viewed (viewable impression,
 * once), clicked and detached, and starts its viewability trackers when the ad shows.
 */
public class AdEvents {
    /** Share of the ad, in percent, that must be on screen for it to count as viewable. */
    static final int VIEWABLE_PERCENTAGE = 50;

    public enum MediaType { IMAGE, VIDEO, WEBVIEW }

    public interface Callback {
        void onEvent(String event);

        void onExtra(String extra);
    }

    public interface AdEventListener {
        void onPlayStart();
        void onContentStart();
        void onContentEnd();
        void onProgress();
        void onSkip();
        void onFullscreenOn();
        void onFullscreenOff();
        void onInteraction();
        void onComplete();
        void onExtra(List<String> events);
    }

    private final Ad ad;
    private ViewFactory.PlayerCallback listener;
    private Callback callback = null;
    /**
     * Trackers are started only at the first impression; one added after that is never started but
     * is still stopped by release.
     */
    private final List<Tracker> trackers = new ArrayList<>();
    private AdBinder binder = null;
    private OverlayView rootView = null;
    private View view = null;
    private View trackingView = null;
    private String slot = null;
    private String trackingKey = null;
    private String label = null;
    private InternalRequestInfo requestInfo = null;
    private boolean autoControlVolume = false;
    /**
     * One-shot flags that nothing resets, not even hide, so a view shown again never repeats
     * either event.
     */
    private boolean impressionSent = false;
    private boolean viewableSent = false;
    private boolean paused = false;
    private boolean released = false;
    private int volume = 1;
    private int startPosition = -1;
    private int endPosition = -1;
    private int session = 0;
    private long playedTime = -1;
    /**
     * Stays -1 until checkViewable stamps the wall-clock milliseconds of the viewable impression,
     * unless setViewableTime sets it first.
     */
    private long viewableTime = -1;

    public AdEvents(Context context, AdSettings settings, Ad ad, ViewFactory.PlayerCallback listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean addTracker(Tracker tracker) {
        // Null is refused and returns false; a tracker added twice is kept twice, so it is started
        // and stopped twice.
        return tracker != null && trackers.add(tracker);
    }

    public void attachBinder(AdBinder binder) {
        this.binder = binder;
    }

    /** The ad is now hosted in root. */
    public void attachView(OverlayView root) {
        this.rootView = root;
        if (listener != null && !released) {
            listener.onViewAttached();
        }
    }

    public void bindTrackingView(View view) {
        this.trackingView = view;
    }

    /**
     * The ad shows in view: the first show is its impression, and it is a viewable impression
     * once it is on screen.
     */
    public void setView(View view) {
        this.view = view;
        if (released || view == null) {
            return;
        }
        if (!impressionSent) {
            impressionSent = true;
            if (listener != null) {
                // Passes the key as it stands now, which is null if setTrackingKey has not been
                // called yet.
                listener.onImpression(trackingKey);
            }
            for (Tracker tracker : trackers) {
                // The view from bindTrackingView wins when set, so it must be bound before the
                // first setView to be the one measured.
                tracker.startTracking(trackingView != null ? trackingView : view);
            }
        }
        checkViewable();
    }

    private void checkViewable() {
        // Viewability is judged here only by isShown and a non-zero size. A view not yet laid out
        // (0 x 0) fails and waits for a later setView or onResume.
        if (!viewableSent && view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            viewableSent = true;
            viewableTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onViewableImpression(trackingKey);
            }
        }
    }

    public void hide() {
        // With view null, checkViewable has nothing to test until setView is called again.
        view = null;
    }

    public boolean isLoaded() {
        return !released;
    }

    public void onClick() {
        if (!released && listener != null) {
            listener.onClick(trackingKey);
        }
    }

    public void onPressed() {
        if (callback != null) {
            callback.onEvent("expand");
        }
    }

    public void onReleased() {
        if (callback != null) {
            callback.onEvent("collapse");
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        // Re-testing here lets a view that became visible while paused still send its viewable
        // impression.
        checkViewable();
    }

    public void pauseRendering() {
        paused = true;
    }

    public void resumeRendering() {
        paused = false;
    }

    /** Stops the trackers and tells the callback that the ad left its host; the last call. */
    public void release() {
        // A second call returns at once, so trackers are stopped and onViewDetached is sent at
        // most once.
        if (released) {
            return;
        }
        released = true;
        for (Tracker tracker : trackers) {
            tracker.stopTracking();
        }
        trackers.clear();
        // The detach is reported only if attachView gave a root, pairing it with an earlier
        // onViewAttached.
        if (listener != null && rootView != null) {
            listener.onViewDetached();
        }
        view = null;
        rootView = null;
        // With the listener gone, later onClick, attachView or setView calls report nothing.
        listener = null;
    }

    public String getName() {
        return ad.getFormat().name();
    }

    public int getViewablePercentage() {
        return VIEWABLE_PERCENTAGE;
    }

    public long getViewableTime() {
        return viewableTime;
    }

    public void setAutoControlVolume(boolean autoControlVolume) {
        this.autoControlVolume = autoControlVolume;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setTrackingKey(String trackingKey) {
        this.trackingKey = trackingKey;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRequestInfo(InternalRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }

    public void setViewableTime(long viewableTime) {
        this.viewableTime = viewableTime;
    }

    /** A reused native ad's session number. */
    public void setNativeProgress(int session) {
        this.session = session;
    }
}
