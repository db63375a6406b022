/*
 * Builds a new Camera1Controller on the given context on every call; the type argument is not
 * read.
 */
package com.lanrovo.camerabase;

import android.content.Context;

import com.lanrovo.camerabase.base.AbsCameraController;
import com.lanrovo.camerabase.camera1.Camera1Controller;

/**
 * Makes the controller for a camera API.
 */
public class CameraFactory {
    public static AbsCameraController create(Context context, CameraType type) {
        return new Camera1Controller(context);
    }
}
