/*
 * Wraps a camera controller and a video recorder around the CamRenderView base, so camera frames
 * are drawn into the view and can be encoded to a file. Construction creates the camera and wires
 * its callbacks: the surface texture goes to the renderer, rendering starts when a preview is
 * available and stops when the camera closes, and onPreviewStarting sizes the viewport and content
 * from the stored screen size. Each texture the renderer reports is passed to the
 * RecorderController. setScreenSize must run before resume opens the camera, because
 * openCameraInternal and onPreviewStarting read screenSize and the view fields, which start at
 * zero.
 */
package com.cydelor.fxcapture;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.util.Log;

import com.lanrovo.camerabase.CameraFactory;
import com.lanrovo.camerabase.CameraType;
import com.lanrovo.camerabase.base.AbsCameraController;
import com.lanrovo.camerabase.base.CamParam;
import com.lanrovo.camerabase.base.CameraSizeUtil;
import com.lanrovo.camerabase.base.Size;
import com.lanrovo.camerabase.callback.CameraCallback;
import com.lanrovo.camerabase.config.ScreenConfig;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.Flash;
import com.lanrovo.camerabase.options.SessionType;
import com.cydelor.recorder.video.RecorderController;
import com.cydelor.recorder.video.VideoRecorder;
import com.cydelor.recorder.video.VideoRecorderCallback;
import com.cydelor.render.constant.SrcType;
import com.cydelor.render.view.CamRenderView;

public class FxCameraView extends CamRenderView {
    private static final String TAG = "FxCameraView";

    /**
     * Created once in initCamera; camParam is taken from it and gives the callbacks and onFrame
     * the preview size, rotation and facing.
     */
    private AbsCameraController camera;
    private CamParam camParam;
    /**
     * Four ints from calcDisplayViewport; indices 2 and 3 become the destination width and height,
     * and the whole array goes to setViewPort.
     */
    private int[] viewport;
    /**
     * Held until startRecord applies it, so setFlash never changes the light directly.
     */
    private Flash flashMode = Flash.OFF;

    private RecorderController recordController;

    private final Point screenSize = new Point(0, 0);
    private final Size viewSize = new Size(0, 0);
    private int viewWidth = 0, viewHeight = 0;

    public FxCameraView(Context context, Facing facing) {
        super(context, true, SrcType.CAM_OES);

        setRenderBgColor(0xFF000000);
        initCamera(facing);

        initRecordController();
    }

    private void closeCameraIfOpen() {
        if (isNonNull(camera)) {
            camera.closeCamera();
        }
    }

