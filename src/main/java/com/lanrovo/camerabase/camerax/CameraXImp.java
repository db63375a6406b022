/*
 * Adapts CameraX image analysis and image capture use cases to the CameraController contract.
 * Camera open and close are posted as runnables to cameraHandler. startPreview and stopPreview
 * attach or detach the analyzer and preview callback under cameraLock, moving mCameraState between
 * STATE_IDLE and STATE_PREVIEW_STOPPED. Focus runs through manualFocus, autoFocus and
 * onAutoFocusResult, where mCameraState decides whether a result just marks focus done or triggers
 * onCaptureAfterFocus. Flash queries read the CameraCharacteristics that setFacing loads through
 * updateCameraInfo, so they answer false until that has run.
 */
package com.lanrovo.camerabase.camerax;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Handler;
import android.util.SparseIntArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraX;
import androidx.camera.core.FlashMode;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.e1;
import androidx.camera.core.g1;

import com.google.common.util.concurrent.SettableFuture;
import com.lanrovo.camerabase.base.CameraController;
import com.lanrovo.camerabase.util.CameraPermissionUtil;
import com.lanrovo.camerabase.options.Audio;
import com.lanrovo.camerabase.options.CameraState;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.Flash;
import com.lanrovo.camerabase.options.Hdr;
import com.lanrovo.camerabase.options.SessionType;
import com.lanrovo.camerabase.options.VideoQuality;
import com.lanrovo.camerabase.options.WhiteBalance;
import com.cydelor.common.utils.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

