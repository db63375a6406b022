/*
 * Runs a camera-effects capture screen: onCreate sets the layout, builds an FxCaptureView from the
 * root path and fallback video URL, and wires up the menu, the record and close buttons, and the
 * first-use tips. Tapping record hides the controls and starts a countdown driven by main-looper
 * handler messages, one per second, and then records to a temporary path. When the capture view
 * reports the end of recording, or the screen pauses, a loading dialog appears. The dialog is
 * dismissed on save success or error, and save success passes the file path and orientation to the
 * listener. onDestroy clears the activity and listener, so later callbacks skip analytics, dialogs
 * and notification.
 */
package com.cydelor.fx;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydelor.app.AppPrefs;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.app.NullUtils;
import com.cydelor.fx.camera.DefaultOverlayProvider;
import com.cydelor.fx.view.FxMenu;
import com.cydelor.fx.view.LoadingDialog;
import com.cydelor.fxcapture.FxCaptureView;
import com.cydelor.fxcapture.contract.ResourceInfo2;
import com.cydelor.render.overlay.VideoDecodeProvider;
import com.cydelor.view.MyRotateTextView;

import java.util.Collections;
import java.util.HashMap;

public class FxCaptureViewModel {

    private static final String TAG = "FxCaptureViewModel";

    // 横竖屏状态
    private static final int HORIZONTAL = 0, VERTICAL = 1;

    // mHandler的消息类型
    private static final int DELAY_RECORD = 0;

    /**
     * Set to null in onDestroy; every callback checks it before logging an event or touching a
     * dialog.
     */
    private Activity mActivity;

    private FxCaptureView mFxCaptureView;

    private FxMenu mFxMenu;

    private FrameLayout mFunctionLayout;

    private MyRotateTextView mDelayTxt;

    private FrameLayout mDelayLayout;

    private ImageView mRecordBtn;

    /**
     * Created lazily on first use and reused for every later recording.
     */
    private Dialog mLoadingDialog;

    private RecordFinishListener mFinishListener;

    private String mRootPath;

    /**
     * Sent as the "template" parameter of every analytics event.
     */
    private String mResId = "";

    private String mVideoUrl = "";

    /**
     * True from the record tap (including the countdown) until stopRecord or onPause; while it is
     * true, onResume does not restore the preview or controls.
     */
    private boolean mRecording = false;

    /**
     * Name of the most recent lifecycle call, starting at "unCreate".
     */
    private String mLifeCycle = "unCreate";

