/*
 * Wraps an opened android.hardware.Camera in CameraProxy, which forwards each call to it. The
 * parameter, texture, display and focus calls catch and log their exceptions. The orientation,
 * buffer, callback, picture, preview and release calls let exceptions reach the caller.
 */
package com.lanrovo.camerabase.camera1;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraWrapper {
    /**
     * An open android.hardware.Camera; every call goes to it, and failures of the camera service
     * are logged rather than thrown.
     */
    public static class CameraProxy {
        private final Camera camera;

        /**
         * Package-private, so proxies are made only by code in this package, such as
         * CameraDeviceManager.openCamera.
         */
        CameraProxy(Camera camera) {
            this.camera = camera;
        }

        /**
         * Returns null when the camera service fails, so callers must check for null before
         * reading or changing the parameters.
         */
        public Camera.Parameters getParameters() {
            try {
                return camera.getParameters();
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A rejected set of parameters is only logged, and the caller is not told that the call
         * failed.
         */
        public void setParameters(Camera.Parameters params) {
            try {
                camera.setParameters(params);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        public void setDisplayOrientation(int degrees) {
            camera.setDisplayOrientation(degrees);
        }

        /**
         * An IOException is only logged, and the method returns normally either way.
         */
        public void setPreviewTexture(SurfaceTexture surfaceTexture) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void setPreviewDisplay(SurfaceHolder holder) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void addCallbackBuffer(byte[] buffer) {
            camera.addCallbackBuffer(buffer);
        }

        public void setPreviewCallback(Camera.PreviewCallback callback) {
            camera.setPreviewCallback(callback);
        }

        public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
            camera.setPreviewCallbackWithBuffer(callback);
        }

        public void autoFocus(Camera.AutoFocusCallback callback) {
            try {
                camera.autoFocus(callback);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        public void cancelAutoFocus() {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            camera.takePicture(shutter, raw, postview, jpeg);
        }

        public void startPreview() {
            camera.startPreview();
        }

        public void stopPreview() {
            camera.stopPreview();
        }

        /**
         * After release the wrapped Camera cannot be used, so the proxy must be dropped;
         * CameraDeviceManager clears its reference right after this call.
         */
        public void release() {
            camera.release();
        }
    }
}
