/*
 * Wraps one private SharedPreferences file. Per-placement values use the placement id as a key
 * suffix, so each placement keeps its own response, load time and VAST. Writes use apply, which
 * updates the in-memory values at once and saves to disk in the background.
 */
package com.elvivia.tva.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings: the advertising id, and per placement the placement response, the
 * time (seconds) it was loaded and the raw VAST, so a later screen can reuse what was preloaded.
 */
public class CacheConfig {
    private final SharedPreferences prefs;

    public CacheConfig(Context context) {
        prefs = context.getSharedPreferences("tva_cache_config", Context.MODE_PRIVATE);
    }

    public String getAdvertisingId() {
        // Null until saveAdvertisingId has stored a value.
        return prefs.getString("advertising_id", null);
    }

    public void saveAdvertisingId(String id) {
        prefs.edit().putString("advertising_id", id).apply();
    }

    public long getLoadTime(String placementId) {
        // Zero when nothing has been saved for this placement.
        return prefs.getLong("load_time_" + placementId, 0L);
    }

    public void saveLoadTime(String placementId, long seconds) {
        prefs.edit().putLong("load_time_" + placementId, seconds).apply();
    }

    public String getParentResponse(String placementId) {
        // Null until a response is saved for that placement; getVastData behaves the same way.
        return prefs.getString("parent_response_" + placementId, null);
    }

    public void saveParentResponse(String placementId, String json) {
        prefs.edit().putString("parent_response_" + placementId, json).apply();
    }

    public String getVastData(String placementId) {
        return prefs.getString("vast_" + placementId, null);
    }

    public void saveVastData(String placementId, String vast) {
        prefs.edit().putString("vast_" + placementId, vast).apply();
    }

    public void setAdShowing(Boolean showing) {
        // A null argument is stored as false.
        prefs.edit().putBoolean("ad_showing", showing != null && showing).apply();
    }

    /**
     * Defaults when unset: false here, 0 for the position, and true for both caching and tips.
     */
    public boolean isPlaybackBlocked() {
        return prefs.getBoolean("playback_blocked", false);
    }

    public int getCurrentPosition() {
        return prefs.getInt("current_position", 0);
    }

    public boolean isCachingEnabled() {
        return prefs.getBoolean("caching_enabled", true);
    }

    public boolean isTipEnabled() {
        return prefs.getBoolean("tip_enabled", true);
    }

    public void setTipEnabled(boolean enabled) {
        prefs.edit().putBoolean("tip_enabled", enabled).apply();
    }
}
