/*
 * Pairs each facing with its android.hardware.Camera constant; value gives the constant, and
 * fromValue maps it back, treating any value other than front as BACK.
 */
package com.lanrovo.camerabase.options;

import android.hardware.Camera;

public enum Facing {
    BACK(Camera.CameraInfo.CAMERA_FACING_BACK), FRONT(Camera.CameraInfo.CAMERA_FACING_FRONT);

    private final int value;

    Facing(int value) {
        this.value = value;
    }

    /**
     * The android.hardware.Camera facing constant.
     */
    public int value() {
        return value;
    }

    public static Facing fromValue(int value) {
        return value == Camera.CameraInfo.CAMERA_FACING_FRONT ? FRONT : BACK;
    }
}
