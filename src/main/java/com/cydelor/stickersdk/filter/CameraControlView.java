/*
 * Camera view that takes still pictures and records video on top of the base camera module view,
 * and passes beauty, filter, sticker and group-scene settings on to the render helper. A capture
 * starts at captureWithCallback, which stores the callback and then schedules one of two paths.
 * Normal mode asks the camera controller for a picture; onRawFrame handles raw frames. Screen mode
 * reads the rendered frame through takeRenderedPicture. When a RenderProvider is set and enabled,
 * both paths get a bitmap back, finish it in saveBitmap and report the file path, or null, to the
 * callback. startRecording and stopRecording switch face counting on and off, and onPreviewFrame
 * keeps the highest face count seen.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import com.cydelor.advanceditor.editbase.util.IoUtil;
import com.cydelor.app.AppPrefs;
import com.cydelor.common.utils.Logger;
import com.cydelor.facial.FacialShapeStrength;
import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.mediabridgelib.detect.PrecisionType;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.groupScene.GroupSceneListener;
import com.cydelor.render.param.CameraParam;
import com.cydelor.render.param.ReadPixelsParam;
import com.cydelor.render.sticker.StickerListener;
import com.cydelor.stickersdk.adapter.CaptureMode;
import com.cydelor.stickersdk.adapter.FileUtil;
import com.cydelor.stickersdk.adapter.RenderBaseHelper;
import com.cydelor.stickersdk.adapter.RenderProvider;
import com.cydelor.stickersdk.soundeffect.SoundEffect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Control current process of the camera.
 */
public class CameraControlView extends CameraModuleView {

    private static final String TAG = "CameraControlView";
    /**
     * Replaced on every captureWithCallback call, even when that call returns early. Each capture
     * path reports through it with a null path on failure and 0 as the second value, except the
     * exception path in captureWithCallback.
     */
    CaptureCallback captureCallback;
    /**
     * Only setPreviewSize writes these, and only applyPreviewSize reads them.
     */
    protected int presetWidth, presetHeight;
    /**
     * Chooses the recorder settings in setStyle: 0 and 1 use the default size at 30 fps, 2 uses
     * the default size at 15 fps, and 3 uses 240x240 at 30 fps.
     */
    private int style = 1;
    /**
     * Highest face count seen in preview frames while faceCounting is true; reset to 0 by
     * captureWithCallback and startRecording.
     */
    private int faceNum = 0;
    private boolean faceCounting = false;
    /**
     * When set and enabled, captures ask for a bitmap instead of a direct file, and saveBitmap
     * writes the file after the provider draws into the bitmap.
     */
    private RenderProvider renderProvider;
    private FacialShapeStrength facialShapeStrength;


    public CameraControlView(Context context) {
        super(context);
    }

