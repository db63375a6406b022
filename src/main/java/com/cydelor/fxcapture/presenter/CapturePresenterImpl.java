/*
 * Coordinates the capture screen: a FxResModel supplies resource data, a VideoPlayerImpl loops the
 * muted course video, and control state is pushed to the view. attachView must come first because
 * it creates the model and player; setResPath then loads the resource and starts preparing the
 * course video. The player renders into either the preview or the overlay texture, as tracked by
 * overlayMode, and the record and preview controls follow that mode after preparation or a
 * finished seek. startRecord schedules stopRecord for the clip length and animates progress over
 * the same time. After release, the methods that check for a view, model or player do nothing.
 */
package com.cydelor.fxcapture.presenter;

import android.animation.ValueAnimator;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.animation.LinearInterpolator;

import com.cydelor.fxcapture.model.FxResModel;
import com.cydelor.fxcapture.contract.CapturePresenter;
import com.cydelor.fxcapture.contract.FxCaptureView2;
import com.cydelor.fxcapture.contract.ResourceInfo2;
import com.cydelor.fxcapture.contract.ResourceModel;
import com.cydelor.fxcapture.contract.VideoPlayer;

import java.lang.ref.WeakReference;

public class CapturePresenterImpl implements CapturePresenter {

    private static final String TAG = "FxCapturePresenter";

    private WeakReference<FxCaptureView2> viewRef;
    private ResourceModel model;
    private ResourceInfo2 resInfo;

    private VideoPlayer player;

