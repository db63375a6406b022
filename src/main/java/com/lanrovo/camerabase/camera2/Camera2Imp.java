/*
 * Runs the Android Camera2 pipeline for a camera controller: a background open thread opens the
 * device and builds a capture session with two YUV_420_888 ImageReader surfaces, one for preview
 * frames and one for still captures. The preview then runs as a repeating request, and autofocus,
 * cancel-focus and precapture temporarily replace or add to that request with AF and AE triggers.
 * The object, the open thread and the device and session callbacks share the device, session,
 * readers, characteristics and mCameraState. The needed order is openCamera, then startPreview
 * once the device and characteristics are set, and then capturePicture. closeCamera first stops
 * and joins any open thread, then tears everything down in reverse.
 */
package com.lanrovo.camerabase.camera2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import com.lanrovo.camerabase.base.CameraController;
import com.lanrovo.camerabase.utils.CameraSupportHelper;
import com.lanrovo.camerabase.utils.CameraPermissionUtil;
import com.lanrovo.camerabase.utils.ScreenConfig;
import com.lanrovo.camerabase.options.Audio;
import com.lanrovo.camerabase.options.CameraState;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.Flash;
import com.lanrovo.camerabase.options.Hdr;
import com.lanrovo.camerabase.options.SessionType;
import com.lanrovo.camerabase.options.VideoQuality;
import com.lanrovo.camerabase.options.WhiteBalance;
import com.cydelor.common.utils.Logger;
import com.cydelor.mediabridgelib.util.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Camera controller built on Camera2 that keeps its camera, session and preview state in fields,
 * with the inherited m-prefixed fields as the shared settings.
 */
