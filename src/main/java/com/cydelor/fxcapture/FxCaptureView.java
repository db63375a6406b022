/*
 * Stacks a camera preview, FxCameraView, under a foreground FxForegroundView in one FrameLayout
 * and records the combined output to mp4. The constructor checks the ResourceInfo2 root path and
 * preview size, then builds both views and links the foreground to the camera's render parameters
 * and video overlay. A recording starts in startRecording when the foreground view agrees, ends
 * through the foreground's record listener, and the finished file comes back through the recorder
 * callback; it is then posted to the UI thread, given new background music if a path is set, and
 * reported to the StatusListener. The recording and deliverToUi flags let onPause stop an active
 * recording and discard its file instead of reporting it.
 */
package com.cydelor.fxcapture;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.lanrovo.camerabase.options.Facing;
import com.cydelor.bzmedia.BZMedia;
import com.cydelor.fxcapture.contract.ResourceInfo2;
import com.cydelor.fxcapture.util.LottieFileLoader;
import com.cydelor.recorder.video.VideoRecorderCallback;
import com.cydelor.render.param.RenderParam2;

import java.io.File;

/**
 * - 该View存在外部依赖
 * 该布局包含相机预览与资源预览两类View,内部自动将两类View添加到该FrameLayout中,因此对外仅需要调用addView(..)将她放置到布局中即可
 */
public class FxCaptureView extends FrameLayout {
    private static final String TAG = "FxCaptureView";

    /**
     * Sits above the camera view at child index 1 and supplies the camera facing, background music
     * path, video rotation and the record and fx click events.
     */
    private FxForegroundView foregroundView;
    // CAM
    private FxCameraView cameraView;
    // is recording ?
    private boolean recording = false, deliverToUi = true;
    // status changed listener
    private StatusListener statusListener;
    // fx provider
    private ResourceInfo2 resource;

