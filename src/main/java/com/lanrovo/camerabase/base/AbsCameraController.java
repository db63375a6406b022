/*
 * Base for a camera backend: subclasses implement the abstract camera operations and report
 * through the two callbacks held here. Parameters, including whether a camera switch is in
 * progress, live in one CamParam object, which isInSwitchCamera reads. The three lifecycle methods
 * do nothing by default, so subclasses can override them.
 */
package com.lanrovo.camerabase.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.OrientationEventListener;

import com.lanrovo.camerabase.CameraType;
import com.lanrovo.camerabase.callback.CameraCallback;
import com.lanrovo.camerabase.callback.FrameCallback;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.Flash;
import com.lanrovo.camerabase.options.SessionType;

/**
 * One camera API behind a common surface: open/close, preview, switch, capture, flash and focus.
 * Events go to the CameraCallback, preview frames to the FrameCallback.
 */
public abstract class AbsCameraController {
    protected Context mContext;
    /**
     * Created together with the controller and exposed by getCamParam, so callers share this one
     * object.
     */
    protected CamParam mCamParam = new CamParam();
    /**
     * Both callbacks stay null until they are set.
     */
    protected CameraCallback mCameraCallback;
    protected FrameCallback mFrameCallback;
    /**
     * Not assigned in this class; it stays null until a subclass sets it.
     */
    protected CameraType mCameraType;
    protected Size mSizeScreen = new Size(0, 0);
    /**
     * Not created here; it stays null until a subclass assigns it.
     */
    protected OrientationEventListener mOrientationListener;
    protected PictureWrapper mCapturePictureWrapper = new PictureWrapper();

    public AbsCameraController(Context context) {
        mContext = context;
    }

    public CameraCallback getCameraCallback() {
        return mCameraCallback;
    }

    public void setCameraCallback(CameraCallback cameraCallback) {
        mCameraCallback = cameraCallback;
    }

    public FrameCallback getFrameCallback() {
        return mFrameCallback;
    }

    public void setFrameCallback(FrameCallback frameCallback) {
        mFrameCallback = frameCallback;
    }

    public CamParam getCamParam() {
        return mCamParam;
    }

    public CameraType getCameraType() {
        return mCameraType;
    }

    public boolean isInSwitchCamera() {
        return mCamParam.isInSwitching();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public abstract void setFacing(Facing facing);

    public abstract void openCamera(SessionType sessionType);

    public abstract void closeCamera();

    public abstract void startPreview();

    public abstract void stopPreview();

    public abstract void switchCamera();

    public abstract void capturePicture();

    public abstract void setFlash(Flash flash);

    public abstract boolean isFlashSupport();

    public abstract boolean isFlashModeSupport(Flash flash);

    public abstract void manualFocus(float x, float y);

    public abstract void setFocusArea(Rect focusRect);

    public abstract Rect getFocusCropRegion();

    public abstract void autoFocus();

    public abstract void cancelAutoFocus();

    public abstract boolean needAutoFocusCall();

    public abstract void setSessionType(SessionType type);
}