    public CameraControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.error(TAG, "<Init> done!!! id=" + getId());
    }

    /**
     * Returns true only when the JPEG was written. On success it also sets param.savePath, which
     * callers then report. The bitmap is recycled in every case, so callers must not touch
     * param.bitmap after this returns.
     */
    private boolean saveBitmap(ReadPixelsParam param, String dstPath, boolean isMirror){
        // Example: front camera with pictureRotation 90 gives (360-90-90)%360 = 180; back camera
        // with 90 gives (360-90+90)%360 = 0. For the front formula the result stays within 0..359
        // only while pictureRotation is between 0 and 270.
        int rotPic = camParam.isFrontCamera() ? (360 - 90 - param.pictureRotation) % 360 : (360 - 90 + param.pictureRotation) % 360;
        // The provider draws into the bitmap in place.
        renderProvider.render(param.bitmap, isMirror, rotPic);


        // Declared outside the try so the finally block can close whatever was opened, including
        // when opening the stream throws.
        BufferedOutputStream output = null;
        boolean saved;
        try{
            File dstFile = new File(dstPath);
            if (!dstFile.exists()) {
                dstFile.createNewFile();
            }

            output = new BufferedOutputStream(new FileOutputStream(dstFile));
            // Quality 100 is the highest JPEG quality that Bitmap.compress accepts.
            param.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();

            param.savePath = dstPath;
            saved = true;
        } catch(Exception ex){
            ex.printStackTrace();
            saved = false;
        } finally{
            IoUtil.closeQuietly(output);
        }
        param.bitmap.recycle();
        return saved;
    }

    /**
     * Only the normal and screen modes do anything here. Any other mode posts nothing, so the
     * callback is never called and renderEnabled keeps its value.
     */
    protected void scheduleCapture() {
        if (isFrontFlashOn() && stateListener != null) {
            stateListener.onBgmVolumeChanged(1.0f);
        }
        switch (captureMode) {
            case CAPTURE_MODE_NORMAL:
                // A 500 ms delay applies only to the front-facing camera with the front flash on;
                // otherwise the capture runs at once.
                boolean needDelay = cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT && isFrontFlashOn();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != cameraController) {
                            try {
                                cameraController.capturePicture();

                                // Capture failure keeps rendering enabled and reports a null path with
                                // aspect 0.
                                renderEnabled = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                renderEnabled = true;
                                if (captureCallback != null) {
                                    captureCallback.onCaptureResult(null, 0);
                                }
                                Logger.error(TAG, "takePicture exception :");
                            }
                        }
                    }
                }, needDelay ? 500 : 0);
                break;
            case CAPTURE_MODE_SCREEN:
                // Screen capture waits 1000 ms when a face is tracked or the front flash is on,
                // and runs at once otherwise.
                boolean delay = hasFacePoints() || isFrontFlashOn();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        takeRenderedPicture();
                    }
                }, delay ? 1000 : 0);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the front-flash state to the listener, true when it is on and false when it is off.
     */
    public void updateCaptureIndicator() {
        if (isFrontFlashOn()) {
            if (stateListener != null) {
                stateListener.onCameraSwitched(true);
            }
        } else {
            if (stateListener != null) {
                stateListener.onCameraSwitched(false);
            }
        }
    }

    /**
     * The path reaches the callback only when succeed is true. Rendering is re-enabled before the
     * callback runs.
     */
    protected void notifyCaptureResult(boolean succeed, String path) {
        if (isFrontFlashOn()) {
            updateCaptureIndicator();
        }
        renderEnabled = true;
        if (captureCallback != null) {
            captureCallback.onCaptureResult(succeed ? path : null, 0);
        }
    }

    public void applyFlashMode() {
        setFlashMode(flashMode);
    }

    /**
     * Re-applies the preset preview size.
     *
     * @see #setPreviewSize(int, int)
     */
    public void applyPreviewSize() {
        setPreviewSize(presetWidth, presetHeight);
    }

    /**
     * Only styles 0 and 1 change the recorder here; for other styles this method does nothing.
     */
    public void applyDefaultRecorderSize() {
        if (style == 1 || style == 0) {
            getRecorderController().setVideoSize(-1, -1);
            getRecorderController().setFrameRate(30);
        }
    }

    @Override
    protected void onRawFrame(byte[] data, int width, int height) {
        try {
            // Preview stops before the frame is processed. With the front flash off, the listener
            // gets 0.5 at once and onCameraSwitched(false) after 100 ms; with it on, it gets
            // onCameraSwitched(true) straight away.
            stopPreview();

            if (isFrontFlashOn()) {
                if (stateListener != null) {
                    stateListener.onCameraSwitched(true);
                }
            } else {
                if (stateListener != null) {
                    stateListener.onBgmVolumeChanged(0.5f);
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (stateListener != null) {
                            stateListener.onCameraSwitched(false);
                        }
                    }
                }, 100);
            }

            Logger.debug(TAG, "视频给出的推荐视频分辨率 :" + targetVideoWidth + "p" + "[" + " <480p 1024 " +
                    " <720 1200 " + " >=720 1600" + "] ");
            // Runs before the faceInfo snapshot below is taken.
            feedTrackerFrameSync(data, width, height);
            // This local shadows the camParam field; rotation and facing are read from the field
            // through this.camParam.
            final CameraParam camParam = new CameraParam();
            camParam.data = data;
            camParam.width = width;
            camParam.height = height;

            boolean needRender = renderProvider != null && renderProvider.isRenderEnabled();
            final String path = AppPrefs.getTempImagePath(getContext(), System.currentTimeMillis());
            // In render mode savePath stays null and applyParam is asked for a bitmap, while path
            // is kept for saveBitmap. Otherwise applyParam writes straight to path.
            camParam.savePath = needRender ? null : path;
            camParam.renderToBitmap = needRender;
            camParam.cameraRotation = this.camParam.getRotCamera();
            camParam.pictureRotation = this.camParam.getRotPicture();
            camParam.backCamera = !this.camParam.isFrontCamera();
            camParam.watermark = getWatermarkBitmap();
            camParam.faceInfo = faceInfo.snapshot();
            final boolean isRender = needRender;
            // Mirroring applies only to the front camera, and only when AppPrefs.isMirror() is
            // false.
            final boolean isMirror = this.camParam.isFrontCamera() && !AppPrefs.isMirror();

            setSaveMirror(isMirror);
            applyParam(camParam, new BooleanCallback() {
                @Override
                public void onFlag(boolean flag) {
                    if (!flag) {
                        FileUtil.delete(camParam.savePath);
                    }

                    // Only normal mode turns rendering back on here; screen-mode captures go
                    // through notifyCaptureResult instead.
                    if (captureMode == CaptureMode.CAPTURE_MODE_NORMAL) {
                        renderEnabled = true;
                    }

                    if (flag && isRender) {
                        if (camParam.bitmap != null) {
                            flag = saveBitmap(camParam, path, isMirror);
                            Logger.debug(TAG, "Add font done.");
                            if (!flag) {
                                FileUtil.delete(path);
                            }
                        }
                    }

                    if (captureCallback != null) {
                        // camParam.savePath is either the path given up front or the one set by a
                        // successful saveBitmap.
                        captureCallback.onCaptureResult(flag ? camParam.savePath : null, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "onPictureTaken 处理过程出现异常:");

            if (captureCallback != null) {
                captureCallback.onCaptureResult(null, 0);
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        super.onPreviewFrame(data, width, height);

        // Keeps the maximum count rather than the latest one. For example, counts of 1, 3 and 2
        // leave faceNum at 3.
        if (faceCounting && faceInfo != null && faceInfo.faceCount > faceNum) {
            faceNum = faceInfo.faceCount;
        }
    }

    public void captureWithCallback(CaptureCallback callback) {
        faceNum = 0;
        this.captureCallback = callback;
        // When the controller is missing, preview is off, or rendering is disabled, the method
        // returns without calling the callback.
        if (null == cameraController || !previewing || !renderEnabled) {
            return;
        }
        try {
            scheduleCapture();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "capture error!!!");
            if (callback != null) {
                // Multiplying by 1.0f avoids integer division. For example, 1080 and 1920 give
                // 0.5625, where int division would give 0.
                callback.onCaptureResult(null, previewX * 1.0f / previewY);
            }
        }
    }

    /**
     * Builds the same output settings as onRawFrame, but for reading the on-screen frame, so it
     * has no raw data, camera rotation or face snapshot. On success preview stops before the
     * bitmap is saved.
     */
    public void takeRenderedPicture() {
        boolean needRender = renderProvider != null && renderProvider.isRenderEnabled();
        final String path = AppPrefs.getTempImagePath(getContext(), System.currentTimeMillis());
        final ReadPixelsParam param = new ReadPixelsParam();
        param.savePath = needRender ? null : path;
        param.renderToBitmap = needRender;
        param.watermark = getWatermarkBitmap();
        param.backCamera = !camParam.isFrontCamera();
        param.pictureRotation = camParam.getRotPicture();

        final boolean isRender = needRender;
        final boolean isMirror = camParam.isFrontCamera() && !AppPrefs.isMirror();
        setSaveMirror(isMirror);
        saveFrameToFile(param, new BooleanCallback() {
            @Override
            public void onFlag(boolean flag) {
                if (flag) {
                    stopPreview();

                    if (isRender) {
                        if (param.bitmap != null) {
                            flag = saveBitmap(param, path, isMirror);
                            if (!flag) {
                                FileUtil.delete(path);
                            }
                        }
                    }
                } else {
                    // On failure the direct-save target is deleted; in render mode that target is
                    // null.
                    FileUtil.delete(param.savePath);
                }

                notifyCaptureResult(flag, param.savePath);
            }
        });
    }

    @Override
    public synchronized void startPreview() {
        super.startPreview();

        Log.e(TAG, "startPreview. capture mode=" + captureMode);

        // In screen mode renderEnabled is left unchanged when preview restarts.
        if (captureMode == CaptureMode.CAPTURE_MODE_NORMAL) {
            renderEnabled = true;
        }
    }

    @Override
    public void startRecording(String outputFile) {
        // Recording and face counting start only while a controller exists and preview is running.
        if (null == cameraController || !previewing) {
            return;
        }
        super.startRecording(outputFile);

        // The counter is reset after super.startRecording, so a recording starts counting from 0.
        faceNum = 0;
        faceCounting = true;
    }


    public void stopRecording() {
        super.stopRecording();

        faceCounting = false;
    }


    public void onCameraReset() {
    }

    private boolean hasFacePoints() {
        return faceInfo != null && faceInfo.faceCount > 0;
    }

    public int getFaceNum() {
        Logger.debug("FaceNum", "获取人脸数量：" + faceNum);
        return faceNum;
    }
    /**
     * set facial shape strength
     * @param params
     */
    public void setFacialShapeStrength(FacialShapeStrength params) {
        facialShapeStrength = params;
        if (renderHelper != null) {
            renderHelper.setFacialParameters(params);

            setRenderSrcType(renderHelper.isMakeupEnabled());
            setTrackPrecisionType(renderHelper.isMakeupEnabled(0)
                    ? PrecisionType.MIDDLE : PrecisionType.NORMAL);
        }
    }

    public FacialShapeStrength getFacialShapeStrength() {
        return facialShapeStrength;
    }

    public void setBrightness(float strength) {
        if (renderHelper != null) {
            renderHelper.setBrightness(strength);
        }
    }
    public void setFilter(Filter filter) {
        if (renderHelper != null) {
            // A new filter always starts at strength 0.65; setFilterStrength changes it
            // afterwards.
            renderHelper.setFilter(filter, 0.65f);
        }
    }

    public void setStickerRes(String path) {
        if (renderHelper != null) {
            renderHelper.setSticker(path);
        }
    }

    public void setGroupSceneRes(String path) {
        if (renderHelper != null) {
            renderHelper.setGroupScene(path);
        }
    }

    public void setFilterStrength(float strength) {
        if (renderHelper != null) {
            renderHelper.setFilterStrength(strength);
        }
    }

    public void clearSticker() {
        if (renderHelper != null) {
            renderHelper.clearSticker();
        }
    }

    public void clearGroupScene() {
        if (renderHelper != null) {
            renderHelper.clearGroupScene();
        }
    }

    public void clearStickerAndGroupScene() {
        if (renderHelper != null) {
            renderHelper.clearStickerAndGroupScene();
        }
    }

    public Filter getFilter() {
        if (renderHelper != null) {
            return renderHelper.getCurrentFilter();
        }

        return null;
    }
    /**
     * Only stores the size; nothing in this view forwards it to the camera.
     */
    public void setPreviewSize(int width, int height) {
        presetWidth = width;
        presetHeight = height;
    }

    public void setStyle(int style) {
        // The style is stored before the controller check, so applyDefaultRecorderSize reads it
        // later. Values other than 0 to 3 are stored but change no recorder settings.
        this.style = style;

        if (null == cameraController) {
            return;
        }

        switch (style) {
            case 1:
            case 0:
                applyDefaultRecorderSize();
                break;
            case 2:
                getRecorderController().setVideoSize(-1, -1);
                getRecorderController().setFrameRate(15);
                break;
            case 3:
                getRecorderController().setVideoSize(240, 240);
                getRecorderController().setFrameRate(30);
                break;
        }
    }

    public SoundEffect getSoundEffect() {
        return renderHelper.getSoundEffect();
    }

    @Override
    public void release() {
        super.release();

        // The base release runs first, then the sound effect from the render helper is released.
        getSoundEffect().release();
    }

    /**
     * 设置用于渲染的 RenderProvider
     *
     * @see RenderProvider
     */
    public void setRenderProvider(RenderProvider provider) {
        this.renderProvider = provider;
    }

    /**
     * 注册 {@link StickerListener} 到 {@link RenderBaseHelper} 中
     *
     * @param listener 贴纸状态监听
     */
    public void addStickerListener(StickerListener listener) {
        renderHelper.addOnStickerStateChangeListener(listener);
    }

    /**
     * 注册 {@link GroupSceneListener} 到 {@link RenderBaseHelper} 中
     *
     * @param listener 群组场景状态监听
     */
    public void addGroupSceneListener(GroupSceneListener listener) {
        renderHelper.addOnGroupSceneStateChangeListener(listener);
    }

    /**
     * path is null when a capture fails; dar is 0 except in captureWithCallback's exception path,
     * where it is previewX divided by previewY.
     */
    public interface CaptureCallback {
        void onCaptureResult(String path, float dar);
    }

}