@Deprecated
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraXImp extends CameraController {

    private static final String TAG = "CameraXImp";

    /**
     * Guards startPreview and stopPreview so their checks, callback changes and state updates
     * don't interleave.
     */
    private Object cameraLock = new Object();
    private AppCompatActivity activity;
    private CameraManager cameraManager;
    /**
     * Open and close runnables are queued here; being one queue, a close posted before an open
     * runs first.
     */
    private Handler cameraHandler;
    /**
     * Listener notifications such as preview-stopped and unsupported-focus results are posted
     * here.
     */
    private Handler mainHandler;
    private Runnable openCameraRunnable;
    private Runnable closeCameraRunnable;

    /**
     * Loaded by updateCameraInfo; while it is null, isFlashSupport and isFlashModeSupport return
     * false.
     */
    private CameraCharacteristics cameraCharacteristics;

    /**
     * Recreated on each autoFocus call and completed by its focus callback, with true only when
     * focus locks.
     */
    private SettableFuture<Boolean> focusFuture;
    /**
     * Set by setFocusArea with negative edges raised to zero; autoFocus substitutes an empty rect
     * when it is still null.
     */
    private Rect focusArea;

    private ImageAnalysis imageAnalysis;
    private ImageCapture imageCapture;
    private g1 cameraControl;

    private int previewWidth;
    private int previewHeight;
    private ImageAnalysis.c analysisAnalyzer;

    private g1.c previewCallback;
    private ImageCapture.s captureListener;

    /**
     * 存储当前实时的对焦模式
     */
    private Integer focusMode;

    // 角度对应的EXIF方向值
    private final static SparseIntArray orientationToRotation = new SparseIntArray(4);
    static {
        // These are the standard EXIF orientation codes; get() on any other angle yields
        // SparseIntArray's default 0.
        orientationToRotation.put(90, 6);
        orientationToRotation.put(270, 8);
        orientationToRotation.put(180, 3);
        orientationToRotation.put(0, 1);
    }

    /**
     * Loads characteristics for the camera whose id is the facing's numeric value, then copies its
     * sensor orientation and id into the base fields. Returns true whenever it doesn't throw, and
     * setFacing uses that as its success check.
     */
    private boolean updateCameraInfo(final Facing facing) throws CameraAccessException {
        CameraCharacteristics cc = cameraManager.getCameraCharacteristics(String.valueOf(facing.value()));
        cameraCharacteristics = cc;
        // 传感器方向
        mCameraOrientation = cc.get(CameraCharacteristics.SENSOR_ORIENTATION);
        mCameraId = facing.value();
        return true;
    }

    /**
     * Resolves the effective mode first. TORCH stays TORCH, and a front camera set to ON with
     * mTorchReplaceON becomes TORCH when torch is supported. With a camera control, TORCH calls
     * z(true); otherwise z(false) is called only when E() returns true.
     */
    private void updateTorch() {
        Flash flash = mFlash;

        // 判断是否需要手电筒补光
        if (mFacing == Facing.FRONT && mFlash == Flash.ON && mTorchReplaceON) {
            // 开启手电筒代替闪光灯
            if (isFlashModeSupport(Flash.TORCH)) {
                // 当前相机支持手电筒
                flash = Flash.TORCH;
            }
        }

        if (cameraControl == null) {
            return;
        }

        // 手电筒模式时开启手电筒，否则若手电筒已开启则关闭
        if (flash == Flash.TORCH) {
            cameraControl.z(true);
        } else if (cameraControl.E()) {
            cameraControl.z(false);
        }
    }

    /**
     * Returns 0 on an access error, so switchCamera treats the device as single-camera and does
     * nothing.
     */
    private int getCameraCount() {
        try {
            return cameraManager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            logException(e);
            return 0;
        }
    }

    private void logException(Exception e) {
        e.printStackTrace();
    }

    private boolean isFocusing() {
        return mCameraState == CameraState.STATE_FOCUSING ||
                mCameraState == CameraState.STATE_CAPTURE_AFTER_FOCUSED;
    }

    /**
     * 刷新闪光灯实时模式
     */
    private void refreshFlash() {
        // Torch first, then the capture flash mode, so both follow the same mFlash value.
        updateTorch();
        applyFlashMode();
    }

    /**
     * 清除对焦模式
     */
    private void clearFocusMode() {
        focusMode = null;
    }

    /**
     * TORCH has no entry, so get() returns null for it and applyFlashMode sets no capture flash
     * mode in torch mode.
     */
    private static final HashMap<Flash, FlashMode> flashModeMap = new HashMap<>(3);
    static {
        flashModeMap.clear();
        flashModeMap.put(Flash.AUTO, FlashMode.AUTO);
        flashModeMap.put(Flash.OFF, FlashMode.OFF);
        flashModeMap.put(Flash.ON, FlashMode.ON);
    }

    private void applyFlashMode() {
        // Without a capture use case or a flash unit there is nothing to set.
        if (imageCapture == null || !isFlashSupport()) {
            return;
        }
        FlashMode mode = flashModeMap.get(mFlash);
        if (mode != null) {
            Logger.debug(TAG, "Flash mode " + mode + " set to CaptureUseCase");
            imageCapture.L(mode);
        }
    }

    @Override
    public void autoFocus() {
        Logger.debug(TAG, "autoFocus.");
        // 该设备不支持对焦时,不用去对焦,直接拍摄
        if (!isSupportAutoFoucs()) {
            // Posts a failed result so the normal result path still runs. If the caller already
            // set STATE_CAPTURE_AFTER_FOCUSED, this fires onCaptureAfterFocus, so capture goes
            // ahead without focusing.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onAutoFocusResult(false);
                }
            });
            return;
        }

        // Unlike the branch above, no result is reported here and the state is left as it was.
        if (cameraControl == null) {
            return;
        }
        // Keeping STATE_CAPTURE_AFTER_FOCUSED makes onAutoFocusResult fire the capture callback.
        // Any other state becomes STATE_FOCUSING, so the result only marks focus done.
        if (mCameraState != CameraState.STATE_CAPTURE_AFTER_FOCUSED) {
            mCameraState = CameraState.STATE_FOCUSING;
        }

        if (focusArea == null) {
            // The same rect is passed for both area arguments below.
            focusArea = new Rect(0, 0, 0, 0);
        }

        // 设置对焦区域
        Logger.debug(TAG, "autoFocus start");
        focusFuture = SettableFuture.create();

        // Of the three overrides, only b completes the future with true and reports success; a and
        // c complete it with false. Each calls onAutoFocusResult directly on the callback's thread
        // rather than through mainHandler.
        cameraControl.A(focusArea, focusArea, new e1() {
            @Override
            public void a(Rect rect) {
                focusFuture.set(false);
                Logger.debug(TAG, "onFocusUnableToLock. rect=" + rect);
                onAutoFocusResult(false);
            }

            @Override
            public void b(Rect rect) {
                focusFuture.set(true);
                Logger.debug(TAG, "onFocusLocked. rect=" + rect);
                onAutoFocusResult(true);
            }

            @Override
            public void c(Rect rect) {
                focusFuture.set(false);
                Logger.debug(TAG, "onFocusTimedOut. rect=" + rect);
                onAutoFocusResult(false);
            }
        });
    }

    @Override
    public void cancleAutoFocus() {
    }

    @Override
    public void capturePicture() {
        // Returns silently when the capture use case is missing; otherwise captureListener is
        // handed to M and the state marks a snapshot in progress.
        if (imageCapture == null) {
            return;
        }
        Logger.debug(TAG, "capture picture.");
        // Using Image Capture的方式拍照
        imageCapture.M(captureListener);
        mCameraState = CameraState.STATE_SNAPSHOT_IN_PROGRESS;
    }

    @Override
    public void closeCamera() {
        Logger.debug(TAG, "Post close camera.");
        // Asynchronous: returns before the camera is closed. reStartCamera and switchCamera rely
        // on this close runnable being queued ahead of their later open.
        cameraHandler.post(closeCameraRunnable);
    }

    @Override
    public void endRecordVideo() {

    }

    /**
     * 当前实时的对焦模式是否需要调用对焦
     * @return true需要调用对焦
     */
    @Override
    public boolean needAutoFocusCall() {
        // This model always gets false, before focusMode is looked at.
        if (Build.MODEL.equalsIgnoreCase("GT-N7100")) {
            // 该机型不需要调用对焦
            return false;
        }
        // none的时候，不需要调用对焦
        if (focusMode == null) {
            return false;
        }
        Logger.debug(TAG, "mFocusModeRealTime=" + focusMode);
        // EDOF and OFF are modes without autofocus; every other AF mode asks for the call.
        return focusMode != CaptureRequest.CONTROL_AF_MODE_EDOF &&
                focusMode != CaptureRequest.CONTROL_AF_MODE_OFF;
    }

    /**
     * Ignored unless a focus is pending. FOCUSING becomes FOCUSED, while CAPTURE_AFTER_FOCUSED
     * only fires onCaptureAfterFocus and leaves the state unchanged.
     */
    public void onAutoFocusResult(boolean success) {
        Logger.debug(TAG, "auto focus finished. camera now is in " + mCameraState + " state. ");
        if (!isFocusing()) {
            return;
        }
        if (mCameraState == CameraState.STATE_FOCUSING) {
            mCameraState = CameraState.STATE_FOCUSED;
        } else if (mCameraState == CameraState.STATE_CAPTURE_AFTER_FOCUSED) {
            if (mCameraCallbacks != null) {
                mCameraCallbacks.onCaptureAfterFocus();
            }
        }
    }

    /**
     * Answers from the camera's AE modes: AUTO, ON and OFF each need their matching AE mode, and
     * TORCH needs only a flash unit. Without characteristics or a flash unit, every mode is false.
     */
    @Override
    public boolean isFlashModeSupport(Flash flash) {
        if (flash == null || cameraCharacteristics == null) {
            return false;
        }
        Boolean available = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (available == Boolean.TRUE) {
            int[] modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
            // binarySearch needs a sorted array, so the mode list is sorted in place first.
            Arrays.sort(modes);
            switch (flash) {
                case AUTO:
                    return Arrays.binarySearch(modes,
                            CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH) >= 0;
                case ON:
                    return Arrays.binarySearch(modes,
                            CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH) >= 0;
                case OFF:
                    return Arrays.binarySearch(modes,
                            CaptureRequest.CONTROL_AE_MODE_ON) >= 0;
                case TORCH:
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFlashSupport() {
        if (cameraCharacteristics == null) {
            return false;
        }
        Boolean available = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // A missing FLASH_INFO_AVAILABLE key counts as no flash.
        return available == null ? Boolean.FALSE : available;
    }

    @Override
    public boolean isSwitchingCamera() {
        return mIsSwitching;
    }

    @Override
    public void manualFocus(final float x, final float y) {
        if (!isSupportAutoFoucs()) {
            // 不支持对焦
            return;
        }

        // The tap point only goes to onManualFocus; autoFocus uses whatever rect setFocusArea
        // stored, and only when focus areas are supported.
        mCameraCallbacks.onManualFocus(new PointF(x, y));

        // 支持对焦区域时触发对焦
        if (isSupportFocusArea()) {
            autoFocus();
        }
    }

    @Override
    public void onBufferAvailable(byte[] data) {
    }

    @Override
    public void openCamera(SessionType mode) {
        // Without camera permission nothing is queued and no callback reports it.
        if (!CameraPermissionUtil.hasCameraPermission(activity)) {
            return;
        }
        Logger.debug(TAG, "Post open camera.");
        // Stored so reStartCamera and switchCamera reopen in the same session type.
        this.mSessionType = mode;
        cameraHandler.post(openCameraRunnable);
    }

    @Override
    public void reStartCamera() {
        Logger.info(TAG, "Restart camera.");
        // Close and open are both queued on cameraHandler, so the reopen runs after the close
        // runnable.
        closeCamera();
        openCamera(mSessionType);
    }

    @Override
    public void release() {
        Logger.debug(TAG, "Release camera.");
        // quitSafely lets already-due messages run and then stops the looper. Later posts to
        // cameraHandler are dropped, so open and close no longer take effect.
        cameraHandler.getLooper().quitSafely();
    }

    @Override
    public void setAudio(Audio audio) {

    }

    @Override
    public void setCameraState(CameraState mCameraState) {
        this.mCameraState = mCameraState;
    }

    @Override
    public void setExposureCorrection(final float newValue, float[] bounds, PointF[] points, boolean animate) {

    }

    @Override
    public void setFacing(Facing facing) {
        try {
            String[] cameras = cameraManager.getCameraIdList();
            // With fewer than two cameras, the requested facing is ignored and the first camera
            // id, parsed as an integer, decides mFacing.
            if (cameras.length < 2) {
                mFacing = Facing.fromValue(Integer.parseInt(cameras[0]));
                updateCameraInfo(mFacing);
                return;
            }

            // 初始化当前相机的方向属性
            if (this.mFacing != facing && updateCameraInfo(facing)) {
                this.mFacing = facing;
            }

        } catch (CameraAccessException e) {
            logException(e);
        }
    }

    @Override
    public void setFlash(Flash flash) {
        // Repeating the current mode skips the refresh.
        if (mFlash != flash) {
            mFlash = flash;
            refreshFlash();
        }
    }

    @Override
    public void setFocusArea(Rect focusArea) {
        Logger.debug(TAG, "FocusArea. rect=" + focusArea);
        // Only negative edges are raised to 0 and no upper bound is applied. Example: (-20, 30,
        // 100, -5) becomes (0, 30, 100, 0).
        int left = focusArea.left < 0 ? 0 : focusArea.left;
        int top = focusArea.top < 0 ? 0 : focusArea.top;
        int right = focusArea.right < 0 ? 0 : focusArea.right;
        int bottom = focusArea.bottom < 0 ? 0 : focusArea.bottom;
        this.focusArea = new Rect(left, top, right, bottom);
    }

    @Override
    public void setHdr(Hdr hdr) {
    }

    @Override
    public void setPlaySounds(boolean setPlaySounds) {
    }

    @Override
    public void setPreviewRatio(final Point ratio) {
        // A null ratio keeps the previous one.
        if (ratio != null) {
            mPreviewRatio = ratio;
        }
    }

    @Override
    public void setSessionType(SessionType mode) {
        if (this.mSessionType != mode) {
            this.mSessionType = mode;
        }
    }

    @Override
    public void setVideoQuality(VideoQuality quality) {
    }

    @Override
    public void setWhiteBalance(WhiteBalance whiteBalance) {
    }

    @Override
    public void setZoom(final float newValue, PointF[] points, boolean animate) {

    }

    @Override
    public void startPreview() {
        Logger.debug(TAG, "start preview. state=" + mCameraState);
        // Held so stopPreview can't detach callbacks between these checks and the state change
        // below.
        synchronized (cameraLock) {
            if (mCameraState == CameraState.STATE_IDLE) {
                // Preview is started, no need to start again.
                return;
            }
            // Returns until a preview size has been set.
            if (previewWidth == 0 || previewHeight == 0) {
                return;
            }
            if (imageAnalysis == null || imageCapture == null) {
                Logger.debug(TAG, "Analysis or Capture UseCase NOT initialized.");
                return;
            }
            if (!CameraX.p(imageAnalysis) || !CameraX.p(imageCapture)) {
                Logger.debug(TAG, "Analysis or Capture UseCase NOT bound.");
                return;
            }

            if (cameraControl != null) {
                cameraControl.G(previewCallback);
            }

            // Forgets the previous AF mode, so needAutoFocusCall returns false until focusMode is
            // set again.
            clearFocusMode();

            imageAnalysis.y(analysisAnalyzer);
            // Set last, so a start that returned early above leaves the state unchanged and can be
            // retried.
            mCameraState = CameraState.STATE_IDLE;
        }
    }

    @Override
    public void startRecordVideo(File file) {

    }

    /**
     * 暂停预览
     */
    @Override
    public void stopPreview() {
        Logger.debug(TAG, "stop preview. camera state is " + mCameraState);
        synchronized (cameraLock) {
            // Repeated stops return here without posting another notification.
            if (mCameraState == CameraState.STATE_PREVIEW_STOPPED) {
                return;
            }

            cancleAutoFocus();
            if (imageAnalysis != null) {
                imageAnalysis.y(null);
            }
            if (cameraControl != null) {
                cameraControl.G(null);
            }

            mCameraState = CameraState.STATE_PREVIEW_STOPPED;
            mPreviewStart = false;

            // Posted rather than called, so the listener runs from the main thread's queue instead
            // of inside the lock.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCameraCallbacks != null) {
                        mCameraCallbacks.onPreviewStopped();
                    }
                }
            });
        }
    }

    @Override
    public void switchCamera() {
        int camera = getCameraCount();
        if (camera < 2) {
            return;
        }

        Logger.info(TAG, "Switch camera.");
        // Set before the close is queued; isSwitchingCamera reports it.
        mIsSwitching = true;
        closeCamera();
        // Runs on the calling thread between the queued close and the queued open, so the open is
        // posted after mFacing has flipped.
        setFacing(mFacing == Facing.BACK ? Facing.FRONT : Facing.BACK);
        openCamera(mSessionType);

        if (mCameraCallbacks != null) {
            // Called right away, before the queued open has run.
            mCameraCallbacks.onCameraSwitched(mFacing.value());
        }
    }

    /**
     * Passes null for both base-class arguments.
     */
    protected CameraXImp() {
        super(null, null);
    }

}
