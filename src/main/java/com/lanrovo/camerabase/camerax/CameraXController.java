/*
 * Drives a device camera through CameraX use cases, reading camera2 characteristics for sizes,
 * focus and flash capabilities, and reporting everything through the callbacks and parameters held
 * by AbsCameraController. openCamera releases any earlier session and starts a CameraOpenThread
 * that picks preview, clip and picture sizes, records capabilities, builds the preview, analysis
 * and capture use cases and passes them with the lifecycle owner to CameraX.b. Device and session
 * callbacks post message 1 or 2 to a main-looper handler, which reports the open result and, on
 * success, calls startPreview. startPreview attaches listeners that forward the SurfaceTexture and
 * each analysis frame, center-cropped to the clip size when it differs from the preview size.
 * Focus, flash and capture requests act on the same use cases, and focus results move a small
 * state machine kept in mCamParam.
 */
package com.lanrovo.camerabase.camerax;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Rational;
import android.view.OrientationEventListener;

import androidx.camera.core.CameraX;
import androidx.camera.core.FlashMode;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.e1;
import androidx.camera.core.g1;
import androidx.camera.core.h1;
import androidx.camera.core.q0;
import androidx.camera.core.r0;
import androidx.camera.core.u0;

import com.google.common.util.concurrent.SettableFuture;
import com.lanrovo.camerabase.CameraType;
import com.lanrovo.camerabase.base.AbsCameraController;
import com.lanrovo.camerabase.base.CameraSizeUtil;
import com.lanrovo.camerabase.base.Size;
import com.lanrovo.camerabase.util.CameraPermissionUtil;
import com.lanrovo.camerabase.util.FrameTicker;
import com.lanrovo.camerabase.camera1.Camera1Util;
import com.lanrovo.camerabase.camera2.Camera2Util;
import com.lanrovo.camerabase.options.CameraState;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.Flash;
import com.lanrovo.camerabase.options.SessionType;
import com.cydelor.bzmedia.TextureUtil;
import com.cydelor.common.utils.Logger;
import com.cydelor.mediabridgelib.util.ScreenSizeUtil;
import com.cydelor.mediabridgelib.util.ThreadUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every camera query below goes through the camera2 CameraManager and CameraCharacteristics, which
 * need API level 21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraXController extends AbsCameraController {
    /**
     * Held by openCamera while it checks and launches the open thread, and by CameraOpenThread for
     * its whole run, so the characteristics, sizes and use-case fields are written under it.
     */
    private Lock cameraLock = new ReentrantLock();
    private CameraManager cameraManager;
    /**
     * Loaded by the open thread for the id in mCamParam; until then the capability, flash and
     * crop-region queries return their defaults.
     */
    private CameraCharacteristics cameraCharacteristics;
    /**
     * The open thread in flight. It is cleared by the thread's own finally block and again by the
     * handler after message 1 or 2.
     */
    private CameraOpenThread openThread;
    /**
     * Guards the preview start and stop transitions and the first-frame notice, so analysis-thread
     * frames and main-thread start or stop see one consistent camera state.
     */
    private final Object stateLock = new Object();
    /**
     * True from a successful startPreview run until the next stopPreview or capturePicture. It is
     * volatile because capturePicture clears it without holding stateLock.
     */
    private volatile boolean previewStarted = false;

    // Loading it with null tells vendor camera is not implementing mode information or not set by any app
    private Integer focusMode = null;
    /**
     * Highest frame number whose AF mode was copied into focusMode. It is reset to -1 on each
     * preview start, so the first result of a new session is always accepted.
     */
    private long lastFrameNumber = -1;
    // Message 1: capture session configured, message 2: camera open failed.
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mCameraCallback != null) {
                        mCameraCallback.onCameraOpened();
                    }
                    // Preview is started only from here, so it begins after the capture session
                    // has reported onConfigured.
                    startPreview();
                    openThread = null;
                    break;
                case 2:
                    if (mCameraCallback != null) {
                        mCameraCallback.onCameraOpenFailed();
                    }

                    Logger.info("LanrovoCamX", "camera open fail");

                    openThread = null;
                    break;
                default:
                    break;
            }
            // Returning false passes the message on to the Handler's own handleMessage, which a
            // plain Handler leaves empty.
            return false;
        }
    });

    /**
     * The three use cases are created together by the open thread and nulled together by
     * releaseCamera; startPreview does nothing unless all three exist.
     */
    private g1 previewUseCase;
    private ImageAnalysis analysisUseCase;
    private ImageCapture captureUseCase;

    /**
     * Reused destination for center-cropped YUV frames, sized width*height*3/2 of the clip size;
     * for example, a 720x720 clip needs 518400*3/2 = 777600 bytes.
     */
    private byte[] cropBuffer = null;


    /**
     * Handed to CameraX.b together with the three use cases at the end of the open thread.
     */
    private androidx.lifecycle.i_2 lifecycleOwner;

    /**
     * Used as both region arguments of previewUseCase.A. setFocusArea clamps it to non-negative
     * coordinates, and startAutoFocus falls back to an empty rectangle if none was set.
     */
    private Rect focusRect;
    /**
     * Completed by the focus listener with true on lock and false on failure or timeout;
     * waitForFocus blocks on it for at most one second.
     */
    private SettableFuture<Boolean> focusFuture;

    /**
     * Only records the owner and prepares the screen size, camera manager and orientation
     * listener; no camera is touched until openCamera.
     */
    public CameraXController(Context context, androidx.lifecycle.i_2 lifecycleOwner) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        mCameraType = CameraType.camX;

        initCamera();
    }

    /**
     * Must run after cameraCharacteristics is loaded and after the session type is set, since
     * continuous-video AF counts only in a VIDEO session. Any key the device does not report is
     * treated as unsupported.
     */
    private void initCapabilities() {

        Integer maxRegionsAE = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        mCamParam.setSupportMeteringAreas(maxRegionsAE == null ? false : maxRegionsAE > 0);
        Integer maxRegionsAF = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        mCamParam.setSupportFocusAreas(maxRegionsAF == null ? false : maxRegionsAF > 0);


        // Copied into a set so that the contains checks below do not depend on the order or
        // duplicates of the reported modes.
        final int[] modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        Set<Integer> supportedModes = new HashSet<>();
        if(modes != null) {
            for (int mode : modes) {
                supportedModes.add(mode);
            }
        }
        boolean supportAutoFocus = false;
        if (!supportedModes.isEmpty()) {
            // Filter supported modes
            // Continuous video counts only in a video session.
            if ((mCamParam.getSessionType() == SessionType.VIDEO && supportedModes.contains(CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO))
                    || supportedModes.contains(CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                    || supportedModes.contains(CameraCharacteristics.CONTROL_AF_MODE_AUTO)) {
                // Any one of the listed AF modes is enough; a device that reports only EDOF or OFF
                // stays without auto focus.
                supportAutoFocus = true;
            }
        }
        mCamParam.setSupportAutoFocus(supportAutoFocus);

    }


    /**
     * Built at the chosen preview size and aspect ratio, so a 1280x720 preview gives
     * Rational(1280, 720). Only this builder receives the camera2 device, session and capture
     * callbacks, so this use case is the one that reports whether the open succeeded.
     */
    private ImageAnalysis createImageAnalysis() {
        CameraX.LensFacing lensFacing = mCamParam.getFacing() == Facing.FRONT ? CameraX.LensFacing.FRONT : CameraX.LensFacing.BACK;
        q0.a builder = new q0.a();
        builder.h(lensFacing);
        builder.g(ImageAnalysis.ImageReaderMode.ACQUIRE_NEXT_IMAGE);
        builder.l(new Rational(mCamParam.getSizePreview().mWidth, mCamParam.getSizePreview().mHeight));
        builder.o(new android.util.Size(mCamParam.getSizePreview().mWidth, mCamParam.getSizePreview().mHeight));
        builder.p(CameraXUtil.getTargetRotation(mContext));
        builder.n("ImageAnalysisX");
        // Attaches the device, session and capture callbacks to this builder before it is built.
        configureCameraCallbacks(builder);
        return new ImageAnalysis(builder.build());
    }

    /**
     * Built from the picture size chosen in chosePictureSize and the current facing, and used only
     * by capturePicture.
     */
    private ImageCapture createImageCapture() {
        CameraX.LensFacing lensFacing = mCamParam.getFacing() == Facing.FRONT ? CameraX.LensFacing.FRONT : CameraX.LensFacing.BACK;

        r0.a builder = new r0.a();
        builder.h(lensFacing);
        builder.e(ImageCapture.CaptureMode.MIN_LATENCY);
        builder.n(new android.util.Size(mCamParam.getSizePicture().mWidth, mCamParam.getSizePicture().mHeight));
        builder.m("ImageCaptureX");
        return new ImageCapture(builder.build());
    }

    /**
     * Uses the same preview size, ratio and target rotation as the analysis use case, so the
     * displayed stream and the analysed frames describe the same image.
     */
    private g1 createPreview() {
        CameraX.LensFacing lensFacing = mCamParam.getFacing() == Facing.FRONT ? CameraX.LensFacing.FRONT : CameraX.LensFacing.BACK;

        h1.a builder = new h1.a();
        builder.l("PreviewX");
        builder.f(lensFacing);
        builder.j(new Rational(mCamParam.getSizePreview().mWidth, mCamParam.getSizePreview().mHeight));
        builder.m(new android.util.Size(mCamParam.getSizePreview().mWidth, mCamParam.getSizePreview().mHeight));
        builder.n(CameraXUtil.getTargetRotation(mContext));

        h1 previewConfig = builder.build();

        return new g1(previewConfig);
    }

    /**
     * The screen size drives the preview ratio and the picture choice, and startPreview returns
     * early while either dimension is 0.
     */
    private void initCamera() {
        ScreenSizeUtil.initScreenSize(mContext);
        mSizeScreen = new Size(ScreenSizeUtil.getScreenWidth(), ScreenSizeUtil.getScreenHeight());
        Logger.info("LanrovoCamX", "mScreenWidth =" + mSizeScreen.mWidth + ", mScreenHeight =" + mSizeScreen.mHeight);
        cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        // 创建屏幕方向监听
        initOrientationListener();
    }

    /**
     * On every orientation event the device rotation is rounded, the picture rotation is
     * recomputed from facing, sensor rotation and device rotation, and the callback receives the
     * updated parameters. The listener runs only between onResume and onPause.
     */
    private void initOrientationListener() {
        mOrientationListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                int tempOrientation = orientation;
                // OrientationEventListener reports ORIENTATION_UNKNOWN when the device lies close
                // to flat; the last known rotations are kept in that case.
                if (tempOrientation == ORIENTATION_UNKNOWN) {
                    return;
                }

                // The previous device rotation is passed in together with the raw angle, and the
                // picture rotation is derived from the result.
                mCamParam.setRotDevice(Camera1Util.roundOrientation(tempOrientation, mCamParam.getRotDevice()));
                mCamParam.setRotPicture(CameraXUtil.calcPictureRotation(mCamParam.getFacing(),
                        mCamParam.getRotCamera(), mCamParam.getRotDevice()));

                Logger.info("LanrovoCamX", " mRotCamera " + mCamParam.getRotCamera() + " mRotDevice " + mCamParam.getRotDevice() + " mRotPicture " + mCamParam.getRotPicture());

                if (mCameraCallback != null) {
                    mCameraCallback.onRotationChanged(mCamParam);
                }
            }
        };
    }

    /**
     * Handles the end of a focus attempt.
     **/
    private void onAutoFocusFinished(boolean focused) {
        Logger.debug("LanrovoCamX", "auto focus finished. camera now is in " + mCamParam.getCameraState() + " state. ");
        // Results that arrive in any other state, such as after stopPreview or once a snapshot is
        // in progress, are dropped.
        if (mCamParam.getCameraState() != CameraState.STATE_FOCUSING && mCamParam.getCameraState() != CameraState.STATE_CAPTURE_AFTER_FOCUSED) {
            return;
        }

        // A plain focus ends in STATE_FOCUSED, while a focus requested for a capture leaves the
        // state as it is and lets the callback take the shot.
        if (mCamParam.getCameraState() == CameraState.STATE_FOCUSING) {
            mCamParam.setCameraState(CameraState.STATE_FOCUSED);
        } else if (mCamParam.getCameraState() == CameraState.STATE_CAPTURE_AFTER_FOCUSED) {
            if (mCameraCallback != null) {
                mCameraCallback.onFocusFinishedForCapture();
            }
        }
    }

    /**
     * Posts to the main thread. A null jpeg is reported as a picture with zero size and rotation;
     * otherwise the image is cropped to the clip ratio and the cropped NV21 data goes out with the
     * current picture rotation. Nothing is posted when no camera callback is set.
     */
    private void deliverPicture(final byte[] jpeg) {
        if (mCameraCallback != null) {
            // 对图片进行裁切
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (jpeg == null) {
                        mCameraCallback.onPictureTaken(null, 0, 0, 0);
                        return;
                    }

                    mCapturePictureWrapper.cropPicture(jpeg, mCamParam.getRatioClip());
                    mCameraCallback.onPictureTaken(mCapturePictureWrapper.getNv21Crop(), mCapturePictureWrapper.getCropWidth(),
                            mCapturePictureWrapper.getCropHeight(), mCamParam.getRotPicture());
                }
            });
        }
    }


    /**
     * Called on the analysis callback thread. When the clip size differs from the preview size,
     * the frame is center-cropped: a 1280x720 preview with a 720x720 clip gives offsets
     * (1280-720)/2 = 280 and (720-720)/2 = 0. Otherwise the frame goes out unchanged at the
     * preview size.
     */
    private void processPreviewFrame(byte[] data) {
        // try to tick.
        FrameTicker.tick("LanrovoCamX");

        Size clipSize = mCamParam.getSizeClip();
        Size previewSize = mCamParam.getSizePreview();

        // FrameCallback direct receive yuv420 format frame.
        int yuv_frame_data_len = clipSize.mWidth * clipSize.mHeight * 3 / 2;
        if (cropBuffer == null && !clipSize.isZero()) {
            cropBuffer = new byte[yuv_frame_data_len];
        }
        // Reallocates whenever the clip size changes, for example after onAnalysisSizeChanged has
        // adopted a new preview size.
        if (cropBuffer.length != yuv_frame_data_len) {
            cropBuffer = new byte[yuv_frame_data_len];
        }

        if (!clipSize.equals(previewSize)) {
            long start = System.currentTimeMillis();
            TextureUtil.cropYUV(data, cropBuffer, previewSize.mWidth, previewSize.mHeight,
                    (previewSize.mWidth - clipSize.mWidth) / 2,
                    (previewSize.mHeight - clipSize.mHeight) / 2,
                    clipSize.mWidth, clipSize.mHeight);

            Log.e("LanrovoCamX", "onPreviewFrame: cropYUV cost time :  " + (System.currentTimeMillis() - start));
            if (mFrameCallback != null) {
                mFrameCallback.onFrameAvailable(cropBuffer, clipSize.mWidth, clipSize.mHeight);
            }

        } else {
            if (mFrameCallback != null) {
                mFrameCallback.onFrameAvailable(data, previewSize.mWidth, previewSize.mHeight);
            }
        }

        // notify first preview frame
        synchronized (stateLock) {
            // The first-frame notice is sent once per preview, since previewAvailable is reset by
            // stopPreview and by the open thread, and only in STATE_IDLE, which startPreview sets
            // after it succeeds.
            if (!mCamParam.isPreviewAvailable() && mCameraCallback != null && mCamParam.getCameraState() == CameraState.STATE_IDLE) {
                mCamParam.setPreviewAvailable(true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCameraCallback.onPreviewAvailable();
                        // A pending camera switch is reported only once the new camera shows a
                        // frame, and the switching flag is cleared right after that.
                        if (mCamParam.isInSwitching()) {
                            mCameraCallback.onCameraSwitched(mCamParam.getCameraId());
                            mCamParam.setInSwitching(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies the image bytes into a fresh heap array, because the proxy is closed by the capture
     * listener as soon as this returns.
     */
    private void onJpegImage(final u0 imageProxy) {
        final ByteBuffer buffer = imageProxy.U()[0].a();
        final ByteBuffer byteBuffer = ByteBuffer.allocate(buffer.limit());
         /** Jpeg allocate memory failed **/
        if (byteBuffer == null) {
            Logger.debug("LanrovoCamX", "Jpeg allocate memory failed.");
            deliverPicture(null);
            return;
        }
        // Rewinds first so the copy covers the whole buffer from position 0 to its limit; the
        // later rewinds reset both positions.
        buffer.rewind();
        byteBuffer.put(buffer);
        buffer.rewind();
        byteBuffer.rewind();
        byte[] dst = byteBuffer.array();
        deliverPicture(dst);
    }

    /**
     * Converts the YUV bytes with Camera2Util.yuvToJpeg and hands the result to deliverPicture,
     * the same path the JPEG case takes.
     */
    private void onYuvImage(final u0 imageProxy) {
        byte[] result = Camera2Util.yuvToJpeg(CameraXUtil.getYuvBytes(imageProxy), imageProxy.getWidth(), imageProxy.getHeight(), new ByteArrayOutputStream());
        deliverPicture(result);
    }

    /**
     * Undoes attachAnalyzers by passing null to the same two methods, so no frame or
     * SurfaceTexture reaches the callbacks after stopPreview.
     */
    private void clearUseCaseListeners() {
        if (analysisUseCase != null) {
            analysisUseCase.y(null);
        }
        if (previewUseCase != null) {
            previewUseCase.G(null);
        }
    }

    /**
     * The device may deliver a size other than the one chosen. If 1280x720 was chosen and
     * 1920x1080 arrives, the preview size becomes 1920x1080, the clip size is recomputed from
     * ratioClip, and the callback is told before this frame is cropped.
     */
    private void onAnalysisSizeChanged(int analysisWidth, int analysisHeight) {
        Size previewSize = mCamParam.getSizePreview();
        if (analysisWidth != previewSize.mWidth || analysisHeight != previewSize.mHeight) {
            Log.e("LanrovoCamX", "CameraX Preview Analyze预览尺寸与计算出来的预览尺寸不一样不一样！！！ "
                    + "analyze size : " + analysisWidth + "x" + analysisHeight + " preview size: " + mCamParam.getSizePreview().toString());
            mCamParam.setSizePreview(analysisWidth, analysisHeight);
            updateClipSize();
            if (mCameraCallback != null) {
                mCameraCallback.onPreviewSizeUpdated();
            }
        }
    }

    /**
     * Must follow every preview size change, because processPreviewFrame crops with the stored
     * clip size.
     */
    private void updateClipSize() {
        Size clipSize = CameraSizeUtil.calcPreviewClipSize(mCamParam.getSizePreview(), mCamParam.getRatioClip());
        mCamParam.setSizeClip(clipSize.mWidth, clipSize.mHeight);
    }

    /**
     * Uses facing.value() as the camera id string. A sensor that does not report its orientation
     * is taken to be at 90 degrees. On CameraAccessException the parameters are left as they were
     * and false is returned.
     */
    private boolean applyCameraId(final Facing facing) {
        boolean success = false;

        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(String.valueOf(facing.value()));
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mCamParam.setRotCamera(orientation == null ? 90 : orientation);
            mCamParam.setCameraId(facing.value());
            success = true;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        return success;
    }

    private void applyFlash(Flash flash) {
        // A front camera with flash ON and torch flash enabled uses the torch instead, provided
        // the torch is reported as supported.
        if (mCamParam.getFacing() == Facing.FRONT && mCamParam.getFlash() == Flash.ON && mCamParam.isTorchFlash() && isFlashModeSupport(Flash.TORCH)) {
            flash = Flash.TORCH;
        }
        // previewUseCase gets z(true) only for TORCH; otherwise it gets z(false), and only when
        // E() is true.
        if (previewUseCase != null) {
            if (flash == Flash.TORCH) {
                previewUseCase.z(true);
            } else if (previewUseCase.E()) {
                previewUseCase.z(false);
            }
        }
        // The capture flash mode is mapped from the flash stored in mCamParam, not from the
        // argument, and is skipped when the device has no flash unit or when the mapping gives
        // null.
        if (captureUseCase != null && isFlashSupport()) {
            FlashMode flashMode = CameraXUtil.toFlashMode(mCamParam.getFlash());
            if (flashMode != null) {
                Logger.debug("LanrovoCamX", "Flash mode " + flashMode + " set to CaptureUseCase");
                captureUseCase.L(flashMode);
            }
        }
    }

    /**
     * Chooses from the JPEG output sizes. A null map leaves the previous picture size in place.
     */
    private void chosePictureSize(StreamConfigurationMap streamConfigurationMap) {
        if (streamConfigurationMap == null) {
            return;
        }
        android.util.Size[] outputSizes = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG);
        android.util.Size optimalSize = CameraXSizeUtil.chooseOptimalPictureSize(mContext, false, mCamParam, Arrays.asList(outputSizes), mSizeScreen);
        mCamParam.setSizePicture(optimalSize.getWidth(), optimalSize.getHeight());
        Logger.debug("LanrovoCamX", "Suggest picture size=" + "(" + optimalSize.getWidth() + "," + optimalSize.getHeight() + ")");
    }

    /**
     * Chooses from the YUV_420_888 output sizes using the screen's height/width ratio; a 1080x2340
     * screen gives 2340/1080 ≈ 2.17. A null map leaves the previous preview size in place.
     */
    private void chosePreviewSize(StreamConfigurationMap streamConfigurationMap) {
        if (streamConfigurationMap == null) {
            return;
        }
        float previewBestRatio = (1.0f * mSizeScreen.mHeight) / (1.0f * mSizeScreen.mWidth);
        android.util.Size[] outputSizes = streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888);
        android.util.Size optimalSize = CameraXSizeUtil.chooseOptimalPreviewSize(mCamParam, Arrays.asList(outputSizes), previewBestRatio);
        mCamParam.setSizePreview(optimalSize.getWidth(), optimalSize.getHeight());
        Logger.debug("LanrovoCamX","Suggest preview size=" + "(" + optimalSize.getWidth() + "," + optimalSize.getHeight() + ")" );
    }

    /**
     * Joins the open thread first, so it cannot create or bind use cases after they have been
     * cleared. Preview is then stopped, CameraX.s is called, and the use-case references are
     * dropped. Exceptions are only printed, so callers always carry on.
     */
    private void releaseCamera() {
        try {
            joinOpenThread();
            stopPreview();
            CameraX.s();
            previewUseCase = null;
            analysisUseCase = null;
            captureUseCase = null;
            Camera2Util.releaseByteArrays();
            Logger.info("LanrovoCamX", "stopCamera finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking until focus done.
     **/
    private void waitForFocus() {
        // Returns at once when no focus is pending. A timeout or interruption is only logged, so
        // closing is delayed by at most one second.
        if (focusFuture == null || focusFuture.isDone()) {
            return;
        }
        try {
            Logger.debug("LanrovoCamX", "Wait for focus done!");
            focusFuture.get(1000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("LanrovoCamX", "Focus done!");
    }

    private void joinOpenThread() {
        // Blocks the caller until the open thread ends; a thread that has already finished is
        // skipped.
        if (openThread != null && openThread.isAlive()) {
            ThreadUtil.joinThreadSilently(openThread);
        }
    }

    /**
     * Device disconnect, device error and session configure failure each post message 2, and a
     * configured session posts message 1. Every completed capture result may update focusMode.
     */
    private void configureCameraCallbacks(q0.a builder) {
        androidx.camera.camera2.b.c configX = new androidx.camera.camera2.b.c(builder);
        configX.a(new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                Logger.debug("LanrovoCamX", "CameraX device onOpened.");
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                Logger.debug("LanrovoCamX", "CameraX device onDisconnected.");
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                Logger.debug("LanrovoCamX", "CameraX device onError.");
                handler.sendEmptyMessage(2);
            }
        });
        configX.c(new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
                Logger.debug("LanrovoCamX", "Camera capture session onConfigured. current thread =" + Thread.currentThread().getId());
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                Logger.debug("LanrovoCamX", "Camera capture session onConfigureFailed.");
                handler.sendEmptyMessage(2);

            }
        });
        configX.b(new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(CameraCaptureSession session,
                                           CaptureRequest request, TotalCaptureResult result) {
                final Integer afMode = result.get(CaptureResult.CONTROL_AF_MODE);
                if (afMode == null) {
                    // Vendor camera is not implementing mode information or not set by any
                    // app
                    return;
                }

                // Only update when it is a new frame
                if (result.getFrameNumber() > lastFrameNumber) {
                    focusMode = afMode;
                    lastFrameNumber = result.getFrameNumber();
                }
            }
        });
    }




    @Override
    public void openCamera(SessionType sessionType) {
        // Drops any pending message 1 so that a configured notice from the earlier session cannot
        // start preview for the new one.
        if (handler != null) {
            handler.removeMessages(1);
        }
        releaseCamera();
        if (openThread != null) {
            openThread = null;
        }
        try {
            cameraLock.lock();
            // The context must be an Activity for this cast. Without camera permission nothing is
            // started and no callback is sent.
            if (CameraPermissionUtil.hasCameraPermission((Activity) mContext)) {
                if (openThread == null) {
                    Logger.info("LanrovoCamX", "openCamera");
                    mCamParam.setSessionType(sessionType);
                    openThread = new CameraOpenThread();
                    openThread.start();
                }
            }
        } finally {
            cameraLock.unlock();
        }
    }

    @Override
    public void closeCamera() {
        // Lets a running focus finish, or time out after one second, before the use cases are torn
        // down.
        waitForFocus();
        releaseCamera();
    }

    @Override
    public void stopPreview() {
        // Calling this again after the preview has stopped does nothing. Resetting
        // previewAvailable and previewStarted allows the next startPreview and the next
        // first-frame notice to run.
        synchronized (stateLock) {
            if (mCamParam.getCameraState() == CameraState.STATE_PREVIEW_STOPPED) {
                return;
            }
            cancelAutoFocus();
            clearUseCaseListeners();
            mCamParam.setCameraState(CameraState.STATE_PREVIEW_STOPPED);
            mCamParam.setPreviewAvailable(false);
            previewStarted = false;
            if (mCameraCallback != null) {
                mCameraCallback.onPreviewStopped();
            }
        }
    }

    /**
     * Installs the two listeners that clearUseCaseListeners removes. Each analysis frame first
     * goes through the size check, so the crop always uses the size actually delivered.
     */
    private void attachAnalyzers() {
        if (previewUseCase != null) {
            previewUseCase.G(new g1.c() {
                @Override
                public void a(g1.d_2 output) {
                    Log.e("LanrovoCamX", "current thread <Preview.PreviewOutput> : " + Thread.currentThread().getId());
                    SurfaceTexture surfaceTexture = output.c();
                    if (mCameraCallback != null && surfaceTexture != null) {
                        mCameraCallback.onSurfaceTextureAvailable(surfaceTexture);
                    }
                }
            });
        }
        if (analysisUseCase != null) {
            analysisUseCase.y(new ImageAnalysis.c() {
                @Override
                public void a(u0 imageProxy, int rotationDegrees) {
                    Log.e("LanrovoCamX", "current thread <ImageAnalysis.analyze> : " + Thread.currentThread().getId());
                    Log.e("LanrovoCamX", "analyze image w : " + imageProxy.getWidth() + " h " + imageProxy.getHeight() + " preview size: " + mCamParam.getSizePreview().toString());
                    onAnalysisSizeChanged(imageProxy.getWidth(), imageProxy.getHeight());
                    processPreviewFrame(CameraXUtil.getYuvBytes(imageProxy));
                }
            });
        }
    }


    @Override
    public void startPreview() {
        // Posted to the main handler, so it may be called from any thread; the guards run again
        // inside stateLock when the post executes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Prevent multi-thread repeated starting preview
                synchronized (stateLock) {
                    if (previewStarted) {
                        return;
                    }

                    if (mSizeScreen.mWidth == 0 || mSizeScreen.mHeight == 0) {
                        return;
                    }

                    if (previewUseCase == null || analysisUseCase == null || captureUseCase == null) {
                        Logger.debug("LanrovoCamX", "Analysis or Capture UseCase NOT initialized.");
                        return;
                    }

                    // Proceeds only when CameraX.p returns true for all three use cases; otherwise
                    // it logs, and previewStarted stays false so a later call can try again.
                    if (CameraX.p(previewUseCase) && CameraX.p(analysisUseCase) && CameraX.p(captureUseCase)) {
                        attachAnalyzers();

                        // Resets focus tracking so needAutoFocusCall reports false until the new
                        // session delivers a capture result.
                        lastFrameNumber = -1;
                        focusMode = null;

                        if (mCamParam.isSupportAutoFocus()) {
                            cancelAutoFocus();
                        }

                        applyFlash(mCamParam.getFlash());

                        if (mCameraCallback != null) {
                            mCameraCallback.onPreviewSizeUpdated();
                        }
                        // STATE_IDLE is the state in which processPreviewFrame may announce the
                        // first frame.
                        mCamParam.setCameraState(CameraState.STATE_IDLE);

                        previewStarted = true;
                        Log.d("LanrovoCamX", "startPreview success");
                        Log.e("LanrovoCamX", "Current Camera Params: " + mCamParam.toString());
                    } else {
                        Logger.debug("LanrovoCamX", "Analysis or Capture UseCase NOT bound.");
                    }
                }
            }
        });
    }

    @Override
    public void cancelAutoFocus() {

    }

    @Override
    public void autoFocus() {
        Logger.debug("LanrovoCamX", "autoFocus.");
        // Without auto focus the attempt finishes at once, so a capture waiting on focus receives
        // onFocusFinishedForCapture without delay.
        if (!mCamParam.isSupportAutoFocus()) { // Not support auto focus, it should done immediatelly.
            onAutoFocusFinished(false);
        } else {
            startAutoFocus();
        }
    }

    private void startAutoFocus() {
        // Does nothing before the preview use case exists, so the state is not moved to focusing.
        if (previewUseCase == null) {
            return;
        }
        // A capture-after-focus request keeps its state, so the result triggers the shot instead
        // of ending in STATE_FOCUSED.
        if (mCamParam.getCameraState() != CameraState.STATE_CAPTURE_AFTER_FOCUSED) {
            mCamParam.setCameraState(CameraState.STATE_FOCUSING);
        }
        if (focusRect == null) {
            focusRect = new Rect(0, 0, 0, 0);
        }
        Logger.debug("LanrovoCamX", "autoFocus start");
        // Each attempt gets its own future, and the listener completes the local one, so a late
        // result from an earlier attempt cannot complete the future of a newer one.
        final SettableFuture<Boolean> future = SettableFuture.create();
        focusFuture = future;
        previewUseCase.A(focusRect, focusRect, new e1() {
            @Override
            public void a(Rect rect) {
                // 聚焦失败
                future.set(false);
                Logger.debug("LanrovoCamX", "onFocusUnableToLock. rect=" + rect);
                onAutoFocusFinished(false);
            }

            @Override
            public void b(Rect rect) {
                // 聚焦成功
                future.set(true);
                Logger.debug("LanrovoCamX", "onFocusLocked. rect=" + rect);
                onAutoFocusFinished(true);
            }

            @Override
            public void c(Rect rect) {
                // 聚焦超时
                future.set(false);
                Logger.debug("LanrovoCamX", "onFocusTimedOut. rect=" + rect);
                onAutoFocusFinished(false);
            }
        });
    }

    /**
     * Returns the whole active array moved to the origin. Because delta equals half the size, a
     * 4033-wide array gives centerX 2016 and deltaX (int)2016.5 = 2016, so the rectangle spans 0
     * to 4032. It is empty while no characteristics are loaded.
     */
    @Override
    public Rect getFocusCropRegion() {
        Rect rect = new Rect();
        if(cameraCharacteristics == null) {
            return rect;
        }
        Rect sensorRect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Logger.debug("LanrovoCamX", "Crop region=" + sensorRect);
        // Center zoom
        final int centerX = sensorRect.width() / 2;
        final int centerY = sensorRect.height() / 2;
        final int deltaX = (int)(sensorRect.width() / 2.0f);
        final int deltaY = (int)(sensorRect.height() / 2.0f);
        rect.set(centerX - deltaX,
                centerY - deltaY,
                centerX + deltaX,
                centerY + deltaY);
        return rect;
    }

    @Override
    public void capturePicture() {
        if (captureUseCase == null) {
            return;
        }

        // Cleared here so that a later startPreview call can run again after the shot.
        previewStarted = false;

        Logger.debug("LanrovoCamX", "capture picture.");
        captureUseCase.M(new ImageCapture.s() {
            @Override
            public void a(u0 imageProxy, int rotationDegrees) {
                Logger.debug("LanrovoCamX", "capture success. image format=" + imageProxy.getFormat());
                // Formats other than JPEG and YUV_420_888 produce no picture, but the proxy is
                // still closed.
                if (imageProxy.getFormat() == ImageFormat.JPEG) {
                    Logger.debug("LanrovoCamX", "ImageFormat is JPEG.");
                    onJpegImage(imageProxy);
                } else if (imageProxy.getFormat() == ImageFormat.YUV_420_888) {
                    Logger.debug("LanrovoCamX", "ImageFormat is YUV_420_888.");
                    onYuvImage(imageProxy);
                }
                imageProxy.close();
            }
        });
        // The snapshot state is set after the request is registered and keeps processPreviewFrame
        // from sending another first-frame notice.
        mCamParam.setCameraState(CameraState.STATE_SNAPSHOT_IN_PROGRESS);
    }

    @Override
    public boolean isFlashSupport() {
        if (cameraCharacteristics == null) {
            return false;
        }
        Boolean supportFlash = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // A device that does not report the key counts as having no flash.
        return supportFlash == null ? Boolean.FALSE : supportFlash;
    }

    @Override
    public boolean isFlashModeSupport(Flash flash) {
        if (flash == null || cameraCharacteristics == null) {
            return false;
        }

        boolean supportFlashMode = false;
        Boolean supportFlash = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if(supportFlash == Boolean.TRUE) {
            int[] aeModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
            // Sorted because binarySearch needs sorted input. OFF maps to plain AE ON, ON to
            // always-flash, AUTO to auto-flash, and TORCH needs only a flash unit.
            Arrays.sort(aeModes);

            if(flash == Flash.ON) {
                int index = Arrays.binarySearch(aeModes, CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                if (index >= 0) {
                    supportFlashMode = true;
                }
            }
            else if(flash == Flash.OFF) {
                int index = Arrays.binarySearch(aeModes, CameraMetadata.CONTROL_AE_MODE_ON);
                if (index >= 0) {
                    supportFlashMode = true;
                }
            }
            else if(flash == Flash.AUTO) {
                int index = Arrays.binarySearch(aeModes, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
                if (index >= 0) {
                    supportFlashMode = true;
                }
            }
            else if(flash == Flash.TORCH) {
                supportFlashMode = true;
            }
        }
        return supportFlashMode;
    }

    @Override
    public boolean isInSwitchCamera() {
        return mCamParam.isInSwitching();
    }

    @Override
    public void manualFocus(float x, float y) {
        // Returns silently when neither focus nor metering is supported. The callback still gets
        // the point when only metering is supported, but focus runs only with focus-area support.
        if (!mCamParam.isSupportAutoFocus() && !mCamParam.isSupportFocusAreas()
                && !mCamParam.isSupportMeteringAreas()) {
            return;
        }

        if (mCameraCallback != null) {
            mCameraCallback.onManualFocus(new PointF(x, y));
        }

        // The point is not turned into a region here; startAutoFocus uses whatever setFocusArea
        // stored last.
        if(mCamParam.isSupportFocusAreas()) {
            startAutoFocus();
        }
    }

    @Override
    public boolean needAutoFocusCall() {
        // One device model is always excluded, whatever its focus mode.
        if(android.os.Build.MODEL.equalsIgnoreCase("GT-N7100")) {
            return false;
        }

        // focusMode stays null from preview start until the first capture result that carries an
        // AF mode.
        if (focusMode == null) {
           // Camera is not implementing mode information or not set by any app
           return false;
        }

        Logger.debug("LanrovoCamX", "mFocusModeRealTime=" + focusMode);

        // No focus call in EDOF or OFF mode.
        return focusMode != CaptureRequest.CONTROL_AF_MODE_EDOF && focusMode != CaptureRequest.CONTROL_AF_MODE_OFF;
    }

    @Override
    public void setFacing(Facing facing) {
        try {
            String[] arr = cameraManager.getCameraIdList();
            // With a single camera the argument is ignored and the facing is taken from that
            // camera's id, which must parse as an integer.
            if (arr.length < 2) {
                // 只有1个摄像头时只能使用该摄像头
                mCamParam.setFacing(Facing.fromValue(Integer.parseInt(arr[0])));
                applyCameraId(mCamParam.getFacing());
                return;
            }
            // A request for the current facing does nothing, and the facing changes only when
            // applyCameraId succeeds.
            if (mCamParam.getFacing() != facing) {
                if (applyCameraId(facing)) {
                    mCamParam.setFacing(facing);
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFlash(Flash flash) {
        // Stored first, because applyFlash reads the flash from mCamParam. Without use cases it is
        // applied later by startPreview.
        mCamParam.setFlash(flash);
        applyFlash(flash);
    }

    @Override
    public void setSessionType(SessionType sessionType) {
        // Takes effect at the next open, where initCapabilities reads the session type.
        if (mCamParam.getSessionType() != sessionType) {
            mCamParam.setSessionType(sessionType);
        }
    }

    @Override
    public void setFocusArea(Rect focusRect) {
        Logger.debug("LanrovoCamX", "FocusArea. rect=" + focusRect);

        // Clamp negative coordinates to 0.
        int bottom;
        int top;
        int right;
        int left;
        // Each side is clamped on its own, so (-20, 10, 80, 110) becomes (0, 10, 80, 110).
        if (focusRect.left < 0) {
            left = 0;
        } else {
            left = focusRect.left;
        }
        if (focusRect.top < 0) {
            top = 0;
        } else {
            top = focusRect.top;
        }
        if (focusRect.right < 0) {
            right = 0;
        } else {
            right = focusRect.right;
        }
        if (focusRect.bottom < 0) {
            bottom = 0;
        } else {
            bottom = focusRect.bottom;
        }

        this.focusRect = new Rect(left, top, right, bottom);
    }

    @Override
    public void switchCamera() {
        int cameraNums;
        try {
            // An access error is treated as having no cameras, so the switch is skipped.
            cameraNums = cameraManager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            e.printStackTrace();
            cameraNums = 0;
        }
        if (cameraNums == 0) {
            return;
        }
        Logger.info("LanrovoCamX", "Switch Camera");
        // The flag stays set until the new camera's first frame has been announced with
        // onCameraSwitched.
        mCamParam.setInSwitching(true);
        setFacing(mCamParam.getFacing() == Facing.BACK ? Facing.FRONT : Facing.BACK);
        // Reopens with the current session type, which releases the running camera first.
        openCamera(mCamParam.getSessionType());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOrientationListener != null) {
            // Paired with enable in onResume, so orientation events arrive only while resumed.
            mOrientationListener.disable();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending open results and posted runnables, so no callback runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mOrientationListener != null) {
            mOrientationListener.enable();
        }
    }


    /**
     * Runs the blocking characteristic queries and the use-case setup off the caller's thread; its
     * result reaches the main thread only through the handler messages.
     */
    private class CameraOpenThread extends Thread {
        CameraOpenThread() {
            // The random suffix gives each open thread a distinct name.
            this.setName(CameraOpenThread.class.getSimpleName() + Math.random());
        }

        @Override
        public void run() {
            cameraLock.lock();

            try {
                mCamParam.setPreviewAvailable(false);
                String[] arr = cameraManager.getCameraIdList();
                // With a single camera the facing is forced to that camera before its
                // characteristics are read.
                if (arr.length == 1) {
                    setFacing(Facing.fromValue(Integer.parseInt(arr[0])));
                }

                // Reads the characteristics for the id that setFacing or applyCameraId last stored
                // in mCamParam.
                cameraCharacteristics = cameraManager.getCameraCharacteristics(String.valueOf(mCamParam.getCameraId()));

                /** 获取最佳尺寸 **/
                StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                // The preview size must be chosen before updateClipSize, because the clip is
                // derived from it, and initCapabilities runs after the session type has been set
                // by openCamera.
                chosePreviewSize(streamConfigurationMap);
                updateClipSize();
                chosePictureSize(streamConfigurationMap);
                initCapabilities();
                // A missing stream map leaves the sizes unchanged and is reported as an open
                // failure before any use case is built.
                if(streamConfigurationMap == null) {
                    handler.sendEmptyMessage(2);
                    return;
                }

                previewUseCase = createPreview();
                analysisUseCase = createImageAnalysis();
                captureUseCase = createImageCapture();

                Logger.debug("LanrovoCamX", "bindToLifecycle.");

                CameraX.b(lifecycleOwner, previewUseCase, analysisUseCase, captureUseCase);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            } finally {
                // Runs on every exit path, including the early return and the exception, so
                // openCamera can start a new thread afterwards.
                CameraXController.this.openThread = null;
                cameraLock.unlock();
            }
        }
    }
}
