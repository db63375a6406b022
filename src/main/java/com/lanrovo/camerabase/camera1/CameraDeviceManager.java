package com.lanrovo.camerabase.camera1;

import android.hardware.Camera;

/**
 * Holds the one camera the app has open.
 */
public class CameraDeviceManager {
    private static final CameraDeviceManager INSTANCE = new CameraDeviceManager();
    private CameraWrapper.CameraProxy camera;

    public static CameraDeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens camera cameraId, releasing any camera open before; null when it cannot be opened.
     */
    public synchronized CameraWrapper.CameraProxy openCamera(int cameraId) {
        releaseCamera();
        try {
            Camera device = Camera.open(cameraId);
            camera = device == null ? null : new CameraWrapper.CameraProxy(device);
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
        }
        return camera;
    }

    public synchronized void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
