package com.cydelor.justshot.camera.helper;

/**
 * Whether the camera preview is up and running.
 */
public class CameraStateHelper {

    private static volatile boolean cameraReady;

    public static void setCameraReady(boolean ready) {
        cameraReady = ready;
    }
}
