/*
 * Shows a recorded video from a temporary path in a looping preview with a progress bar, and
 * offers back and save actions. The host activity must call onCreate(path, isVertical, fxName)
 * first; it sets the layout and wires all views, and onPause, onResume and onDestroy then forward
 * the activity lifecycle. Play state is held both in mPaused and in the play button's visibility,
 * and onResume reads the button to decide whether to restart. Save copies the temporary file on
 * TaskExecutor to an output path, asks the media scanner to index it and reports to ShareListener.
 * Back opens a CancelDialog whose remake choice deletes the temporary video and finishes the
 * activity.
 */
package com.cydelor.fx;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.Logger;
import com.cydelor.fx.view.CancelDialog;
import com.cydelor.app.AppPrefs;
import com.cydelor.common.utils.FileUtils;
import com.cydelor.app.NullUtils;
import com.cydelor.app.TaskExecutor;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

public class FxPreviewViewModel {

    private static final String TAG = "FxPreviewViewModel";

    /**
     * True selects the portrait layout: the horizontal progress bar is shown and the controls stay
     * upright. False shows the vertical bar and rotates the controls 90 degrees.
     */
    private boolean mIsVertical = true;
    private Activity mActivity;
    private CancelDialog mCancelDialog;
    private ProgressBar mProgressBarH;
    private ProgressBar mProgressBarV;
    private ImageView mPlayBtn;
    private VideoView mVideoPlayer;
    /**
     * Runs 0 to 100 over one video duration and repeats, so its value is a percentage of progress;
     * with a 4000 ms video it reaches 50 at 2000 ms.
     */
    private ValueAnimator mValueAnimator = ValueAnimator.ofInt(0, 100);
    private boolean mPaused = false;
    /**
     * Template name sent with every analytics event; it stays empty until onCreate sets it.
     */
    private String mFileName = "";
    /**
     * Set in onCreate, and used as the source for playback, saving and deletion.
     */
    private String mVideoPath;
    /**
     * Blocks repeated save taps: it is set on the UI thread and cleared by saveVideoFile after the
     * copy or after a failure.
     */
    private boolean mIsSaving;

    private ShareListener mShareListener;

    public FxPreviewViewModel(Activity activity) {
        mActivity = activity;
    }

