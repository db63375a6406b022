/*
 * Lists the flash modes, each with a numeric code and the android.hardware.Camera parameter string
 * to set for it.
 */
package com.lanrovo.camerabase.options;

import android.hardware.Camera;

public enum Flash {
    OFF(0, Camera.Parameters.FLASH_MODE_OFF),
    ON(1, Camera.Parameters.FLASH_MODE_ON),
    AUTO(2, Camera.Parameters.FLASH_MODE_AUTO),
    TORCH(3, Camera.Parameters.FLASH_MODE_TORCH);

    private final int value;
    private final String stringValue;

    Flash(int value, String stringValue) {
        this.value = value;
        this.stringValue = stringValue;
    }

    /**
     * The numeric code runs from 0 to 3 in declaration order.
     */
    public int value() {
        return value;
    }

    /**
     * The android.hardware.Camera flash mode string.
     */
    public String getStringValue() {
        return stringValue;
    }
}
