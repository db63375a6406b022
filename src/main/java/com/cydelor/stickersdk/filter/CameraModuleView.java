/*
 * Drives a camera preview through a render view. Construction reads the stored screen size and
 * creates a front-facing camera controller, recorder, face tracker and focus helper, then
 * registers this object for camera, frame, focus and texture callbacks. The controller reports
 * back here: onPreviewStarting sizes the viewport and content, onPreviewAvailable starts
 * rendering, and each NV21 frame goes to the tracker, then to the renderer and the listener.
 * Rendered textures reach onIntTriple and are encoded by the recorder, cropped to the collage when
 * one is set. pause closes the camera, and resume reopens it unless it is the first resume with no
 * pause before it.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.lanrovo.camerabase.CameraFactory;
import com.lanrovo.camerabase.CameraType;
import com.lanrovo.camerabase.base.AbsCameraController;
import com.lanrovo.camerabase.base.CamParam;
import com.lanrovo.camerabase.base.CameraSizeUtil;
import com.lanrovo.camerabase.base.Size;
import com.lanrovo.camerabase.callback.CameraCallback;
import com.lanrovo.camerabase.callback.FrameCallback;
import com.lanrovo.camerabase.camera1.Camera1Util;
import com.lanrovo.camerabase.config.ScreenConfig;
import com.lanrovo.camerabase.options.CameraState;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.Flash;
import com.lanrovo.camerabase.options.SessionType;
import com.lanrovo.rttracker.detect.TrackerDetector;
import com.cydelor.app.AppPrefs;
import com.cydelor.app.DisplayConfig;
import com.cydelor.app.FlashSettings;
import com.cydelor.support.ScreenSize;
import com.cydelor.base.SyncLock;
import com.cydelor.base.ValueProvider;
import com.cydelor.bzmedia.recorder.VideoTacticsManager;
import com.melnetor.collage.CollageTemplate;
import com.cydelor.mediabridgelib.bean.watermark.Watermark;
import com.cydelor.mediabridgelib.detect.OnDetectListener;
import com.cydelor.mediabridgelib.detect.PrecisionType;
import com.cydelor.mediabridgelib.gles.Texture;
import com.cydelor.mediabridgelib.util.ScreenSizeUtil;
import com.cydelor.mediabridgelib.util.TextureCropUtil;
import com.cydelor.recorder.video.RecorderController;
import com.cydelor.recorder.video.VideoRecorder;
import com.cydelor.render.Viewport;
import com.cydelor.render.e.IntTripleCallback;
import com.cydelor.render.constant.SrcType;
import com.cydelor.render.groupScene.GroupSceneStateManager;
import com.cydelor.render.param.FaceInfoParam;
import com.cydelor.render.sticker.StickerStateManager;
import com.cydelor.render.view.CamRenderView;
import com.cydelor.render.view.RenderViewBase;
import com.cydelor.stickersdk.adapter.CaptureMode;
import com.cydelor.stickersdk.adapter.RenderBaseHelper;
import com.cydelor.stickersdk.adapter.VideoWaterMarkController;

import java.util.Arrays;

/**
 * Camera preview view fed from the camera's OES texture. It connects the camera controller, face
 * tracker, focus helper and video recorder. Call setViewHeightProvider before preview starts,
 * because onPreviewStarting and applyPreviewRatio read it without a null check.
 */