    /**
     * Runs on TaskExecutor through deleteTemporaryVideo, and does nothing while no path is set.
     */
    private void deleteVideoFile() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            FileUtils.deleteFile(mVideoPath);
        }
    }

    /**
     * Prepared callback; matching the animator duration to the media duration makes one animator
     * cycle equal to one play-through.
     */
    private void startPlayback(MediaPlayer mediaPlayer) {
        Log.d(TAG, "video duration: " + mediaPlayer.getDuration());
        mValueAnimator.setDuration(mediaPlayer.getDuration());
        mValueAnimator.start();
        mPaused = false;
        mediaPlayer.start();
    }

    /**
     * Turning looping on after the first completion keeps the video repeating, while the animator
     * repeats on its own.
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        mPaused = false;
    }

    /**
     * The dialog is built once and reused; v is unused and is null when called from onBackPressed.
     */
    private void handleCancelClick(View v) {
        if (NullUtils.isNull(mCancelDialog)) {
            mCancelDialog = CancelDialog.create(mActivity, mIsVertical);
            mCancelDialog.setCancelListener(new CancelDialog.CancelListener() {
                @Override
                public void onRemake() {
                    // Runs on the UI thread and deletes the temporary file before the activity
                    // closes.
                    FileUtils.deleteFile(mVideoPath);
                    if (NullUtils.notNull(mActivity) && !mActivity.isFinishing()) {
                        mCancelDialog.dismiss();
                        mActivity.finish();
                    }
                }

                @Override
                public void onCancel() {
                    if (NullUtils.notNull(mActivity, mCancelDialog) && !mActivity.isFinishing()) {
                        mCancelDialog.dismiss();
                        resumeVideo();
                    }
                }
            });
        }

        // Showing a dialog over a finishing activity can fail, hence the guard. Pausing with the
        // play button visible also keeps onResume from restarting the video while the dialog is
        // open.
        if (NullUtils.notNull(mActivity) && !mActivity.isFinishing()) {
            mCancelDialog.show();
            pauseVideo(true);

            HashMap<String, String> eventParam = new HashMap<>();
            eventParam.put("click", "back");
            eventParam.put("template", mFileName);
            EventCollector.onEventWithParams(mActivity, "Fx_result_preview_click", eventParam);

        }
    }

    /**
     * Shared by the play button and the whole video area, so a tap anywhere toggles play and
     * pause.
     */
    private void handlePlayerStatus(View v) {
        if (mPaused) {
            resumeVideo();
        } else {
            pauseVideo(true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Activity activity) {
        // Reads mVideoPath and mIsVertical, so onCreate must assign them before calling this.
        mProgressBarH = activity.findViewById(R.id.pb_horizontal);
        mProgressBarV = activity.findViewById(R.id.pb_vertical);

        mPlayBtn = activity.findViewById(R.id.iv_play);
        mPlayBtn.setOnClickListener(this::handlePlayerStatus);

        mProgressBarH.setVisibility(mIsVertical ? View.VISIBLE : View.GONE);
        mProgressBarV.setVisibility(mIsVertical ? View.GONE : View.VISIBLE);

        mVideoPlayer = activity.findViewById(R.id.vv_player);
        mVideoPlayer.setVideoPath(mVideoPath);
        mVideoPlayer.setOnPreparedListener(this::startPlayback);
        mVideoPlayer.setOnCompletionListener(this::onVideoCompleted);
        activity.findViewById(R.id.fl_video).setOnClickListener(this::handlePlayerStatus);

        // Consume the touch when the finger moved far vertically, so it does not count as a click
        activity.findViewById(R.id.fl_video).setOnTouchListener(new View.OnTouchListener() {
            // Y position of the last ACTION_DOWN, in pixels.
            float y = 0f;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // For example, down at y=100 and up at y=450 differ by 350, which is over
                        // 300, so the release is consumed and no click fires.
                        if (Math.abs(motionEvent.getY() - y) > 300) {
                            return true;
                        }
                    default:
                        return false;
                }
                return false;
            }
        });

        // The listener is attached here, but the animator only starts in startPlayback once the
        // video is prepared.
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.addUpdateListener(this::updateProgress);

        LinearLayout backLayout = activity.findViewById(R.id.ll_preview_back);
        backLayout.setOnClickListener(this::handleCancelClick);

        LinearLayout saveLayout = activity.findViewById(R.id.ll_preview_save);
        saveLayout.setOnClickListener(this::saveVideo);

        if (!mIsVertical) {
            backLayout.setRotation(90f);
            saveLayout.setRotation(90f);
            mPlayBtn.setRotation(90f);
        }
    }

    /**
     * Only the bar visible for the current orientation is updated; the cast holds because the
     * animator was made with ofInt.
     */
    private void updateProgress(ValueAnimator animation) {
        if (mIsVertical) {
            mProgressBarH.setProgress((int) animation.getAnimatedValue());
        } else {
            mProgressBarV.setProgress((int) animation.getAnimatedValue());
        }
    }


    /**
     * Runs on the TaskExecutor thread, so onVideoSaved is called there and not on the UI thread.
     * Any exception deletes the partly written destination file and clears mIsSaving.
     */
    private void saveVideoFile(String videoPath) {
        try {
            if (!TextUtils.isEmpty(mVideoPath) && !TextUtils.isEmpty(videoPath)) {
                Log.d(TAG, "saveVideo path: " + videoPath);
                AppPrefs.copyFile(mVideoPath, videoPath);

                // 刷新媒体库
                Intent mediaStoreRefresh = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaStoreRefresh.setData(Uri.fromFile(new File(videoPath)));
                // A local copy is taken so that onDestroy nulling mActivity cannot change the
                // value between the check and the use.
                Activity activity = mActivity;
                if (NullUtils.notNull(activity)) {
                    activity.sendBroadcast(mediaStoreRefresh);
                }

                //保存成功
                mIsSaving = false;
                if (NullUtils.notNull(mShareListener)) {
                    mShareListener.onVideoSaved(videoPath);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "saveVideo error !!!");
            e.printStackTrace();
            //删除视频
            FileUtils.deleteFile(videoPath);
            mIsSaving = false;
        }
    }

    /**
     * onPause passes false, so the button stays hidden and onResume restarts playback. User pauses
     * and the dialog pass true, so the video stays paused.
     */
    private void pauseVideo(boolean showPlayBtn) {
        if (NullUtils.notNull(mVideoPlayer, mPlayBtn, mValueAnimator)) {
            mPaused = true;
            mVideoPlayer.pause();
            mValueAnimator.pause();

            if (showPlayBtn) {
                mPlayBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void resumeVideo() {
        if (NullUtils.notNull(mVideoPlayer, mPlayBtn, mValueAnimator)) {
            mPaused = false;
            mVideoPlayer.start();
            mValueAnimator.resume();
            mPlayBtn.setVisibility(View.GONE);
        }
    }

    public void deleteTemporaryVideo() {
        TaskExecutor.getInstance().execute(this::deleteVideoFile);
    }

    /**
     * Sends the system back key through the same confirmation dialog as the on-screen back button.
     */
    public void onBackPressed() {
        handleCancelClick(null);
    }

    private void saveVideo(View v) {
        if (mIsSaving) {
            return;
        }
        mIsSaving = true;

        if (NullUtils.notNull(mActivity)) {
            HashMap<String, String> eventParam = new HashMap<>();
            eventParam.put("click", "save");
            eventParam.put("template", mFileName);
            EventCollector.onEventWithParams(mActivity, "Fx_result_preview_click", eventParam);
        }

        // The destination path is built on the UI thread from the current time in milliseconds,
        // before the copy is queued.
        String path = AppPrefs.getMp4OutputPath(System.currentTimeMillis());
        TaskExecutor.getInstance().execute(() -> saveVideoFile(path));
    }

    /**
     * Does nothing once mActivity is null, so it must run before onDestroy.
     */
    public void onCreate(String path, boolean isVertical, String fxName) {
        if (NullUtils.notNull(mActivity)) {
            mActivity.setContentView(R.layout.activity_fx_preview);

            mVideoPath = path;
            mIsVertical = isVertical;
            mFileName = fxName;
            initView(mActivity);
        }
    }

    /**
     * Clearing mActivity makes the later activity-guarded paths, such as the dialog, analytics and
     * the media-scan broadcast, skip their work.
     */
    public void onDestroy() {
        if (NullUtils.notNull(mVideoPlayer, mValueAnimator)) {
            mVideoPlayer.stopPlayback();
            mValueAnimator.cancel();
        }
        mActivity = null;
    }

    public void onPause() {
        pauseVideo(false);
    }

    public void onResume() {
        // A visible play button means the user paused or the cancel dialog is open.
        if (NullUtils.notNull(mPlayBtn) && mPlayBtn.getVisibility() != View.VISIBLE) {
            resumeVideo();
        }

        if(NullUtils.notNull(mActivity)) {
            // Logs a show event on every resume, not only the first.
            EventCollector.onEventWithParams(mActivity, "Fx_result_preview_show", Collections.singletonMap("template", mFileName));
        }
    }

    public void setOnShareListener(ShareListener listener) {
        this.mShareListener = listener;
    }

    public interface ShareListener {
        void onVideoSaved(String videoPath);
    }
}
