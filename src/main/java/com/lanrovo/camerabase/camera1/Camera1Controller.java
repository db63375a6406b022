/*
 * Drives a single legacy android.hardware.Camera device, from choosing and opening it to
 * delivering preview frames and pictures to the callbacks held by the base class. openCamera
 * starts a CameraOpenThread, which opens and configures the device under openLock and then posts
 * message 1 (opened) or 2 (failed) to a main-thread handler. Message 1 triggers startPreview,
 * which queues rotating callback buffers and starts output into a detached SurfaceTexture.
 * onPreviewFrame crops each NV21 frame to the clip size, requeues a buffer and raises
 * onPreviewAvailable once per preview. cameraProxy is shared across threads, and previewLock
 * serialises preview start, stop and the first-frame notice.
 */
package com.lanrovo.camerabase.camera1;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;

import com.lanrovo.camerabase.CameraType;
import com.lanrovo.camerabase.base.AbsCameraController;
import com.lanrovo.camerabase.base.CameraSizeUtil;
import com.lanrovo.camerabase.base.Size;
import com.lanrovo.camerabase.options.CameraState;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.Flash;
import com.lanrovo.camerabase.options.SessionType;
import com.lanrovo.camerabase.util.CameraPermissionUtil;
import com.lanrovo.camerabase.util.FrameTracker;
import com.cydelor.bzmedia.TextureUtil;
import com.cydelor.common.utils.Logger;
import com.cydelor.mediabridgelib.util.ScreenSizeUtil;
import com.cydelor.mediabridgelib.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Camera1Controller extends AbsCameraController implements Camera.PreviewCallback, Camera.PictureCallback, android.hardware.Camera.AutoFocusCallback {
    private static final String TAG = "LanrovoCam1";

    /**
     * Written by the open thread and read on the main and preview threads, so it is volatile; null
     * means no device is held.
     */
    private volatile CameraWrapper.CameraProxy cameraProxy = null;

    private volatile CameraOpenThread openThread = null;
    /**
     * Held by the open thread for its whole run and by openCamera while it checks and starts a
     * thread, so a new thread cannot start while another is mid-open.
     */
    private Lock openLock = new ReentrantLock();
    /**
     * Guards previewStarted and the preview-available flag so startPreview, stopPreview and the
     * first frame's notice cannot interleave.
     */
    private final Object previewLock = new Object();
    private volatile boolean previewStarted = false;
    /**
     * True when frames arrive through setPreviewCallback instead of queued buffers; onPreviewFrame
     * then re-registers the callback rather than queueing a buffer.
     */
    private boolean useCallbackBufferOnly = false;

    private List<Camera.Area> focusAreas = null;

    private SurfaceTexture surfaceTexture;

    /**
     * Slot shared by previewBuffers and clipBuffers; it moves one step per frame, so with three
     * buffers a slot is reused every third frame.
     */
    private int bufferIndex = 0;
    private int bufferCount = 3;
    private byte[][] clipBuffers = null;
    private byte[][] previewBuffers = null;


    /**
     * Receives the open thread's result on the main looper: 1 means opened, so preview starts; 2
     * means failed. Both clear openThread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if(null != mCameraCallback) {
                        mCameraCallback.onCameraOpened();
                    }
                    startPreview();
                    openThread = null;
                } break;
                case 2: {
                    if(null != mCameraCallback) {
                        mCameraCallback.onCameraOpenFailed();
                    }
                    Logger.debug(TAG, "camera open fail");
                    openThread = null;
                } break;
                default: break;
            }
            return false;
        }
    });

    private void allocatePreviewBuffers() {
        // One NV21 frame is a full-size luma plane plus half as many chroma bytes; for 1280x720
        // that is 921600 * 3 / 2 = 1382400 bytes.
        int previewBufferSize = mCamParam.getSizePreview().mWidth * mCamParam.getSizePreview().mHeight * 3 / 2;
        bufferIndex = 0;
        previewBuffers = new byte[bufferCount][];
        for (int i = 0; i < bufferCount; i++) {
            previewBuffers[i] = new byte[previewBufferSize];
        }
        // Only the first buffer is queued here; onPreviewFrame queues the next slot after each
        // frame, so one buffer is handed to the camera at a time.
        cameraProxy.addCallbackBuffer(previewBuffers[bufferIndex]);
    }

    private void configureFocusMode(Camera.Parameters params) {
        if (params == null) {
            return;
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes == null) {
            return;
        }

        boolean continuousPictureSupport = false;
        boolean autoSupport = false;
        // Records whether continuous-picture and auto focus are offered; continuous-picture is
        // preferred when choosing the mode below.
        for (String mode : focusModes) {
            if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(mode)) {
                continuousPictureSupport = true;
                continue;
            }

            if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)) {
                autoSupport = true;
            }
        }

        // Focus areas are only used together with auto mode, which setFocusArea switches to, so
        // they need both auto support and at least one allowed area.
        mCamParam.setSupportFocusAreas(autoSupport && params.getMaxNumFocusAreas() > 0);
        mCamParam.setSupportMeteringAreas(params.getMaxNumMeteringAreas() > 0);

        if (continuousPictureSupport) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (autoSupport) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // Read back from the parameters, so if neither preferred mode exists the device's default
        // mode decides; continuous-video counts only in a video session.
        boolean isAutoFocusSupport = Camera.Parameters.FOCUS_MODE_AUTO.equals(params.getFocusMode())
                || Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(params.getFocusMode())
                || (mCamParam.getSessionType() == SessionType.VIDEO && Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(params.getFocusMode()));

        mCamParam.setSupportAutoFocus(isAutoFocusSupport);
    }

    private void ensureClipBuffers(int bufLen) {
        // Reallocates only on first use or when the clip size changed, keeping the same three
        // slots across frames.
        if (clipBuffers == null || clipBuffers[0].length != bufLen) {
            clipBuffers = new byte[bufferCount][];
            for (int i = 0; i < bufferCount; i++) {
                clipBuffers[i] = new byte[bufLen];
            }
        }
    }

    /**
     * Takes the first camera whose facing matches and stores its id and sensor orientation;
     * returns false when none matches or the query throws, leaving the id unchanged.
     */
    private boolean selectCamera(Facing prefer) {
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();
            //Get the first camera that matches preference
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == prefer.value()) {
                    mCamParam.setRotCamera(cameraInfo.orientation);
                    mCamParam.setCameraId(i);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化 SurfaceTexture，并与 GL 上下文分离
     */
    private void setupSurfaceTexture() {
        // The texture is made with a placeholder name and detached at once, so a GL consumer can
        // later attach it to its own context with attachToGLContext.
        surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.detachFromGLContext();

    }

    public Camera1Controller(Context ctx) {
        super(ctx);
        mCameraType = CameraType.cam1;

        initController();
    }

    private void initController() {
        ScreenSizeUtil.initScreenSize(mContext);
        mSizeScreen = new Size(ScreenSizeUtil.getScreenWidth(), ScreenSizeUtil.getScreenHeight());
        Logger.debug(TAG, "mScreenWidth =" + mSizeScreen.mWidth + ", mScreenHeight =" + mSizeScreen.mHeight);
        createOrientationListener();
        setupSurfaceTexture();
    }

    private void createOrientationListener() {
        mOrientationListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Ignores events while the camera is closed and when the device lies flat and
                // reports an unknown orientation.
                if (!mCamParam.isCameraOpen()) {
                    return;
                }
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }

                // The previous device rotation is passed in, so the rounded value depends on the
                // last one as well as the new angle.
                int rotDevice = Camera1Util.roundOrientation(orientation, mCamParam.getRotDevice());
                mCamParam.setRotDevice(rotDevice);

                // Picture rotation combines facing, sensor orientation and device rotation, and is
                // later handed to onPictureTaken.
                int rotPicture = Camera1Util.calcPictureRotation(mCamParam.getFacing(), mCamParam.getRotCamera(), mCamParam.getRotDevice());
                mCamParam.setRotPicture(rotPicture);

                Logger.debug(TAG, " mRotCamera " + mCamParam.getRotCamera() + " mRotDevice " + mCamParam.getRotDevice() + " mRotPicture " + mCamParam.getRotPicture());
                if (mCameraCallback != null) {
                    mCameraCallback.onOrientationChanged(mCamParam);
                }

            }
        };
    }

    /**
     * Returns true only when the flash's string value appears in the device's supported list; null
     * parameters, null flash or a null list give false.
     */
    private boolean supportsFlashMode(Camera.Parameters param, Flash flash) {
        boolean ret = false;
        if (param != null && flash != null) {

            List<String> list = param.getSupportedFlashModes();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (flash.getStringValue().equals(list.get(i))) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    private void updateClipSize() {
        // Depends on the current preview size, so it must run after choosePreviewSize.
        Size sizeClip = CameraSizeUtil.calcPreviewClipSize(mCamParam.getSizePreview(), mCamParam.getRatioClip());
        mCamParam.setSizeClip(sizeClip.mWidth, sizeClip.mHeight);
    }

    //apply the flash mode parameter to the camera
    private void applyFlashMode(Camera.Parameters param, Flash flash) {
        if (cameraProxy == null || param == null) {
            return;
        }
        Flash useFlash = flash;
        // A front camera with flash ON and the torch option switches to torch mode when it is
        // supported, keeping the light on through capture.
        if (mCamParam.getFacing() == Facing.FRONT && mCamParam.getFlash() == Flash.ON && mCamParam.isTorchFlash()) {
            if (supportsFlashMode(param, Flash.TORCH)) {
                useFlash = Flash.TORCH;
            }
        }
        // An unsupported mode leaves the parameters unpushed, so the camera keeps its previous
        // flash mode.
        if (param != null && useFlash != null && supportsFlashMode(param, useFlash)) {
            param.setFlashMode(useFlash.getStringValue());
            cameraProxy.setParameters(param);
        }
    }

    /**
     * 选择合适的PictureSize
     *
     * @param param
     */
    private void choosePictureSize(Camera.Parameters param) {
        if (param == null) {
            return;
        }
        // Uses the preview size already chosen, so choosePreviewSize has to run first, as the open
        // thread does.
        Camera.Size bestSize = CameraSizeChooser.choosePictureSize(mContext, false, param, mSizeScreen, mCamParam.getSizePreview(), mCamParam.getRotCamera());
        if (bestSize != null) {
            mCamParam.setSizePicture(bestSize.width, bestSize.height);
            param.setPictureSize(bestSize.width, bestSize.height);
            Logger.warn(TAG, "Suggest picture size=(" + bestSize.width + "," + bestSize.height + ")");
        }
    }

    /**
     * 选择合适的PreviewSize
     *
     * @param param
     */
    private void choosePreviewSize(Camera.Parameters param) {
        if (param == null) {
            return;
        }
        // Screen height over width, e.g. 2340 / 1080 ≈ 2.17, is the aspect the preview size is
        // matched against.
        float ratio = mSizeScreen.mHeight * 1.0f / mSizeScreen.mWidth;
        Camera.Size bestSize = CameraSizeChooser.choosePreviewSize(mCamParam, param, ratio);
        param.setPreviewSize(bestSize.width, bestSize.height);
        mCamParam.setSizePreview(bestSize.width, bestSize.height);
        Logger.warn(TAG, "Suggest preview size=(" + bestSize.width + "," + bestSize.height + ")");
    }

    private byte[] currentPreviewBuffer() {
        return previewBuffers[bufferIndex];
    }

    private void releaseCamera() {
        Log.d(TAG, "stopCamera start mCameraProxy=" + cameraProxy);
        if (cameraProxy != null) {
            try {
                // The frame callback is detached before stopping and releasing, so no further
                // frames arrive for buffers that are then dropped.
                cameraProxy.setPreviewCallbackWithBuffer(null);
                stopPreview();
                mCamParam.setCameraOpen(false);
                CameraDeviceManager.getInstance().releaseCamera();
                previewBuffers = null;
                Log.d(TAG, "stopCamera finish");
            } catch (Exception e) {
                mCamParam.setCameraOpen(false);
                e.printStackTrace();
            } finally {
                // Cleared even when release throws, so a later openCamera always starts from no
                // device.
                cameraProxy = null;
            }
        }

    }

    private void advanceBufferIndex() {
        bufferIndex = (bufferIndex + 1) % bufferCount;
    }

    /*
     * Huawei devices get a plain preview callback instead of callback buffers.
     */
    private static boolean isHuaweiDevice() {
        String brand = Build.BRAND;

        if (!TextUtils.isEmpty(brand)) {
            brand = brand.toLowerCase();
            if (brand.contains("huawei")) {
                Log.d("brand", "brand is huawei");
                return true;

            }
        }
        return false;
    }

    /**
     * Blocks the caller until a running open thread ends, so a device it is opening is in
     * cameraProxy before release.
     */
    private void waitForOpenThread() {
        if (openThread != null && openThread.isAlive()) {
            ThreadUtil.joinThreadSilently(openThread);
        }
    }

    private class CameraOpenThread extends Thread {
        /**
         * Set by openCamera when a newer open replaces this thread; the run then releases what it
         * opened instead of reporting it.
         */
        private volatile boolean cancelled = false;

        CameraOpenThread() {
            setName("CameraRunThread" + Math.random());
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            CameraWrapper.CameraProxy newCamera = null;
            openLock.lock();
            try {
                // Another open already succeeded, so this thread leaves the held device alone.
                if (cameraProxy != null) {//cameraproxy has been opened
                    Logger.warn(TAG, "CameraOpenThread stopPreview mCamera is not null !!");
                    return;
                }
                mCamParam.setCameraOpen(false);
                mCamParam.setPreviewAvailable(false);

                // With a single camera the facing is forced to the default before the id is used.
                if (Camera.getNumberOfCameras() == 1) {
                    setFacing(Facing.fromValue(Camera1Util.getDefaultFacingValue()));
                }

                newCamera = CameraDeviceManager.getInstance().openCamera(mCamParam.getCameraId());
                if (newCamera != null) {
                    Camera.Parameters param = newCamera.getParameters();
                    // Preview size, clip size, picture size and focus mode are set in that order
                    // on one parameter object, then pushed once.
                    choosePreviewSize(param);
                    updateClipSize();
                    choosePictureSize(param);
                    configureFocusMode(param);
                    //设置预览角度
                    newCamera.setDisplayOrientation(Camera1Util.getDisplayOrientation(mContext, mCamParam.getCameraId()));
                    newCamera.setParameters(param);
                    // Published only after parameters are applied, so other threads never see a
                    // half-configured device.
                    cameraProxy = newCamera;

                    Logger.debug(TAG, "camera open finish");
                    if (!cancelled) {
                        Logger.debug(TAG, "camera open done");
                        handler.sendEmptyMessage(1);
                        // The open flag is set after posting, but the message runs on the main
                        // thread, usually after this thread finishes.
                        mCamParam.setCameraOpen(true);

                    } else {
                        Logger.debug(TAG, "camera open cancel");
                        // The device was assigned to cameraProxy above, so releaseCamera closes it
                        // and clears the field.
                        releaseCamera();
                    }
                } else {
                    cameraProxy = null;
                    Log.d(TAG, "camera open return null");
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();

                handler.sendEmptyMessage(2);
                mCamParam.setCameraOpen(false);
                cameraProxy = null;
                // newCamera may never have reached cameraProxy, so it is stopped and released
                // directly; errors there are only logged.
                if (newCamera != null) {
                    try {
                        newCamera.setPreviewCallbackWithBuffer(null);
                        newCamera.stopPreview();
                        newCamera.release();
                    } catch (Throwable ex) {
                        Logger.warn(TAG, ex.getMessage());
                    }

                }
            } finally {
                // Cleared in every outcome, including the early return, so openCamera and
                // closeCamera stop seeing a live thread; a newer thread's reference is kept.
                if (openThread == this) {
                    openThread = null;
                }
                openLock.unlock();
            }
        }
    }

    @Override
    public void autoFocus() {
        // A pending focus reset is dropped; the state set here lets onAutoFocus move to focused
        // and schedule a new reset.
        handler.removeCallbacks(resetFocusRunnable);
        if (mCamParam.getCameraState() != CameraState.STATE_CAPTURE_AFTER_FOCUSED) {
            mCamParam.setCameraState(CameraState.STATE_FOCUSING);
        }
        cameraProxy.autoFocus(this);
    }

    @Override
    public void cancelAutoFocus() {
        // Nothing to cancel once preview has been stopped; stopPreview relies on this when called
        // again.
        if (mCamParam.getCameraState() == CameraState.STATE_PREVIEW_STOPPED) {
            return;
        }
        cameraProxy.cancelAutoFocus();
    }

    @Override
    public void capturePicture() {
        if (cameraProxy == null) {
            return;
        }
        // Legacy camera preview stops after takePicture, so the flag is cleared to let a later
        // startPreview restart it.
        previewStarted = false;
        Camera.Parameters param = cameraProxy.getParameters();
        if (param != null) {
            //Pass 0 always
            param.setRotation(0);
            Log.d(TAG, "setParameters 3");
            cameraProxy.setParameters(param);
        }
        cameraProxy.takePicture(null, null, null, this);
        mCamParam.setCameraState(CameraState.STATE_SNAPSHOT_IN_PROGRESS);

    }

    @Override
    public void closeCamera() {
        // Waiting first means a camera still being opened is released here too, not left open
        // after the close.
        waitForOpenThread();
        releaseCamera();
        if (mCameraCallback != null) {
            mCameraCallback.onCameraClosed();
        }
    }

    @Override
    public boolean isFlashModeSupport(Flash flash) {
        if (cameraProxy != null) {
            Camera.Parameters param = cameraProxy.getParameters();
            return supportsFlashMode(param, flash);
        }
        return false;
    }

    @Override
    public boolean isFlashSupport() {
        if (cameraProxy == null) {
            return false;
        }
        Camera.Parameters param = cameraProxy.getParameters();
        if (param == null) {
            return false;
        }
        List<String> modes = param.getSupportedFlashModes();
        // More than one mode is required, so a device reporting a single mode counts as having no
        // flash.
        return modes != null && modes.size() > 1;
    }

    @Override
    public boolean needAutoFocusCall() {
        // One device model never gets an auto focus call.
        if (Build.MODEL.equalsIgnoreCase("GT-N7100")) {// no auto focus call on this model
            return false;
        }

        if (cameraProxy != null) {
            try {
                Camera.Parameters params = cameraProxy.getParameters();
                if (params == null) {
                    return false;
                }
                String focusMode = params.getFocusMode();
                // Any mode besides infinity, fixed and extended depth of field needs autoFocus; a
                // null mode throws and yields false through the catch.
                return !focusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)
                        && !focusMode.equals(Camera.Parameters.FOCUS_MODE_FIXED)
                        && !focusMode.equals(Camera.Parameters.FOCUS_MODE_EDOF);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public Rect getFocusCropRegion() {
        return null;
    }

    @Override
    public void manualFocus(float x, float y) {
        // Nothing happens unless auto focus, focus areas or metering areas are available.
        if (!mCamParam.isSupportAutoFocus() && !mCamParam.isSupportFocusAreas() && !mCamParam.isSupportMeteringAreas()) {
            //the focus mode does not support setting the focus areas or auto-focus
            return;
        }
        //notify the focus point
        if (mCameraCallback != null) {
            mCameraCallback.onManualFocus(new PointF(x, y));
        }
        if (mCamParam.isSupportFocusAreas()) {
            if (cameraProxy == null) {
                return;
            }
            // Focus is triggered only when focus areas work; the state is left as it is, so
            // onAutoFocus acts on whatever state was set before.
            cameraProxy.autoFocus(this);
        }

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // FOCUSING becomes FOCUSED and a reset is scheduled 3000 ms later; CAPTURE_AFTER_FOCUSED
        // instead tells the callback to shoot; other states are ignored.
        if (mCamParam.getCameraState() == CameraState.STATE_FOCUSING) {
            mCamParam.setCameraState(CameraState.STATE_FOCUSED);
            // schedule the focus reset
            if (handler != null) {
                handler.removeCallbacks(resetFocusRunnable);
                handler.postDelayed(resetFocusRunnable, 3000);
            }
        } else if (mCamParam.getCameraState() == CameraState.STATE_CAPTURE_AFTER_FOCUSED) {
            if (mCameraCallback != null) {
                mCameraCallback.onCaptureAfterFocused();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending open results and posted runnables so none run on this controller after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onPictureTaken(final byte[] picture, Camera camera) {
        if (mCameraCallback != null) {
            // The picture is cropped to the clip ratio before delivery; nothing is processed when
            // no callback is registered.
            mCapturePictureWrapper.cropPicture(picture, mCamParam.getRatioClip());

            mCameraCallback.onPictureTaken(mCapturePictureWrapper.getNv21Crop(), mCapturePictureWrapper.getCropWidth()
                    , mCapturePictureWrapper.getCropHeight(), mCamParam.getRotPicture());
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (null == data) {
            Logger.warn(TAG, "onPreviewFrame byte data is null !");
            return;
        }
        long frameStart = System.currentTimeMillis();
        FrameTracker.onFrame(TAG);

        Size clipSize = mCamParam.getSizeClip();
        Size previewSize = mCamParam.getSizePreview();

        // Clip buffer length in NV21 bytes, e.g. 960x720 gives 1036800; a negative result drops
        // the frame.
        int scaleSize = clipSize.mWidth * clipSize.mHeight * 3 / 2;
        if (scaleSize < 0) {
            return;
        }

        ensureClipBuffers(scaleSize);
        // When the clip differs from the preview, the centred region is copied out; for 1280x720
        // into 960x720 the offsets are (1280-960)/2 = 160 and 0.
        if (!clipSize.equals(previewSize)) {
            // Uses the current slot before it advances, so each clip buffer pairs with the preview
            // buffer just filled and is rewritten three frames later.
            byte[] dst = clipBuffers[bufferIndex];
            long cropStart = System.currentTimeMillis();
            TextureUtil.cropYUV(data, dst,
                    previewSize.mWidth, previewSize.mHeight,
                    (previewSize.mWidth - clipSize.mWidth) / 2,
                    (previewSize.mHeight - clipSize.mHeight) / 2,
                    clipSize.mWidth, clipSize.mHeight
            );
            Logger.warn(TAG, "onPreviewFrame: cropYUV cost time :  " + (System.currentTimeMillis() - cropStart));
            if (mFrameCallback != null) {
                mFrameCallback.onPreviewFrame(clipBuffers[bufferIndex], clipSize.mWidth, clipSize.mHeight);
            }
        } else {
            if (mFrameCallback != null) {
                mFrameCallback.onPreviewFrame(data, previewSize.mWidth, previewSize.mHeight);
            }
        }

        if (cameraProxy != null) {
            // In plain-callback mode the callback is registered again each frame; otherwise the
            // next slot is queued so the camera has somewhere to write.
            if (useCallbackBufferOnly) {
                cameraProxy.setPreviewCallback(this);
            } else {
                advanceBufferIndex();
                camera.addCallbackBuffer(currentPreviewBuffer());
            }
        }
        synchronized (previewLock) {
            // Fires once per started preview: startPreview sets IDLE, and stopPreview or a new
            // open clears the available flag so it can fire again.
            if (!mCamParam.isPreviewAvailable() && mCameraCallback != null && mCamParam.getCameraState() == CameraState.STATE_IDLE) {
                mCamParam.setPreviewAvailable(true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCameraCallback.onPreviewAvailable();
                        // A switch finishes when the new camera's first frame arrives; the flag is
                        // cleared so setFocusArea works again.
                        if (mCamParam.isInSwitching()) {
                            mCameraCallback.onCameraSwitched(mCamParam.getCameraId());
                            mCamParam.setInSwitching(false);
                        }
                    }
                });
            }
        }
        Logger.debug(TAG, "onPreviewFrame takes time=" + (System.currentTimeMillis() - frameStart));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }
    }

    @Override
    public void openCamera(final SessionType sessionType) {
        if (null != handler)
            handler.removeMessages(1);
        if (openThread != null) {
            // A thread already past its open releases that camera itself once it sees the flag.
            openThread.cancel();
            openThread = null;
        }
        /*
          Camera may be in indeterminate state so release it to clean state.
         */
        releaseCamera();
        try {
            openLock.lock();
            // The context is cast to Activity for the permission check, so openCamera needs an
            // Activity context; without permission no thread starts.
            if (CameraPermissionUtil.hasCameraPermission((Activity) mContext)) {
                if (openThread == null && cameraProxy == null) {
                    Logger.debug(TAG, "openCamera");
                    mCamParam.setSessionType(sessionType);
                    openThread = new CameraOpenThread();
                    openThread.start();
                }
            }
        } finally {
            openLock.unlock();
        }
        // A fresh texture is made on every open and handed to the callback, even when no open was
        // started.
        setupSurfaceTexture();
        if (mCameraCallback != null) {
            mCameraCallback.onSurfaceTextureCreated(surfaceTexture);
        }
    }

    @Override
    public void setFacing(Facing facing) {
        // With fewer than two cameras the request is ignored and the default facing is selected.
        if (Camera.getNumberOfCameras() < 2) {
            mCamParam.setFacing(Facing.fromValue(Camera1Util.getDefaultFacingValue()));
            selectCamera(mCamParam.getFacing());
            return;
        }

        // The facing changes only if a matching camera exists, so a failed lookup keeps the
        // previous id and facing.
        if (mCamParam.getFacing() != facing) {
            if (selectCamera(facing)) {
                mCamParam.setFacing(facing);
            }
        }
    }

    @Override
    public void setFlash(Flash flash) {

        // Stored first so startPreview reapplies it when the flash was set before the camera
        // opened.
        mCamParam.setFlash(flash);
        if (cameraProxy != null) {
            Camera.Parameters param = cameraProxy.getParameters();
            applyFlashMode(param, flash);
        }
    }

    private Runnable resetFocusRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public void setFocusArea(Rect focusRect) {
        // Ignored before the first frame, during a camera switch or with no device.
        if (!mCamParam.isPreviewAvailable() || mCamParam.isInSwitching()
                || cameraProxy == null) {
            return;
        }
        // One Area with weight 1 is made once and reused; its rect is overwritten on each call and
        // is expected in the camera's -1000 to 1000 area space.
        if (focusAreas == null) {
            focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(new Rect(), 1));
        }
        focusAreas.get(0).rect.set(focusRect.left, focusRect.top, focusRect.right, focusRect.bottom);
        Camera.Parameters param = cameraProxy.getParameters();
        if (param == null) {
            return;
        }
        try {
            if (mCamParam.isSupportFocusAreas()) {
                // Focus areas take effect in auto mode, so the continuous mode chosen at open is
                // replaced here.
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                param.setFocusAreas(focusAreas);
            }
            if (mCamParam.isSupportMeteringAreas()) {
                param.setMeteringAreas(focusAreas);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "setParameters 2");
        cameraProxy.setParameters(param);

    }

    @Override
    public void setSessionType(SessionType type) {
        if (mCamParam.getSessionType() != type) {
            mCamParam.setSessionType(type);
        }
    }

    @Override
    public void startPreview() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread under previewLock; returns early with no device, a
                // preview already running, a zero screen size or null parameters.
                synchronized (previewLock) {
                    if (cameraProxy == null || previewStarted) {
                        return;
                    }
                    if (mSizeScreen.mWidth == 0 || mSizeScreen.mHeight == 0) {
                        return;
                    }
                    Logger.debug(TAG, "startPreview");

                    Camera.Parameters param = cameraProxy.getParameters();
                    if (param == null) {
                        return;
                    }
                    // Auto focus mode
                    if (mCamParam.isSupportAutoFocus()) {
                        cameraProxy.cancelAutoFocus();
                    }
                    updateClipSize();
                    applyFlashMode(param, mCamParam.getFlash());
                    // Devices matched by the brand check use the plain callback; all others get
                    // newly allocated buffers and the buffered callback.
                    if (isHuaweiDevice()) {
                        useCallbackBufferOnly = true;
                        cameraProxy.setPreviewCallback(Camera1Controller.this);
                    } else {
                        useCallbackBufferOnly = false;
                        allocatePreviewBuffers();
                        cameraProxy.setPreviewCallbackWithBuffer(Camera1Controller.this);
                    }


                    if (mCameraCallback != null) {
                        mCameraCallback.onPreviewStarting();
                    }
                    cameraProxy.setPreviewTexture(surfaceTexture);
                    cameraProxy.startPreview();
                    // IDLE is the state onPreviewFrame waits for before announcing that preview is
                    // available.
                    mCamParam.setCameraState(CameraState.STATE_IDLE);
                    previewStarted = true;
                    Logger.debug(TAG, "startPreview success");
                    Log.e(TAG, "Current Camera Params: " + mCamParam.toString());
                }
            }
        });
    }

    @Override
    public void stopPreview() {
        // Clears preview state and notifies the callback even when no device is held.
        synchronized (previewLock) {
            if (cameraProxy != null) {
                try {
                    cancelAutoFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cameraProxy.stopPreview();
                mCamParam.setCameraState(CameraState.STATE_PREVIEW_STOPPED);
            }
            mCamParam.setPreviewAvailable(false);
            previewStarted = false;
            if (mCameraCallback != null) {
                mCameraCallback.onPreviewStopped();
            }
        }


    }

    @Override
    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // Cleared by the first frame from the reopened camera; openCamera releases the current
        // device and opens the newly selected id.
        mCamParam.setInSwitching(true);
        //switching the camera
        if (mCamParam.getFacing() == Facing.BACK) {
            setFacing(Facing.FRONT);
        } else {
            setFacing(Facing.BACK);
        }
        openCamera(mCamParam.getSessionType());
    }
}