    /**
     * Uses the main looper, so the delayed stopRecord and showStartState run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable stopRunnable;

    /**
     * Drives the 0 to 100 progress during a recording; setResPath gives it a linear interpolator
     * and startRecord sets its duration to the clip length.
     */
    private final ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);

    private SurfaceTexture previewTexture;
    private SurfaceTexture overlayTexture;
    /**
     * The surface currently handed to the player, wrapping one of the two textures; it is kept so
     * it can be released when replaced or in release.
     */
    private Surface playerSurface;
    /**
     * True when the player renders to the overlay texture, which means recording is disabled and
     * preview is shown; false gives the reverse.
     */
    private boolean overlayMode = false;
    private boolean loopEnabled = true;
    private String coursePath = null;

    public CapturePresenterImpl() {
        player = null;
        // A single instance is kept so that removeCallbacks in stopRecord matches the runnable
        // that startRecord posted.
        stopRunnable = this::stopRecord;
    }

    private static boolean isNull(Object object) {
        return null == object;
    }

    private static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    /**
     * The surface it replaces on the player is released.
     */
    private void setPlayerSurface(SurfaceTexture texture) {
        // The new surface is set before the old one is released, so the player never points at a
        // released surface.
        Surface surface = new Surface(texture);
        player.setSurface(surface);
        if (isNotNull(playerSurface)) {
            playerSurface.release();
        }
        playerSurface = surface;
    }

    /**
     * Prefers the resource's course file, then the fallback path. If neither exists, recording and
     * preview are disabled. coursePath is kept so that stopRecord can reload it.
     */
    private void updateCoursePath() {
        String path = model.getCoursePath();
        String fallBack = resInfo.getFallbackPath();
        if (TextUtils.isEmpty(path)) {
            path = fallBack;
        }
        coursePath = path;
        if (TextUtils.isEmpty(path)) {
            viewRef.get().setRecordEnabled(false);
            viewRef.get().setPreviewVisible(false);
        } else if (isNotNull(player)) {
            // Loading the path resets the player and prepares it asynchronously; onVideoPrepared
            // then sets the controls.
            player.setPath(coursePath);
        }
    }

    private void onVideoPrepared() {
        // Waits until both textures exist. If the overlay texture arrives after preparation,
        // setOverlayTexture applies the same state itself.
        if (isNotNull(viewRef) && isNotNull(viewRef.get()) && isNotNull(overlayTexture) && isNotNull(previewTexture)) {
            if (loopEnabled) {
                viewRef.get().setPreviewVisible(overlayMode);
                viewRef.get().setRecordEnabled(!overlayMode);
            }
        }
    }

    /**
     * Runs when a seek requested by showPreview, switchToOverlay or setLoopEnabled completes, and
     * sets the controls for the current mode.
     */
    private void onSeekCompleted() {
        if (overlayMode) {
            viewRef.get().setRecordEnabled(false);
            viewRef.get().setPreviewVisible(true);
        } else {
            viewRef.get().setRecordEnabled(true);
            viewRef.get().setPreviewVisible(false);
        }
    }

    /**
     * Posted 300 ms after looping is re-enabled; it hides play and pause and sets record and
     * preview for the current mode.
     */
    private void showStartState() {
        viewRef.get().setPlayEnabled(false);
        viewRef.get().setRecordEnabled(!overlayMode);
        viewRef.get().setPauseVisible(false);
        viewRef.get().setPreviewVisible(overlayMode);
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        int val = (int) animation.getAnimatedValue();
        viewRef.get().setProgress(val);
    }

    @Override
    public void attachView(FxCaptureView2 view) {
        viewRef = new WeakReference<>(view);
        // Each attach creates a fresh model and player, and the player's listeners route
        // preparation and seek completion back to this presenter.
        model = new FxResModel();
        player = new VideoPlayerImpl();
        player.setPreparedListener(this::onVideoPrepared);
        player.setSeekCompleteListener(this::onSeekCompleted);
    }

    @Override
    public void stopRecord() {
        if (isNotNull(viewRef)
                && isNotNull(viewRef.get())
                && isNotNull(model)
                && isNotNull(player)) {
            Log.d(TAG, "handleRecordStop");
            // Without a course video both controls stay off. Otherwise the course is loaded again,
            // which prepares it anew and restarts looping playback.
            if (TextUtils.isEmpty(coursePath)) {
                viewRef.get().setPreviewVisible(false);
                viewRef.get().setRecordEnabled(false);
            } else {
                player.setPath(coursePath);
                if (loopEnabled) {
                    viewRef.get().setPreviewVisible(overlayMode);
                    viewRef.get().setRecordEnabled(!overlayMode);
                }
            }
            viewRef.get().setPlayEnabled(false);
            viewRef.get().setPauseVisible(false);
            viewRef.get().setRecordingActive(false);
            viewRef.get().reset();
            viewRef.get().setEffect(model.getNullEffect());
            // Removes the pending automatic stop, so a manual stop does not trigger a second one.
            handler.removeCallbacks(stopRunnable);
            progressAnimator.cancel();
            viewRef.get().onRecordStop();
            viewRef.get().setPreTipsVisible(true);
            viewRef.get().setBackgroundBmp(model.getPreIndicator());
            // The first argument is true for any orientation other than 1; the bar is hidden once
            // recording ends.
            viewRef.get().setProgressBar(model.getOrientation() != 1, false);
        }
    }

    @Override
    public int getRotation() {
        // Orientation 0 maps to 270; any other value, or a missing model, maps to 0.
        return isNotNull(model) && model.getOrientation() == 0 ? 270 : 0;
    }

    @Override
    public boolean startRecord() {
        if (isNotNull(viewRef)
                && isNotNull(viewRef.get())
                && isNotNull(model)
                && isNotNull(player)) {
            Log.d(TAG, "handleRecordStart");
            long videoDuration = player.getDuration();
            // Fails only when the player has no duration and the resource lists no clips.
            if (videoDuration <= 0 && model.getDuration().length <= 0) {
                Log.e(TAG, "video duration is 0");
                return false;
            }
            player.pause();
            viewRef.get().setRecordingActive(true);
            viewRef.get().onRecordStart();
            viewRef.get().setEffect(model.getEffectPath());
            // Example: a player duration of 0 with clip durations [5000, 3000] uses 5000, so
            // stopRecord runs after 5000 ms, when progress reaches 100.
            if (videoDuration <= 0) {
                videoDuration = model.getDuration()[0];
            }
            handler.postDelayed(stopRunnable, videoDuration);
            progressAnimator.setDuration(videoDuration);
            progressAnimator.start();
            viewRef.get().setPreTipsVisible(false);
            viewRef.get().setRecordEnabled(false);
            viewRef.get().setPreviewVisible(false);
            viewRef.get().setBackgroundBmp(model.getIndicator());
            viewRef.get().setProgressBar(model.getOrientation() != 1, true);
            return true;
        }
        return false;
    }

    @Override
    public void showPreview() {
        if (isNotNull(viewRef)
                && isNotNull(player)
                && isNotNull(previewTexture)
                && isNotNull(viewRef.get())) {
            // Leaves overlay mode and moves the player's output to the preview texture.
            overlayMode = false;
            setPlayerSurface(previewTexture);
            // When the player is paused, a seek to the same position lets onSeekCompleted set the
            // controls; when it is playing, they are set here.
            if (player.isPaused()) {
                player.seekTo(player.getCurrentPosition());
            } else {
                viewRef.get().setRecordEnabled(true);
                viewRef.get().setPreviewVisible(false);
            }
        }
    }

    @Override
    public void setLoopEnabled(boolean enabled) {
        if (isNotNull(viewRef) && isNotNull(viewRef.get())) {
            loopEnabled = enabled;
            if (loopEnabled) {
                if (isNotNull(player)) {
                    // Restarts the course from the beginning, and the start state is applied 300
                    // ms later on the main thread.
                    player.seekTo(0);
                }
                handler.postDelayed(this::showStartState, 300);
            } else {
                viewRef.get().setRecordEnabled(false);
                viewRef.get().setPreviewVisible(false);
            }
        }
    }

    @Override
    public void setResPath(ResourceInfo2 resInfo) {
        // Does nothing before attachView, which creates the model this method needs.
        if (isNotNull(viewRef) && isNotNull(viewRef.get())) {
            this.resInfo = resInfo;
            String path = resInfo.getRootPath();
            Log.d(TAG, "setResPath: " + path);
            model.setPath(viewRef.get().getContext(), path, resInfo.isAssetPath());

            // Must follow model.setPath, because the course path comes from the newly loaded
            // config.
            updateCoursePath();

            viewRef.get().setEffect(model.getNullEffect());
            viewRef.get().setBackgroundBmp(model.getPreIndicator());
            // Hides the progress bar for both values of the first flag, whatever the orientation.
            viewRef.get().setProgressBar(true, false);
            viewRef.get().setProgressBar(false, false);
            viewRef.get().setPreTips(model.getPreTipsStr(), model.getOrientation());
            viewRef.get()
                    .setLottie(model.getLottieJson(viewRef.get().getContext(), resInfo.isAssetPath()));

            viewRef.get().setRecordingActive(false);
            viewRef.get().setPauseVisible(false);
            viewRef.get().setPlayEnabled(false);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(this::onAnimationUpdate);
            // Orientation 0 selects the landscape layout; every other value, including the default
            // 1, selects portrait.
            if (model.getOrientation() == 0) {
                viewRef.get().setLandscapeLayout();
            } else {
                viewRef.get().setPortraitLayout();
            }
        }
    }

    @Override
    public String getBGM() {
        if (isNotNull(model)) {
            return model.getBGM();
        }
        return null;
    }

    @Override
    public String getCameraId() {
        if (isNotNull(model)) {
            return model.getCameraId();
        }

        return "back";
    }

    @Override
    public int getOrientation() {
        if (isNotNull(model)) {
            return model.getOrientation();
        }
        return 1;
    }

    @Override
    public void togglePause() {
        if (isNotNull(viewRef) && isNotNull(player) && isNotNull(viewRef.get())) {
            if (player.isPaused()) {
                player.resume();
            } else {
                player.pause();
            }
            // Both flags mirror the player's paused state after the toggle.
            viewRef.get().setPlayEnabled(player.isPaused());
            viewRef.get().setPauseVisible(player.isPaused());
        }
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        previewTexture = surfaceTexture;
        if (isNotNull(player)) {
            Log.d(TAG, "setSurfaceTexture");
            // In overlay mode the player keeps rendering to the overlay texture; the preview
            // texture is only stored for a later showPreview.
            if (!overlayMode) {
                setPlayerSurface(surfaceTexture);
            }
        }
    }

    @Override
    public void switchToOverlay() {
        if (isNotNull(viewRef)
                && isNotNull(player)
                && isNotNull(overlayTexture)
                && isNotNull(viewRef.get())) {
            overlayMode = true;
            setPlayerSurface(overlayTexture);
            // Follows the same paused-or-playing split as showPreview, but with the overlay state:
            // recording off and preview on.
            if (player.isPaused()) {
                player.seekTo(player.getCurrentPosition());
            } else {
                viewRef.get().setRecordEnabled(false);
                viewRef.get().setPreviewVisible(true);
            }
        }
    }

    @Override
    public void release() {
        if (isNotNull(player)) {
            player.destroy();
        }

        if (isNotNull(playerSurface)) {
            playerSurface.release();
        }

        if (isNotNull(previewTexture)) {
            previewTexture.release();
        }

        if (isNotNull(overlayTexture)) {
            overlayTexture.release();
        }

        if (isNotNull(viewRef)) {
            viewRef.clear();
        }

        progressAnimator.cancel();
        // A null token removes every pending callback, including stopRunnable and any delayed
        // showStartState.
        handler.removeCallbacksAndMessages(null);

        stopRunnable = null;
        viewRef = null;
        model = null;
        player = null;
    }

    @Override
    public boolean hasVideoPath() {
        // Reflects the last updateCoursePath result: false before setResPath or when no course
        // video was found.
        return !TextUtils.isEmpty(coursePath);
    }

    @Override
    public void setOverlayTexture(SurfaceTexture surfaceTexture) {
        Log.d(TAG, "setSurfaceTexture");
        overlayTexture = surfaceTexture;
        // Acts only once the player is prepared; before that, onVideoPrepared applies the state
        // when both textures exist.
        if (isNotNull(viewRef) && isNotNull(viewRef.get()) && isNotNull(player) && player.isPrepared()) {
            if (loopEnabled) {
                viewRef.get().setRecordEnabled(!overlayMode);
                viewRef.get().setPreviewVisible(overlayMode);
            }
            // The player moves to this texture only in overlay mode; otherwise it stays on the
            // preview texture.
            if (overlayMode) {
                setPlayerSurface(surfaceTexture);
            }
        }
    }

    @Override
    public void pause() {
        if (isNotNull(player)) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (isNotNull(player)) {
            player.resume();
        }
    }
}