public class CameraModuleView extends CamRenderView implements RenderViewBase.RenderPreparedCallback,
        CameraCallback, FrameCallback, FocusHelper.Callback,
        IntTripleCallback {
    private static final String TAG = CameraModuleView.class.getSimpleName();

    // Camera controller
    protected AbsCameraController cameraController;

    protected final SyncLock lock = new SyncLock();
    protected CamParam camParam;
    private CollageTemplate collage = null;
    protected RenderBaseHelper renderHelper;
    // Inner state
    protected Handler handler;
    protected Watermark watermark;
    protected FaceInfoParam faceInfo;

    protected int cameraType = Camera1Util.getCameraType();
    protected int previewX = 0;
    protected int previewY = 0;
    protected int surfaceWidth = 0;
    protected int surfaceHeight = 0;
    /**
     * Stays -1 until initCameraModule sets it from the video size chosen for the stored screen size.
     */
    protected int targetVideoWidth = -1;
    protected StateListener stateListener = null;
    protected int previewWidth = 0;
    protected int previewHeight = 0;
    protected boolean previewing = false;
    /**
     * Only CAPTURE_MODE_NORMAL lets setFlashMode push the flash mode to the camera; in other modes
     * the mode is only stored and persisted.
     */
    protected CaptureMode captureMode = CaptureMode.CAPTURE_MODE_SCREEN;
    protected boolean renderEnabled = true;
    /**
     * Loaded from FlashSettings at init and written back by setFlashMode; pulseTorch, isFlashOn
     * and isFrontFlashOn read it.
     */
    protected Flash flashMode = Flash.OFF;
    /**
     * Together with firstResume, decides whether resume must reopen the camera.
     */
    private boolean paused = false;
    private boolean firstResume = true;
    private int reservedInt = 0;
    private int marginTop = 0;
    /**
     * Replaced in onPreviewStarting by the surface width and the provided view height;
     * isInFocusArea uses its height to flip viewport y.
     */
    private Size surfaceSize = new Size(0, 0);
    // 裁剪比例
    private Point ratioClip = new Point(16, 9);
    // Tracker
    private TrackerDetector trackerDetector;
    // Focus Helper
    private FocusHelper focusHelper;
    private VideoWaterMarkController waterMarkController;
    // Recorder Controller
    private RecorderController recorderController;
    private ValueProvider<Integer> viewHeightProvider;
    /**
     * Created lazily by setCollage inside a queued event, and paused or destroyed in queued events
     * too; null until a collage is first set.
     */
    private TextureCropUtil cropUtil = null;
    /**
     * Four ints from CameraSizeUtil.calcDisplayViewport, used here as x, y, width and height; null
     * until the first onPreviewStarting, so isInFocusArea returns false before then.
     */
    private int[] viewport;
    /**
     * Mirrors the last source chosen by setRenderSrcType: true means NV21 input, false means OES
     * input.
     */
    private boolean makeupEnabled;
    private boolean hideWatermark;

    public CameraModuleView(Context context) {
        super(context, true, SrcType.CAM_OES);
        initCameraModule();
    }

    public CameraModuleView(Context context, AttributeSet attrs) {
        super(context, attrs, true, SrcType.CAM_OES);
        initCameraModule();
    }

    private void initCameraModule() {
        /* Pre-initialize */
        handler = new Handler();

        /* Initialize renderer */
        renderHelper = new RenderBaseHelper(this, true);
        renderHelper.registerEffects();

        /* Camera state setup */
        ScreenSize containerSize = AppPrefs.getScreenSize(getContext());
        // Surface and preview size both start at the stored screen size; previewHeight is not
        // assigned anywhere else, so it stays the reference for onSizeChanged and
        // applyPreviewRatio.
        this.surfaceWidth = this.previewWidth = containerSize.getWidth();
        this.surfaceHeight = this.previewHeight = containerSize.getHeight();
        // The recording width is chosen by VideoTacticsManager from the same stored screen size.
        int videoWidth = VideoTacticsManager
                .getFitVideoSize(containerSize.getWidth(), containerSize.getHeight())
                .getVideoWidth();
        targetVideoWidth = videoWidth;
        Log.d(TAG, "获取到的TargetWidth = " + targetVideoWidth);
        AppPrefs.getScreenRotation(this.getContext());
        surfaceSize = new Size(surfaceWidth, surfaceHeight);
        Log.e("tag", "init: surface width= " + surfaceWidth + "height=" + surfaceHeight);

        // The clip is stored as (height, width) of the surface, so a 1080x2340 surface gives
        // ratioClip (2340, 1080); applyPreviewRatio uses the same order when the ratios match.
        ratioClip = new Point(surfaceSize.mHeight, surfaceSize.mWidth);
        Log.w(TAG, "Init !! mSizeSurface=" + surfaceSize + "--mRatioClip=" + ratioClip);

        /* Initialize camera controller */
        cameraController = CameraFactory.create(getContext(), CameraType.cam1);
        cameraController.setCameraCallback(this);
        cameraController.setFrameCallback(this);
        cameraController.setFacing(Facing.FRONT);
        // camParam is the controller's own parameter object, so later reads see its current
        // rotation, facing and state.
        camParam = cameraController.getCamParam();
        // 获取上次闪光灯设置的flash状态
        flashMode = FlashSettings.getInstance().getFlash();

        // initRecorder also registers this view for rendered textures, which then arrive in
        // onIntTriple.
        initRecorder();
        initTracker();

        focusHelper = new FocusHelper(getContext(), this);
        setRenderPreparedCallback(this);
        requestLayout();
    }

    private void initTracker() {
        // Initialize tracker
        trackerDetector = new TrackerDetector(getContext());
        faceInfo = new FaceInfoParam();

        // The callback ignores its arguments and re-reads every value from the detector through
        // updateFaceInfo.
        trackerDetector.setDetectListener(new OnDetectListener() {

            @Override
            public void onDetect(int orientation, int[] faceIDs, int faceCount,
                                 float[] points, float[] yawRot, float[] rollRot, float[] pitchRot,
                                 float[] moveX, float[] moveY, float[] scale) {
                updateFaceInfo();
            }
        });
    }

    private void initRecorder() {
        // Initialize recorder controller
        recorderController = new RecorderController(getContext());
        // The watermark controller is attached to the recorder's VideoRecorder, so setWatermark
        // affects recorded video.
        recorderController.setRecorder(new VideoRecorder(getContext()));
        waterMarkController = new VideoWaterMarkController(getContext());
        recorderController.getRecorder().setWaterMarkController(waterMarkController);

        setOnTextureUpdateListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        String tag = TAG;
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(tag, "onSizeChanged !! w=" + w + "--h=" + h + "--oldw=" + oldw + "--oldh=" + oldh);
        // A height other than the initial preview height switches to immersive mode
        boolean fullScreen = h != previewHeight;
        DisplayConfig.setImmersive(fullScreen);
        this.surfaceHeight = h;
    }

    /**
     * Device rotation 0 or 180 counts as landscape; the result goes to the listener with each
     * frame.
     */
    private boolean isLandscapeDevice() {
        return camParam.getRotDevice() == 0 || camParam.getRotDevice() == 180;
    }

    /**
     * Runs the tracker on an NV21 frame in whatever async mode the detector has, then copies its
     * results into faceInfo.
     */
    private void feedTrackerFrame(byte[] bytes, int width, int height) {
        trackerDetector.processFrame(bytes, width, height);
        updateFaceInfo();
    }

    /**
     * Copies the detector's current results into the single shared faceInfo, which is handed to
     * both renderer and listener, so its fields change with every frame; the timestamp comes from
     * the surface texture.
     */
    private void updateFaceInfo() {
        faceInfo.orientation = trackerDetector.getOrientation();
        faceInfo.faceIds = trackerDetector.getFaceIds();
        faceInfo.faceCount = trackerDetector.getFaceCount();
        faceInfo.facePoints = trackerDetector.getFacePoints();

        faceInfo.yawRotations = trackerDetector.getYawRotations();
        faceInfo.rollRotations = trackerDetector.getRollRotations();
        faceInfo.pitchRotations = trackerDetector.getPitchRotations();
        faceInfo.moveX = trackerDetector.getMoveX();
        faceInfo.moveY = trackerDetector.getMoveY();
        faceInfo.scales = trackerDetector.getScales();
        faceInfo.timestamp = getSurfaceTextureTimeStamp();
    }

    /**
     * Pushes facing and both rotations to the tracker; called when the controller reports an
     * orientation change.
     */
    private void syncTrackerParams() {
        trackerDetector.setFrontCamera(camParam.isFrontCamera());
        trackerDetector.setCameraRotation(camParam.getRotCamera());
        trackerDetector.setDeviceRotation(camParam.getRotDevice());
    }

    /**
     * Gives the focus helper the camera rotation, the facing and the whole view as its tap
     * rectangle; skipped when no helper exists.
     */
    private void syncFocusHelper() {
        if (null == focusHelper) {
            return;
        }

        focusHelper.setCameraRotation(camParam.getRotCamera());
        focusHelper.setFrontCamera(camParam.isFrontCamera());
        focusHelper.setViewRect(new RectF(0f, 0f, getWidth(), getHeight()));
    }

    public void closeCamera() {
        if (cameraController != null) {
            cameraController.closeCamera();
        }
    }

    /**
     * Returns a bitmap only when watermarks are enabled in preferences, no collage is set,
     * hideWatermark is false and a watermark is stored; otherwise it returns null.
     */
    protected final Bitmap getWatermarkBitmap() {
        if (AppPrefs.isWatermarkEnabled() && collage == null) {
            // 关掉自带水印
            if (hideWatermark) {
                return null;
            }

            return watermark != null
                    ? watermark.getImage(getResources())
                    : null;
        }

        return null;
    }

    /**
     * Briefly lights the torch when the back camera is used with the flash set to on.
     *
     * @return 是否打开了闪光灯
     */
    public boolean pulseTorch() {
        // Only the camera's flash is switched to torch and back; flashMode itself stays ON
        // throughout.
        boolean bPulse = false;
        if (null == cameraController) {
            return bPulse;
        }
        // Front camera, or any mode other than ON, returns false and lights nothing.
        if (Flash.ON == flashMode && camParam.getFacing() == Facing.BACK) {
            bPulse = true;

            // Turn on torch flash.
            if (Flash.ON == flashMode && camParam.getFacing() == Facing.BACK) {
                cameraController.setFlash(Flash.TORCH);
            }

            // Turn the flash off again after a delay
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraController.setFlash(Flash.OFF);
                }
            }, 1000);
        }
        return bPulse;
    }

    public void switchCamera() {
        if (cameraController != null) {
            cameraController.switchCamera();
        }
    }

    /**
     * Check whether capture is ready.
     *
     * @return True if ready, otherwise false.
     */
    public boolean isCaptureReady() {
        // Ready requires a controller, a running preview, no camera switch in progress, and a
        // state that is neither snapshot-in-progress nor preview-stopped.
        boolean ready = false;
        if (cameraController == null) {
            return false;
        }

        if (!previewing) {
            return false;
        }

        ready = !camParam.isInSwitching();
        if (ready) {
            ready = camParam.getCameraState() != CameraState.STATE_SNAPSHOT_IN_PROGRESS;
        }
        if (ready) {
            ready = camParam.getCameraState() != CameraState.STATE_PREVIEW_STOPPED;
        }
        return ready;
    }

    public boolean isFlashOn() {
        return flashMode == Flash.ON;
    }

    public boolean isFlashSupported() {
        return cameraController != null && cameraController.isFlashSupport();
    }

    @Override
    public void onPreviewStopped() {
        // Clearing previewing makes isCaptureReady, tapToFocus and isInFocusArea reject until
        // onPreviewAvailable sets it again.
        previewing = false;
        stopRender();
        if (stateListener != null) {
            stateListener.onPreviewStopped();
        }
    }

    @Override
    public void onCameraClosed() {
        Log.e(TAG, "onCameraClosed");
    }

    public boolean isPreviewing() {
        return previewing;
    }

    @Override
    public void onPreviewStarting() {
        Size sizePreview;
        String tag = TAG;
        Log.v(tag, "beforeStartPreview");
        Log.v(tag, "mSizeSurface=" + surfaceSize + ", mMarginTop=" + marginTop + ", mRatioClip=" + ratioClip);
        // Surface size is rebuilt from the current width and the provided view height before the
        // viewport is computed from it.
        surfaceSize = new Size(surfaceWidth, viewHeightProvider.get());
        viewport = CameraSizeUtil.calcDisplayViewport(surfaceSize, ratioClip, marginTop);
        sizePreview = camParam.getSizePreview();
        setCameraSize(sizePreview.mWidth, sizePreview.mHeight);
        // The second flag is true for the back camera.
        setCameraParam(camParam.getRotCamera(), !camParam.isFrontCamera());

        Size displaySizeChecked = new Size(viewport[2], viewport[3]);
        Size contentSize = new Size(displaySizeChecked.mWidth, displaySizeChecked.mHeight);

        Log.e("tag", "beforeStartPreview: preview width=" + sizePreview.mWidth + "height=" + sizePreview.mHeight);
        Log.e("tag", "beforeStartPreview: contentsize width=" + sizePreview.mWidth + "height=" + sizePreview.mHeight);
        // Content larger than the preview: keep the display aspect ratio within the preview height
        if (contentSize.compareTo(sizePreview) > 0) {
            contentSize = new Size(sizePreview.mHeight, sizePreview.mWidth);
            contentSize.mWidth = contentSize.mHeight * displaySizeChecked.mWidth / displaySizeChecked.mHeight;
        }
        // Both sides are rounded down to a multiple of 4, so 886 becomes 884 and 1920 stays 1920.
        contentSize.mWidth = (contentSize.mWidth / 4) * 4;
        contentSize.mHeight = (contentSize.mHeight / 4) * 4;
        setContentSize(contentSize.mWidth, contentSize.mHeight);
        Log.w(tag, "Viewport=" + Arrays.toString(viewport) + ", previewSize =" + sizePreview + ", contentSize=" + contentSize);
        setViewPort(viewport);
        syncFocusHelper();

        recorderController.setRotation(camParam.getRotCamera());

        if (stateListener != null) {
            // The listener gets four values: 0, marginTop, the viewport width, and the viewport
            // height plus marginTop.
            stateListener.onViewportChanged(new Viewport(0, marginTop,
                    viewport[2], viewport[3] + marginTop));
        }
    }

    /**
     * Check flash mode support
     *
     * @param flash Given flash mode needs to check
     * @return true for specific flash mode support, otherwise false
     */
    public boolean isFlashModeSupported(Flash flash) {
        return cameraController != null && cameraController.isFlashModeSupport(flash);
    }

    /**
     * Check focus mode support
     *
     * @return true for focus supported, otherwise false
     */
    public boolean isFocusSupported() {
        // Support for either focus areas or metering areas counts.
        return cameraController != null && (camParam.isSupportFocusAreas()
                || camParam.isSupportMeteringAreas());
    }

    @Override
    public void onFocusStarted() {
    }

    public void onCaptureFinished() {
        if (stateListener != null) {
            stateListener.onCaptureFinished();
        }
    }

    public boolean isSwitching() {
        if (camParam != null) {
            return camParam.isInSwitching();
        }

        return false;
    }

    @Override
    public void onPreviewAvailable() {
        // previewing is set and the listener told before rendering starts.
        previewing = true;
        if (stateListener != null) {
            stateListener.onPreviewStarted();
        }

        startRender();
    }

    public void onOrientationChanged(int rotation) {
    }

    public void manualFocus(float x, float y) {
        if (cameraController != null) {
            cameraController.manualFocus(x, y);
        }
    }

    public final boolean isFrontFlashOn() {
        return camParam.isFrontCamera() && flashMode == Flash.ON;
    }

    public int getCameraId() {
        return camParam.getCameraId();
    }

    public int getCaptureFrameOrientation() {
        return camParam.getRotDevice();
    }

    public final RecorderController getRecorderController() {
        return recorderController;
    }

    @Override
    public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
        setSurfaceTexture(surfaceTexture);
    }

    public boolean tapToFocus(float x, float y) {
        // Rejects taps outside the viewport, when focus is unsupported, or while not previewing;
        // otherwise the point goes to the controller through manualFocus.
        if (cameraController == null
                || focusHelper == null
                || !isInFocusArea(x, y)
                || !isFocusSupported()
                || !previewing) {
            return false;
        }

        manualFocus(x, y);
        return true;
    }

    @Override
    public void onFocusFinished() {
    }

    @Override
    public void onFocusAreaChanged(RectF focusArea) {
        // Float bounds are truncated to ints before reaching the controller.
        setFocusArea(new Rect((int) focusArea.left, (int) focusArea.top,
                (int) focusArea.right, (int) focusArea.bottom));
    }

    public void openCamera(SessionType sessionType) {
        if (cameraController != null) {
            // The default width is the shorter screen side; video sessions use
            // VideoTacticsManager's width for the screen instead.
            int videoWidth = Math.min(ScreenSizeUtil.getScreenWidth(), ScreenSizeUtil.getScreenHeight());

            if (sessionType == SessionType.VIDEO) {
                videoWidth = VideoTacticsManager.getFitVideoSize(
                        ScreenSizeUtil.getScreenWidth(),
                        ScreenSizeUtil.getScreenHeight()).getVideoWidth();
            }

            ScreenConfig.getInstance().setPictureWidth(1080);
            ScreenConfig.getInstance().setPreviewWidth(videoWidth);
            // ratioClip is copied into the camera parameters before opening, so the latest
            // setPreviewRatio value takes effect.
            camParam.setRatioClip(ratioClip);
            cameraController.openCamera(sessionType);
        }
    }

    @Override
    public void onPreviewFrame(byte[] nv21Buffer, int nv21Width, int nv21Height) {
        // Null frames are dropped before reaching the tracker or the renderer.
        if (nv21Buffer == null) {
            return;
        }

        String tag = TAG;
        Log.v(tag, "bytes length: " + nv21Buffer.length + " width: " + nv21Width + " height: " + nv21Height);

        // The tracker runs first so that the renderer and the listener receive faceInfo as updated
        // after this frame was submitted.
        feedTrackerFrame(nv21Buffer, nv21Width, nv21Height);
        setFaceInfo(faceInfo);

        setDataNV21(nv21Buffer, nv21Width, nv21Height,
                camParam.getRotCamera(), !camParam.isFrontCamera());

        // Notify state listener
        if (stateListener != null) {
            stateListener.onFrameReady(faceInfo,
                    camParam.isFrontCamera(),
                    isLandscapeDevice());
        }
    }

    @Override
    public void onPrepared() {
        Log.e(TAG, "Render prepared!");
    }

    /**
     * Switches the detector to synchronous mode so this frame's results are ready when
     * updateFaceInfo reads them, then sets async back to true.
     */
    protected final void feedTrackerFrameSync(byte[] bytes, int width, int height) {
        trackerDetector.setAsync(false);
        trackerDetector.processFrame(bytes, width, height);
        trackerDetector.setAsync(true);

        updateFaceInfo();
    }

    @Override
    public void onOrientationChanged(CamParam param) {
        syncTrackerParams();
    }

    public boolean setPreviewRatio(Point ratio, int topMargin) {
        return applyPreviewRatio(ratio, topMargin, null);
    }

    @Override
    public void onManualFocus(PointF pointF) {
        // FocusHelper computes the focus area from the tap point, a back-camera flag and the
        // controller's crop region.
        Rect cropRegion = cameraController.getFocusCropRegion();
        Log.w(TAG, "Focus crop region " + cropRegion);
        focusHelper.calculateFocusArea(pointF.x, pointF.y, !camParam.isFrontCamera(), cropRegion);
    }

    @Override
    public void onPictureTaken(byte[] nv21Buffer, int width, int height, int rotation) {
        // The captured picture's NV21 data goes to onRawFrame without its rotation; subclasses
        // override onRawFrame to use it.
        onRawFrame(nv21Buffer, width, height);
    }

    protected void onRawFrame(byte[] nv21Buffer, int width, int height) {
        // Do nothing.
    }

    protected boolean applyPreviewRatio(Point ratio, int topMargin, Rect cropRegion) {
        Log.d(TAG, "setPreviewRatio " + ratio.toString());
        if (cameraController == null) {
            return false;
        }

        this.surfaceHeight = viewHeightProvider.get();
        this.ratioClip = ratio;
        this.marginTop = topMargin;
        // Same aspect ratio as the initial preview: clip to the full surface
        double surRatio = (double) ratio.x / (double) ratio.y;
        double previewRatio = (double) previewHeight / (double) previewWidth;
        if (surRatio == previewRatio) {
            ratioClip = new Point(surfaceHeight, surfaceWidth);
        }
        // Reopens the camera in picture mode, so the new clip reaches the camera parameters
        // through openCamera.
        openCamera(SessionType.PICTURE);

        return true;
    }

    public synchronized void startPreview() {
        if (cameraController != null) {
            cameraController.startPreview();
        }
    }

    @Override
    public void onIntTriple(int width, int height, int textureId) {
        try {
            if (recorderController.isRecording() && hasCollage(collage)) {
                if (cropUtil != null) {
                    Texture texture = cropUtil.cropByCollage(new Texture(textureId, width, height), collage);
                    recorderController.encodeFrame(texture.getTexName(), texture.getWidth(), texture.getHeight());
                    return;
                }
            }
            recorderController.encodeFrame(textureId, width, height);
        } catch (NullPointerException e) {
        }
    }

    public void startRecording(final String path) {
        // Start and stop are queued with queueEvent, so they run in order with the other queued
        // events such as setCollage.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                recorderController.startRecord(path);
            }
        });
    }

    public void stopPreview() {
        if (cameraController != null) {
            cameraController.stopPreview();
        }
    }

    public void stopRecording() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                recorderController.stopRecord();
            }
        });
    }

    public boolean isInFocusArea(float x, float y) {
        if (null == viewport) {
            return false;
        }

        // x must lie within the viewport's horizontal span, with both bounds included.
        if (x < viewport[0] || x > viewport[0] + viewport[2]) {
            return false;
        }

        // Viewport y is measured from the bottom of the surface
        int height = surfaceSize.mHeight;
        // Example: surface height 2340, viewport y 200 and height 1800 accept y strictly between
        // 340 and 2140.
        boolean inFocusEnabledArea = y > height - viewport[1] - viewport[3] && y < height - viewport[1];

        return inFocusEnabledArea && isCaptureReady();
    }

    public void setBgmVolume(final float volume) {
        // Sets both sticker music and group-scene volume, for whichever managers exist.
        StickerStateManager stickerStateManager = getStickerStateManager();
        if (stickerStateManager != null) {
            stickerStateManager.setMusicVolume(volume);
        }

        GroupSceneStateManager groupSceneStateManager = getGroupSceneStateManager();
        if (groupSceneStateManager != null) {
            groupSceneStateManager.setVolume(volume);
        }
    }

    public void setCameraId(int cameraId) {
        // Resolve the facing of the given id, then restore the current id before switching
        int currentCameraId = camParam.getCameraId();
        camParam.setCameraId(cameraId);
        Facing facing = camParam.getFacing();
        camParam.setCameraId(currentCameraId);
        cameraController.setFacing(facing);
    }

    public void setCaptureMode(CaptureMode mode) {
        captureMode = mode;
    }

    public void setCollage(final CollageTemplate newCollage) {
        // The collage and the lazily created crop helper are both set inside a queued event rather
        // than on the caller's thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                collage = newCollage;
                if (cropUtil == null) {
                    cropUtil = new TextureCropUtil(getContext());
                }
            }
        });
    }

    public void setEnableStretch(boolean state) {
    }

    public void setFlashMode(Flash flashMode) {
        // With no controller nothing is stored; otherwise the mode is always stored and persisted
        // but sent to the camera only in normal capture mode.
        if (cameraController != null) {
            this.flashMode = flashMode;
            FlashSettings.getInstance().setFlash(flashMode);
            if (captureMode == CaptureMode.CAPTURE_MODE_NORMAL) {
                cameraController.setFlash(flashMode);
            }
        }
    }

    public void setFocusArea(Rect rect) {
        if (cameraController != null) {
            cameraController.setFocusArea(rect);
        }
    }

    public void setFocusView(FocusRenderView focusView) {
        if (focusHelper != null) {
            focusHelper.setFocusView(focusView);
        }
    }

    public void setOnStateChangeListener(StateListener listener) {
        stateListener = listener;
    }

    public final void setRenderSrcType(boolean fitSticker) {
        // Does nothing when the request matches the current state; otherwise it switches between
        // NV21 and OES input and resends the preview size for the new source.
        if (makeupEnabled == fitSticker) {
            return;
        }

        makeupEnabled = fitSticker;
        setRenderSrcType(fitSticker ? SrcType.CAM_NV21 : SrcType.CAM_OES);

        Log.e(TAG, "RenderSrcType: " + (fitSticker ? "美妆打开" : "美妆关闭"));

        // Sync camera size
        setCameraSize(camParam.getSizePreview().mWidth, camParam.getSizePreview().mHeight);
    }

    public final void setTrackPrecisionType(PrecisionType type) {
        if (trackerDetector == null) {
            return;
        }

        final boolean middle = (type == PrecisionType.MIDDLE);
        // MIDDLE precision is used only on API 21 and above; any other request, or an older
        // device, uses NORMAL.
        if (middle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            trackerDetector.setPrecisionType(PrecisionType.MIDDLE);
            Log.e(TAG, "TrackPrecisionType:快速高精度");
        } else {
            trackerDetector.setPrecisionType(PrecisionType.NORMAL);
            Log.e(TAG, "TrackPrecisionType:普通高精度");
        }
    }

    public void setViewHeightProvider(ValueProvider<Integer> provider) {
        viewHeightProvider = provider;
    }

    public void setWaterMark(Watermark wm) {
        // Stores the watermark read by getWatermarkBitmap; the recorder's watermark is set
        // separately by setWatermark.
        if (wm != watermark) {
            watermark = wm;
        }
    }

    public void setWatermark(Watermark watermark) {
        if (waterMarkController != null) {
            // The recorder's controller receives null while hideWatermark is set.
            waterMarkController.setWatermark(hideWatermark ? null : watermark);
        }
    }

    @Override
    public void release() {
        // Tracker, recorder and controller are released at once, while the crop helper is
        // destroyed in a queued event.
        super.release();
        trackerDetector.release();
        recorderController.release();
        cameraController.onDestroy();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (cropUtil != null) {
                    cropUtil.onDestroy();
                    cropUtil = null;
                }
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
        Log.d(TAG, "onPause.");
        trackerDetector.pause();
        // The camera is closed before the controller's onPause; paused is set so the next resume
        // reopens the camera.
        closeCamera();
        cameraController.onPause();
        recorderController.getRecorder().pause();
        paused = true;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (cropUtil != null) {
                    cropUtil.onPause();
                }
            }
        });
    }

    @Override
    public void resume() {
        super.resume();

        Log.d(TAG, "onResume. pause=" + paused + ", first=" + firstResume);
        trackerDetector.setPaused(false);
        // The first resume after construction skips openCamera unless a pause came first; every
        // later resume reopens in picture mode.
        if (!firstResume || paused) {
            openCamera(SessionType.PICTURE);
        }

        firstResume = false;
        paused = false;
        cameraController.onResume();
    }

    private static boolean hasCollage(CollageTemplate collage) {
        return collage != null;
    }

    /**
     * Callbacks from this view: preview start and stop, each processed frame with face data, and
     * viewport changes from onPreviewStarting.
     */
    public interface StateListener {

        void onPreviewStarted();

        void onPreviewStopped();

        void onCameraSwitched(boolean isFrontCamera);

        void onCaptureFinished();

        void onFrameReady(FaceInfoParam faceInfo, boolean isFrontCamera, boolean isLandscapeDevice);

        void onBgmVolumeChanged(float volume);

        void onViewportChanged(Viewport viewport);
    }
}
