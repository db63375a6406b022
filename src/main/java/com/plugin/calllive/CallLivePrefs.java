/*
 * Reads and writes call-live settings in the preference store named NAME_CALL_LIVE. The status
 * flag is only read here and defaults to enabled; the lockscreen flag is both read and written and
 * defaults to closed.
 */
package com.plugin.calllive;

import android.content.Context;

import com.plugin.util.util.PreferenceStore;

public class CallLivePrefs extends PreferenceStore {
    private final String statusKey = "KEY_CALL_LIVE_STATUS";
    private final String lockscreenKey = "KEY_LOCKSCREEN_OPEN";

    public CallLivePrefs(Context context) {
        super(context, "NAME_CALL_LIVE");
    }

    public boolean isCallLiveEnabled() {
        return this.getBoolean(this.statusKey, true);
    }

    public boolean isLockscreenOpen() {
        return this.getBoolean(this.lockscreenKey, false);
    }

    public void setLockscreenOpen(boolean isOpen) {
        this.putBoolean(this.lockscreenKey, isOpen);
    }
}
