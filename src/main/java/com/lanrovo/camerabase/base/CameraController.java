/*
 * Abstract base for a camera backend that keeps the shared session settings (facing, flash, HDR,
 * white balance, exposure, zoom, video limits, preview and picture sizes, orientations and
 * capability flags) in protected fields that subclasses read and update. Callers read these
 * through final getters. Changing a setting or driving the camera (open, preview, capture, record,
 * focus, switch, close) goes through abstract methods each subclass implements. The constructor
 * stores the two callbacks and creates a FrameManager bound to this controller, so frame buffering
 * is ready before any subclass constructor body runs.
 */
package com.lanrovo.camerabase.base;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.MediaRecorder;

import com.lanrovo.camerabase.callback.CameraCallbacks;
import com.lanrovo.camerabase.callback.FrameCallback;
import com.lanrovo.camerabase.options.Audio;
import com.lanrovo.camerabase.options.CameraState;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.Flash;
import com.lanrovo.camerabase.options.Hdr;
import com.lanrovo.camerabase.options.SessionType;
import com.lanrovo.camerabase.options.VideoCodec;
import com.lanrovo.camerabase.options.VideoQuality;
import com.lanrovo.camerabase.options.WhiteBalance;

import camera.preview.listener.PreviewListener;

import java.io.File;
import java.util.List;

/**
 * Implements FrameManager.BufferCallback so the frame manager created in the constructor can call
 * back into the concrete controller.
 */
@Deprecated
public abstract class CameraController implements FrameManager.BufferCallback {

    protected FrameCallback mFrameCallback;
    protected CameraCallbacks mCameraCallbacks;
    protected FrameManager mFrameManager;

    protected Facing mFacing;
    /**
     * Flash starts OFF, and getFlash reports that until a subclass's setFlash changes the field.
     */
    protected Flash mFlash = Flash.OFF;
    protected Hdr mHdr;
    protected WhiteBalance mWhiteBalance;
    protected float mExposureCorrectionValue;

    protected VideoCodec mVideoCodec;
    protected int mVideoMaxDuration;
    protected long mVideoMaxSize;
    protected VideoQuality mVideoQuality;

    protected Size mPictureSize;
    protected int mCameraId;
    protected int mCameraOrientation;
    protected int mPictureOrientation;
    protected Audio mAudio;
    protected boolean mPlaySounds;
    protected MediaRecorder mMediaRecorder;
    protected File mVideoFile;

    /**
     * A new controller starts in picture mode with the preview stopped (see mCameraState below),
     * not restarting on session change.
     */
    protected SessionType mSessionType = SessionType.PICTURE;
    protected boolean mRestartOnSessionChange = false;
    protected int mDisplayOrientation;
    protected int mDeviceOrientation;
    protected int mPreviewWidth;
    protected int mPreviewHeight;
    protected int mPicHeight;
    protected int mPicWidth;

    protected Size mPreviewSize;
    protected int mPreviewFormat;
    protected CameraState mCameraState = CameraState.STATE_PREVIEW_STOPPED;
    protected boolean mPreviewStart = false;
    /**
     * Default preview aspect is 4:3 as x:y. getPreviewRatio hands out this same Point object, so a
     * caller that changes it changes the controller's ratio.
     */
    protected Point mPreviewRatio = new Point(4, 3);
    protected float mZoomValue;

    protected boolean mIsSwitching = false;
    protected boolean mSmoothPreview = false;
    protected boolean mIsCapturingImage = false;
    protected boolean mIsCapturingVideo = false;
    /**
     * The three focus capability flags stay false unless a subclass sets them, so the isSupport
     * getters report no support until then.
     */
    protected boolean mSupportAutoFocus = false;
    protected boolean mSupportFocusArea = false;
    protected boolean mSupportFocusMeteringArea = false;
    /**
     * Null until setOnPreViewListener is called, so subclasses must check it before use.
     */
    protected PreviewListener mOnPreviewListener = null;
    protected boolean mTorchReplaceON = false;

    public CameraController(CameraCallbacks cameraCallbacks, FrameCallback callback) {
        this.mCameraCallbacks = cameraCallbacks;
        this.mFrameCallback = callback;
        // Passes this controller as the BufferCallback, tying frame buffer events to the subclass
        // that implements them.
        this.mFrameManager = new FrameManager(2, this);
    }

    public abstract boolean isFlashSupport();

    public abstract boolean isFlashModeSupport(Flash flash);

    public abstract boolean needAutoFocusCall();

    public final Audio getAudio() {
        return this.mAudio;
    }

    public abstract void setAudio(Audio audio);