    private void initCamera(Facing facing) {
        camera = CameraFactory.create(context, CameraType.cam1);
        camera.setFacing(facing);
        // Raw preview frames go to onFrame, which forwards them as NV21 data with the current
        // rotation.
        camera.setFrameCallback((data, width, height) -> onFrame(data, width, height));
        camera.setCameraCallback(new CameraCallback() {
            @Override
            public void onOrientationChanged(CamParam camParam) {

            }

            @Override
            public void onPreviewStopped() {

            }

            @Override
            public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
                setSurfaceTexture(surfaceTexture);
            }

            @Override
            public void onCameraSwitched(int cameraId) {

            }

            @Override
            public void onPreviewAvailable() {
                startRender();
            }

            @Override
            public void onCameraOpenFailed() {

            }

            public void onCameraSwitched() {

            }

            @Override
            public void onPreviewStarting() {
                Log.d(TAG, String.format("beforeStartPreview mViewWidth: %d , mViewHeight: %d", viewWidth, viewHeight));
                // The stored size is passed with x and y swapped; openCameraInternal uses the same
                // swap.
                Point screenShowSize = new Point(screenSize.y, screenSize.x);
                viewSize.mWidth = viewWidth;
                viewSize.mHeight = viewHeight;

                viewport = CameraSizeUtil.calcDisplayViewport(viewSize, screenShowSize, 0);
                Size cameraSize = camParam.getSizePreview();
                setCameraSize(cameraSize.mWidth, cameraSize.mHeight);

                // The second argument is true only for a camera that is not front-facing, the same
                // flag onFrame sends with each frame.
                setCameraParam(camParam.getRotCamera(), !camParam.isFrontCamera());

                Size dstSize = new Size(viewport[2], viewport[3]);
                Size outputSize = new Size(dstSize.mWidth, dstSize.mHeight);
                // When the viewport compares larger than the preview size, the output takes the
                // preview's dimensions swapped and recomputes the width from the viewport's aspect
                // ratio; a 1080x1920 viewport against a 1280x720 preview gives height 1280 and
                // width 1280 * 1080 / 1920 = 720.
                if (outputSize.compareTo(cameraSize) > 0) {
                    outputSize = new Size(cameraSize.mHeight, cameraSize.mWidth);
                    outputSize.mWidth = outputSize.mHeight * dstSize.mWidth / dstSize.mHeight;
                }
                // align content size to a multiple of 4
                outputSize.mWidth = outputSize.mWidth / 4 * 4;
                // Integer division drops the remainder, so a width of 1082 becomes 1080.
                outputSize.mHeight = outputSize.mHeight / 4 * 4;

                Log.d(TAG, String.format("beforeStartPreview context size width: %d , height: %d", outputSize.mWidth, outputSize.mHeight));
                setContentSize(outputSize.mWidth, outputSize.mHeight);
                setViewPort(viewport);
            }

            @Override
            public void onCameraOpened() {

            }

            @Override
            public void onCameraClosed() {
                stopRender();
            }

            @Override
            public void onPictureTaken(byte[] data, int width, int height, int rotation) {

            }

            @Override
            public void onManualFocus(PointF pointF) {

            }
        });
        camParam = camera.getCamParam();
    }

    private void initRecordController() {
        recordController = new RecorderController(getContext());
        VideoRecorder recorder = new VideoRecorder(getContext());
        // Caps a single recording at 60 * 1000 = 60000 in the recorder's duration unit.
        recorder.setMaxRecordDuration(60 * 1000);
        recordController.setRecorder(recorder);
        // The listener's (width, height, textureId) arguments are reordered into onTextureUpdate's
        // (texture, width, height).
        setOnTextureUpdateListener((width, height, textureId) -> onTextureUpdate(textureId, width, height));

    }

    private void onFrame(byte[] data, int width, int height) {
        setDataNV21(data, width, height, camParam.getRotCamera(), !camParam.isFrontCamera());
    }

    private void startRecordInternal(int orientation, String tempFile) {
        recordController.setRotation(orientation);
        recordController.startRecord(tempFile);
    }

    private void stopRecordInternal() {
        recordController.stopRecord();
    }

    private void openCameraInternal() {
        Point showSize = new Point(screenSize.y, screenSize.x);
        // The larger side is the target height, so a 1080x2340 screen gives 2340 in either
        // orientation.
        int height = Math.max(screenSize.y, screenSize.x);
        Log.d(TAG, "openCamera targetHeight: " + height);
        ScreenConfig.getInstance().setTargetHeight(height);
        // Torch is forced off at each open; flashMode is applied only by startRecord.
        camParam.setTorchFlash(false);
        camParam.setRatioClip(showSize);
        camera.openCamera(SessionType.PICTURE);
    }

    private void onTextureUpdate(int texture, int width, int height) {
        try {
            // A NullPointerException from encoding is printed and swallowed, so it does not leave
            // the texture update callback.
            recordController.encodeFrame(texture, width, height);
        } catch (NullPointerException pointerEx) {
            pointerEx.printStackTrace();
        }
    }

    public void startRecord(String tempPath, int orientation) {
        Log.d(TAG, "start record path: " + tempPath);
        // Recording start is deferred through queueEvent while the flash is set at once on the
        // caller's thread, so the light may turn on before encoding begins.
        queueEvent(() -> startRecordInternal(orientation, tempPath));
        camera.setFlash(flashMode);
    }

    public void stopRecord() {
        queueEvent(() -> stopRecordInternal());
        // Flash goes off on every stop; flashMode itself is kept for the next start.
        camera.setFlash(Flash.OFF);
    }

    public void switchCamera() {
        if (isNonNull(camera)) {
            camera.switchCamera();
        }
    }

    public void setFlash(boolean flash) {
        flashMode = flash ? Flash.TORCH : Flash.OFF;
    }

    public void setRecordControllerFinish() {
        if (isNonNull(recordController)) {
            recordController.getRecorder().finishRecord();
        }
    }

    // set screen size
    public void setScreenSize(Point screenSize) {
        // The values are copied into the fields rather than the Point being kept, so later changes
        // to the caller's Point have no effect.
        viewWidth = screenSize.x;
        viewHeight = screenSize.y;
        if (isNonNull(this.screenSize)) {
            this.screenSize.set(screenSize.x, screenSize.y);
        }
    }

    public void setVideoRecorderCallBack(VideoRecorderCallback recorderCallBack) {
        if (isNonNull(recordController)) {
            recordController.getRecorder().setRecorderCallback(recorderCallBack);
        }
    }

    @Override
    public void release() {
        super.release();
        if (isNonNull(recordController)) {
            recordController.release();
        }
        if (isNonNull(camera)) {
            camera.onDestroy();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (isNonNull(camera)) {
            // The camera is closed before camera.onPause, and resume reopens it before
            // camera.onResume, so each resume opens the camera again with the current screen size.
            closeCameraIfOpen();
            camera.onPause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (isNonNull(camera)) {
            openCameraInternal();
            camera.onResume();
        }
    }

    private static boolean isNonNull(Object object) {
        return object != null;
    }
}
