/*
 * Contract of an on-screen ad view that its owner drives. It extends ViewController, so every
 * implementation also gives an instance id and an ad type ordinal. Its setters carry the tracking
 * key, label, slot, volume, positions and times that AdEvents also keeps.
 */
package com.elderix.sdk.ui.view.ad;

import android.view.View;

import com.elderix.sdk.config.data.AdMetadata;
import com.elderix.sdk.ui.view.OverlayView;
import com.elderix.sdk.ui.view.VisibilityState;
import com.torrobex.sdk.InternalRequestInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * The life of an ad view on screen: shown, started, paused, released, and the state its owner
 * sets and reads.
 */
public interface AdLifecycle extends ViewController {
    void applyOptions(Map<String, Object> options);
    /**
     * Takes an OverlayView, whose ViewListener reports attach, detach, window visibility, window
     * focus and visibility changes.
     */
    void setEventListener(OverlayView eventSource);
    boolean isShown();
    void onForeground();
    void onBackground();
    void onPause();
    void onResume();
    boolean show();
    boolean hide();
    String getStyleName();
    boolean start();
    boolean stop();
    boolean isLoaded();
    boolean isAutoPlay();
    boolean isViewable();
    boolean isViewableNoRatio();
    void release();
    void setTrackingKey(String key);
    void setLabel(String label);
    void setReportManager(AdMetadata rm);
    void setSlotId(String id);
    int getMediaWidth();
    int getMediaHeight();
    void pause();
    void resume();
    boolean isWindowFocused();
    /**
     * ViewUtils.isViewableEnough compares a VisibilityState's percentage with a threshold such as
     * AdEvents.VIEWABLE_PERCENTAGE (50).
     */
    void setViewabilityInfo(VisibilityState viewabilityInfo);
    VisibilityState getViewabilityInfo();
    OverlayView getViewableView();
    JSONObject pollJsonEvent(String name);
    int getPreferredWidth();
    int getPreferredHeight();
    boolean isCompleted();
    void attachTrackingView(View view);
    View getCompanionView();
    void setVolume(int volume);
    void setStartPosition(int position);
    void setEndPosition(int position);
    void setPlayedTime(long time);
    void setViewableTime(long time);
    void setRequestInfo(InternalRequestInfo requestInfo);
}