    public abstract void setPlaySounds(boolean playSounds);

    public final int getCameraId() {
        return this.mCameraId;
    }

    public final Facing getFacing() {
        return this.mFacing;
    }

    public final int getCameraOrientation() {
        return this.mCameraOrientation;
    }

    /**
     * Stores the value only; it takes effect when a subclass reads mPictureOrientation during
     * capture.
     */
    public void setPictureOrientation(int pictureOrientation) {
        this.mPictureOrientation = pictureOrientation;
    }

    public final CameraState getCameraState() {
        return this.mCameraState;
    }

    public final Flash getFlash() {
        return this.mFlash;
    }

    public abstract void setFlash(Flash flash);

    public final Hdr getHdr() {
        return this.mHdr;
    }

    public abstract void setHdr(Hdr hdr);

    public final WhiteBalance getWhiteBalance() {
        return this.mWhiteBalance;
    }

    public abstract void setWhiteBalance(WhiteBalance whiteBalance);

    public final float getExposureCorrectionValue() {
        return this.mExposureCorrectionValue;
    }

    public abstract void setExposureCorrection(float newValue, float[] bounds, PointF[] points, boolean runAction);

    public final SessionType getSessionType() {
        return this.mSessionType;
    }

    public abstract void setSessionType(SessionType sessionType);

    /**
     * Unlike most state here, the camera state has a final getter but an abstract setter, so each
     * backend decides how a state change is applied.
     */
    public abstract void setCameraState(CameraState cameraState);

    public final Point getPreviewRatio() {
        return this.mPreviewRatio;
    }

    public abstract void setPreviewRatio(Point point);

    public final int getPreviewWidth() {
        return this.mPreviewWidth;
    }

    public final int getPreviewHeight() {
        return this.mPreviewHeight;
    }

    public final int getPictureWidth() {
        return this.mPicWidth;
    }

    public final int getPictureHeight() {
        return this.mPicHeight;
    }

    public final float getZoomValue() {
        return this.mZoomValue;
    }

    /**
     * Device and display orientation are only recorded here; subclasses use them when computing
     * rotations.
     */
    public void setDeviceOrientation(int deviceOrientation) {
        this.mDeviceOrientation = deviceOrientation;
    }

    public void setDisplayOrientation(int displayOrientation) {
        this.mDisplayOrientation = displayOrientation;
    }

    public abstract void setZoom(float zoom, PointF[] points, boolean runAction);

    public final boolean isCapturingVideo() {
        return this.mIsCapturingVideo;
    }

    public final VideoQuality getVideoQuality() {
        return this.mVideoQuality;
    }

    public abstract void setVideoQuality(VideoQuality videoQuality);

    public final VideoCodec getVideoCodec() {
        return this.mVideoCodec;
    }

    public final int getVideoMaxDuration() {
        return this.mVideoMaxDuration;
    }

    public final long getVideoMaxSize() {
        return this.mVideoMaxSize;
    }

    /**
     * Only records the flag; what it changes depends on how a subclass reads mTorchReplaceON.
     */
    public void setTorchReplaceOn(boolean torchReplaceON) {
        this.mTorchReplaceON = torchReplaceON;
    }

    public final boolean isSupportAutoFoucs() {
        return this.mSupportAutoFocus;
    }

    public abstract void cancleAutoFocus();

    public final boolean isSupportFocusArea() {
        return this.mSupportFocusArea;
    }

    public final boolean isSupportFocusMeteringArea() {
        return this.mSupportFocusMeteringArea;
    }

    public abstract boolean isSwitchingCamera();

    public abstract void setFocusArea(Rect rect);

    public abstract void switchCamera();

    protected final Size computePictureSize() {
        return null;
    }

    protected final Size computePreviewSize(List<Size> list) {
        return null;
    }

    public void setOnPreViewListener(PreviewListener listener) {
        this.mOnPreviewListener = listener;
    }

    public abstract void autoFocus();

    public abstract void setFacing(Facing facing);

    public abstract void startPreview();

    public abstract void stopPreview();

    public abstract void closeCamera();

    public abstract void openCamera(SessionType sessionType);

    public abstract void reStartCamera();

    public abstract void capturePicture();

    public abstract void endRecordVideo();

    public abstract void startRecordVideo(File file);

    public abstract void manualFocus(float x, float y);

    /**
     * Does nothing in this class; subclasses with resources to free override it.
     */
    public void release() {
    }

    /**
     * Stores the flag for subclasses that read mSmoothPreview.
     */
    public void setSmoothPreview(boolean smoothPreview) {
        this.mSmoothPreview = smoothPreview;
    }
}
