package com.cydelor.app;

import com.lanrovo.camerabase.options.Flash;

/**
 * The camera flash mode the user chose last, kept in the MMKV store camera_config.
 */
public class FlashSettings {

    private static final FlashSettings instance = new FlashSettings();

    public static FlashSettings getInstance() {
        return instance;
    }

    public Flash getFlash() {
        String name = (String) MmkvHelper.getValue("flash_mode", Flash.OFF.name(), "camera_config");
        try {
            return Flash.valueOf(name);
        } catch (IllegalArgumentException e) {
            return Flash.OFF;
        }
    }

    public void setFlash(Flash flash) {
        MmkvHelper.putValue("flash_mode", flash.name(), "camera_config");
    }
}