@Deprecated
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Imp extends CameraController {
    private final static String TAG = Camera2Imp.class.getSimpleName();

    // guards starting and stopping the preview.
    private Object lock = new Object();

    /**
     * Preview dimensions fitted to mPreviewRatio and rounded down to multiples of 4 by
     * calcFinalSize; allocateBuffers sizes frameBuffers from them, so calcFinalSize must run
     * first.
     */
    private int finalWidth;
    private int finalHeight;
    private com.lanrovo.camerabase.base.Size finalSize;

    /**
     * Comparator used to sort the supported preview sizes; the first-match and last-match loops in
     * chooseBestPreviewSize depend on the order it produces.
     */
    protected Comparator<Size> sizeComparator;

    /**
     * Steps of the exposure and capture sequence; runPrecapture and doCapture each set a local of
     * this type for their step.
     */
    private enum InternalAeState {
        WAITING_PRECAPTURE,
        WAITING_NON_PRECAPTURE,
        TAKEN,
    }

    /**
     * AE state captured around focusing; capturePicture reads it when the state is
     * STATE_CAPTURE_AFTER_FOCUSED, and clearAeState resets it to null.
     */
    private Integer focusAeState;
    /**
     * AE state from preview results; capturePicture reads it on a plain capture, and
     * clearFocusState resets it each time the repeating preview is rebuilt.
     */
    private Integer aeState;

    /**
     * Three frame buffers, each holding one YUV 4:2:0 frame of width * height * 3 / 2 bytes.
     */
    private byte[][] frameBuffers;

    private Context context;
    /**
     * Handler that receives capture-result callbacks, the session state callback, the timeout and
     * reset tasks and the open-result messages 1 and 2.
     */
    private Handler callbackHandler;
    /**
     * Handler that receives the device state callbacks, both readers' image-available events and
     * the buffer release posted by closeCamera.
     */
    private Handler cameraHandler;

    private ImageReader.OnImageAvailableListener previewImageListener;
    private ImageReader.OnImageAvailableListener captureImageListener;

    private CameraManager cameraManager;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    /**
     * Reader for the preview stream. It is recreated in createSurfaces and closed and nulled under
     * previewReaderLock in closeCamera.
     */
    private ImageReader previewReader;
    private Object previewReaderLock = new Object();
    /**
     * Reader for still captures, handled the same way under captureReaderLock.
     */
    private ImageReader captureReader;
    private Object captureReaderLock = new Object();
    /**
     * Set only after the session is configured, so a null value means no usable camera;
     * startPreview, startRepeatingPreview and the flash checks return early on null.
     */
    private CameraCharacteristics characteristics;

    /**
     * AF mode read by needAutoFocusCall; it is nulled whenever the repeating preview is rebuilt.
     */
    private Integer focusMode;
    private PointF focusPoint;

    /**
     * Thread that is currently opening the camera; cancelOpenThread and waitForCameraThread act on
     * it.
     */
    private CameraOpenThread openThread;
    /**
     * Held for a whole CameraOpenThread run, so two open threads never open the device at the same
     * time.
     */
    private Lock cameraLock = new ReentrantLock();

    private Runnable autoFocusTimeoutTask;
    private CameraCaptureSession.CaptureCallback autoFocusCallback;
    private CameraCaptureSession.CaptureCallback previewCallback;
    private CameraCaptureSession.CaptureCallback captureCallback;
    /**
     * One-shot focus and metering region, set by setFocusArea and cleared by the next autoFocus
     * after it is applied.
     */
    private MeteringRectangle meteringRect;

    private Runnable focusResetTask;

    /**
     * AF modes the device reports, refilled on every configureAutoFocus call and emptied on close.
     */
    private HashSet<Integer> supportedAfModes = new HashSet<>();
    private int displayOrientation;
    private int viewWidth;
    private int viewHeight;

    /**
     * Passes nulls to the base constructor; the handlers, context and manager used below are not
     * set here.
     */
    protected Camera2Imp() {
        super(null, null);
    }

    /**
     * Unboxes a possibly null characteristic; for example, a null SENSOR_ORIENTATION becomes 0.
     */
    private static int unboxOrDefault(Integer v, int def) {
        return v != null ? v : def;
    }

    /**
     * Counts the device's cameras and returns 0 on an access error, which makes switchCamera give
     * up.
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

    /**
     * Uses the facing's numeric value directly as the camera id string, for example a value of 1
     * becomes id "1". It records that camera's sensor orientation and id, and it returns true or
     * throws.
     */
    private boolean selectCamera(Facing f) throws CameraAccessException {
        String ids = String.valueOf(f.value());
        CameraCharacteristics character = cameraManager.getCameraCharacteristics(ids);
        mCameraOrientation = unboxOrDefault(character.get(CameraCharacteristics.SENSOR_ORIENTATION), 0);
        mCameraId = f.value();
        return true;
    }

    @Override
    public void setPreviewRatio(Point ratio) {
        // A null ratio is ignored and the previous ratio stays.
        if (ratio != null) {
            mPreviewRatio = ratio;
        }
    }

    @Override
    public void reStartCamera() {
        // closeCamera joins any open thread before returning, so the reopen starts from a closed
        // device.
        closeCamera();
        openCamera(mSessionType);
    }

    @Override
    public void setZoom(float ratio, PointF[] points, boolean dispatchEvent) {

    }

    @Override
    public void setExposureCorrection(float referenceValue, float[] values, PointF[] points, boolean dispatchEvent) {

    }

    @Override
    public void setPlaySounds(boolean playSounds) {

    }

    @Override
    public void setSessionType(SessionType sessionType) {
        // Only stores the type. The preview template and AF mode follow it the next time a request
        // is built.
        if (mSessionType != sessionType) {
            mSessionType = sessionType;
        }
    }

    @Override
    public void startRecordVideo(File videoFile) {

    }

    @Override
    public void endRecordVideo() {

    }

    @Override
    public boolean isSwitchingCamera() {
        // True while an open thread is running, or while the switching flag is set.
        return (openThread != null && openThread.isAlive()) || mIsSwitching;
    }

    @Override
    public void switchCamera() {
        // With fewer than two cameras there is nothing to switch to.
        if (getCameraCount() < 2) {
            return;
        }
        // The order matters: cancel and join the running open thread, close the old device, flip
        // the facing, then start a fresh open thread.
        mIsSwitching = true;
        cancelOpenThread();
        waitForCameraThread();
        if (cameraDevice != null) {
            closeCamera();
            cameraDevice = null;
        }
        // Any facing other than BACK is switched to BACK.
        setFacing(mFacing == Facing.BACK ? Facing.FRONT : Facing.BACK);
        openThread = new CameraOpenThread();
        openThread.start();
        // The switch is reported as soon as the open thread starts, before the new camera has
        // opened.
        if (mCameraCallbacks != null) {
            mCameraCallbacks.onCameraSwitched(mFacing.value());
        }
    }

    @Override
    public void setFacing(Facing facing) {
        try {
            String[] ids = cameraManager.getCameraIdList();
            // With a single camera, the argument is ignored and the facing is forced to that
            // camera's id, which must parse as an integer.
            if (ids.length < 2) { // only one camera
                mFacing = Facing.fromValue(Integer.parseInt(ids[0]));
                selectCamera(mFacing);
                return;
            }
            // Asking for the current facing does nothing, so the orientation is not read again.
            if (mFacing != facing) {
                if (selectCamera(facing)) {
                    mFacing = facing;
                }
            }
        } catch (CameraAccessException e) {
            logException(e);
        }
    }

    @Override
    public void setFlash(Flash flash) {
        if (mFlash != flash) {
            mFlash = flash;
            // Rebuilds the repeating preview so the new flash mode applies; this does nothing
            // while no device is open.
            restartPreview();
        }
    }

    @Override
    public void setCameraState(CameraState cameraState) {
        this.mCameraState = cameraState;
    }

    @Override
    public void setWhiteBalance(WhiteBalance whiteBalance) {

    }

    @Override
    public void setHdr(Hdr hdr) {

    }

    @Override
    public void setAudio(Audio audio) {

    }

    @Override
    public void setVideoQuality(VideoQuality videoQuality) {

    }

    @Override
    public void capturePicture() {
        // Works in two calls when AF is supported. The first call starts focusing, marks
        // STATE_CAPTURE_AFTER_FOCUSED and returns. A later call in that state skips focusing and
        // goes on to the exposure check.
        if (cameraDevice != null && captureSession != null) {
            Log.d(TAG, "capture picture. camera state=" + mCameraState);
            boolean alreadyFocused = mCameraState == CameraState.STATE_CAPTURE_AFTER_FOCUSED;
            // support auto focus and need do focus.
            if (!alreadyFocused && isSupportAutoFoucs()) {
                autoFocus();
                mCameraState = CameraState.STATE_CAPTURE_AFTER_FOCUSED;
                return;
            }
            // After focusing, the AE state recorded during focus is used; otherwise the latest
            // preview AE state is used.
            Integer aeState = alreadyFocused ? focusAeState : this.aeState;
            Log.d(TAG, "capture picture. ae state=" + focusAeState + ", " + this.aeState);
            boolean aeConverged = Objects.equals(aeState, CaptureResult.CONTROL_AE_STATE_CONVERGED);

            // AE not converged yet or flash forced on: run the precapture sequence first.
            if (aeState != null && (!aeConverged || mFlash == Flash.ON)) {
                runPrecapture();
            } else {
                doCapture();
            }
            // Marks the snapshot as in progress after either path has issued its request.
            mCameraState = CameraState.STATE_SNAPSHOT_IN_PROGRESS;
        }
    }

    private void allocateBuffers() {
        // Reallocates only when the frame size changes. For example, 1280x720 gives three arrays
        // of 1,382,400 bytes each.
        if (frameBuffers == null || frameBuffers[0].length != finalWidth * finalHeight * 3 / 2) {
            Log.d("startpreview", "try_new buffer");
            frameBuffers = new byte[3][finalWidth * finalHeight * 3 / 2];
        }
    }

    @Override
    public void onBufferAvailable(byte data[]) {

    }

    @Override
    public void autoFocus() {
        Log.d(TAG, "Auto focus start");
        if (cameraDevice == null) {
            return;
        }
        if (!isSupportAutoFoucs()) {
            return;
        }

        // Drops any pending focus reset so it cannot undo the new focus run.
        callbackHandler.removeCallbacks(focusResetTask);
        mCameraState = CameraState.STATE_FOCUSING;
        // Clears the old focus-time AE state so capturePicture cannot act on a value from an
        // earlier focus.
        clearAeState();

        try {
            final CaptureRequest.Builder builder =
                    cameraDevice.createCaptureRequest(getPreviewTemplate());
            applyFlashMode(builder);
            builder.addTarget(previewReader.getSurface());
            // The region is used once; a later autoFocus without a new setFocusArea call focuses
            // without it.
            if (meteringRect != null) {
                Log.d(TAG, "autoFocus. focus region=" + meteringRect);
                if (isSupportFocusArea()) {
                    builder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{meteringRect});
                }
                if (isSupportFocusMeteringArea()) {
                    builder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{meteringRect});
                }
                meteringRect = null;
            }
            // Sets an idle repeating request in AUTO mode, then sends a single CANCEL to reset any
            // earlier AF lock. It then repeats idle with autoFocusCallback attached and sends a
            // single START, so the scan begins from an inactive AF state.
            resetAfTrigger(builder);
            captureSession.setRepeatingRequest(builder.build(), null, callbackHandler);
            setAfTriggerCancel(builder);
            captureSession.captureBurst(Arrays.asList(builder.build()), null, callbackHandler);
            resetAfTrigger(builder);
            captureSession.setRepeatingRequest(builder.build(), autoFocusCallback, callbackHandler);
            startAfTrigger(builder);
            captureSession.captureBurst(Arrays.asList(builder.build()), autoFocusCallback, callbackHandler);
            callbackHandler.removeCallbacks(autoFocusTimeoutTask);
            // If no focus result ends the run within 3500 ms, the timeout task runs.
            callbackHandler.postDelayed(autoFocusTimeoutTask, 3500);
        } catch (CameraAccessException e) {
            logException(e);
        }
    }

    @Override
    public void manualFocus(float eventX, float eventY) {
        // Stores and reports the tap point, then focuses. The region itself comes from
        // meteringRect set by setFocusArea. Without AF-area or metering-area support, the tap is
        // ignored.
        if (!isSupportAutoFoucs())
            return;
        boolean isSupportAFArea = isSupportFocusArea();
        boolean isSupportMeterArea = isSupportFocusMeteringArea();
        if (isSupportAFArea || isSupportMeterArea) { // support focus area, use auto focus.
            focusPoint = new PointF(eventX, eventY);
            mCameraCallbacks.onManualFocus(focusPoint);
            autoFocus();
        }
    }

    @Override
    public void cancleAutoFocus() {
        // Only acts while focusing or focused for capture.
        if (!isAfInProgress()) {
            return;
        }
        clearAeState();
        // startRepeatingPreview skips configureAutoFocus while AF is in progress, so this AUTO
        // mode with a CANCEL trigger is what the new repeating request carries.
        startRepeatingPreview(new RequestConfigurer() {
            @Override
            public void configure(CaptureRequest.Builder builder) {
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            }
        });
    }

    @Override
    public boolean needAutoFocusCall() {
        // Returns false for this one device model, whatever its AF mode.
        if (Build.MODEL.equalsIgnoreCase("GT-N7100"))
            return false;
        if (focusMode == null)
            return false;

        Log.d(TAG, "focus mode real time=" + focusMode);
        int mode = focusMode;
        // Fixed-focus (OFF) and extended-depth-of-field (EDOF) modes have nothing to trigger;
        // every other non-null mode needs AF calls.
        if (mode == CaptureResult.CONTROL_AF_MODE_OFF || mode == CaptureResult.CONTROL_AF_MODE_EDOF)
            return false;
        return true;
    }

    @Override
    public void setFocusArea(Rect rect) {
        Log.d(TAG, "setFocusArea. rect=" + rect + ", mCameraDevice=" + cameraDevice +
                ", mMeteringArea=" + meteringRect);
        // Without an open device or a region, the pending region is left unchanged.
        if (cameraDevice == null || rect == null)
            return; // not open camera, don't set.

        // Only negative edges are clamped to 0. For example, (-10, 20, 100, 200) becomes (0, 20,
        // 100, 200), with metering weight 1.
        int left = rect.left < 0 ? 0 : rect.left;
        int top = rect.top < 0 ? 0 : rect.top;
        int right = rect.right < 0 ? 0 : rect.right;
        int bottom = rect.bottom < 0 ? 0 : rect.bottom;
        meteringRect = new MeteringRectangle(new Rect(left, top, right, bottom), 1);
    }

    @Override
    public void openCamera(SessionType sessionType) {
        Log.d(TAG, "Call open camera function.");
        // The context must be an Activity for the permission check. When the check fails, nothing
        // is opened and no callback fires.
        if (CameraPermissionUtil.checkCameraPermission((Activity) context)) {
            mSessionType = sessionType;
            openThread = new CameraOpenThread();
            openThread.start();
        }
    }

    public void cancelOpenThread() {
        // Only signals the thread; it may still be running afterwards.
        if (openThread != null && openThread.isAlive()) {
            openThread.cancelOpen();
        }
    }

    public void waitForCameraThread() {
        // Blocks the caller until the open thread finishes.
        if (openThread != null && openThread.isAlive()) {
            ThreadUtil.joinThreadSilently(openThread);
        }
    }

    @Override
    public void closeCamera() {
        Log.d(TAG, "close Camera.");
        cancelOpenThread();
        waitForCameraThread();
        Log.d(TAG, "waitForCameraThread done.");

        if (callbackHandler != null) {
            callbackHandler.removeCallbacks(focusResetTask);
            callbackHandler.removeCallbacks(autoFocusTimeoutTask);
            // Runs the focus timeout task once right away instead of after its delay.
            autoFocusTimeoutTask.run();
            callbackHandler.removeMessages(1); // open finished
        }

        // Preview is stopped before the session and device are closed, because stopRepeating needs
        // a live session.
        stopPreview();

        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }

        synchronized (previewReaderLock) {
            if (previewReader != null) {
                previewReader.close();
            }
            previewReader = null;
        }
        synchronized (captureReaderLock) {
            if (captureReader != null) {
                captureReader.close();
            }
            captureReader = null;
        }
        if (cameraHandler != null) {
            // The release is posted to cameraHandler, the thread that runs the image listeners, so
            // it comes after frame work already queued there.
            cameraHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "release bytes. ");
                    frameBuffers = null;
                    supportedAfModes.clear();
                    Camera2Util.releaseByteArrays();
                }
            });
        }
        if (mCameraCallbacks != null)
            mCameraCallbacks.onCameraClosed();
    }

    @Override
    public boolean isFlashSupport() {
        // Needs both an open device and characteristics; a missing FLASH_INFO_AVAILABLE counts as
        // no flash.
        if (cameraDevice != null && characteristics != null) {
            Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (available == null) {
                available = false;
            }
            return available;
        }
        return false;
    }

    /**
     * Without characteristics, before a camera is opened, this answers false. OFF is checked as
     * AE mode ON, meaning AE without flash.
     */
    @Override
    public boolean isFlashModeSupport(Flash newFlash) {
        if (newFlash == null || characteristics == null)
            return false;
        Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (flashAvailable == null || !flashAvailable)
            return false;
        // Each case sorts the reported AE modes in place, because binarySearch needs sorted input.
        // TORCH is accepted whenever a flash unit exists.
        switch (newFlash) {
            case AUTO: {
                int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
                Arrays.sort(modes);
                int index = Arrays.binarySearch(modes, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
                return index >= 0;
            }
            case OFF: {
                int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
                Arrays.sort(modes);
                int index = Arrays.binarySearch(modes, CameraMetadata.CONTROL_AE_MODE_ON);
                return index >= 0;
            }
            case ON: {
                int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
                Arrays.sort(modes);
                int index = Arrays.binarySearch(modes, CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                return index >= 0;
            }
            case TORCH:
                return true;
        }
        return false;
    }

    public void calcFinalSize() {
        // Fits the largest mPreviewRatio rectangle inside the preview size. With 1920x1080 and
        // 4:3, the width is 1080 * 4 / 3 = 1440, so the result is 1440x1080. With 1440x1080 and
        // 16:9, the width 1920 is too wide, so the width becomes 1440 and the height 1440 * 9 / 16
        // = 810, which rounds down to 808.
        if (mPreviewRatio == null || mPreviewRatio.x == 0 || mPreviewRatio.y == 0) {
            return;
        }
        if ((mPreviewHeight == 0) || (mPreviewWidth == 0)) {
            return;
        }

        int inputFinalWidth = (int) (mPreviewHeight * 1.0f * mPreviewRatio.x / mPreviewRatio.y);
        int inputFinalHeight = mPreviewHeight;
        if (inputFinalWidth > mPreviewWidth) {
            inputFinalWidth = mPreviewWidth;
            inputFinalHeight = (int) (mPreviewWidth * 1.0f * mPreviewRatio.y / mPreviewRatio.x);
        }
        if (inputFinalHeight > mPreviewHeight) {
            inputFinalHeight = mPreviewHeight;
            inputFinalWidth = mPreviewWidth;
        }

        // Rounding down to multiples of 4 keeps the dimensions aligned for the YUV buffers.
        finalHeight = inputFinalHeight / 4 * 4;
        finalWidth = inputFinalWidth / 4 * 4;
        finalSize = new com.lanrovo.camerabase.base.Size(finalWidth, finalHeight);
        Log.d(TAG, "calcFinalSize. final size (w=" + finalSize.mWidth + ",h=" + finalSize.mHeight + ")");
    }

    private List<android.view.Surface> createSurfaces() throws CameraAccessException {
        // Picks the preview and picture sizes from the camera's YUV_420_888 output sizes and
        // builds a new reader for each. The preview size is chosen first because choosePictureSize
        // matches its aspect ratio against mPreviewWidth and mPreviewHeight.
        List<android.view.Surface> surfaces = new ArrayList<>(2);
        CameraCharacteristics character = cameraManager.getCameraCharacteristics(String.valueOf(mCameraId));
        // Reads the sensor orientation again for mCameraId, since the id may have changed since
        // selectCamera.
        mCameraOrientation = unboxOrDefault(character.get(CameraCharacteristics.SENSOR_ORIENTATION), 0);
        Log.d(TAG, "mCameraOrientation =" + mCameraOrientation);
        StreamConfigurationMap map = character.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // prepare the size
        Size previewSize = chooseBestPreviewSize(Arrays.asList(map.getOutputSizes(ImageFormat.YUV_420_888)));
        mPreviewSize = new com.lanrovo.camerabase.base.Size(previewSize.getWidth(), previewSize.getHeight());
        Log.d(TAG, "prepare surfaces. calc preview size (w=" + mPreviewSize.mWidth + ",h=" + mPreviewSize.mHeight + ")");

        mPreviewWidth = mPreviewSize.mWidth;
        mPreviewHeight = mPreviewSize.mHeight;

        // create preview reader
        if (previewReader != null) {
            previewReader.close();
        }
        // The preview reader can hold up to 5 images, and the capture reader below up to 3.
        previewReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(),
                ImageFormat.YUV_420_888, 5);
        previewReader.setOnImageAvailableListener(previewImageListener, cameraHandler);

        Size picSize = choosePictureSize(false,Arrays.asList(map.getOutputSizes(ImageFormat.YUV_420_888)));

        mPicWidth = picSize.getWidth();
        mPicHeight = picSize.getHeight();

        Log.d(TAG, "prepare surfaces. calc picture size (w=" + picSize.getWidth() + ",h=" + picSize.getHeight() + ")");
        // create capture reader
        if (captureReader != null) {
            captureReader.close();
        }
        captureReader = ImageReader.newInstance(picSize.getWidth(), picSize.getHeight(), ImageFormat.YUV_420_888, 3);
        captureReader.setOnImageAvailableListener(captureImageListener, cameraHandler);

        // The list holds the preview surface first and the capture surface second, and both must
        // be in the session for requests to target them.
        surfaces.add(previewReader.getSurface());
        surfaces.add(captureReader.getSurface());
        return surfaces;
    }

    private Size chooseBestPreviewSize(List<Size> supportedPreviewSizes) {
        // Picks a preview size using the screen width as the target height.
        List<Size> sizes = new ArrayList<>();
        int mTargetHeight = ScreenConfig.getInstance().getScreenWidth();
        Log.d(TAG, "targetWidth = " + mTargetHeight + ",mPreviewRatio =" + mPreviewRatio.x + ", "
                + mPreviewRatio.y + ", mSessionType = " + mSessionType);
        int targetRatioX = mPreviewRatio.x;
        int targetRatioY = mPreviewRatio.y;

        Collections.sort(supportedPreviewSizes, sizeComparator);
        Size bestSize = null;

        // In picture mode it keeps 4:3 or 3:4 sizes no taller than viewWidth and returns the first
        // one, in sorted order, at or below the target. If none is that small, it returns the last
        // one kept.
        if (mSessionType == SessionType.PICTURE) {
            for (Size size : supportedPreviewSizes) {
                if (size.getHeight() > viewWidth) {
                    continue;
                }

                // Ratios must be within 0.001 of 4/3. For example, 1440x1080 (1.3333) passes and
                // 1920x1080 (1.7778) is skipped.
                if (Math.abs((double) size.getWidth() / size.getHeight() - 1.3333333333333333) > 0.001 &&
                        Math.abs((double) size.getHeight() / size.getWidth() - 1.3333333333333333) > 0.001) {
                    continue;
                }

                Log.d(TAG, "接近可取分辨率 supportedPreviewSizes " + "-width=" + size.getWidth() + "--height="
                        + size.getHeight());
                sizes.add(size);
            }

            if (!sizes.isEmpty()) {
                for (Size size : sizes) {
                    if (size.getHeight() <= mTargetHeight) {
                        bestSize = size;
                        return bestSize;
                    }
                }
                bestSize = sizes.get(sizes.size() - 1);
                return bestSize;
            }

            // 选择部分在 targetHeight /2 和 targetHeight 之间的合适分辨率
            for (Size size : supportedPreviewSizes) {
                if (size.getHeight() >= mTargetHeight / 2 && size.getHeight() <= mTargetHeight) {
                    sizes.add(size);
                }
            }

            for (Size size : sizes) {
                if (bestSize == null) {
                    bestSize = size;
                    continue;
                }

                // The comparison is strict, so on a tie the earlier size in sorted order wins.
                if (Math.abs(size.getWidth() * 1f / size.getHeight() - mPreviewRatio.x * 1f
                        / mPreviewRatio.y) < Math.abs(bestSize.getWidth() * 1f / bestSize.getHeight()
                        - mPreviewRatio.x * 1f / mPreviewRatio.y)) {
                    bestSize = size;
                }
            }
            if (bestSize == null) {
                if (!sizes.isEmpty()) {
                    bestSize = sizes.get(0);
                } else if (!supportedPreviewSizes.isEmpty()) {
                    // As a last resort it takes the middle entry of the sorted list.
                    bestSize = supportedPreviewSizes.get(supportedPreviewSizes.size() / 2);
                }
            }
        } else {
            // For other sessions the target ratio is viewHeight / viewWidth, and a square preview
            // ratio or a target height below 720 falls back to 4:3.
            float targetRatio = (float) (viewHeight * 1.0 / viewWidth);
            Point targetAspect = new Point(mPreviewRatio.x, mPreviewRatio.y);
            if (targetAspect.x == targetAspect.y || mTargetHeight < 720) {
                targetAspect.x = 4;
                targetAspect.y = 3;
            }

            for (Size size : supportedPreviewSizes) {
                // The first size seeds the choice. After that, the last size in sorted order that
                // is at least the target height and at least as wide as the target aspect wins.
                if (bestSize == null || (size.getHeight() >= mTargetHeight &&
                        (size.getWidth() * 1f / size.getHeight() >= targetAspect.x * 1f /targetAspect.y))) {
                    bestSize = size;
                }

                Logger.i(TAG, "supportedPreviewSizes " + "-width=" + size.getWidth() + "--height="
                        + size.getHeight());
            }
            // A choice taller than 1.5 times the target is replaced by the last size whose width
            // reaches the target and whose inverse aspect is at least the inverse target aspect.
            if (bestSize != null && bestSize.getHeight() > mTargetHeight * 1.5) {
                for (Size size : supportedPreviewSizes) {
                    if (size.getWidth() >= mTargetHeight &&
                            (size.getHeight() * 1f / size.getWidth() >= targetAspect.y * 1f/targetAspect.x)) {
                        bestSize = size;
                    }

                    Logger.i(TAG, "supportedPreviewSizes " + "-width=" + size.getWidth() + "--height="
                            + size.getHeight());
                }
            }

            if (bestSize == null) {
                for (Size size : supportedPreviewSizes) {
                    if (bestSize == null) {
                        bestSize = size;
                        continue;
                    }
                    if (size.getHeight() < mTargetHeight ||
                            (size.getWidth() < (float)size.getHeight() * targetRatio)) {
                        continue;
                    }

                    bestSize = size;
                }
            }

            if (bestSize == null) {
                bestSize = supportedPreviewSizes.get(supportedPreviewSizes.size() / 2);
            }
        }
        return bestSize;
    }

    private Size choosePictureSize(boolean isVideo, List<Size> supportedPreviewSizes) {
        int targetHeight = 640;

        if (viewWidth > 720 && (displayOrientation == 90 || displayOrientation == 270)) {
        }
        // Matches the preview's aspect ratio, so createSurfaces must set mPreviewWidth and
        // mPreviewHeight before calling this.
        double targetRatio = mPreviewWidth * 1.0 / mPreviewHeight;
        if (supportedPreviewSizes == null) {
            return null;
        }
        List<Size> sizes = new ArrayList<>();
        // Keeps sizes whose ratio, in either orientation, is within 0.001 of the preview ratio. If
        // none match, it keeps 4:3 sizes instead.
        for (Size size : supportedPreviewSizes) {
            if (Math.abs((double) size.getWidth() / size.getHeight() - targetRatio) > 0.001 &&
                    Math.abs((double) size.getHeight() / size.getWidth() - targetRatio) > 0.001) {
                continue;
            }

            sizes.add(size);
        }

        if (sizes.isEmpty()) {
            for (Size size : supportedPreviewSizes) {
                if (Math.abs((double) size.getWidth() / size.getHeight() - 1.3333333333333333) > 0.001 &&
                        Math.abs((double) size.getHeight() / size.getWidth() - 1.3333333333333333) > 0.001) {
                    continue;
                }

                sizes.add(size);
            }
        }

        // Sorted widest first, so the reverse loop below walks from the narrowest size upward.
        Collections.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare(Size lhs, Size rhs) {
                return rhs.getWidth() - lhs.getWidth();
            }
        });

        if (isVideo) {
            // The thresholds are compared with the width. For stills, a viewWidth up to 480 gives
            // 1080, up to 640 gives 1280, and anything larger gives 1600. For video it is 640 or
            // 1024.
            targetHeight = viewWidth > 480 ? 1024 : 640;
        } else {
            targetHeight = viewWidth <= 480 ? 1080 : (viewWidth > 480 && viewWidth <= 640 ? 1280 : 1600);
        }

        // The helper gets the sensor orientation before it checks any size.
        CameraSupportHelper.getInstance().setCameraOrientation(mCameraOrientation);
        Size bestSize = null;

        // Returns the first supported width at or above the threshold. For example, with widths
        // 640, 1440, 1920 and 4000 and a threshold of 1600, it passes 640 and 1440 and returns
        // 1920.
        for (int i = sizes.size() - 1; i >= 0; i--) {
            Size supportSize = sizes.get(i);
            // The first size the helper rejects stops the scan and returns the last accepted,
            // narrower size. If the narrowest is rejected, the pass below runs.
            if (!CameraSupportHelper.getInstance().isSizeSupported(context, supportSize.getWidth(), supportSize.getHeight())) {
                if (bestSize != null) {
                    return bestSize;
                }
                break;
            }

            if (supportSize.getWidth() >= targetHeight) {
                return supportSize;
            }

            bestSize = supportSize;
        }

        if (sizes.isEmpty()) {
            sizes = supportedPreviewSizes;
        }
        // If the upward scan found nothing, it takes the widest size the helper accepts, then the
        // first supported size of all.
        for (int i = 0; i < sizes.size(); i++) {
            Size supportSize = sizes.get(i);
            if (!CameraSupportHelper.getInstance().isSizeSupported(context, supportSize.getWidth(), supportSize.getHeight())) {
                continue;
            }

            return supportSize;
        }
        return supportedPreviewSizes.get(0);
    }

    private int getPreviewTemplate() {
        // Video sessions use the record template; all other sessions use the preview template.
        return mSessionType == SessionType.VIDEO ?
                CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW;
    }

    private int getCaptureTemplate() {
        // Video sessions use the video-snapshot template; all other sessions use the still-capture
        // template.
        return mSessionType == SessionType.VIDEO ?
                CameraDevice.TEMPLATE_VIDEO_SNAPSHOT : CameraDevice.TEMPLATE_STILL_CAPTURE;
    }

    @Override
    public void startPreview() {
        synchronized (lock) {
            // Only starts from STATE_PREVIEW_STOPPED, which stopPreview sets. A second call while
            // the preview is running does nothing.
            if (mCameraState != CameraState.STATE_PREVIEW_STOPPED) {
                return;
            }
            if (cameraDevice == null || characteristics == null) {
                return;
            }

            // A zero view dimension would break the size ratios, so the preview waits until the
            // view is measured.
            if (viewWidth == 0 || viewHeight == 0) {
                return;
            }

            // The final size must be computed before the buffers are sized from it.
            calcFinalSize();
            allocateBuffers();
            if (mCameraCallbacks != null) {
                mCameraCallbacks.onPreviewStart();
            }

            restartPreview();
            // The state becomes idle only after the repeating request has been issued.
            mCameraState = CameraState.STATE_IDLE;
        }
        Log.d(TAG, "startPreview done.");
    }

    private void restartPreview() {
        // Rebuilds the repeating preview with the default AF, flash and control settings only.
        startRepeatingPreview(null);
    }

    @Override
    public void stopPreview() {
        // Shares the lock with startPreview; closeCamera also calls this method, and Java monitors
        // are reentrant.
        synchronized (lock) {
            if (cameraDevice != null) {
                // Any focus in progress is cancelled before the repeating stream stops.
                cancleAutoFocus();
                try {
                    Log.d(TAG, "stop preview.");
                    if (captureSession != null) {
                        captureSession.stopRepeating();
                    }
                } catch (CameraAccessException e) {
                    logException(e);
                } catch (IllegalStateException e) {
                    logException(e);
                }
                // The stopped state is set only when a device exists, which is what lets
                // startPreview start again. onPreviewStop is called in either case.
                mCameraState = CameraState.STATE_PREVIEW_STOPPED;
            }
            mPreviewStart = false;

            if (mCameraCallbacks != null) {
                mCameraCallbacks.onPreviewStop();
            }
        }
    }

    private void doCapture() {
        // Sends one still request to the capture reader with the current flash, AUTO control and
        // AUTO AF modes. The result goes to captureCallback.
        if (cameraDevice == null || captureSession == null)
            return;
        InternalAeState internalState = InternalAeState.TAKEN;
        Log.d(TAG, "do capture.");
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(getCaptureTemplate());
            // The orientation comes from mPictureOrientation.
            builder.set(CaptureRequest.JPEG_ORIENTATION, mPictureOrientation);
            applyFlashMode(builder);
            builder.addTarget(captureReader.getSurface());
            builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT,
                    CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            builder.set(CaptureRequest.CONTROL_MODE,
                    CaptureRequest.CONTROL_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_AUTO);
            captureSession.captureBurst(Arrays.asList(builder.build()),
                    captureCallback, callbackHandler);
        } catch (CameraAccessException e) {
            logException(e);
        } catch (IllegalStateException e) {
            logException(e);
        }
    }

    private boolean isAfInProgress() {
        // Both the focusing state and the focused-for-capture state count as AF in progress.
        return mCameraState == CameraState.STATE_FOCUSING ||
                mCameraState == CameraState.STATE_CAPTURE_AFTER_FOCUSED;
    }

    private void runPrecapture() {
        // Rebuilds the preview with idle triggers, then sends one START precapture trigger whose
        // result goes to previewCallback.
        if (cameraDevice == null || captureSession == null)
            return;
        InternalAeState internalState = InternalAeState.WAITING_PRECAPTURE;
        Log.d(TAG, "pre-capture sequence.");

        // reset for pre precapture
        startRepeatingPreview(new RequestConfigurer() {
            @Override
            public void configure(CaptureRequest.Builder builder) {
                // Tag 0 marks these requests as precapture traffic.
                builder.setTag(0);
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                // 0 is the idle value of the precapture trigger, so the repeating request never
                // restarts precapture by itself.
                builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 0);
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            }
        });

        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(getPreviewTemplate());
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            applyFlashMode(builder);
            builder.setTag(0); // auto focus callback ignore it.
            builder.addTarget(previewReader.getSurface());
            captureSession.capture(builder.build(), previewCallback, callbackHandler);
        } catch (CameraAccessException e) {
            logException(e);
        } catch (IllegalStateException e) {
            logException(e);
        }
    }

    private void applyFlashMode(CaptureRequest.Builder builder) {
        // Reads mFlash once so the support check and the request use the same value.
        Flash flash = mFlash;
        if (cameraDevice == null || flash == null) {
            return;
        }
        if (isFlashModeSupport(flash)) {
            setFlashRequest(builder, flash);
        }
    }

    /**
     * Maps the flash option to AE and flash modes. OFF gives AE on with flash off, ON gives
     * always-flash with a single flash, AUTO gives auto-flash with no flash mode, and TORCH gives
     * torch flash mode with no AE mode.
     */
    private void setFlashRequest(CaptureRequest.Builder builder, Flash flash) {
        Integer flashMode = null;
        Integer aeMode = null;
        if (flash != null) {
            switch (flash) {
                case OFF:
                    aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
                    flashMode = CaptureRequest.FLASH_MODE_OFF;
                    break;
                case ON:
                    aeMode = CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
                    flashMode = CaptureRequest.FLASH_MODE_SINGLE;
                    break;
                case AUTO:
                    aeMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
                    break;
                case TORCH:
                    flashMode = CaptureRequest.FLASH_MODE_TORCH;
                    break;
                default:
                    Log.w(TAG, "Unable to set API 2 flash mode: " + flash);
            }
        }
        Log.w(TAG, "Flash mode: " + flashMode + ", Ae mode: " + aeMode);
        builder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
        builder.set(CaptureRequest.FLASH_MODE, flashMode);
    }

    /**
     * Hook run after the default preview settings, so whatever it sets overrides them.
     */
    private static interface RequestConfigurer {
        void configure(CaptureRequest.Builder builder);
    }

    /**
     * Builds and sets the repeating preview request in this order: AF mode, unless focusing is in
     * progress; flash; AUTO control; the caller's changes; the preview target. It then clears the
     * cached focus state before sending.
     */
    private void startRepeatingPreview(final RequestConfigurer requestConfigurer) {

        if (cameraDevice == null || characteristics == null) {
            return;
        }

        try {
            Log.d(TAG, "start preview.");
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(getPreviewTemplate());
            // Skipping this while focusing keeps the focus run in AUTO mode instead of switching
            // back to continuous AF.
            if (!isAfInProgress())
                configureAutoFocus(builder);
            applyFlashMode(builder);
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            if (requestConfigurer != null)
                requestConfigurer.configure(builder);
            builder.addTarget(previewReader.getSurface());
            // Cached AF mode and AE state are nulled so values from the old request are not read
            // for the new one.
            clearFocusState();
            captureSession.setRepeatingRequest(builder.build(), previewCallback, callbackHandler);
        } catch (CameraAccessException e) {
            logException(e);
        } catch (IllegalStateException e) {
            logException(e);
        }
    }

    private void configureAutoFocus(CaptureRequest.Builder builder) {
        // Refreshes the AF mode set and the area-support flags from characteristics, then picks
        // the AF mode. The order of preference is continuous video (video sessions only),
        // continuous picture, AUTO, then OFF.
        int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        supportedAfModes.clear();
        for (int afMode : afModes) {
            supportedAfModes.add(afMode);
        }

        mSupportFocusMeteringArea =
                unboxOrDefault(characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE), 0) > 0;
        mSupportFocusArea =
                unboxOrDefault(characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF), 0) > 0;
        Log.d(TAG, "support metering area=" + mSupportFocusMeteringArea + ", focus area=" + mSupportFocusArea);

        if (mSessionType == SessionType.VIDEO &&
                supportedAfModes.contains(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)) {
            builder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            mSupportAutoFocus = true;
        } else if (supportedAfModes.contains(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
            builder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            mSupportAutoFocus = true;
        } else if (supportedAfModes.contains(CaptureRequest.CONTROL_AF_MODE_AUTO)) {
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            mSupportAutoFocus = true;
        } else if (supportedAfModes.contains(CaptureRequest.CONTROL_AF_MODE_OFF)) {
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            try {
                // With AF off, a focus distance of 0.0 sets the lens to infinity.
                builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, 0.0f);
            } catch (Exception e) {
                Log.w(TAG, "CaptureRequest.LENS_FOCUS_DISTANCE does not supported.");
            }
            mSupportAutoFocus = false;
        }
    }

    /**
     * Repeating requests carry the IDLE trigger so each frame does not start or cancel AF again.
     */
    private void resetAfTrigger(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
    }

    /**
     * Single request that starts an AF scan in AUTO mode.
     */
    private void startAfTrigger(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_START);
    }

    /**
     * Single request that resets AF to inactive before a new start.
     */
    private void setAfTriggerCancel(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
    }

    private void clearAeState() {
        focusAeState = null;
    }

    private void clearFocusState() {
        focusMode = null;
        aeState = null;
    }

    /**
     * Opens the camera off the caller's thread. run waits on cameraOpenLatch until a device
     * callback finishes, and onOpened waits on sessionLatch until the session callback arrives.
     * The latches count down only once, so each open needs a new thread.
     */
    private class CameraOpenThread extends Thread {
        private CountDownLatch cameraOpenLatch;
        private CountDownLatch sessionLatch;
        /**
         * Volatile because cancelOpen writes it from another thread while the callbacks and run
         * read it.
         */
        private volatile boolean canceled;
        private boolean openFailed = false;

        public CameraOpenThread() {
            cameraOpenLatch = new CountDownLatch(1);
            sessionLatch = new CountDownLatch(1);
            setName("CameraOpenThread");
        }

        /**
         * Runs inside onOpened on cameraHandler's thread and blocks there until onConfigured or
         * onConfigureFailed arrives on callbackHandler. If the two handlers shared a looper, the
         * wait would block the thread that must deliver the session callback.
         */
        private boolean openCaptureSession() throws CameraAccessException {
            Log.d(TAG, "start create CameraCaptureSession.");
            // create capture session
            List<Surface> targetSurfaces = createSurfaces();
            cameraDevice.createCaptureSession(targetSurfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    Log.d(TAG, "create CameraCaptureSession success. canceled=" + canceled);
                    // A session configured after cancellation is closed instead of stored.
                    if (!canceled) {
                        captureSession = session;
                    } else {
                        session.close();
                        if (captureSession != null) {
                            captureSession.close();
                            captureSession = null;
                        }
                    }
                    sessionLatch.countDown();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.d(TAG, "create CameraCaptureSession failed.");
                    session.close();

                    if (captureSession != null) {
                        captureSession.close();
                        captureSession = null;
                    }
                    sessionLatch.countDown();
                }
            }, callbackHandler);
            try {
                sessionLatch.await();
            } catch (InterruptedException e) { }
            // Success means the open was not cancelled and a session was stored.
            return !canceled && captureSession != null;
        }

        private void onOpenAborted() {
            // Clears openThread only after reporting, so isSwitchingCamera stops counting this
            // thread.
            callbackHandler.sendEmptyMessage(2); // open failed
            openThread = null;
        }

        public void cancelOpen() {
            Log.d(TAG, getName() + "--Cancel Open Camera And create Session,");
            canceled = true;
            // Releases a pending session wait so openCaptureSession returns promptly; a count of 0
            // means the wait has already ended.
            if (1 == sessionLatch.getCount()) {
                sessionLatch.countDown();
            }
        }

        @Override
        public void run() {
            Log.d(TAG, getName() + "--run into. this=" + hashCode());
            // The lock is released in finally on every path, including the early returns.
            cameraLock.lock();
            try {
                // An existing device skips the open and goes straight to the open-finished
                // message.
                if (cameraDevice == null) {
                    mPreviewStart = false;
                    try {
                        String[] cameraIds = cameraManager.getCameraIdList();
                        if (cameraIds.length == 1)
                            setFacing(Facing.fromValue(Integer.parseInt(cameraIds[0])));
                        // Cleared so code that checks characteristics treats the camera as not
                        // ready until the session is configured.
                        characteristics = null;
                        String cameraId = String.valueOf(mCameraId);
                        Log.d(TAG, getName() + "--start open camera.");
                        // Without camera permission, the open counts as failed at once and the
                        // device is never requested.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            openFailed = true;
                            cameraOpenLatch.countDown();
                        } else {
                            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                                @Override
                                public void onOpened(CameraDevice camera) {
                                    Log.d(TAG, getName() + "--Open Camera success,");
                                    openFailed = false;
                                    cameraDevice = camera;
                                    if (!canceled) {
                                        try {
                                            // Characteristics are stored only after the session
                                            // succeeds, since they mark the camera as ready.
                                            openFailed = !openCaptureSession();
                                            if (!openFailed)
                                                characteristics = cameraManager.getCameraCharacteristics(cameraId);
                                        } catch (CameraAccessException e) {
                                            e.printStackTrace();
                                            openFailed = true;
                                        }
                                    } else {
                                        openFailed = true;
                                    }
                                    cameraOpenLatch.countDown();
                                    Log.d(TAG, getName() + "--Open Camera And create Session done,");
                                }

                                @Override
                                public void onDisconnected(CameraDevice camera) {
                                    Log.e(TAG, getName() + "--Open Camera failed,");
                                    openFailed = true;
                                    // The device is stored even on failure so the cleanup below
                                    // can close it.
                                    cameraDevice = camera;
                                    cameraOpenLatch.countDown();
                                }

                                @Override
                                public void onError(CameraDevice camera, int error) {
                                    Log.e(TAG, getName() + "--Open Camera failed, error code=" + error);
                                    openFailed = true;
                                    cameraDevice = camera;
                                    cameraOpenLatch.countDown();
                                }
                            }, cameraHandler);
                        }
                        try {
                            cameraOpenLatch.await();
                        } catch (InterruptedException e) { }
                        // On failure, any device is closed and nulled. The failure message is sent
                        // only when the open was not cancelled, because a cancelled open comes
                        // from closeCamera or switchCamera, which manage state themselves.
                        if (openFailed) {
                            if (cameraDevice != null) {
                                cameraDevice.close();
                                cameraDevice = null;
                            }
                            if (!canceled) {
                                onOpenAborted();
                            }
                            return;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        if (!canceled) {
                            onOpenAborted();
                        }
                        return;
                    }
                }
                if (!canceled) {
                    callbackHandler.sendEmptyMessage(1); // open finished
                }
            } finally {
                cameraLock.unlock();
            }
            Log.d(TAG, getName() + "--run exit. this=" + hashCode());
        }
    }
}
