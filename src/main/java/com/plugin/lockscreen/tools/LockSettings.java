/*
 * Reads the lock-screen settings stored under "LOCK_SCREEN". isStatusEnabled reads the
 * SETTING_LOCK_STATUS flag and passes true as the default.
 */
package com.plugin.lockscreen.tools;

import android.content.Context;

import com.plugin.util.util.PreferenceStore;

public class LockSettings extends PreferenceStore {

    private final String statusKey = "SETTING_LOCK_STATUS";

    public LockSettings(Context context) {
        super(context, "LOCK_SCREEN");
    }

    public boolean isStatusEnabled() {
        return this.getBoolean(statusKey, true);
    }

}
