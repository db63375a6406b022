package com.lanrovo.camerabase;

/**
 * Which camera API a controller drives: android.hardware.Camera or CameraX.
 */
public enum CameraType {
    cam1, camX
}
