/*
 * Drives a device camera through the legacy android.hardware.Camera API for a CameraController
 * front end. openCamera starts a CameraOpenThread, which holds cameraLock while it opens the
 * camera through CameraManager, picks preview and picture sizes and a focus mode, applies them,
 * and then publishes cameraDevice. startPreview runs on the handler and waits until a surface
 * holder and a camera device both exist. It then computes a cropped viewport, sets flash,
 * registers the preview callback and starts frames. onPreviewFrame center-crops each frame when
 * the viewport is smaller than the preview, hands it to mFrameCallback, returns the buffer to the
 * camera and announces preview start on the first frame. The fields cameraDevice, previewReady and
 * mPreviewStart are shared across the open thread, the handler thread and the camera callback
 * thread, with stateLock guarding preview start and stop.
 */
package com.lanrovo.camerabase.camera1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.lanrovo.camerabase.base.CameraController;
import com.lanrovo.camerabase.base.Size;
import com.lanrovo.camerabase.camera1.CameraWrapper.CameraDevice;
import com.lanrovo.camerabase.options.Audio;
import com.lanrovo.camerabase.options.CameraState;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.Flash;
import com.lanrovo.camerabase.options.Hdr;
import com.lanrovo.camerabase.options.SessionType;
import com.lanrovo.camerabase.options.VideoQuality;
import com.lanrovo.camerabase.options.WhiteBalance;
import com.lanrovo.camerabase.util.CameraPermissionUtil;
import com.lanrovo.camerabase.util.CameraSupportHelper;
import com.lanrovo.camerabase.util.ScreenConfig;
import com.cydelor.bzmedia.TextureUtil;
import com.cydelor.common.utils.Logger;
import com.cydelor.mediabridgelib.util.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements the camera's preview, autofocus and JPEG callbacks itself, so every frame, focus
 * result and picture from the device arrives in the methods below.
 */
@Deprecated
public class Camera1Imp extends CameraController implements Camera.PreviewCallback, Camera.AutoFocusCallback, Camera.PictureCallback {
    private static final String TAG = Camera1Imp.class.getSimpleName();

    /**
     * Passes null for both base-class constructor arguments; all camera configuration comes later
     * through setters and openCamera.
     */
    protected Camera1Imp() {
        super(null, null);
    }

    /**
     * startPreview does nothing while this is null, so preview cannot start before a surface
     * holder is present.
     */
    private SurfaceHolder mSurfaceHolder;

    /**
     * Rescheduled 3000 ms out after each completed focus and cancelled whenever a new focus starts
     * or the camera restarts.
     */
    private Runnable autoFocusTimeout;
    private Handler handler;

    /**
     * Frames counted in the current window of at least one second that starts at fpsStartTime;
     * both are reset when the rate is logged.
     */
    private int frameCount;
    /**
     * Three buffers of width*height*3/2 bytes, the size of a 12-bit-per-pixel 4:2:0 frame; for
     * example 1280x720 gives 1382400 bytes each.
     */
    byte[][] previewBuffers;
    /**
     * Shared rotating index for both previewBuffers and cropBuffers; it is only incremented, and
     * it is reduced modulo the array length just before each use.
     */
    int bufferIndex;
    private long fpsStartTime;
    byte[][] cropBuffers;
    private int finalWidth;
    private int finalHeight;
    /**
     * Sets the order of supported preview sizes before choosePreviewSize walks them, so which size
     * is taken first or last depends on it.
     */
    protected Comparator<Camera.Size> sizeComparator;
    /**
     * Set once the handler has started preview and cleared by stopPreview and
     * capturePictureInternal, so a later startPreview call only proceeds after one of those.
     */
    private volatile boolean previewReady = false;
    /**
     * Lock that makes preview start in startPreview, preview stop, and the first-frame start
     * signal in onPreviewFrame exclusive of each other.
     */
    private Object stateLock = new Object();
    /**
     * Written by the open thread and read on the handler and callback threads; a non-null value
     * marks the camera as opened and configured.
     */
    private volatile CameraDevice cameraDevice;

    private Context context;
    /**
     * When true, onPreviewFrame queues the next rotating previewBuffers entry instead of handing
     * the just-used frame array back to the camera.
     */
    private boolean useBufferQueue = false;

    /**
     * Held for the whole of CameraOpenThread.run and around the openCamera call in reStartCamera,
     * so a restart waits for an open already in progress before starting another.
     */
    private Lock cameraLock = new ReentrantLock();

    /**
     * View dimensions in pixels; startPreview refuses to run while either is zero, and both feed
     * the preview and picture size choices.
     */
    private int viewWidth;
    private int viewHeight;
    private int viewRotation;
    /**
     * True after startPreview registers the non-buffered preview callback, which onPreviewFrame
     * then re-registers on each frame instead of returning buffers.
     */
    private boolean huaweiPreviewMode;
    /**
     * A single reused Camera.Area of weight 1 whose rectangle setFocusArea overwrites; it serves
     * as both the focus list and the metering list.
     */
    List<Camera.Area> focusAreas;
    /**
     * Non-null while an open is pending; openCamera refuses to start a second thread until it is
     * cleared.
     */
    private volatile CameraOpenThread openThread;

