/*
 * Keeps one shared instance whose getters read, and setters write, three boolean flags in the MMKV
 * store camera_config; each flag reads false until it is set. The camera screen turns a tap into a
 * capture only when both forward flags are true.
 */
package com.cydelor.justshot.camera;

import android.content.Context;

import com.cydelor.app.MmkvHelper;

/**
 * Camera touch settings, kept in the MMKV store camera_config.
 */
public class SettingsManager {

    private static SettingsManager instance;

    /**
     * Synchronized so that two first callers cannot create two instances.
     */
    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    public boolean isTouchDisabled() {
        return (boolean) MmkvHelper.getValue("touch_disabled", false, "camera_config");
    }

    public boolean isTouchForwardEnabled() {
        return (boolean) MmkvHelper.getValue("touch_forward_enabled", false, "camera_config");
    }

    public boolean isTouchForwardActive() {
        return (boolean) MmkvHelper.getValue("touch_forward_active", false, "camera_config");
    }

    public void setTouchDisabled(boolean disabled) {
        MmkvHelper.putValue("touch_disabled", disabled, "camera_config");
    }

    public void setTouchForwardEnabled(boolean enabled) {
        MmkvHelper.putValue("touch_forward_enabled", enabled, "camera_config");
    }

    public void setTouchForwardActive(boolean active) {
        MmkvHelper.putValue("touch_forward_active", active, "camera_config");
    }
}
