package com.cydelor.justshot.support;

/**
 * The camera's current mode.
 */
public class AppModeManager {

    private static final AppModeManager instance = new AppModeManager();

    private volatile boolean groupSceneMode;

    public static AppModeManager getInstance() {
        return instance;
    }

    /** True while a group-scene (several faces share one effect) sticker is in use. */
    public boolean isGroupSceneMode() {
        return groupSceneMode;
    }

    public void setGroupSceneMode(boolean groupSceneMode) {
        this.groupSceneMode = groupSceneMode;
    }
}
