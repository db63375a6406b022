/*
 * Runs a camera preview through the FilterView pipeline. A worker thread opens the camera, sets
 * focus, flash, preview size and NV21 format, then sends a main-thread message that binds the
 * preview to a hidden 1x1 SurfaceView and starts frame callbacks. Each frame is centre-cropped to
 * the ratio worked out by calcViewPort when the sizes differ, then passed to setImage, and its
 * buffer goes back to the camera. calcViewPort also computes the on-screen viewport used for touch
 * focusing and reported to the state listener. openLock serialises camera opening, and cameraLock
 * guards starting and stopping the preview.
 */
package com.cydelor.stickersdk.filter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.permission.PermissionApi;
import com.lanrovo.detect.FaceDetector;
import com.cydelor.bzmedia.BZMedia;
import com.cydelor.bzmedia.recorder.VideoTacticsManager;
import com.cydelor.common.utils.Log2;
import com.cydelor.eventlog.EventReporter;
import com.cydelor.stickersdk.util.OrientationUtils;
import com.cydelor.support.AppUtils;
import com.cydelor.support.BrandCompat;
import com.cydelor.support.ResolutionConfig;
import com.cydelor.support.ScreenSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 摄像头滤镜视图。
 */
public class CameraFilterView extends FilterView implements
    Camera.AutoFocusCallback, Camera.PreviewCallback {

    private static final String TAG = "CameraFilterView";

    private Activity activity = null;

    /**
     * Set only by CameraOpenThread once all parameters are applied, and cleared by stopPreview or
     * a failed open. Null means no open camera, and callers check it before use.
     */
    protected CameraEngine.CameraController camera = null;
    /**
     * Aspect the cropped preview should have, as x:y with x the long side of the landscape frame.
     * initHelpers replaces the 16:9 default with screen height:width, for example 1920:1080.
     */
    protected Point previewRatio = new Point(16, 9);
    /**
     * Explicit viewport in top-down view coordinates, used by calcViewPort only when previewOffset
     * is negative.
     */
    protected Rect cropRect = null;
    /**
     * When zero or more, calcViewPort puts the viewport's top edge this many pixels below the
     * view's top. When negative, the viewport is centred vertically or cropRect is used.
     */
    protected int previewOffset = 0;
    /**
     * Camera.CameraInfo facing constant, also passed as the camera id to Camera.getCameraInfo. It
     * starts at back (0) and becomes front when the device has more than one camera.
     */
    protected int cameraFacing = 0;

    protected FocusManager focusManager = null;
    private DeviceOrientationListener orientationHelper;
    private OrientationEventListener orientationListener = null;

    /**
     * Negative means choosePreviewSize starts from targetWidth. Its targetWidth checks can still
     * override this value.
     */
    private int expectPreviewWidth = -1;
    // 实际取到的width和height
    protected int previewWidth = 1280, previewHeight = 720;
    // 按照比例裁好图之后的
    private int finalWidth = 1280, finalHeight = 720;
    /**
     * Area that calcViewPort fits the viewport into. It starts as the screen size, and
     * setPreviewRatio lowers viewHeight by the navigation bar height when the ratio matches the
     * screen.
     */
    protected int viewWidth = 0, viewHeight = 0;
    private SurfaceHolder surfaceHolder = null;
    protected int targetWidth = -1;
    /**
     * Main-looper handler. Message 837 starts the preview once the open thread has stored the
     * camera, then clears openThread. Message 838 starts an open thread only when there is neither
     * a camera nor a running thread, so repeated openCamera calls do not open twice.
     */
    protected Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 837:
                startPreview();
                openThread = null;
                break;
            case 838:
                if (camera == null && openThread == null) {
                    openThread = new CameraOpenThread();
                    openThread.start();
                } else {
                    Log2.d(TAG, "Camera is opened");
                }
                break;
            default:
                break;
            }
            return false;
        }
    });
    /**
     * Last viewport from calcViewPort. left is x, right is width and bottom is height, while top
     * is measured upward from the view's bottom edge to the viewport's lower edge.
     */
    private IntBox viewPort;
    /**
     * 是否拉伸画面。
     */
    private boolean enableStretch = false;
    /**
     * 是否适配全屏。
     */
    private boolean fitFullView;
    /**
     * The first resume does not open the camera unless pause ran before it.
     */
    private boolean firstResume = true;
    /**
     * 功能的listener
     */
    protected CameraStateListener stateListener = null;

    /**
     * Updated by the orientationHelper callback and passed to setPreviewRotation when the preview
     * starts.
     */
    public int deviceOrientation = 0;
    public int lastOrientation = 0;
    /**
     * 屏幕宽度，屏幕高度
     */
    protected int surfaceWidth = 0, screenHeight = 0;
    /**
     * Set true on the first delivered frame, but only when a stateListener is set. It gates
     * requestAutoFocus in focusAt and the focus restore in focusRunnable.
     */
    protected boolean previewStarted = false;
    /**
     * 相机开启线程
     */
    protected volatile CameraOpenThread openThread = null;
    /**
     * Stops startPreview running twice on one camera. Only stopPreview clears it.
     */
    protected volatile boolean hasStartPreview = false;
    /**
     * Three full-frame NV21 buffers of width*height*3/2 bytes, queued to the camera with
     * addCallbackBuffer.
     */
    private ArrayList<byte[]> bufferPool = null;
    /**
     * Three crop-sized buffers that onPreviewFrame writes into in turn. While this is null, frames
     * pass uncropped.
     */
    protected ArrayList<byte[]> finalBufferPool = null;
    private int bufferIndex = 0, frameIndex = 0;
    /**
     * True means a one-shot callback is re-armed on every frame instead of a queue of callback
     * buffers being used.
     */
    private boolean useCallbackBuffer = false;
    /**
     * Sensor orientation. It stays 270 until startPreview reads CameraInfo, and keeps its previous
     * value if that read fails.
     */
    private int cameraOrientation = 270;
    /**
     * Serialises startPreview and stopPreview.
     */
    private Object cameraLock = new Object();
    /**
     * Held for a whole CameraOpenThread.run and by restartCamera, so a restart waits for an open
     * already in progress.
     */
    private Lock openLock = new ReentrantLock();

    public CameraFilterView(Context context) {
        this(context, null);
    }

    /**
     * The context is cast to Activity, so it must be an Activity or construction throws
     * ClassCastException.
     */
    public CameraFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        activity = (Activity) context;

        initHelpers();
        addSurfaceView();
    }

    /**
     * Picks the default facing, sizes the view state from the screen and registers the two
     * orientation sources. It also derives targetWidth and stores it in
     * BlingFilterProgram.sPreviewLimit. On a 1080x1920 screen, previewRatio becomes 1920:1080.
     */
    private void initHelpers() {
        focusManager = new FocusManager(getContext());

        if (Camera.getNumberOfCameras() > 1) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        ScreenSize screenSize = AppUtils.getScreenSize(getContext());
        viewWidth = surfaceWidth = screenSize.getWidth();
        viewHeight = screenHeight = screenSize.getHeight();
        previewRatio = new Point(screenHeight, surfaceWidth);

        orientationHelper = new DeviceOrientationListener(appContext.getApplicationContext(), activity);
        orientationHelper.setCallback(new DeviceOrientationListener.OrientationCallback() {
            @Override
            public void onRotationChanged(int rotation) {
                setDeviceOrientation(rotation);
            }
        });

        orientationListener = new OrientationEventListener(appContext) {
            @Override
            public void onOrientationChanged(int degree) {
                // Unknown orientation is skipped, so the last preview rotation stays in force.
                if (degree == ORIENTATION_UNKNOWN) return;
                int displayRotation = OrientationUtils.roundOrientation(degree, 0);
                // Passes the rounded device angle together with the sensor orientation stored by
                // startPreview.
                setPreviewRotation(displayRotation, cameraOrientation);
            }
        };

        targetWidth = VideoTacticsManager.getFitVideoSize(screenSize.getWidth(), screenSize.getHeight()).getVideoWidth();
        BlingFilterProgram.sPreviewLimit = targetWidth;
        Log2.i(TAG, "获取到的TargetWidth = " + targetWidth);
    }

    /**
     * The SurfaceView is added at index 0 with a 1x1 size and only acts as the camera's preview
     * display. Frames are passed on through setImage.
     */
    private void addSurfaceView() {
        SurfaceView surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log2.d(TAG, "surfaceCreated");
                surfaceHolder = holder;
            }

            @Override
            public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
                Log2.d(TAG, "surfaceChanged width=" + width + "--height=" + height);
                surfaceHolder = holder;
                // startPreview returns early while the surface or the camera is missing. So
                // whichever of the two arrives last, this callback or handler message 837, starts
                // the preview.
                if (camera != null) {
                    startPreview();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log2.d(TAG, "surfaceDestroyed");
                surfaceHolder = null;
            }
        });
        addView(surfaceView, 0, new ViewGroup.LayoutParams(1, 1));
    }

    public CameraEngine.CameraController getCamera() {
        return camera;
    }

    /**
     * focusState 2 marks a pending autofocus. onAutoFocus only acts on that state.
     */
    private void requestAutoFocus() {
        focusState = 2;
        if (this.camera != null) {
            try {
                this.camera.autoFocus(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setFocusView(FocusRenderView view) {
        if (this.focusManager != null) {
            this.focusManager.setFocusView(view);
        }
    }

    /**
     * Converts the touch y, which is top-down, against the bottom-up viewport top. With top 0,
     * height 1440 and screenHeight 1920, a touch is accepted for y strictly between 480 and 1920.
     */
    public boolean isTouchInViewPort(float x, float y) {
        if (viewPort == null) {
            return false;
        }

        // 简单从上向下判断
        if (x < viewPort.left || x > viewPort.left + viewPort.right) {
            return false;
        }

        if (y <= screenHeight - viewPort.top - viewPort.bottom || y >= screenHeight - viewPort.top) {
            return false;
        }

        return camera != null;
    }

    /**
     * Returns true when a focus task was posted, not whether focusing succeeded. The bounds are
     * checked again inside the task because viewPort or camera may change before it runs on the
     * handler.
     */
    public boolean focusAt(final float focusX, final float focusY) {
        boolean isFocus = false;
        if (!this.isTouchInViewPort(focusX, focusY)) {
            return isFocus;
        }

        if (camera != null && this.focusManager != null && this.handler != null) {
            isFocus = true;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (focusX >= viewPort.left && focusX <= viewPort.left + viewPort.right
                            && focusY > screenHeight - viewPort.top - viewPort.bottom
                            && focusY < screenHeight - viewPort.top
                            && camera != null) {
                        focusManager.focusAt(camera, focusX, focusY);
                    }

                    // Autofocus is requested whenever it is supported and the preview has started,
                    // even if the point check above failed.
                    if (focusManager.isFocusSupported() && previewStarted) {
                        requestAutoFocus();
                    }
                }
            });
        }

        return isFocus;
    }

    /**
     * The success flag is ignored. After a requested focus, state moves to 4 and focusRunnable
     * restores the focus mode one second later, with any earlier pending restore removed first.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (this.focusState == 2) {
            this.focusState = 4;
            if (this.handler != null) {
                this.handler.removeCallbacks(this.focusRunnable);
                this.handler.postDelayed(this.focusRunnable, 1000L);
            }
        }
    }

    /**
     * Binds the surface, allocates buffers, starts detection, sets rotations and callbacks, starts
     * the camera, then sets up focusing. It needs the preview size already chosen by
     * choosePreviewSize, because buffer sizes come from previewWidth and previewHeight.
     */
    protected synchronized void startPreview() {
        Log2.d(TAG, "startPreview >>>>");
        synchronized (this.cameraLock) {
            if (this.surfaceHolder == null || camera == null || this.hasStartPreview) {
                Log2.e(TAG, "mSurfaceHolder=" + this.surfaceHolder + "  mCamera=" + camera + "  mHasStartPreview="
                        + hasStartPreview);
                return;
            }

            try {
                camera.setPreviewDisplay(this.surfaceHolder);
                // In continuous-picture mode, any focus left from a previous session is cancelled
                // before callbacks are set up.
                if (null != camera.getParameters() && Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(camera.getParameters().getFocusMode())) {
                    camera.cancelAutoFocus();
                }

                // NV21 uses 12 bits per pixel, so 1280x720 gives 1,382,400 bytes per buffer.
                bufferPool = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    bufferPool.add(new byte[previewWidth * previewHeight * 3 / 2]);
                }

                startDetect(targetWidth);

                // The front camera path adds 180 degrees and passes true as the second argument to
                // setRotation.
                int degrees = getDisplayRotation(cameraFacing);
                updateDetectorSettings();
                if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraFacing) {
                    // 前置摄像头额外旋转180度
                    degrees += 180;
                    setRotation(degrees, true, false);
                } else {
                    setRotation(degrees, false, false);
                }

                try {
                    // 获得相机的方向
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    // cameraFacing is used as the camera id here.
                    Camera.getCameraInfo(cameraFacing, info);
                    cameraOrientation = info.orientation;
                    Log2.i(TAG, "camera orientaion = " + cameraOrientation);
                } catch (Exception e) {
                    Log2.e(TAG, "setPreviewRotation error!!!");
                    e.printStackTrace();
                }
                setPreviewRotation(deviceOrientation, cameraOrientation);

                // On devices where the BrandCompat check is true, a single one-shot callback is
                // used and re-armed per frame. Otherwise the three buffers are queued and recycled
                // in onPreviewFrame.
                if (BrandCompat.isHuaweiDevice()) {
                    this.useCallbackBuffer = true;
                    camera.setOneShotPreviewCallback(this);
                } else {
                    this.useCallbackBuffer = false;
                    for (int i = 0; i < 3; i++) {
                        camera.addCallbackBuffer(bufferPool.get(i));
                    }
                    camera.setPreviewCallback(this);
                }
                camera.startPreview();
                hasStartPreview = true;

                // Configured after the preview starts, with the same rotation, front-camera
                // mirroring and the current view bounds.
                focusManager.setOrientation(degrees);
                focusManager.setMirror(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                focusManager.setPreviewRect(new RectF(0, 0, getWidth(), getHeight()));
                focusManager.setupFocusMode(camera);

                Log2.d(TAG, "startPreview success");
            } catch (Throwable ex) {
                ex.printStackTrace();
                Log2.d(TAG, "startPreview  exception :", ex);
                if (recorderErrorListener != null) {
                    recorderErrorListener.onVideoError(530, 530);
                }
            }
        }
    }

    /**
     * 重启相机。
     */
    private void restartCamera() {
        this.handler.removeMessages(838);
        this.handler.removeMessages(837);
        if (this.openThread != null) {
            this.openThread.cancel();
            this.openThread = null;
        }
        stopPreview();
        try {
            openLock.lock();
            openCamera();
        } finally {
            openLock.unlock();
        }
    }

    /**
     * Resets the filter state and recording, then releases the camera. openThread is cleared only
     * when a camera was actually released.
     */
    public synchronized void stopPreview() {
        synchronized (cameraLock) {
            hasStartPreview = false;
            // Dropping the crop pool makes any late frame pass through uncropped.
            if (finalBufferPool != null) {
                finalBufferPool = null;
            }
            reset();
            stopRecord();

            if (camera != null) {
                try {
                    try {
                        camera.cancelAutoFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    this.camera = null;
                } catch (Throwable th) {
                    Log2.e(TAG, th.getMessage());
                } finally {
                    this.openThread = null;
                }
            }
            Log2.i(TAG, "stopPreview");
        }
    }

    /**
     * Writes static FaceDetector fields, which are shared by every user of that class, and logs
     * the rotation and facing as one string such as "270_1".
     */
    private void updateDetectorSettings() {
        FaceDetector.displayRotation = FaceDetector.getCameraRotation(getContext(), cameraFacing);
        EventReporter.logEventWithParam(getContext(), "image_orientation", "angel", FaceDetector.displayRotation + "_" + cameraFacing);
        FaceDetector.rotationOffset = FaceDetector.getDisplayRotation(getContext());
    }

    protected int getDisplayRotation(int cameraFacing) {
        int rotation = OrientationUtils.getDisplayRotation(getContext());
        rotation = OrientationUtils.adjustRotation(rotation, cameraFacing);
        // The modulo keeps a non-negative adjusted rotation within 0 to 359.
        return rotation % 360;
    }

    /**
     * Prefers continuous-picture over auto focus and returns false when neither is listed. The
     * change takes effect only when the caller passes params to setParameters.
     */
    protected boolean setFocusMode(Camera.Parameters params) {
        if (params == null) {
            return false;
        }

        boolean isFocusModeContinousSupported = false, isFocusModeAutoSupported = false, res = false;
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes == null) {
            return false;
        }

        for (String focusMode : focusModes) {
            if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(focusMode)) {
                isFocusModeContinousSupported = true;
            } else if (Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)) {
                isFocusModeAutoSupported = true;
            }
        }

        if (isFocusModeContinousSupported) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            res = true;
        } else if (isFocusModeAutoSupported) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            res = true;
        }

        return res;
    }

    // 对焦结束后恢复对焦模式
    protected Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (focusManager != null && previewStarted && camera != null) {
                focusManager.setupFocusMode(camera);
            }
        }
    };

    /**
     * -1 at start, 2 while an autofocus is pending, 4 once it has completed.
     */
    public int focusState = -1;

    // 保存Camera支持的闪光灯模式
    List<String> flashModes = null;

    /**
     * Applied to the back camera each time it opens. The front camera is always opened with flash
     * off.
     */
    protected String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    /**
     * Only stores the mode for the next camera open. setFlashMode applies a mode immediately
     * without storing it, so a restart returns to this value.
     */
    public void setFlashStatus(String flashMode) {
        this.flashMode = flashMode;
    }

    public void setFlashMode(String sFlashMode) {
        try {
            if (camera != null && isFlashSupported()) {
                Camera.Parameters p = camera.getParameters();
                if (p != null) {
                    p.setFlashMode(sFlashMode);
                    camera.setParameters(p);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log2.e(TAG, "[setFlashMode] mCamera getParameters ERROR!!");
        }
    }

    /**
     * A list of one mode is treated as no flash, and unlisted modes are skipped, so the parameters
     * are left unchanged.
     */
    private void applyFlashMode(Camera.Parameters params, String mode) {
        List<String> modes = getSupportedFlashModes(params);
        if (mode != null && modes != null && modes.size() > 1 && modes.contains(mode)) {
            params.setFlashMode(mode);
        }
    }

    public boolean isFlashSupported() {
        boolean res = false;
        try {
            if (camera != null) {
                flashModes = getSupportedFlashModes(camera.getParameters());
                res = !(flashModes == null || flashModes.size() <= 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log2.i(TAG, "isFlashSupport Exception", e);
        }
        return res;
    }

    /**
     * Returns null when params is null or the camera lists no flash modes.
     */
    public List<String> getSupportedFlashModes(Camera.Parameters params) {
        List<String> ret = null;
        if (params != null) {
            List<String> rawList = params.getSupportedFlashModes();
            if (rawList != null) {
                ret = rawList;
            }
        }

        return ret;
    }

    public boolean isFlashModeSupported(String mode) {
        if (flashModes != null && flashModes.size() > 1) {
            for (int i = 0; i < flashModes.size(); i++) {
                if (mode.equals(flashModes.get(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Needs the FilterView surface to exist, and ignores ids other than front and back. Choosing
     * the current facing still restarts the camera.
     */
    public void switchCamera(int cameraId) {
        Log2.i(TAG, "switchCamera");
        if (null == surface) {
            Log2.e(TAG, "switchCamera null==mFilterSurface");
            return;
        }

        switch (cameraId) {
        case Camera.CameraInfo.CAMERA_FACING_FRONT:
            this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            break;
        case Camera.CameraInfo.CAMERA_FACING_BACK:
            this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            break;
        default:
            return;
        }

        restartCamera();
    }

    /**
     * Sorts by descending width, then descending height, so 1920x1080 comes before 1280x720, which
     * comes before 1280x960? No: for equal widths the taller comes first, so 1280x960 comes before
     * 1280x720.
     */
    protected Comparator<Camera.Size> sizeComparator = new Comparator<Camera.Size>() {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return compareSizes(lhs, rhs);
        }

        public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
            int width = rhs.width - lhs.width;
            return 0 == width ? rhs.height - lhs.height : width;
        }
    };

    /**
     * Because the list is sorted largest first and each matching size replaces the previous pick,
     * each pass ends on the smallest size that qualifies. For example, with w=720, ratio 1920:1080
     * and sizes 1920x1080, 1280x960, 1280x720 and 640x480, the first size is taken at once,
     * 1280x960 fails the 1.78 aspect test, 1280x720 qualifies, and 640x480 is too short, so the
     * result is 1280x720.
     */
    protected void choosePreviewSize(Camera.Parameters params, Point expectedSize) {
        if (null == params || null == expectedSize || expectedSize.y <= 0 || expectedSize.x <= 0) {
            Log2.e(TAG, "null==params");
            return;
        }

        int shortEdge = 720;
        ScreenSize screenSize = AppUtils.getScreenSize(getContext());
        // The short-edge goal w becomes 720 when targetWidth is at least 1080, and 480 when
        // targetWidth is at least 720 and the adjust flag is set. Otherwise it comes from the
        // expected width or targetWidth.
        int w = this.expectPreviewWidth < 0 ? targetWidth : this.expectPreviewWidth;
        if (this.targetWidth >= 1080) {
            EventReporter.logEvent(getContext(), "uls_1280_to_720");
            w = shortEdge;
        } else if (this.targetWidth >= shortEdge) {
            if (AppUtils.isAdjustFlag(appContext)) {
                EventReporter.logEvent(getContext(), "uls_720_to_480");
                w = 480;
            } else {
                EventReporter.logEvent(getContext(), "uls_480_up_to_720");
                Log2.i(TAG, "该机型可以回滚到720p");
            }
        }
        Log2.i(TAG, "targetWidth=" + w);

        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        Collections.sort(supportedPreviewSizes, sizeComparator);
        Camera.Size mPreSize = null;
        float screenRate = (float) (1.0d * screenSize.getHeight() / screenSize.getWidth());
        Point lastPoint = new Point(expectedSize.x, expectedSize.y);
        // For a square ratio, or when w is below 720, sizes are matched against 4:3 instead of the
        // requested ratio.
        if (lastPoint.x == lastPoint.y || w < shortEdge) { // 1:1或者targetWidth
                                                             // <720
                                                             // 用4:3的
            lastPoint.x = 4;
            lastPoint.y = 3;
            Log2.d(TAG, "1:1分辨率或者targetWidth < 720  用4:3的去裁切");
        }

        for (Camera.Size size : supportedPreviewSizes) {
            if (null == mPreSize) {
                mPreSize = size;
            } else if (size.height >= w
                    && ((size.width * 1.0f / size.height) >= (lastPoint.x * 1.0f / lastPoint.y))) {
                mPreSize = size;
            }
            Log2.d(TAG, "supportedPreviewSizes -width=" + size.width + "--height=" + size.height);
        }

        // When the pick is more than 1.5 times w tall, for example 1080 against w=480, a second
        // pass matches on width and on the height-to-width ratio instead.
        if (null != mPreSize && mPreSize.height > 1.5 * w) {
            Log2.e(TAG, "选择的比例超出预计的太大了,那么就以Width 作为标准去选择");
            for (Camera.Size size : supportedPreviewSizes) {
                if (size.width >= w && (size.height * 1.0f / size.width) >= (lastPoint.y * 1.0f / lastPoint.x)) {
                    mPreSize = size;
                }
                Log2.d(TAG, "supportedPreviewSizes -width=" + size.width + "--height=" + size.height);
            }
        }

        if (null == mPreSize) {
            int x = lastPoint.x;
            int y = lastPoint.y;
            Log2.i(TAG, "null==mPreSize point.x=" + x + "--y=" + y + "--not support");
            for (Camera.Size size : supportedPreviewSizes) {
                if (null == mPreSize) {
                    mPreSize = size;
                } else if (size.height >= w && (size.width >= (size.height * screenRate))) {
                    mPreSize = size;
                }
                Log2.d(TAG, "supportedPreviewSizes -width=" + size.width + "--height=" + size.height);
            }
        }

        // 如果还是空就取中间值
        if (null == mPreSize) {
            Log2.e(TAG, "choose mPreSizes error");
            int index = supportedPreviewSizes.size() / 2;
            mPreSize = supportedPreviewSizes.get(index);
        }

        // The new size must be stored before calcViewPort, which derives the crop from
        // previewWidth and previewHeight.
        previewWidth = mPreSize.width;
        previewHeight = mPreSize.height;
        params.setPreviewSize(this.previewWidth, this.previewHeight);

        calcViewPort();

        EventReporter.logEventWithParam(getContext(), "preview_size", "preview_size_key",
                mPreSize.width + "*" + mPreSize.height);
        Log2.i(TAG, "setPreviewSize -width=" + mPreSize.width + "--height=" + mPreSize.height);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The camera delivers previewWidth x previewHeight frames. When calcViewPort picked a
        // smaller size, the centre is cut out. For example, 1280x720 cropped to 960x720 gives
        // offsets x=160, y=0. Until the posted allocation in calcViewPort has run, and after
        // stopPreview clears the pool, finalBufferPool is null and the whole frame is passed on
        // uncropped.
        if (previewWidth != finalWidth || previewHeight != finalHeight) {
            if (previewHeight <= 0 || previewWidth <= 0 || finalWidth <= 0 || finalHeight <= 0 || finalBufferPool == null) {
                setImage(data, previewWidth, previewHeight);
            } else {
                // Cycles through the three crop buffers, so consecutive frames write into
                // different arrays.
                bufferIndex = bufferIndex % 3;
                int center_x = (previewWidth - finalWidth) / 2, centerY = (previewHeight - finalHeight) / 2;
                byte[] buf = finalBufferPool.get(bufferIndex);
                BZMedia.cropYUV(data, buf, previewWidth, previewHeight, center_x, centerY, finalWidth, finalHeight);
                setImage(buf, finalWidth, finalHeight);
                bufferIndex++;
            }
        } else {
            setImage(data, previewWidth, previewHeight);
        }


        if (this.camera != null) {
            // A one-shot callback fires once, so it is re-armed here. Otherwise the frame's array
            // goes back to the camera's queue for reuse.
            if (this.useCallbackBuffer) {
                this.camera.setOneShotPreviewCallback(this);
            } else if (data != null && camera != null) {
                camera.addCallbackBuffer(data);
            }
        }

        // The listener hears about the first frame only once per open, because the open thread
        // resets previewStarted.
        if (stateListener != null && !previewStarted) {
            Log2.d(TAG, "onStartPreviewSuccess call back");
            stateListener.onStartPreviewSuccess();
            previewStarted = true;
        }
    }

    /**
     * Only read by the next choosePreviewSize, and ignored there when targetWidth is at least 720.
     */
    public void setExpectPreviewWidth(int previewWidth) {
        this.expectPreviewWidth = previewWidth;
    }

    /**
     * 设置预览画面尺寸比，并重启相机。
     */
    public boolean setPreviewRatio(Point expectRatio, int offset) {
        return setPreviewRatio(expectRatio, offset, null);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    protected boolean setPreviewRatio(Point expectRatio, int offset, Rect rect) {
        Log2.i(TAG, "setPreviewRatio " + expectRatio.toString());
        if (surface == null) {
            return false;
        }

        previewRatio = expectRatio;
        cropRect = rect;
        previewOffset = offset;

        // 比例与屏幕一致时减去虚拟键高度
        if ((previewRatio.x * 1.0d / previewRatio.y) == (screenHeight * 1.0d / surfaceWidth)) {
            int navigationBarHeight = AppUtils.getNavigationBarHeight(getContext());
            this.viewHeight = screenHeight - navigationBarHeight;
            previewRatio = new Point(viewHeight, viewWidth);
        } else {
            this.viewHeight = screenHeight;
        }

        restartCamera();

        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log2.i(TAG, "onSizeChanged !! w=" + w + "--h=" + h + "--oldw=" + oldw + "--oldh=" + oldh);

        ResolutionConfig.setFlag(h != screenHeight);

        // 预览比例与旧尺寸一致时铺满全屏
        if (previewRatio.y != 0 && oldw != 0 && (previewRatio.x * 1.0f / previewRatio.y) == (oldh * 1.0f / oldw)) {
            Log2.d(TAG, "铺满全屏");
            previewRatio = new Point(h, w);
            restartCamera();

            this.viewHeight = h;
            this.viewWidth = w;
        }
    }

    private boolean paused = false;

    @Override
    public void resume() {
        super.resume();

        if (!firstResume || paused) {
            openCamera();
        }
        firstResume = false;

        if (orientationListener != null) {
            orientationListener.enable();
        }

        if (orientationHelper != null) {
            orientationHelper.enable();
        }

        paused = false;
    }

    @Override
    public void pause() {
        super.pause();

        if (this.handler != null) {
            this.handler.removeCallbacks(this.focusRunnable);
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }

        if (orientationHelper != null) {
            orientationHelper.disable();
        }

        // 如果Camera正在打开过程中.我们等待camera打开
        if (this.openThread != null && this.openThread.isAlive()) {
            try {
                this.openThread.join();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        stopPreview();

        paused = true;
    }

    /**
     * 重新计算预览画面剪切矩形。
     */
    private void calcViewPort() {
        if (previewRatio == null || previewRatio.x == 0 || previewRatio.y == 0 || viewWidth == 0 || viewHeight == 0
                || previewHeight == 0 || previewWidth == 0) {
            Log2.e(TAG, "calcViewPort param is error");
            return;
        }

        finalHeight = previewHeight;
        finalWidth = previewWidth;

        Log2.d(TAG, "先以height为标准计算");
        // 先以height为标准计算
        finalHeight = previewHeight;
        // Fits the ratio to the frame height first. A 1280x720 frame with ratio 4:3 gives 960x720,
        // and with ratio 1:1 it gives 720x720.
        finalWidth = (int) ((float) (previewHeight * previewRatio.x) / previewRatio.y);

        // It means (mFinalWidth > previewWidth)
        if (finalWidth > previewWidth) {
            Log2.d(TAG, "超出宽度了 以宽来计算");
            finalWidth = previewWidth;
            finalHeight = (int) ((float) (previewWidth * previewRatio.y) / previewRatio.x);
        }

        if (finalHeight > previewHeight) {
            // 在这里重使用原来的大小
            Log2.e(TAG, "calcViewPort 未知尺寸错误 保持原样不变");
            finalHeight = previewHeight;
            finalWidth = previewWidth;
        }

        // 4位对齐
        finalHeight = (finalHeight / 4) * 4;
        finalWidth = (finalWidth / 4) * 4;

        Log2.i(TAG, "calcViewPort final size mFinalWidth=" + finalWidth + "--mFinalHeight=" + finalHeight);

        IntBox newPort = new IntBox();
        // cropRect is top-down, so its top is converted to the bottom-up y that viewPort uses.
        if (previewOffset < 0 && cropRect != null) {
            newPort.left = cropRect.left;
            newPort.top = viewHeight - cropRect.top - cropRect.height();
            newPort.right = cropRect.width();
            newPort.bottom = cropRect.height();
        } else {
            // cropAspect is crop height over width, and viewAspect is view width over height. Example: 960x720
            // crop in a 1080x1920 view gives cropAspect=0.75 and relativeAspect=1.33. With fitFullView the result is
            // 1440x1920, overflowing the width to fill the view. Without it the result is
            // 1080x1440, fitted to the width.
            float cropAspect = (float) finalHeight / finalWidth, viewAspect = (float) viewWidth / viewHeight;
            int newViewHeight = 0, newViewWidth = 0;
            float relativeAspect = cropAspect / viewAspect;
            if (fitFullView) {
                if (relativeAspect > 1.0f) {
                    newViewHeight = viewHeight;
                    newViewWidth = (int) (newViewHeight * cropAspect + 0.5);
                } else {
                    newViewWidth = viewWidth;
                    newViewHeight = (int) (newViewWidth / cropAspect + 0.5);
                }
            } else {
                if (relativeAspect > 1.0f) {
                    newViewWidth = viewWidth;
                    newViewHeight = (int) (newViewWidth / cropAspect + 0.5);
                } else {
                    newViewHeight = viewHeight;
                    newViewWidth = (int) (newViewHeight * cropAspect + 0.5);
                }
            }
            if (enableStretch && cropRect == null) {
                if (newViewHeight > viewHeight * 3 / 4) {
                    if (newViewWidth < viewWidth) {
                        newViewWidth = viewWidth;
                    }
                }
            }
            newPort.right = newViewWidth;
            newPort.bottom = newViewHeight;

            // top is bottom-up. With a 1920-high view, a 1440-high viewport and offset 0, top is
            // 480, so the viewport touches the view's top edge. Centred, top would be 240.
            if (previewOffset >= 0) {
                newPort.top = (int) (viewHeight - previewOffset - newPort.bottom);
            } else {
                newPort.top = (int) (((viewHeight - newPort.bottom) / 2) + 0.5);
            }

            // 比例与视图不一致时减去虚拟键高度
            if ((previewRatio != null) && (previewRatio.x * 1.0d / previewRatio.y) != (viewHeight * 1.0d / viewWidth)) {
                int navigationBarHeight = AppUtils.getNavigationBarHeight(getContext());
                newPort.top -= navigationBarHeight;
            }
            // Centres horizontally. A viewport 1440 wide in a 1080-wide view gives left -180, so
            // it overflows both sides equally.
            newPort.left = (int) (((viewWidth - newPort.right) / 2) + 0.5);

        }

        // The listener gets a top-down y, which for offset placement equals previewOffset.
        if (stateListener != null) {
            IntBox listenerPort = new IntBox();
            listenerPort.left = newPort.left;
            listenerPort.top = viewHeight - newPort.top - newPort.bottom;
            listenerPort.right = newPort.right;
            listenerPort.bottom = newPort.bottom;
            Log2.d(TAG, String.format(Locale.CHINESE, "call back View port: x=%d, y=%d, width=%d, height=%d",
                    listenerPort.left, listenerPort.top, listenerPort.right, listenerPort.bottom));
            stateListener.onViewPortChanged(listenerPort); // 注意别和下面的newport 弄混
        }

        Log2.d(TAG, String.format(Locale.CHINESE, "View port: x=%d, y=%d, width=%d, height=%d", newPort.left, newPort.top,
                newPort.right, newPort.bottom));

        // Allocated on the main thread. Until this runs, finalBufferPool is null and
        // onPreviewFrame skips cropping.
        handler.post(new Runnable() {
            @Override
            public void run() {
                finalBufferPool = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    finalBufferPool.add(new byte[finalWidth * finalHeight * 3 / 2]);
                }
                bufferPool = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    bufferPool.add(new byte[previewWidth * previewHeight * 3 / 2]);
                }

            }
        });

        setPreviewSize(finalWidth, finalHeight);
        this.surface.setViewPort(newPort);
        viewPort = newPort;
    }

    /**
     * Recomputes the viewport on the surface's event queue without reopening the camera.
     */
    public void setFitFullView(boolean fit) {
        fitFullView = fit;
        if (this.surface != null) {
            this.surface.queueEvent(new Runnable() {
                @Override
                public void run() {
                    calcViewPort();
                }
            });
        }
    }

    /**
     * Stretching only widens viewports taller than three quarters of the view, and only when no
     * cropRect is set.
     */
    public void setEnableStretch(boolean enableStretch) {
        this.enableStretch = enableStretch;
        if (this.surface != null) {
            this.surface.queueEvent(new Runnable() {
                @Override
                public void run() {
                    calcViewPort();
                }
            });
        }
    }

    private void setDeviceOrientation(int orientation) {
        deviceOrientation = orientation;
    }

    /**
     * 异步线程 打开相机
     */
    protected class CameraOpenThread extends Thread {
        private boolean cancelled;
        public CameraOpenThread() {
            setName("CameraOpenThread"); // 方便看日志
        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            CameraEngine.CameraController camera = null;
            openLock.lock();
            Log2.i(TAG, "CameraOpenThread run");
            try {
                // Another open already stored a camera, so this thread does nothing.
                if (CameraFilterView.this.camera != null) {
                    Log2.e(TAG, "CameraOpenThread stopPreview mCamera is not null !!");
                    return;
                }
                previewStarted = false;

                long startOpen = System.currentTimeMillis();
                camera = CameraEngine.getInstance().openCamera(cameraFacing);
                Log2.d(TAG, "Camera.open 耗时=" + (System.currentTimeMillis() - startOpen));

                if (stateListener != null) {
                    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    Display disp = wm.getDefaultDisplay();
                    Point screenSize = new Point();
                    disp.getSize(screenSize);
                    // True only when height over width equals 16/9 in float arithmetic, so for
                    // example a 1080x2160 screen gives false.
                    boolean isFullScreen = (1.0f * screenSize.y / screenSize.x) == (16f / 9);
                    // Called on this worker thread, before the parameters are applied.
                    stateListener.onCameraOpened(camera, isFullScreen);
                }

                Camera.Parameters params = camera.getParameters();
                setFocusMode(params);

                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    applyFlashMode(params, Camera.Parameters.FLASH_MODE_OFF);
                } else {
                    applyFlashMode(params, flashMode);
                }

                // Also runs calcViewPort and reports the new viewport before the camera is
                // published.
                choosePreviewSize(params, previewRatio);

                camera.setDisplayOrientation(getDisplayRotation(cameraFacing));
                params.setPreviewFormat(ImageFormat.NV21);
                camera.setParameters(params);

                CameraFilterView.this.camera = camera;
                // A cancelled thread releases the camera it just stored instead of starting a
                // preview.
                if (!this.cancelled) {
                    handler.sendEmptyMessage(837);
                    Log2.i(TAG, "CameraOpenThread success");
                } else {
                    stopPreview();
                }
            } catch (Throwable th) {
                Log2.d(TAG, "open camera exception :", th);
                openThread = null;
                if (recorderErrorListener != null) {
                    recorderErrorListener.onVideoError(530, 530);
                }

                if (camera != null) {
                    try {
                        camera.setPreviewCallback(null);
                        camera.stopPreview();
                        camera.release();
                    } catch (Throwable th1) {
                        Log2.e(TAG, th1.getMessage());
                    }
                }
                CameraFilterView.this.camera = null;
            } finally {
                openLock.unlock();
            }
        }
    }

    /**
     * Does nothing beyond logging without the camera permission. Otherwise the open happens
     * asynchronously through handler message 838.
     */
    public void openCamera() {
        if (PermissionApi.checkSelfPermission(getContext(), Manifest.permission.CAMERA)) {
            Log2.d(TAG, "openCamera");
            this.handler.sendEmptyMessage(838);
        } else {
            Log2.e(TAG, "尝试打开相机但是没有权限");
        }
    }

    public boolean isPreviewing() {
        return camera != null && previewStarted;
    }

    public void setOnStateChangeListener(CameraStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Callbacks may arrive on the open thread (onCameraOpened, onViewPortChanged) or on the frame
     * callback thread (onStartPreviewSuccess). onViewPortChanged receives x, top-down y, width and
     * height.
     */
    public interface CameraStateListener {
        void onStartPreviewSuccess();

        void onProgress(float progress);

        void onCameraOpened(CameraEngine.CameraController camera, boolean fitFullScreen);

        void onViewPortChanged(IntBox newPort);

        void onFitChanged(boolean matchParent);
    }
}
