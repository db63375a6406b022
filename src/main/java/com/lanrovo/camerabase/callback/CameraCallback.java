package com.lanrovo.camerabase.callback;

import android.graphics.PointF;
import android.graphics.SurfaceTexture;

import com.lanrovo.camerabase.base.CamParam;

/**
 * Camera events from a controller, on the main thread unless noted. A listener overrides those it
 * needs.
 */
public interface CameraCallback {
    default void onCameraOpened() {
    }

    default void onCameraOpenFailed() {
    }

    default void onCameraClosed() {
    }

    /** The SurfaceTexture the preview goes to, made when the camera is opened. */
    default void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
    }

    /** Preview sizes are chosen and the preview is about to start. */
    default void onPreviewStarting() {
    }

    /** The first preview frame has arrived. */
    default void onPreviewAvailable() {
    }

    default void onPreviewStopped() {
    }

    default void onCameraSwitched(int cameraId) {
    }

    /** Device rotation changed; the rotations in param are updated (on the sensor thread). */
    default void onOrientationChanged(CamParam param) {
    }

    /** The user asked to focus at this view point. */
    default void onManualFocus(PointF point) {
    }

    default void onCaptureAfterFocused() {
    }

    /** The captured picture, cropped to the preview ratio, as NV21. */
    default void onPictureTaken(byte[] nv21, int width, int height, int rotation) {
    }
}