    /**
     * Needs mPreviewWidth and mPreviewHeight from applyPreviewSize and a non-null cameraDevice.
     */
    private void allocatePreviewBuffers() {
        previewBuffers = new byte[3][];
        previewBuffers[0] = new byte[mPreviewWidth * mPreviewHeight * 3 / 2];
        previewBuffers[1] = new byte[mPreviewWidth * mPreviewHeight * 3 / 2];
        previewBuffers[2] = new byte[mPreviewWidth * mPreviewHeight * 3 / 2];
        // Only the first buffer is queued; when useBufferQueue is false onPreviewFrame hands each
        // frame's own array back, so this one buffer keeps circulating.
        cameraDevice.addCallbackBuffer(previewBuffers[0]);
    }

    /**
     * Chooses a JPEG size whose aspect ratio matches the current preview, read from
     * mPreviewWidth/mPreviewHeight, so applyPreviewSize must run first. Matching sizes, or 4:3
     * sizes when none match, are sorted by width from largest down and walked smallest first
     * against a minimum width. If that pass finds nothing, the first size the helper accepts is
     * returned, falling back to the first supported size.
     */
    private Camera.Size choosePictureSize(boolean isProduct, Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();

        // Width over height of the chosen preview, for example 1280x720 gives about 1.7778; a
        // picture size passes in either orientation within 0.001.
        double ratio = mPreviewWidth * 1.0 / mPreviewHeight;
        if (sizes == null) return null;
        List<Camera.Size> sizeList = new ArrayList<>();
        Iterator<Camera.Size> iterator = sizes.iterator();
        while (iterator.hasNext()) {
            Camera.Size size = iterator.next();
            double a = size.width * 1.0 / size.height;
            double b = size.height * 1.0 / size.width;
            if (Math.abs(a - ratio) > 0.001 && Math.abs(b - ratio) > 0.001) {
                continue;
            }
            sizeList.add(size);
        }
        // No size shares the preview ratio, so 4:3 sizes in either orientation are taken instead,
        // such as 4000x3000 or 3000x4000.
        if (sizeList.isEmpty()) {
            iterator = sizes.iterator();
            while (iterator.hasNext()) {
                Camera.Size size = iterator.next();
                double a = size.width * 1.0 / size.height;
                double b = size.height * 1.0 / size.width;
                if ((Math.abs(a - 1.3333333333333333) > 1.0E-3D) && (Math.abs(b - 1.3333333333333333) > 1.0E-3D)) {
                    continue;
                }
                sizeList.add(size);
            }
        }
        // Sorts by width from largest to smallest; the walk below reads the list from its end, so
        // it meets the narrowest size first.
        Collections.sort(sizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size s1, Camera.Size s2) {
                return (s2.width - s1.width);
            }
        });

        // Minimum width: with isProduct false, a view height of 480 or less gives 1080, up to 640
        // gives 1280, above that 1600; with isProduct true, above 480 gives 1024, else 640. A
        // 1920-pixel view height with isProduct false gives 1600.
        int minSize = isProduct ? (viewHeight > 480 ? 1024 : 640) : (viewHeight <= 480 ? 1080 : (viewHeight > 480 && viewHeight <= 640 ? 1280 : 1600));
        //非正常尺寸比例截断
        CameraSupportHelper.getInstance().setCameraOrientation(mCameraOrientation);
        // The helper is given the camera orientation just above, before any isSizeSupported check
        // in the walks.
        Camera.Size fallbackSize = null;

        // The list is walked from the smallest width upward. The first size at or above minSize
        // wins. Example: minSize 1600 and widths 1280, 1600, 3264 give 1600. If a size fails the
        // helper check, the largest supported size seen below it is returned instead; if the
        // smallest fails, the pass below runs.
        for (int n = sizeList.size() - 1;n >= 0; n--){
            Camera.Size size = sizeList.get(n) ;
            if (!CameraSupportHelper.getInstance().isSizeSupported(context, size.width, size.height)){
                if (fallbackSize != null) {
                    return fallbackSize;
                }
                break;
            }
            if (size.width >= minSize) {
                return size;
            }
            fallbackSize = size;
        }

        // When neither the ratio nor the 4:3 filter kept anything, the unsorted supported list is
        // searched in its own order.
        if (sizeList.isEmpty()) {
            sizeList = sizes;
        }
        // The first size the helper accepts wins; on the sorted list that is the widest accepted
        // size.
        for (int n = 0; n < sizeList.size(); n++) {
            Camera.Size size = sizeList.get(n);
            if (CameraSupportHelper.getInstance().isSizeSupported(context, size.width, size.height)) {
                return size;
            }
        }
        return sizes.get(0);

    }

    /**
     * Picks the preview size in two modes. For PICTURE sessions it prefers a 4:3 size no taller
     * than the screen target. Otherwise it takes the last size in comparator order that is at
     * least the target height and at least as wide as the requested ratio. A second pass runs when
     * that result is more than 1.5 times the target height.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> previewSize = parameters.getSupportedPreviewSizes();
        List<Camera.Size> defaultSize = new ArrayList();
        // The screen's target width is used as the height limit for preview sizes, since preview
        // sizes are reported in landscape.
        int defaultHeight = ScreenConfig.getInstance().getTargetWidth();

        Log.d(TAG, "targetWidth = " + defaultHeight + ",mPreviewRatio =" + mPreviewRatio.x + ", " + mPreviewRatio.y + ", mSessionType = " + mSessionType);

        int w = mPreviewRatio.x;
        int h = mPreviewRatio.y;
        // 如果手机分辨率比较小的情况下，最好是设置为4：3的形式
        Camera.Size realSize = null;
        // Sorts the platform's list in place; every "first" and "last" choice below refers to this
        // comparator order.
        Collections.sort(previewSize, sizeComparator);

        // PICTURE sessions look for a size whose ratio is 4:3 in either orientation within 0.001.
        if (mSessionType == SessionType.PICTURE) {
            for (Camera.Size size : previewSize) {
                double a = size.width * 1.0 / size.height;
                double b = size.height * 1.0 / size.width;
                if ((Math.abs(a - 4.0 / 3.0) > 1.0E-3D) && (Math.abs(b - 4.0 / 3.0) > 1.0E-3D)) {
                    continue;
                }
                Log.d(TAG, "接近可取分辨率 supportedPreviewSizes -width=" + size.width + "--height=" + size.height);
                defaultSize.add(size);
            }

            // The first 4:3 size with height at most the target is chosen, for example 960x720
            // when the target is 1080; with no such size the first size in the sorted list is
            // used.
            if (!defaultSize.isEmpty()) {
                for (Camera.Size size : defaultSize) {
                    if (size.height <= defaultHeight) {
                        realSize = size;
                        break;
                    }
                }

                // Any size found by the 4:3 search returns here, so the steps below run only when
                // the device reports no 4:3 sizes.
                if (realSize == null) {
                    realSize = previewSize.get(0);
                }

                if (realSize != null) {
                    return realSize;
                }
            }

            // Without 4:3 sizes, candidates are those with heights from half the target up to the
            // target; a 1080 target keeps heights 540 through 1080.
            for (Camera.Size size : previewSize) {
                if ((size.height >= (defaultHeight / 2)) && (size.height <= defaultHeight)) {
                    defaultSize.add(size);
                }
            }

            // pick the size whose aspect ratio is closest to the preview ratio
            for (Camera.Size size : defaultSize) {
                // Keeps the candidate whose width/height is closest to mPreviewRatio; on a tie the
                // earlier one stays because only a strictly smaller difference replaces it.
                if (realSize != null) {
                    float diff = Math.abs(size.width * 1.0F / size.height - mPreviewRatio.x * 1.0F / mPreviewRatio.y);
                    float bestDiff = Math.abs(realSize.width * 1.0F / realSize.height - mPreviewRatio.x * 1.0F / mPreviewRatio.y);
                    if (!(diff < bestDiff)) {
                        continue;
                    }
                }
                realSize = size;
            }
            // Reached with realSize null only when no candidate fell in the height band; the
            // middle entry of the sorted list is then used.
            if (realSize == null) {
                if (!defaultSize.isEmpty()) {
                    realSize = defaultSize.get(0);
                } else if (!previewSize.isEmpty()) {
                    realSize = previewSize.get(previewSize.size() / 2);
                }
            }
        } else {
            // Ratio of the view itself, used only when no size has been picked by the loops that
            // follow.
            float targetRatio = (float) (viewWidth * 1.0 / viewHeight);
            Point usedRatio = new Point(w, h);
            // A square ratio or a target under 720 forces the comparison ratio to 4:3.
            if (usedRatio.x == usedRatio.y || defaultHeight < 720) {
                usedRatio.x = 4;
                usedRatio.y = 3;
            }


            // The first size seeds the choice; after that, each size at least the target height
            // whose width/height is at least usedRatio replaces it. For a 720 target with 16:9,
            // both 1280x720 and 1920x1080 qualify, and the later one in sorted order wins.
            for (Camera.Size size : previewSize) {
                if (realSize != null) {
                    if (size.height >= defaultHeight && (size.width * 1.0F / size.height >= (usedRatio.x * 1.0F / usedRatio.y))) {
                        realSize = size;
                    }
                } else {
                    realSize = size;
                }

                Logger.info(TAG, "supportedPreviewSizes -width=" + size.width + "--height=" + size.height);
            }

            // When the pick is more than 1.5 times the target height (over 1080 for a 720 target),
            // sizes are rechecked by width against the target and by height/width against the
            // inverse ratio, and the last match wins.
            if (realSize != null && realSize.height > defaultHeight * 1.5) {
                for (Camera.Size size : previewSize) {
                    if (size.width >= defaultHeight && size.height * 1.0F / size.width >= (usedRatio.y * 1.0F / usedRatio.x)) {
                        realSize = size;
                    }
                    Logger.info(TAG, "supportedPreviewSizes -width=" + size.width + "--height=" + size.height);
                }
            }

            //确定预览宽高比
            if (realSize == null) {
                // Chooses the last size at least the target height that is at least as wide as the
                // view ratio requires, seeding with the first size.
                for (Camera.Size size : previewSize) {
                    if (realSize != null) {
                        if ((size.height < defaultHeight) || !(size.width * 1.0F >= size.height * targetRatio)) {
                            continue;
                        }
                    }
                    realSize = size;
                }
            }
            if (realSize == null) {
                realSize = previewSize.get(previewSize.size() / 2);
            }
        }

        return realSize;
    }

    /**
     * Reallocates the three crop buffers when missing or when the final viewport size changed,
     * since an old buffer length reflects the previous viewport.
     */
    private void ensureCropBuffers() {
        if ((cropBuffers == null) || (cropBuffers != null && cropBuffers[0].length != finalWidth * finalHeight * 3 / 2)) {// 原长度是按上一个预览size计算的
            Log.d("startpreview", "try_new buffer");
            cropBuffers = new byte[3][];
            cropBuffers[0] = new byte[finalWidth * finalHeight * 3 / 2];
            cropBuffers[1] = new byte[finalWidth * finalHeight * 3 / 2];
            cropBuffers[2] = new byte[finalWidth * finalHeight * 3 / 2];
        }
    }

    /**
     * Uses the first camera whose facing matches and records its id and sensor orientation; an
     * exception from the camera info calls is swallowed and reported as not found.
     */
    private boolean selectCameraByFacing(Facing facing) {
        boolean findCamera = false;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int n = 0; n < numberOfCameras; n++) {
                Camera.getCameraInfo(n, cameraInfo);
                if (cameraInfo.facing == facing.value()) {
                    mCameraOrientation = cameraInfo.orientation;
                    findCamera = true;
                    mCameraId = n;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return findCamera;
    }

    /**
     * Support is an exact string match between the flash option's value and one of the device's
     * flash modes; a null list means no support.
     */
    private boolean supportsFlashMode(Camera.Parameters parameter, Flash flash) {
        if (parameter != null && flash != null) {
            List<String> modes = parameter.getSupportedFlashModes();
            if (modes != null) {
                for (int n = 0; n < modes.size(); n++) {
                    String tempMode = modes.get(n);
                    if ((flash.getStringValue()).equals(tempMode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Commits the mode with setParameters only when the device lists it, so an unsupported request
     * leaves the current flash untouched.
     */
    private void applyFlashMode(Camera.Parameters parameter, Flash flash) {
        if (cameraDevice == null || parameter == null) {
            return;
        }
        Flash realFlash = flash;
        // A front camera with flash ON and torch replacement enabled uses torch mode when
        // available; this checks the stored mFlash rather than the argument.
        if ((mFacing == Facing.FRONT) && (mFlash == Flash.ON) && mTorchReplaceON) {
            if (this.supportsFlashMode(parameter, Flash.TORCH)) {
                realFlash = Flash.TORCH;
            }
        }
        if ((parameter != null) && (realFlash != null) && this.supportsFlashMode(parameter, realFlash)) {
            parameter.setFlashMode(realFlash.getStringValue());
            cameraDevice.setParameters(parameter);
        }
    }

    /**
     * Queues the buffer at the wrapped bufferIndex; with three buffers, index 4 wraps to 1.
     */
    private void queuePreviewBuffer() {
        if (previewBuffers == null) {
            return;
        }
        // onPreviewFrame increments bufferIndex without bound, so it is wrapped here before
        // indexing.
        bufferIndex %= previewBuffers.length;
        if (cameraDevice != null) {
            cameraDevice.addCallbackBuffer(previewBuffers[bufferIndex]);
        }
    }

    /**
     * Writes the chosen size into the passed parameters and the shared fields but does not call
     * setParameters; the open thread commits the parameters afterwards.
     */
    private void applyPreviewSize(Camera.Parameters parameter) {
        if (parameter == null) {
            return;
        }
        Camera.Size previewSize = this.choosePreviewSize(parameter);
        parameter.setPreviewSize(previewSize.width, previewSize.height);
        mPreviewSize = new Size(previewSize.width, previewSize.height);
        mPreviewWidth = previewSize.width;
        mPreviewHeight = previewSize.height;
        // The selected-size callback is posted to the handler thread, while the listener below is
        // called directly on whatever thread runs this, which is the open thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraCallbacks != null) {
                    mCameraCallbacks.onPreviewSizeSelected(mPreviewWidth, mPreviewHeight);
                }
            }
        });
        if (this.mOnPreviewListener != null) {
            this.mOnPreviewListener.onPreviewSizeChanged(mPreviewWidth, mPreviewHeight);
        }
        Log.d(TAG, "setPreviewSize mPreviewWidth = " + mPreviewWidth + ", mPreviewHeight = " + mPreviewHeight);

    }

    /**
     * Matches any brand containing "huawei" in any letter case; startPreview uses this to choose
     * the non-buffered callback.
     */
    public static boolean isHuaweiDevice() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("huawei")) {
            Log.d("brand", "brand is huawei");
            return true;
        }
        return false;
    }

    /**
     * Prefers continuous-picture focus over auto focus and reports whether either was set.
     * Returning false leaves the focus mode unchanged.
     */
    public boolean applyFocusMode(Camera.Parameters parameter) {
        if (parameter == null) {
            return false;
        }
        List<String> modes = parameter.getSupportedFocusModes();
        if (modes == null) {
            return false;
        }
        boolean continuousPicture = false;
        boolean autoFocus = false;
        for (String mode : modes) {
            if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(mode)) {
                continuousPicture = true;
            } else if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)) {
                autoFocus = true;
            }
        }
        // Focus areas count as supported only alongside auto mode and a positive area limit,
        // because setFocusArea switches to auto mode before applying them.
        mSupportFocusArea = autoFocus && (parameter.getMaxNumFocusAreas() > 0);
        mSupportFocusMeteringArea = parameter.getMaxNumMeteringAreas() > 0;
        if (continuousPicture) {
            parameter.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            return true;
        }
        if (autoFocus) {
            parameter.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            return true;
        }

        return false;
    }

    /**
     * Fits the largest mPreviewRatio window inside the preview and rounds each side down to a
     * multiple of 4, then sizes the crop buffers to it. Preview 1280x720 with 4:3 gives 960x720.
     * Preview 1280x960 with 16:9 gives a width of about 1706, which exceeds 1280, so the window
     * becomes 1280x720.
     */
    public void calcViewPort() {
        if ((mPreviewRatio == null) || (mPreviewRatio.x == 0) || (mPreviewRatio.y == 0)) {
            Log.e(TAG, "calcViewPort param is error");
            return;
        }
        if ((mPreviewHeight == 0) || (mPreviewWidth == 0)) {
            Log.e(TAG, "calcViewPort param is error");
            return;
        }
        int previewWidth = mPreviewWidth;
        int previewHeight = mPreviewHeight;
        // The width implied by keeping the full preview height at the requested ratio.
        int cropWidth = (int) (1.0F * previewHeight * mPreviewRatio.x / mPreviewRatio.y);
        int cropHeight;
        if (cropWidth > previewWidth) {
            cropWidth = previewWidth;
            cropHeight = (int) (cropWidth * 1.0F * mPreviewRatio.y / mPreviewRatio.x);
        } else {
            cropHeight = previewHeight;
        }
        if (cropHeight <= previewHeight) {
            previewHeight = cropHeight;
            previewWidth = cropWidth;
        }
        // Rounding down to a multiple of 4 keeps the crop offsets and chroma planes aligned; 1706
        // becomes 1704, for example.
        finalHeight = previewHeight / 4 * 4;
        finalWidth = previewWidth / 4 * 4;
        new Size(finalWidth, finalHeight);
        ensureCropBuffers();
    }

    /**
     * Returns false only when no camera is open; the JPEG arrives later in onPictureTaken.
     */
    public boolean capturePictureInternal() {
        if (cameraDevice != null) {
            // Taking a picture halts the Camera1 preview, so previewReady is cleared to let
            // startPreview run again afterwards.
            previewReady = false;
            Camera.Parameters parameters = cameraDevice.getParameters();
            if (parameters != null) {
                parameters.setRotation(mPictureOrientation);
                Log.d(TAG, "setParameters 3");
                cameraDevice.setParameters(parameters);
            }
            // Only the JPEG callback is given, so onPictureTaken receives compressed data and no
            // shutter, raw or postview callbacks run.
            cameraDevice.takePicture(null, null, null, Camera1Imp.this);
            mCameraState = CameraState.STATE_SNAPSHOT_IN_PROGRESS;
        } else {
            return false;
        }
        return true;
    }


    /**
     * Detaches the frame callback before stopping preview so no further frames arrive during
     * release; stopPreview also fires onPreviewStopped.
     */
    public void releaseCamera() {
        Log.d(TAG, "stopCamera start mCameraDevice=" + cameraDevice);
        if (cameraDevice != null) {
            try {
                cameraDevice.setPreviewCallbackWithBuffer(null);
                this.stopPreview();
                CameraManager.getInstance().release();
                cropBuffers = null;
                Log.d(TAG, "stopCamera finish");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so even a failed release leaves the controller looking
                // closed, which lets openCamera proceed again.
                cameraDevice = null;
            }
        }
    }

    /**
     * Waits for an in-flight open to finish so a release that follows cannot run before the open
     * thread publishes cameraDevice.
     */
    public void waitForOpenThread() {
        if ((openThread != null) && openThread.isAlive()) {
            ThreadUtil.joinThreadSilently(openThread);
        }
    }

    /**
     * Starts a one-shot focus whose result comes to onAutoFocus; it uses cameraDevice without a
     * null check, so a camera must be open.
     */
    @Override
    public void autoFocus() {
        handler.removeCallbacks(autoFocusTimeout);
        // A capture-after-focus state is kept so that onAutoFocus reports onFocusedForCapture
        // instead of entering the focused state.
        if (mCameraState != CameraState.STATE_CAPTURE_AFTER_FOCUSED) {
            mCameraState = CameraState.STATE_FOCUSING;
        }
        cameraDevice.autoFocus(this);
    }

    @Override
    public void capturePicture() {
        this.capturePictureInternal();
    }

    /**
     * Order matters: the pending open is joined first, then the camera is released, then listeners
     * are told it is closed.
     */
    @Override
    public void closeCamera() {
        this.waitForOpenThread();
        this.releaseCamera();
        if (mCameraCallbacks != null) {
            mCameraCallbacks.onCameraClosed();
        }
    }

    @Override
    public boolean isFlashModeSupport(Flash flash) {
        if (cameraDevice != null) {
            Camera.Parameters parameter = cameraDevice.getParameters();
            return supportsFlashMode(parameter, flash);
        }
        return false;
    }

    /**
     * More than one flash mode is required, so a device that lists a single mode is treated as
     * having no flash.
     */
    @Override
    public boolean isFlashSupport() {
        if (cameraDevice == null) {
            return false;
        }
        Camera.Parameters parameters = this.cameraDevice.getParameters();
        if (parameters == null) {
            return false;
        }
        List<String> modes = parameters.getSupportedFlashModes();
        return modes != null && modes.size() > 1;
    }

    @Override
    public boolean isSwitchingCamera() {
        return mIsSwitching;
    }

    /**
     * Reports the touch point to the callbacks and, only when focus areas are supported, starts an
     * autofocus run; the area itself is applied separately through setFocusArea.
     */
    @Override
    public void manualFocus(float x, float y) {
        if (!(isSupportAutoFoucs() || isSupportFocusArea() || isSupportFocusMeteringArea())) {
            return;
        }
        PointF point = new PointF(x, y);
        mCameraCallbacks.onManualFocus(point);
        if (isSupportFocusArea()) {
            if (cameraDevice != null) {
                cameraDevice.autoFocus(Camera1Imp.this);
            }
        }
    }

    /**
     * Fixed-style focus modes (infinity, fixed, extended depth of field) need no autofocus calls;
     * errors while reading parameters also answer false.
     */
    @Override
    public boolean needAutoFocusCall() {
        // This device model is always excluded from autofocus calls before its parameters are
        // read.
        if (Build.MODEL.equalsIgnoreCase("GT-N7100")) {
            return false;
        }

        if (cameraDevice != null) {
            try {
                Camera.Parameters parameters = cameraDevice.getParameters();
                if (parameters == null) {
                    return false;
                }
                String focusMode = parameters.getFocusMode();
                return !focusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)
                        && !focusMode.equals(Camera.Parameters.FOCUS_MODE_FIXED)
                        && !focusMode.equals(Camera.Parameters.FOCUS_MODE_EDOF);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // To keep focused state for a while.
        if (mCameraState == CameraState.STATE_FOCUSING) {
            // A focus started by autoFocus moves to the focused state and posts the timeout 3000
            // ms later, replacing any pending one.
            mCameraState = CameraState.STATE_FOCUSED;
            if (handler != null) {
                handler.removeCallbacks(autoFocusTimeout);
                handler.postDelayed(autoFocusTimeout, 3000);
            }
        } else if (mCameraState == CameraState.STATE_CAPTURE_AFTER_FOCUSED) {
            if (mCameraCallbacks != null) {
                mCameraCallbacks.onFocusedForCapture();
            }
        }
    }

    /**
     * Forwards the JPEG bytes with 0 as the second argument.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (mCameraCallbacks != null) {
            mCameraCallbacks.onPictureTaken(data, 0);
        }
    }

    /**
     * Runs on the camera callback thread. It logs the frame rate, delivers the frame cropped or
     * whole once preview has started, and returns or requeues the buffer. It then, on the first
     * frame in the idle state, marks preview as started and posts onPreviewStarted.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Logger.debug(TAG, "mPreviewWidth = " + mPreviewWidth + ", mPreviewHeight=" + mPreviewHeight + ",mFinalWidth=" + finalWidth + ",mFinalHeight=" + finalHeight);

        // The first frame opens a window; the first frame at least 1000 ms later logs the count
        // and resets both, and this frame then counts toward the next window.
        if (fpsStartTime == 0) {
            fpsStartTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - fpsStartTime >= 1000) {
            Logger.warn("Camera1Impl", "onPreviewFrame costTime: " + frameCount + " t/s");
            frameCount = 0;
            fpsStartTime = 0;
        }
        frameCount++;

        if (mPreviewStart) {
            // Crops only when the viewport differs from the preview and every dimension is
            // positive; before calcViewPort runs, finalWidth is 0 and frames pass through whole.
            if ((mPreviewWidth != finalWidth
                    || mPreviewHeight != finalHeight)
                    && mPreviewHeight > 0
                    && mPreviewWidth > 0
                    && finalWidth > 0
                    && finalHeight > 0) {
                if (cropBuffers != null) {
                    // Each crop buffer is reused every third frame, since bufferIndex advances
                    // once per frame.
                    bufferIndex %= cropBuffers.length;
                    byte[] buffer = cropBuffers[bufferIndex];
                    // The crop window is centered; 1280x720 cropped to 960x720 starts at x 160 and
                    // y 0.
                    TextureUtil.cropYUV(
                            data,
                            buffer,
                            mPreviewWidth,
                            mPreviewHeight,
                            (mPreviewWidth - finalWidth) / 2,
                            (mPreviewHeight - finalHeight) / 2,
                            finalWidth,
                            finalHeight);
                    if (this.mFrameCallback != null) {
                        this.mFrameCallback.onFrame(buffer, finalWidth, finalHeight);
                    }
                }
            } else {
                if (this.mFrameCallback != null) {
                    this.mFrameCallback.onFrame(data, mPreviewWidth, mPreviewHeight);
                }
            }
        }

        // Advanced on every frame, including those before preview start, so crop and preview
        // buffers rotate even when nothing is delivered.
        bufferIndex++;

        if (cameraDevice != null) {
            // The non-buffered callback is registered again on each frame; in buffered mode the
            // frame's own array goes back to the camera unless the rotating queue is in use.
            if (huaweiPreviewMode) {
                cameraDevice.setPreviewCallback(this);
            } else if (useBufferQueue) {
                queuePreviewBuffer();
            }
            //addback
            else if (data != null && camera != null) {
                camera.addCallbackBuffer(data);
            }
        }

        // The frame that flips mPreviewStart is not itself delivered, since the check above ran
        // while it was still false; later frames are delivered. The start also ends a camera
        // switch.
        synchronized (stateLock) {
            if (!mPreviewStart && mCameraCallbacks != null) {
                if (mCameraState == CameraState.STATE_IDLE) {
                    mPreviewStart = true;
                    mIsSwitching = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCameraCallbacks.onPreviewStarted();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void openCamera(SessionType sessionType) {
        //有权限,并且线程运行没问题
        if (CameraPermissionUtil.hasCameraPermission((Activity) context) && openThread == null && cameraDevice == null) {
            // Requires camera permission, with context cast to an Activity, no pending open and no
            // open device; otherwise the call is ignored.
            Log.d(TAG, "openCamera 1");
            mSessionType = sessionType;
            openThread = new CameraOpenThread();
            openThread.start();
        }
    }

    /**
     * Drops pending focus and handler messages, cancels the old open without waiting for it,
     * releases the camera, then opens again with the saved session type.
     */
    @Override
    public void reStartCamera() {
        Log.d(TAG, "reStartCamera 1");
        if (handler != null) {
            handler.removeCallbacks(autoFocusTimeout);
            handler.removeMessages(2);
            handler.removeMessages(1);
        }
        // A cancelled thread that still finishes opening releases the camera itself, so its device
        // does not leak.
        if (openThread != null) {
            openThread.cancel();
            openThread = null;
        }
        releaseCamera();
        try {
            // Locking here waits for any old open thread to give up cameraLock, so the new open
            // starts only after the old one has ended.
            cameraLock.lock();
            openCamera(mSessionType);
        } finally {
            cameraLock.unlock();
        }
    }

    @Override
    public void setAudio(Audio audio) {
        this.mAudio = audio;
    }

    @Override
    public void setCameraState(CameraState cameraState) {
        this.mCameraState = cameraState;
    }

    /**
     * With fewer than two cameras the default facing is forced; otherwise the facing changes only
     * when a matching camera is found, which also updates mCameraId for the next open.
     */
    @Override
    public void setFacing(Facing facing) {
        if (Camera.getNumberOfCameras() < 2) {
            mFacing = Facing.fromValue(Camera1Util.getDefaultFacingValue());
            this.selectCameraByFacing(mFacing);
            return;
        }
        if (mFacing != facing) {
            boolean ret = this.selectCameraByFacing(facing);
            if (ret) {
                mFacing = facing;
            }
        }
    }

    /**
     * Applies the new mode immediately when a camera is open; otherwise it takes effect when
     * startPreview applies mFlash.
     */
    @Override
    public void setFlash(Flash flash) {
        if (mFlash != flash) {
            mFlash = flash;
            if (cameraDevice != null) {
                Camera.Parameters param = cameraDevice.getParameters();
                applyFlashMode(param, flash);
            }
        }
    }

    /**
     * Used only while preview runs and no switch is in progress. The rectangle is passed through
     * unchanged, so it must already be in Camera.Area coordinates, which run from -1000 to 1000.
     */
    @Override
    public void setFocusArea(Rect focusRect) {
        if (mPreviewStart && !mIsSwitching) {
            if (cameraDevice == null) {
                return;
            }

            if (focusAreas == null) {
                focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(new Rect(), 1));
            }
            focusAreas.get(0).rect.set(focusRect.left, focusRect.top, focusRect.right, focusRect.bottom);

            Camera.Parameters param = cameraDevice.getParameters();
            if (param == null) {
                return;
            }
            try {
                // Using focus areas switches the mode to auto, replacing continuous focus from the
                // open, because focus areas need auto mode; exceptions here are logged and the
                // parameters are still committed.
                if (mSupportFocusArea) {
                    param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    param.setFocusAreas(focusAreas);
                }
                if (mSupportFocusMeteringArea) {
                    param.setMeteringAreas(focusAreas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "setParameters 2");
            cameraDevice.setParameters(param);
        }
    }

    @Override
    public void setHdr(Hdr hdr) {

    }

    @Override
    public void setPlaySounds(boolean playSounds) {

    }

    /**
     * A null ratio is ignored; a new ratio takes effect at the next size choice and at the next
     * calcViewPort.
     */
    @Override
    public void setPreviewRatio(Point previewRatio) {
        if (previewRatio != null) {
            mPreviewRatio = previewRatio;
        }
    }

    @Override
    public void setSessionType(SessionType sessionType) {
        if (mSessionType != sessionType) {
            mSessionType = sessionType;
        }
    }

    @Override
    public void setVideoQuality(VideoQuality videoQuality) {

    }

    @Override
    public void setWhiteBalance(WhiteBalance whiteBalance) {

    }

    @Override
    public void setZoom(float zoom, PointF[] points, boolean runAction) {

    }

    /**
     * Posted to the handler so setup runs on its thread under stateLock.
     */
    @Override
    public void startPreview() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (stateLock) {
                    // previewReady blocks a second start; the view size check stops setup before
                    // any parameters are read.
                    if ((mSurfaceHolder != null) && (cameraDevice != null) && (!previewReady)) {
                        if (viewWidth == 0 || viewHeight == 0) {
                            return;
                        }
                        Log.d(TAG, "startPreview 111");
                        Camera.Parameters parameter = cameraDevice.getParameters();
                        if (parameter == null) {
                            return;
                        }
                        cameraDevice.setPreviewDisplay(mSurfaceHolder);
                        // Any focus run in progress is cancelled before preview starts in these
                        // two modes.
                        if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(parameter.getFocusMode())
                                || Camera.Parameters.FOCUS_MODE_AUTO.equals(parameter.getFocusMode())) {
                            cameraDevice.cancelAutoFocus();
                        }

                        // Must precede the first frame so the crop buffers exist when
                        // onPreviewFrame crops.
                        calcViewPort();
                        applyFlashMode(parameter, mFlash);
                        if (isHuaweiDevice()) {
                            // Huawei devices use the plain preview callback instead of callback buffers
                            huaweiPreviewMode = true;
                            cameraDevice.setPreviewCallback(Camera1Imp.this);
                        } else {
                            huaweiPreviewMode = false;
                            // Buffers depend on the preview size chosen at open, so they are
                            // allocated here rather than in the open thread.
                            allocatePreviewBuffers();
                            cameraDevice.setPreviewCallbackWithBuffer(Camera1Imp.this);
                        }
                        if (mCameraCallbacks != null) {
                            mCameraCallbacks.onPreviewStarting();
                        }
                        cameraDevice.startPreview();
                        // Entering the idle state is what lets the first frame announce
                        // onPreviewStarted.
                        mCameraState = CameraState.STATE_IDLE;
                        Log.d(TAG, "startPreview 222");
                        previewReady = true;
                    }
                }
            }
        });
    }

    /**
     * Runs under stateLock so it cannot interleave with startPreview or the first-frame check.
     */
    @Override
    public void stopPreview() {
        synchronized (stateLock) {
            if (cameraDevice != null) {
                try {
                    // Focus is cancelled only while preview may still be running, and a failure
                    // there does not stop the preview from being stopped.
                    if (mCameraState != CameraState.STATE_PREVIEW_STOPPED) {
                        cameraDevice.cancelAutoFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cameraDevice.stopPreview();
                mCameraState = CameraState.STATE_PREVIEW_STOPPED;
            }
            // Flags and the stopped callback are reset even when no camera is open.
            mPreviewStart = false;
            previewReady = false;
            if (mCameraCallbacks != null) {
                mCameraCallbacks.onPreviewStopped();
            }
        }
    }

    /**
     * Does nothing with a single camera; otherwise it flips facing, which selects the new camera
     * id, and restarts. mIsSwitching stays true until the first frame of the new preview.
     */
    @Override
    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }

        mIsSwitching = true;
        if (mFacing == Facing.BACK) {
            setFacing(Facing.FRONT);
        } else {
            setFacing(Facing.BACK);
        }
        reStartCamera();
    }

    @Override
    public void startRecordVideo(File videoFile) {

    }

    @Override
    public void endRecordVideo() {

    }

    @Override
    public void cancleAutoFocus() {

    }

    @Override
    public void setExposureCorrection(float newValue, float[] bounds, PointF[] points, boolean runAction) {

    }


    @Override
    public void onBufferAvailable(byte[] buffer) {

    }

    /**
     * Opens and configures the camera off the calling thread.
     */
    private class CameraOpenThread extends Thread {
        /**
         * Read after the camera is opened; when set, the thread releases the device it just
         * opened.
         */
        private volatile boolean cancelled;
        private int cameraCount = 0;

        public void cancel() {
            cancelled = true;
        }

        /**
         * A random suffix keeps thread names distinct between opens.
         */
        public CameraOpenThread() {
            setName("CameraOpenThread" + Math.random());
        }

        /**
         * On success it posts message 2 to the handler; on a null camera or an exception it posts
         * message 3.
         */
        @Override
        public void run() {
            cameraLock.lock();
            CameraDevice camera = null;
            try {
                if (cameraDevice != null) {
                    Logger.warn(TAG, "CameraOpenThread stopPreview mCamera is not null !!");
                } else {
                    Camera.Parameters parameter;

                    mPreviewStart = false;

                    // With one camera the default facing is applied, which also selects that
                    // camera's id before opening.
                    cameraCount = Camera.getNumberOfCameras();
                    if (cameraCount == 1) {
                        setFacing(Facing.fromValue(Camera1Util.getDefaultFacingValue()));
                    }

                    camera = CameraManager.getInstance().open(mCameraId);
                    if (camera != null) {
                        parameter = camera.getParameters();

                        // Preview size must be set first: the picture size choice reads
                        // mPreviewWidth and mPreviewHeight written here.
                        applyPreviewSize(parameter);

                        // A null result keeps the device's current picture size.
                        Camera.Size pictureSize = choosePictureSize(false, parameter);
                        if (pictureSize != null) {
                            Log.d(TAG, "pictureSize width =" + pictureSize.width + ", height=" + pictureSize.height);
                            mPicWidth = pictureSize.width;
                            mPicHeight = pictureSize.height;
                            mPictureSize = new Size(mPicWidth, mPicHeight);
                            parameter.setPictureSize(pictureSize.width, pictureSize.height);
                        }

                        applyFocusMode(parameter);

                        int orientation = Camera1Util.calcDisplayOrientation(mFacing, mCameraOrientation, mDisplayOrientation);

                        Log.d(TAG, "mCameraOrientation = " + mCameraOrientation +
                                ", mDisplayOrientation = " + mDisplayOrientation +
                                ", setDisplayOrientation  = " + orientation);
                        camera.setDisplayOrientation(orientation);
                        camera.setParameters(parameter);
                        // Published before the cancellation check so that releaseCamera sees the
                        // device and can release it.
                        cameraDevice = camera;
                        Log.d(TAG, "camera open finish");
                        if (cancelled) {
                            Log.d(TAG, "camera open cancel");
                            releaseCamera();
                        } else {
                            Log.d(TAG, "camera open done");
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        cameraDevice = null;
                        Log.d(TAG, "camera open return null");
                        handler.sendEmptyMessage(3);
                        return;
                    }
                }
            } catch (Exception e) {
                // Failure cleanup releases the camera directly rather than through CameraManager,
                // and each step's errors are only logged.
                e.printStackTrace();
                handler.sendEmptyMessage(3);
                cameraDevice = null;
                if (camera != null) {
                    try {
                        camera.setPreviewCallbackWithBuffer(null);
                        camera.stopPreview();
                        camera.release();
                    } catch (Throwable t) {
                        Logger.warn(TAG, t.getMessage());
                    }
                }
            } finally {
                // Clearing openThread in finally lets openCamera() start a new open after any
                // outcome: success, null camera or exception; a newer thread's reference is kept.
                if (openThread == this) {
                    openThread = null;
                }
                cameraLock.unlock();
            }
        }
    }
}
