package com.lanrovo.camerabase.camera1;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.lanrovo.camerabase.options.Facing;

public class Camera1Util {
    /** The camera API in use: 1 for android.hardware.Camera. */
    public static final int CAMERA_API_1 = 1;

    public static int getCameraType() {
        return CAMERA_API_1;
    }

    /**
     * Facing of the first camera, used when the device has only one.
     */
    public static int getDefaultFacingValue() {
        try {
            if (Camera.getNumberOfCameras() > 0) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(0, info);
                return info.facing;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Degrees the preview must turn so it stands upright on the screen as it is rotated now.
     */
    public static int getDisplayOrientation(Context context, int cameraId) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Rounds a sensor orientation to 0/90/180/270, keeping the last value until the device has
     * turned 50 degrees past it so it does not flicker at the boundaries.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + 5;
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /**
     * Degrees to turn a picture from the sensor so it stands upright for the device rotation.
     */
    public static int calcPictureRotation(Facing facing, int rotCamera, int rotDevice) {
        if (facing == Facing.FRONT) {
            return (rotCamera - rotDevice + 360) % 360;
        }
        return (rotCamera + rotDevice) % 360;
    }
}