    // 倒计时结束后开始录制
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Example with a delay of 3: at 0 ms it shows "3" and posts 2 for 1000 ms later, then
        // shows "2" and posts 1, then shows "1" and posts 0, and the 0 message calls record(), so
        // recording starts about 3 s after the tap.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DELAY_RECORD) {
                int delayTime = msg.arg1;
                if (delayTime > 0) {
                    startDelayTimeAnimator(delayTime);
                    // nextTime is one less than the value just shown, because of the
                    // pre-decrement.
                    int nextTime = --delayTime;
                    sendDelayMessage(nextTime, 1000);
                } else {
                    record();
                }
            }
        }
    };

    public FxCaptureViewModel(Activity activity) {
        mActivity = activity;
    }

    /**
     * Must run before the other methods: initView dereferences the found views and the capture
     * view without null checks.
     */
    public void onCreate(String rootPath, String resId, String videoUrl) {
        if (!NullUtils.notNull(mActivity)) {
            return;
        }

        mLifeCycle = "onCreate";
        mActivity.setContentView(R.layout.activity_fx_capture);
        mRootPath = rootPath;
        mResId = resId;
        mVideoUrl = videoUrl;

        initView(mActivity);
    }

    public void onPause() {
        mLifeCycle = "onPause";
        // Before onCreate there is no capture view, so pausing does nothing.
        if (!NullUtils.notNull(mFxCaptureView)) {
            return;
        }

        // Pausing during the countdown or the recording cancels pending countdown ticks, hides the
        // counter, and shows the loading dialog through stopRecord.
        if (mRecording) {
            mRecording = false;
            mHandler.removeMessages(DELAY_RECORD);
            mDelayLayout.setVisibility(View.GONE);
            stopRecord();
        }

        mFxCaptureView.onPause();
    }

    public void onResume() {
        mLifeCycle = "onResume";
        // After onPause has cleared mRecording, resume restarts the preview and shows the controls
        // again.
        if (!mRecording && NullUtils.notNull(mFxCaptureView, mFunctionLayout)) {
            mFxCaptureView.onResume();
            mFunctionLayout.setVisibility(View.VISIBLE);
        }

        if (NullUtils.notNull(mActivity)) {
            EventCollector.onEventWithParams(mActivity, "Fx_camera_pre_show", Collections.singletonMap("template", mResId));
        }

        dismissDialog();
    }

    public void onDestroy() {
        mLifeCycle = "onDestroy";
        if (NullUtils.notNull(mFxCaptureView)) {
            mFxCaptureView.onDestroy();
        }
        mFinishListener = null;
        // From here on, handler messages and view callbacks that check mActivity do no analytics
        // and show no dialogs.
        mActivity = null;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void setOnRecordFinishListener(RecordFinishListener finishListener) {
        mFinishListener = finishListener;
    }

    /**
     * isVertical is true when the capture view's orientation equals VERTICAL at save time.
     */
    public interface RecordFinishListener {
        void onRecordFinish(String videoPath, boolean isVertical);
    }

    private void initView(Activity activity) {
        initFxCapture(activity);

        mFxMenu = activity.findViewById(R.id.fx_menu);
        mFxMenu.setMenuListener(new FxMenu.MenuListener() {
            @Override
            public void onVideoToggled(boolean hasVideo) {
                Log.d(TAG, "switchVideo isVisible: " + hasVideo);
                if (NullUtils.notNull(mFxCaptureView)) {
                    mFxCaptureView.setLoopEnabled(hasVideo);
                }
                if (NullUtils.notNull(mActivity)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("template", mResId);
                    map.put("click", "example");
                    EventCollector.onEventWithParams(mActivity, "Fx_camera_pre_click", map);
                }
            }

            @Override
            public void onDelayChanged(int delayTime) {
                Log.d(TAG, "switchDelay time: " + delayTime);
                if (NullUtils.notNull(mActivity)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("template", mResId);
                    map.put("click", "timing");
                    EventCollector.onEventWithParams(mActivity, "Fx_camera_pre_click", map);
                }
            }

            @Override
            public void onSwitchToggled(boolean frontCamera) {
                Log.d(TAG, "switchCamera isFront: " + frontCamera);

                if (NullUtils.notNull(mFxCaptureView)) {
                    mFxCaptureView.switchCamera();
                }

                if (NullUtils.notNull(mActivity)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("template", mResId);
                    map.put("click", "switch");
                    EventCollector.onEventWithParams(mActivity, "Fx_camera_pre_click", map);
                }
            }

            @Override
            public void onFlashToggled(boolean isOn) {
                Log.d(TAG, "switchFlash isOpen: " + isOn);
                if (NullUtils.notNull(mFxCaptureView)) {
                    mFxCaptureView.setFlash(isOn);
                }
                if (NullUtils.notNull(mActivity)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("template", mResId);
                    map.put("click", "ligthtning");
                    EventCollector.onEventWithParams(mActivity, "Fx_camera_pre_click", map);
                }
            }
        });
        // Needs mFxCaptureView, which initFxCapture created above; the video toggle is hidden when
        // no overlay video is playing.
        if (!mFxCaptureView.isPlayingVideo()) {
            mFxMenu.hideVideoButton();
        }

        mRecordBtn = activity.findViewById(R.id.iv_record);
        mRecordBtn.setOnClickListener(view -> startRecord(view));

        mDelayTxt = activity.findViewById(R.id.tv_delay_time);
        mDelayLayout = activity.findViewById(R.id.fl_delay);

        activity.findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClicked(view));

        // Runs last because initButtonOrientation rotates mFxMenu, mRecordBtn and mDelayTxt, which
        // are assigned above.
        initTipsAndOrientation(activity);
    }

    /**
     * 创建录制视图并添加到布局中.
     */
    private void initFxCapture(Activity activity) {
        FrameLayout layout = activity.findViewById(R.id.fl_fxcapture);
        mFunctionLayout = activity.findViewById(R.id.fl_function);
        // The ResourceInfo2 getters read the fields when called, so onCreate sets mRootPath and
        // mVideoUrl before initView.
        mFxCaptureView = new FxCaptureView(mActivity, new ResourceInfo2() {
            @Override
            public String getRootPath() {
                return mRootPath;
            }

            @Override
            public String getFallbackPath() {
                return mVideoUrl;
            }

            @Override
            public Point getPreviewSize() {
                // The preview size is the full screen size reported by AppPrefs.
                return new Point(AppPrefs.getScreenSize(activity).getWidth(), AppPrefs.getScreenSize(activity).getHeight());
            }

            @Override
            public VideoDecodeProvider getVideoProvider() {
                return new DefaultOverlayProvider();
            }

            @Override
            public boolean isAssetPath() {
                return true;
            }
        });
        mFxCaptureView.setStatusChangedListener(new FxCaptureView.StatusListener() {
            @Override
            public void onFxChanged(boolean zoomed) {
                if (NullUtils.notNull(mActivity)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("template", mResId);
                    map.put("click", "zoom");
                    EventCollector.onEventWithParams(mActivity, "Fx_camera_pre_click", map);
                }
            }

            @Override
            public void onSaveSuccess(String filePath) {
                dismissDialog();

                if (mFinishListener != null) {
                    // The orientation is read when the save completes, not when recording started.
                    mFinishListener.onRecordFinish(filePath, mFxCaptureView.getOrientation() == VERTICAL);
                }
            }

            @Override
            public void onError(String message) {
                dismissDialog();
            }

            @Override
            public void onRecordFinish() {
                // The end of recording shows the loading dialog; onSaveSuccess or onError
                // dismisses it.
                stopRecord();
            }
        });
        // Inserted at index 0 so the capture view lies beneath the other children of fl_fxcapture.
        layout.addView(mFxCaptureView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void initTipsAndOrientation(Activity activity) {
        int orientation = mFxCaptureView.getOrientation();
        initButtonOrientation(orientation);

        // When this returns true, the general tips stub is inflated and the horizontal tips wait
        // until it is dismissed; otherwise the horizontal tips are considered at once.
        if (AppPrefs.consumeFirstUseFx()) {
            ViewStub viewStub = activity.findViewById(R.id.vb_first_tips);
            RelativeLayout layout = viewStub.inflate().findViewById(R.id.rl_foreGround);
            layout.findViewById(R.id.iv_got_it).setOnClickListener(view -> hideFirstTips(layout, activity, orientation, view));
        } else {
            initHorizontalTips(activity, orientation);
        }
    }

    /**
     * 根据横竖屏设置按钮的旋转角度.
     */
    private void initButtonOrientation(int orientation) {
        if (NullUtils.notNull(mFxMenu)) {
            mFxMenu.setOrientation(orientation);
        }
        if (NullUtils.notNull(mRecordBtn)) {
            // In HORIZONTAL orientation the record button turns 90° and the countdown text −90°;
            // in VERTICAL both stay at 0.
            mRecordBtn.setRotation(orientation == HORIZONTAL ? 90 : 0);
        }
        if (NullUtils.notNull(mDelayTxt)) {
            mDelayTxt.setOrientation(orientation == HORIZONTAL ? -90 : 0);
        }
    }

    private void initHorizontalTips(Activity activity, int orientation) {
        // Horizontal tips apply only when the orientation is not VERTICAL.
        if (orientation == VERTICAL) {
            return;
        }

        if (AppPrefs.consumeFirstUseHorFx()) {
            ViewStub viewStub = activity.findViewById(R.id.vb_first_hor_tips);
            RelativeLayout layout = viewStub.inflate().findViewById(R.id.rl_hor_foreGround);
            layout.findViewById(R.id.tv_confirm).setOnClickListener(view -> layout.setVisibility(View.GONE));
        }

    }

    private void hideFirstTips(RelativeLayout layout, Activity activity, int orientation, View view) {
        layout.setVisibility(View.GONE);
        // Chaining here means the first-use overlay and the horizontal overlay are never shown
        // together.
        initHorizontalTips(activity, orientation);
    }

    private void onCloseClicked(View view) {
        // The isFinishing check stops repeated taps from logging again or calling finish twice.
        if (NullUtils.notNull(mActivity) && !mActivity.isFinishing()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("template", mResId);
            map.put("click", "close");
            EventCollector.onEventWithParams(mActivity, "Fx_camera_pre_click", map);
            mActivity.finish();
        }
    }

    /**
     * 开始倒计时,结束后录制.
     */
    private void startRecord(View view) {
        // UI操作
        if (NullUtils.notNull(mFxMenu, mFunctionLayout, mDelayLayout)) {
            // Set before the countdown starts, so onPause during the countdown cancels it.
            mRecording = true;
            mFunctionLayout.setVisibility(View.GONE);
            // 开始倒计时
            int delayTime = mFxMenu.getDelayTime();
            // With no delay the counter stays hidden, and the message is still posted with 0 ms,
            // so record() runs on a later handler pass.
            if (delayTime != 0) {
                mDelayLayout.setVisibility(View.VISIBLE);
            }
            sendDelayMessage(delayTime, 0);
        }

        if (NullUtils.notNull(mActivity)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("template", mResId);
            map.put("click", "shoot");
            EventCollector.onEventWithParams(mActivity, "Fx_camera_pre_click", map);
        }
    }

    /**
     * 开始录制.
     */
    private void record() {
        // UI操作
        if (NullUtils.notNull(mActivity, mFxCaptureView, mDelayLayout)) {
            // Hides the counter once the countdown has reached 0.
            mDelayLayout.setVisibility(View.GONE);
            // The capture is written to the app's temporary video path; the final path comes back
            // through onSaveSuccess.
            String path = AppPrefs.getTempVideoPath(mActivity.getApplicationContext());
            mFxCaptureView.startRecording(path);
            if (NullUtils.notNull(mActivity)) {
                EventCollector.onEventWithParams(mActivity, "Fx_shooting", Collections.singletonMap("template", mResId));
            }
        }
    }

    private void stopRecord() {
        // Clears the flag first, then shows the dialog while the capture view saves the file.
        mRecording = false;
        showLoadingDialog();
    }

    private void sendDelayMessage(final int delayTime, final long delayMillis) {
        if (NullUtils.notNull(mHandler)) {
            Message msg = new Message();
            msg.what = DELAY_RECORD;
            msg.arg1 = delayTime;
            // arg1 carries the remaining seconds; handleMessage reads it back.
            mHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    private void startDelayTimeAnimator(int delayTime) {
        if (NullUtils.notNull(mDelayTxt)) {
            String text = String.valueOf(delayTime);
            mDelayTxt.setText(text);

            ObjectAnimator animator;
            // The animator is cached in the view's tag, so the first tick builds it and later
            // ticks restart the same one.
            if (mDelayTxt.getTag() != null) {
                animator = (ObjectAnimator) mDelayTxt.getTag();
            } else {
                PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f);
                PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f);
                PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.1f);
                animator = ObjectAnimator.ofPropertyValuesHolder(mDelayTxt, p1, p2, p3);
                animator.setInterpolator(new AccelerateInterpolator());
                // Scales 1→1.5 and fades 1→0.1 over 800 ms, which ends before the next tick 1000
                // ms later.
                animator.setDuration(800);
                mDelayTxt.setTag(animator);
            }

            animator.start();
        }
    }

    private void showLoadingDialog() {
        if (NullUtils.notNull(mActivity)) {
            if (NullUtils.isNull(mLoadingDialog)) {
                mLoadingDialog = LoadingDialog.create(mActivity);
            }
            // Never shows the dialog on a finishing activity, although it may still have been
            // created.
            if (!mActivity.isFinishing()) {
                mLoadingDialog.show();
            }
        }

    }

    private void dismissDialog() {
        // Dismisses only while the activity is alive; a dialog that was never created is skipped.
        if (NullUtils.notNull(mLoadingDialog, mActivity) && !mActivity.isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }
}