    // get tmp path
    private static String getTempPath(Context context) {
        // create temp filePath
        return context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "temp_" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * constructor
     *
     * @param context  context param
     * @param resource resource provider param
     */
    public FxCaptureView(Context context, ResourceInfo2 resource) {
        // All views are built here, so construction throws NullPointerException for a null
        // resource and IllegalArgumentException for an empty or missing root path or a preview
        // size that is null or has a zero side.
        super(context);
        this.resource = resource;
        initViews();
    }

    private void initViews() {
        // check provider
        if (!isNonNull(resource)) {
            throw new NullPointerException("fx provider is null !");
        }
        // check path exist
        String rootPath = resource.getRootPath();
        if (TextUtils.isEmpty(rootPath) || !LottieFileLoader.isFileExist(rootPath)) {
            throw new IllegalArgumentException("res path error !");
        }
        // check size
        Point screenSize = resource.getPreviewSize();
        if (!isNonNull(screenSize) || screenSize.x == 0 || screenSize.y == 0) {
            throw new IllegalArgumentException("screen size error !");
        }
        // init view
        foregroundView = new FxForegroundView(getContext());
        foregroundView.setResource(resource);
        // camera view
        Facing facing = TextUtils.equals(foregroundView.getCameraId(), "back") ? Facing.BACK : Facing.FRONT;
        cameraView = new FxCameraView(getContext(), facing);
        // Set before the camera is ever resumed, since the camera view's sizing reads it.
        cameraView.setScreenSize(resource.getPreviewSize());
        cameraView.setVideoRecorderCallBack(new VideoRecorderCallback() {
            @Override
            public void onProcess(long time) {
            }

            // When onPause has cleared deliverToUi during a recording, the file is deleted and the
            // flag reset, so only that one stop is discarded; otherwise handling moves to the UI
            // thread through post.
            @Override
            public void onVideoStop(String videoPath) {
                // if return ui
                if (!deliverToUi) {
                    // only delete temp file
                    deliverToUi = true;
                    LottieFileLoader.deleteFile(videoPath);
                    return;
                }
                // post to the UI thread.
                post(() -> handleRecordedFile(videoPath));
            }

            /**
             * handle record finished event.
             */
            private void handleRecordedFile(String videoPath) {
                // An empty path is reported as an error, while a path whose file is missing or
                // empty is neither reported nor passed on; in every case the recorder is told to
                // finish afterwards.
                if (!TextUtils.isEmpty(videoPath)) {
                    // check output mp4 file is exist
                    File file = new File(videoPath);
                    if (file.exists() && file.length() > 0) {
                        Log.d(TAG, "save finish path: " + videoPath);
                        replaceBgm(videoPath);
                    }
                } else {
                    if (isNonNull(statusListener)) {
                        statusListener.onError("fx record error.");
                    }
                }
                if (isNonNull(cameraView)) {
                    cameraView.setRecordControllerFinish();
                }
            }
        });
        // add to view
        addView(cameraView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Index 0 for the camera and 1 for the foreground keep the camera underneath.
        addView(foregroundView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // init a render param
        int processId = cameraView.processFrame(142, 0);
        cameraView.setVideoOverlayProvider(processId, resource.getVideoProvider());
        RenderParam2 param = (RenderParam2) cameraView.getParamById(processId);
        foregroundView.setRenderView(cameraView, param);
        foregroundView.setScreenWidth(resource.getPreviewSize().x);

        // record end listener
        foregroundView.setOnRecordListener(() -> onRecordClick());
        // fx status changed listener
        foregroundView.setOnFxClickListener(fxEnabled -> onFxClick(fxEnabled));
    }

    private void onFxClick(boolean fxEnabled) {
        if (isNonNull(statusListener)) {
            statusListener.onFxChanged(fxEnabled);
        }
    }

    private void replaceBgm(final String videoPath) {
        // The merged output goes under the app's files directory, named temp_ plus the current
        // time in milliseconds with an .mp4 suffix.
        final String tempPath = getTempPath(getContext());
        String bgmPath = foregroundView.getBGM();
        // Without a BGM path the recording is delivered as it is. With one, success is reported
        // only after the music has been replaced.
        if (!TextUtils.isEmpty(bgmPath)) {
            BZMedia.replaceBackgroundMusic(videoPath, bgmPath, tempPath,
                    new BZMedia.OnActionListener() {
                        @Override
                        public void progress(float progress) {
                        }

                        @Override
                        public void success() {
                            // delete origin
                            LottieFileLoader.deleteFile(videoPath);
                            // The merged file is renamed onto the original path, so onSaveSuccess
                            // reports the same path the recorder wrote; the rename runs only when
                            // a status listener is set.
                            if (isNonNull(statusListener)) {
                                File file = new File(tempPath);
                                if (file.exists()) {
                                    File createPath = new File(videoPath);
                                    if (file.renameTo(createPath)) {
                                        // save finished
                                        statusListener.onSaveSuccess(videoPath);
                                    } else {
                                        statusListener.onError("mp4 rename failure.");
                                    }
                                }
                            }
                        }

                        @Override
                        public void fail() {
                            // Only the partial output is removed, and the failure is reported as
                            // an error.
                            LottieFileLoader.deleteFile(tempPath);
                            if (isNonNull(statusListener)) {
                                statusListener.onError("replace bgm error.");
                            }
                        }
                    });
        } else if (isNonNull(statusListener)) {
            statusListener.onSaveSuccess(videoPath);
        }
    }

    private void onRecordClick() {
        if (isNonNull(cameraView)) {
            // Only stops the camera recording and reports onRecordFinish; the saved file arrives
            // later through onVideoStop.
            recording = false;
            cameraView.stopRecord();
            if (isNonNull(statusListener)) {
                statusListener.onRecordFinish();
            }
        }
    }

    /**
     * pass the enabled flag to the foreground view.
     *
     * @param enabled enabled ?
     */
    public void setLoopEnabled(boolean enabled) {
        if (isNonNull(foregroundView)) {
            // Forwards the flag to the foreground view's loop setting.
            foregroundView.setLoopEnabled(enabled);
        }
    }

    public String getBGM() {
        if (isNonNull(foregroundView)) {
            return foregroundView.getBGM();
        }
        return null;
    }

    public int getOrientation() {
        if (isNonNull(foregroundView)) {
            return foregroundView.getOrientation();
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isPlayingVideo() {
        if (isNonNull(foregroundView)) {
            return foregroundView.isPlaying();
        }
        return false;
    }

    /**
     * invoke destroy method .
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Releases the camera view, which frees the renderer, the recorder and the camera, then
        // calls prepare on the foreground view.
        if (isNonNull(cameraView)) {
            cameraView.release();
        }
        if (isNonNull(foregroundView)) {
            foregroundView.prepare();
        }
    }

    /**
     * view pause method
     */
    public void onPause() {
        Log.d(TAG, "onPause");
        if (isNonNull(cameraView)) {
            cameraView.pause();
        }
        if (isNonNull(foregroundView)) {
            // A recording that is running at pause is stopped through the foreground view, and
            // clearing deliverToUi marks its output for deletion; otherwise only playback pauses.
            if (recording) {
                recording = false;
                deliverToUi = false;
                foregroundView.stopRecording();
            } else {
                foregroundView.pausePlayback();
            }
        }
    }

    /**
     * resume and start method
     */
    public void onResume() {
        Log.d(TAG, "onResume");
        if (isNonNull(cameraView)) {
            cameraView.resume();
        }
        // Playback resumes only when not recording, and since onPause clears recording, it resumes
        // after every pause.
        if (isNonNull(foregroundView) && !recording) {
            foregroundView.resumePlayback();
        }
    }

    /**
     * start recording fx and camera video to mp4.
     */
    public void startRecording(String tempPath) {
        if (isNonNull(cameraView) && isNonNull(foregroundView)) {
            // Does nothing unless the foreground view starts its recording.
            if (!foregroundView.startRecording()) {
                return;
            }
            // Set even when tempPath is empty; then the foreground records but the camera writes
            // no file.
            recording = true;
            if (!TextUtils.isEmpty(tempPath)) {
                // The camera recording takes the foreground's video rotation, and the flash mode
                // stored by setFlash is applied at this point.
                cameraView.startRecord(tempPath, foregroundView.getVideoRotation());
            }
        }
    }

    public void setFlash(boolean flash) {
        if (isNonNull(cameraView)) {
            // Stores the choice only; it takes effect at the next recording start.
            cameraView.setFlash(flash);
        }
    }

    public void setResource(ResourceInfo2 resource) {
        // Only the foreground view gets the new resource; the camera facing, preview size and
        // overlay provider set up in initViews stay as they were.
        this.resource = resource;
        if (isNonNull(foregroundView)) {
            foregroundView.setResource(this.resource);
        }
    }

    public void setStatusChangedListener(StatusListener statusChangedListener) {
        // Null is allowed; every notification checks for a listener first.
        statusListener = statusChangedListener;
    }

    /**
     * switch camera
     */
    public void switchCamera() {
        if (isNonNull(cameraView)) {
            cameraView.switchCamera();
        }
    }

    private static boolean isNonNull(Object object) {
        return object != null;
    }

    /**
     * fx status listener
     */
    public interface StatusListener {
        /**
         * Receives the path of the finished mp4, which is the same path whether or not background
         * music was replaced.
         */
        void onSaveSuccess(String path);

        void onError(String type);

        void onRecordFinish();

        void onFxChanged(boolean fxEnabled);
    }
}
