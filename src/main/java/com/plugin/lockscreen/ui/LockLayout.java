/*
 * Shows a full-screen lock view over a fixed background picture and sorts touches among three
 * ViewDragHelpers. One drags the whole foreground right to unlock; the other two swipe the first
 * and second notice cards sideways to dismiss them and open a feature screen. Each notice slot
 * holds a type 0 to 3 (memory, battery, network data, CPU) or -1 when empty. refreshNotices adds a
 * type only when 15 minutes have passed since the stored show time, and the click and swipe
 * handlers move the second slot into the first. Shows, clicks and slides are logged through
 * EventCollector, and the host refreshes the status area through updateBattery and
 * updateTimeAndDate.
 */
package com.plugin.lockscreen.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plugin.calllive.CallLivePrefs;
import com.plugin.calllive.CallLogHelper;
import com.plugin.calllive.CallRecordActivity;
import com.plugin.charge.BatteryState;
import com.plugin.celluardata.CelluardataActivity;
import com.plugin.charge.PowerActivity;
import com.plugin.cpu.CpuActivity;
import com.plugin.cpu.CpuMonitor;
import com.plugin.lockscreen.notification.NotificationPrefs;
import com.plugin.lockscreen.tools.BlurUtils;
import com.plugin.lockscreen.tools.TimeUtils;
import com.plugin.memory.MemoryActivity;
import com.plugin.memory.MemoryStats;
import com.plugin.pluginoutad.R;
import com.plugin.util.executor.ThreadPoolManager;
import com.plugin.util.util.AppUtils;
import com.plugin.util.util.permission.PermissionHelper;
import com.cydelor.common.eventcollector.EventCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockLayout extends FrameLayout {

    /**
     * States accepted by updateBattery; a value other than these three leaves the battery views as
     * they are.
     */
    private static final int BATTERY_CHARGE = 0;
    private static final int BATTERY_FULL = 1;
    private static final int BATTERY_NORMAL = 2;

    /**
     * Both background views show the same decoded bitmap; the alpha set at the end of the
     * constructor decides whether the unblurred copy is visible.
     */
    private ImageView blurBackground;
    private ImageView originBackground;
    /**
     * Foreground inflated from the lock layout; it is the only child mainDragHelper may capture
     * and the parent in which both notice helpers move their cards.
     */
    private View lockView;
    /**
     * All three helpers get events from onTouchEvent, chosen by touchedIndex, and are stepped
     * together in computeScroll.
     */
    private ViewDragHelper mainDragHelper;  //滑动解锁
    private ViewDragHelper firstNoticeDragHelper; //第一提示内容
    private ViewDragHelper secondNoticeDragHelper; //第二提示内容
    private TextView timeText;
    private TextView dateText;
    private ImageView batteryAnimView;
    /**
     * Taken from batteryAnimView's background once in the constructor and kept, so the charging
     * state can put it back after the full state has replaced the background.
     */
    private AnimationDrawable batteryAnimation;
    private TextView batteryFinishTime;
    private ShimmerTextView unlockHintText;
    private LinearLayout firstNoticeLayout;
    private LinearLayout secondNoticeLayout;
    private ImageView settingButton;

    private ImageView firstNoticeIcon;
    private TextView firstNoticeTitle;
    private TextView firstNoticeContent;
    private TextView firstNoticeJump;
    private ImageView secondNoticeIcon;
    private TextView secondNoticeTitle;
    private TextView secondNoticeContent;
    private TextView secondNoticeJump;
    private ImageView noticeDashed;

    private ImageView memoryIcon;
    private ImageView cpuIcon;
    private ImageView batteryShortcutIcon;
    private ImageView flowIcon;

    /**
     * Index into noticeViews of the view hit by the last ACTION_DOWN, or -1 for none; every later
     * event of the same gesture is routed by this stored value.
     */
    private int touchedIndex = 0;
    /**
     * Last count written into a memory notice (used memory in MB divided by 2), shared by both
     * cards and handed to MemoryStats when the memory feature opens.
     */
    private int junkCount = 0;
    private CallLivePrefs callLivePrefs;

    /**
     * Order matters: position 0 is the unlock hint, 1 the first card and 2 the second, and
     * onTouchEvent maps these indexes to drag helpers.
     */
    private List<View> noticeViews = new ArrayList<>();
    /**
     * Type shown in each card, 0 to 3 or -1 when empty; refreshNotices fills the second slot only
     * while the first is taken, and the handlers move the second into the first.
     */
    private int firstNoticeType = -1;
    private int secondNoticeType = -1;
    private NotificationPrefs noticePrefs;

    public LockLayout(Context context) {
        this(context, null);
    }

    public LockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stacks the background and foreground, wires the shortcut, notice and settings clicks, then
     * builds the three drag helpers; touch handling expects all helpers and noticeViews to be set
     * before the first event.
     */
    public LockLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        // Inflated without a parent, so the root's layout attributes are not applied; the view
        // gets MATCH_PARENT params when it is added below.
        lockView = LayoutInflater.from(context).inflate(R.layout.layout_lock_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        View lockBg = LayoutInflater.from(context).inflate(R.layout.layout_lock_bg, null);
        blurBackground = lockBg.findViewById(R.id.iv_blur_bg);
        originBackground = lockBg.findViewById(R.id.iv_origin_bg);
        // Decoded once and used for both the blurred and unblurred backgrounds.
        Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.lockscreen_background);
        // Blurs only when BlurUtils reports Jelly Bean MR1 or later; on older systems the blurred
        // view simply shows the raw bitmap.
        if (BlurUtils.isJellyBeanMr1OrLater()){
            blurBackground.setImageBitmap(BlurUtils.blurBitmap(context, src));
        }else {
            blurBackground.setImageBitmap(src);
        }
        originBackground.setImageBitmap(src);

        timeText = lockView.findViewById(R.id.tv_lock_time);
        dateText = lockView.findViewById(R.id.tv_lock_date);
        batteryAnimView = lockView.findViewById(R.id.view_lock_battery);
        // The frame animation is read from the view's background in the layout, not from a
        // separate resource.
        batteryAnimation = (AnimationDrawable)batteryAnimView.getBackground();
        batteryFinishTime = lockView.findViewById(R.id.iv_lock_battery_finish_time);
        unlockHintText = lockView.findViewById(R.id.tv_ad_facebook_todo);
        firstNoticeLayout = lockView.findViewById(R.id.ll_lock_notice_first);
        secondNoticeLayout = lockView.findViewById(R.id.ll_lock_notice_second);
        settingButton = lockView.findViewById(R.id.iv_lock_setting);

        firstNoticeIcon = lockView.findViewById(R.id.iv_lock_notice_icon_first);
        firstNoticeTitle = lockView.findViewById(R.id.tv_lock_notice_title_first);
        firstNoticeContent = lockView.findViewById(R.id.tv_lock_notice_content_first);
        firstNoticeJump = lockView.findViewById(R.id.tv_lock_notice_jump_first);
        secondNoticeIcon = lockView.findViewById(R.id.iv_lock_notice_icon_second);
        secondNoticeTitle = lockView.findViewById(R.id.tv_lock_notice_title_second);
        secondNoticeContent = lockView.findViewById(R.id.tv_lock_notice_content_second);
        secondNoticeJump = lockView.findViewById(R.id.tv_lock_notice_jump_second);
        noticeDashed = lockView.findViewById(R.id.iv_lock_notice_dashed);
        memoryIcon = lockView.findViewById(R.id.iv_lock_memory);
        cpuIcon = lockView.findViewById(R.id.iv_lock_cup);
        batteryShortcutIcon = lockView.findViewById(R.id.iv_lock_battery);
        flowIcon = lockView.findViewById(R.id.iv_lock_flow);

        // Each shortcut icon opens its feature directly with the shared type numbering (memory 0,
        // battery 1, network data 2, CPU 3) and logs the same event name with a different
        // Features_ID.
        memoryIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeature(0);
                Map<String, String> params = new HashMap<>(1);
                params.put("Features_ID", "Memory");
                EventCollector.logEvent(context, "locker_features_click", params);
            }
        });
        cpuIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeature(3);
                Map<String, String> params = new HashMap<>(1);
                params.put("Features_ID", "Cpu");
                EventCollector.logEvent(context, "locker_features_click", params);
            }
        });
        flowIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeature(2);
                Map<String, String> params = new HashMap<>(1);
                params.put("Features_ID", "Flow");
                EventCollector.logEvent(context, "locker_features_click", params);
            }
        });
        batteryShortcutIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeature(1);
                Map<String, String> params = new HashMap<>(1);
                params.put("Features_ID", "Battery");
                EventCollector.logEvent(context, "locker_features_click", params);
            }
        });

        // The field has no initializer, so this creates it on every construction; dismiss and
        // openFeature call it without a null check.
        if (callLivePrefs == null){
            callLivePrefs = new CallLivePrefs(context);
        }

        // Loaded from assets for each new layout and applied to both the clock and the date.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/lato_regular.ttf");
        dateText.setTypeface(tf);
        dateText.setText(TimeUtils.getDateText());
        timeText.setTypeface(tf);
        timeText.setText(TimeUtils.getCurrentTime(getContext()));

        // Clicking the first notice reports its type, then promotes the second notice, and then
        // opens the feature for the clicked type.
        firstNoticeJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedType = firstNoticeType;
                reportNoticeClick(firstNoticeType);
                if (secondNoticeType != -1){
                    firstNoticeType = secondNoticeType;
                    secondNoticeType = -1;
                }else {
                    firstNoticeType = -1;
                }
                setFirstNoticeContent(firstNoticeType);
                setSecondNoticeContent(secondNoticeType);
                openFeature(clickedType);
            }
        });
        // A click on the second card clears only the second slot; setSecondNoticeContent(-1) hides
        // that card and the dashed divider, and the first card stays as it is.
        secondNoticeJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedType = secondNoticeType;
                reportNoticeClick(secondNoticeType);
                secondNoticeType = -1;
                setSecondNoticeContent(secondNoticeType);
                openFeature(clickedType);
            }
        });
        // Starts the settings screen by class name through AppUtils, flagged as coming from the
        // lock screen, then closes the lock screen before logging.
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppUtils.createIntent(context, "com.melnetor.selfie.setting.SettingActivity");
                intent.putExtra("IS_FROM_LOCK", true);

                context.startActivity(intent);
                dismiss();
                EventCollector.logEvent(context, "locker_setting_btn_click");
            }
        });


        // The list order fixes touchedIndex values, so adding or reordering views here changes
        // which helper gets a gesture.
        noticeViews.add(unlockHintText);
        noticeViews.add(firstNoticeLayout);
        noticeViews.add(secondNoticeLayout);

        // The background is added first so it is drawn beneath lockView.
        addView(lockBg, params);
        addView(lockView, params);

        // Drags the whole foreground on this layout; only lockView can be captured, and only while
        // touchedIndex is 0.
        mainDragHelper = ViewDragHelper.create(this, 10f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == lockView;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Pins the view vertically so the unlock drag is horizontal only.
                return 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Leftward drags stop at 0, so the foreground can only move right of its resting
                // spot.
                if (left <= 0){
                    return 0;
                }
                return left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Past half the layout width the view settles off the right edge and unlocks;
                // otherwise it springs back to 0. Example: width 1080, release at left 600 > 540
                // settles to 1080, while a release at 400 returns to 0.
                int left = releasedChild.getLeft();
                if ( left > 0
                        && left > getWidth() / 2){
                    mainDragHelper.settleCapturedViewAt(getWidth(), 0);
                    // Dismissal waits 1000 ms, which gives the settle animation time to carry the
                    // view off screen.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // show the call records if there are missed calls
                            ThreadPoolManager.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the thread pool and may finish after dismiss below;
                                    // the call log screen starts only when all three phone
                                    // permissions are granted and at least one missed call is
                                    // counted.
                                    if (PermissionHelper.hasPermissions(
                                            new String[]{Manifest.permission.CALL_PHONE,
                                                    Manifest.permission.READ_CALL_LOG,
                                                    Manifest.permission.READ_PHONE_STATE}, context)){
                                        if (CallLogHelper.countMissedCalls(getContext()) >= 1){
                                            Intent intent = new Intent(context, CallRecordActivity.class);
                                            intent.putExtra("Features_ID", "call");
                                            getContext().startActivity(intent);
                                        }
                                    }
                                }
                            });

                            dismiss();
                            EventCollector.logEvent(context, "slide_unlock");
                        }
                    }, 1000);
                }
                else {
                    mainDragHelper.settleCapturedViewAt(0, 0);
                }
                // Starts the computeScroll loop that moves the view toward the settle target.
                invalidate();
            }


        });

        // Works inside lockView, so the card positions it reads and settles are in lockView's
        // coordinates, while the thresholds use this layout's width.
        firstNoticeDragHelper = ViewDragHelper.create((ViewGroup)lockView, 10f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == firstNoticeLayout;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Returning the current top keeps the card on its row while it follows the finger
                // sideways.
                return child.getTop();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {

                // No horizontal clamp: the card can be dragged freely left or right, even past the
                // edges.
                return left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int left = releasedChild.getLeft();
                // More than half the width in either direction counts as a swipe: width 1080 and
                // left -600 leaves to the left and is logged as slide 0, left 600 leaves to the
                // right as slide 1, and any smaller offset returns the card to its 16 dp inset.
                if (left < 0 && Math.abs(left) > getWidth() / 2){
                    firstNoticeDragHelper.settleCapturedViewAt(-getWidth(), releasedChild.getTop());
                    reportNoticeSlide(firstNoticeType, 0);
                    // Logged before advanceNotices so the event carries the swiped type before the
                    // second slot moves into the first.
                    advanceNotices();

                } else if (left > getWidth() / 2) {
                    firstNoticeDragHelper.settleCapturedViewAt(getWidth(), releasedChild.getTop());
                    reportNoticeSlide(firstNoticeType, 1);
                    advanceNotices();
                }else {
                    firstNoticeDragHelper.settleCapturedViewAt(TimeUtils.dpToPx(context, 16f), releasedChild.getTop());
                }
                invalidate();
            }
        });

        // Same drag rules as the first card, but a swipe only clears the second slot and does not
        // move any notice.
        secondNoticeDragHelper = ViewDragHelper.create((ViewGroup)lockView, 10f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == secondNoticeLayout;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {

                return left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int left = releasedChild.getLeft();
                if (left < 0 && Math.abs(left) > getWidth() / 2){
                    secondNoticeDragHelper.settleCapturedViewAt(-getWidth(), releasedChild.getTop());
                    if (releasedChild == secondNoticeLayout){
                        noticeDashed.setVisibility(GONE);
                    }
                    // Opens the feature and logs before the slot is reset, because both read
                    // secondNoticeType; unlike the first card, the feature opens right away
                    // instead of after a delay.
                    openFeature(secondNoticeType);
                    reportNoticeSlide(secondNoticeType, 0);
                    secondNoticeType = -1;
                    setSecondNoticeContent(secondNoticeType);
                } else if (left > getWidth() / 2) {
                    secondNoticeDragHelper.settleCapturedViewAt(getWidth(), releasedChild.getTop());
                    if (releasedChild == secondNoticeLayout){
                        noticeDashed.setVisibility(GONE);
                    }
                    openFeature(secondNoticeType);
                    reportNoticeSlide(secondNoticeType, 1);
                    secondNoticeType = -1;
                    setSecondNoticeContent(secondNoticeType);
                }else {
                    secondNoticeDragHelper.settleCapturedViewAt(TimeUtils.dpToPx(context, 16f), releasedChild.getTop());
                }
                invalidate();
            }
        });
        // Sets how visible the unblurred copy is: alpha 0 when BlurUtils reports blur is always
        // supported, fully opaque otherwise.
        if (BlurUtils.alwaysSupported()){
            originBackground.setAlpha(0);
        }else {
            originBackground.setAlpha(255);
        }

        // Uses the application context so the prefs object does not hold on to the hosting screen.
        noticePrefs = new NotificationPrefs(context.getApplicationContext());
    }

    /**
     * Acts only when the layout is hosted by an Activity: it hides the view, finishes the Activity
     * with a fade-in transition and marks the lock screen closed in CallLivePrefs; in any other
     * context nothing happens.
     */
    private void dismiss(){
        if (getContext() instanceof Activity) {
            setVisibility(GONE);
            ((Activity)getContext()).finish();
            ((Activity)getContext()).overridePendingTransition(android.R.anim.fade_in, 0);
            // Recording the closed state keeps CallLivePrefs in step with the finished screen.
            callLivePrefs.setLockscreenOpen(false);
        }
    }

    /**
     * Keeps the swiped type, moves the second slot into the first and refills the first card at
     * once; after 500 ms it refreshes the second card and opens the swiped feature. Example: first
     * 1, second 3 becomes first 3, second -1, and after the delay the second card hides and
     * PowerActivity opens.
     */
    private void advanceNotices() {
        final int swipedType = firstNoticeType;
        if (secondNoticeType != -1){
            firstNoticeType = secondNoticeType;
            secondNoticeType = -1;
        }else {
            firstNoticeType = -1;
        }
        setFirstNoticeContent(firstNoticeType);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setSecondNoticeContent(secondNoticeType);
                openFeature(swipedType);
            }
        }, 500);
    }

    /**
     * Types outside 0 to 3, including -1, are logged with no Features_ID entry.
     */
    private void reportNoticeClick(int noticeType){
        Map<String, String> params =  new HashMap<>(1);
        switch (noticeType){
            case 0:
                params.put("Features_ID", "Memory");
                break;
            case 1:
                params.put("Features_ID", "Battery");
                break;
            case 2:
                params.put("Features_ID", "Flow");
                break;
            case 3:
                params.put("Features_ID", "Cpu");
                break;
        }
        EventCollector.logEvent(getContext(), "locker_notes_click", params);
    }

    /**
     * direction is 0 for a swipe off the left edge and 1 for the right edge, sent as Slide_ID next
     * to the feature name.
     */
    private void reportNoticeSlide(int noticeType, int direction){
        Map<String, String> params = new HashMap<>(2);
        params.put("Slide_ID", String.valueOf(direction));
        switch (noticeType){
            case 0:
                params.put("Features_ID", "Memory");
                break;
            case 1:
                params.put("Features_ID", "Battery");
                break;
            case 2:
                params.put("Features_ID", "Flow");
                break;
            case 3:
                params.put("Features_ID", "Cpu");
                break;
        }
        EventCollector.logEvent(getContext(), "locker_notes_slide", params);
    }

    /**
     * Steps every helper once per frame and redraws while any of them is still settling; true
     * posts the end-of-settle callback instead of running it during drawing.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mainDragHelper.continueSettling(true)){
            invalidate();
        }
        if (firstNoticeDragHelper.continueSettling(true)){
            invalidate();
        }
        if (secondNoticeDragHelper.continueSettling(true)){
            invalidate();
        }
    }

    /**
     * Only the unlock helper can take a gesture away from child views; the notice helpers see
     * events only through onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mainDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();
                float downY = event.getY();
                // The index found here must match the noticeViews order: 0 unlockHintText, 1 first notice,
                // 2 second notice.
                for (int i = 0; i < noticeViews.size(); i++) {
                    if (TimeUtils.isPointInView((int)downX, (int)downY, noticeViews.get(i))) {
                        touchedIndex = i;
                        break;
                    } else {
                        touchedIndex = -1;
                    }
                }
                break;
            default:
                break;
        }

        switch (touchedIndex) {
            case -1:
                return super.onTouchEvent(event);
            case 0:
                // A press on unlockHintText drives the whole-screen unlock drag.
                mainDragHelper.processTouchEvent(event);
                break;
            case 1:
                firstNoticeDragHelper.processTouchEvent(event);
                break;
            case 2:
                secondNoticeDragHelper.processTouchEvent(event);
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming here for the chosen helper.
        return true;
    }

    /**
     * Tries one candidate type per call, and only when 15 minutes have passed since the stored
     * show time. The stored type advances on each try, so a skipped candidate still moves on:
     * stored type 0 with 25% memory in use becomes 1 and returns without saving a time, so the
     * next call can try type 1 at once.
     */
    public void refreshNotices(){
        if (noticePrefs == null){
            noticePrefs = new NotificationPrefs(getContext().getApplicationContext());
        }
        if (System.currentTimeMillis() - noticePrefs.getLockShowTime() >= 15 * 60 * 1000){   // 15 minutes
            int noticeType = noticePrefs.getLockShowType();
            noticePrefs.setLockShowType(noticeType + 1);
            // Memory notices need more than 30% of memory in use, and CPU notices need at least
            // 40% CPU use.
            if (noticeType == 0
                    && MemoryStats.getInstance().getUsedMemoryRatio(getContext()) <= 0.3f){
                return;
            }
            if (noticeType == 3 && CpuMonitor.getInstance().getUsedCpuPercent(getContext()) < 40f){
                return;
            }
            // A type already shown in either card is skipped, so the two cards never hold the same
            // type.
            if (noticeType == firstNoticeType || noticeType == secondNoticeType){
                return;
            }
            // Placement: an empty first slot takes the new type; otherwise an empty second slot
            // does; otherwise the old first is dropped, the second moves up and the new type goes
            // second. Example: first 1, second 2, new 3 gives first 2, second 3.
            if (firstNoticeType == -1){
                setFirstNoticeContent(noticeType);
                firstNoticeType = noticeType;
                firstNoticeLayout.setVisibility(VISIBLE);
                noticeDashed.setVisibility(GONE);
            }else {
                if (secondNoticeType == -1){
                    setSecondNoticeContent(noticeType);
                    secondNoticeType = noticeType;
                }else {
                    setFirstNoticeContent(secondNoticeType);
                    firstNoticeType = secondNoticeType;
                    secondNoticeType = noticeType;
                    setSecondNoticeContent(secondNoticeType);
                }
                firstNoticeLayout.setVisibility(VISIBLE);
                if (firstNoticeType != secondNoticeType){
                    secondNoticeLayout.setVisibility(VISIBLE);
                    noticeDashed.setVisibility(VISIBLE);
                    noticeDashed.bringToFront();
                }
            }
            // The show time is saved only when a notice was actually placed, so every early return
            // above leaves the 15-minute window open.
            noticePrefs.setLockShowTime();

        }
    }

    /**
     * Fills the first card's icon, texts and button for the type and logs a show; it does not make
     * the card visible, which callers do, and any other type, including -1, hides the card.
     */
    private void setFirstNoticeContent(int type){
        switch (type) {
            case 0:
                firstNoticeIcon.setImageResource(R.drawable.lockscreen_notice_memory);
                // The cast applies before the division, so 1501.7 MB becomes 1501 and then 750 by
                // integer division.
                junkCount = (int)MemoryStats.getInstance().getUsedMemoryMb(getContext()) / 2;
                firstNoticeTitle.setText(getContext().getString(R.string.str_junk_files_can_be_cleaned_up, junkCount));
                firstNoticeContent.setText(R.string.str_boost_and_optimize_your_phone_quikly);
                firstNoticeJump.setText(R.string.str_boost);
                firstNoticeJump.setBackgroundResource(R.drawable.shape_lockscreen_rectangle_yellow_normal);
                reportNoticeShow("Memory");
                break;
            case 1:
                firstNoticeIcon.setImageResource(R.drawable.lockscreen_notice_battery);
                firstNoticeTitle.setText(R.string.str_some_apps_are_draining_battery);
                firstNoticeContent.setText(R.string.str_hibernate_the_apps_to_stop_battery_draining);
                firstNoticeJump.setText(R.string.str_save);
                firstNoticeJump.setBackgroundResource(R.drawable.shape_lockscreen_rectangle_blue_normal);
                reportNoticeShow("Battery");
                break;
            case 2:
                firstNoticeIcon.setImageResource(R.drawable.lockscreen_notice_flow);
                firstNoticeTitle.setText(R.string.str_network_speed_need_be_protected);
                firstNoticeContent.setText(R.string.str_clean_background_apps_for_the_best_network_speed);
                firstNoticeJump.setText(R.string.str_optimize);
                firstNoticeJump.setBackgroundResource(R.drawable.shape_lockscreen_rectangle_blue_normal);
                reportNoticeShow("Flow");
                break;
            case 3:
                firstNoticeIcon.setImageResource(R.drawable.lockscreen_notice_cup);
                firstNoticeTitle.setText(R.string.str_some_apps_increasing_cpu_temperature);
                firstNoticeContent.setText(R.string.str_prevent_phone_from_overheating);
                firstNoticeJump.setText(R.string.str_cool);
                firstNoticeJump.setBackgroundResource(R.drawable.shape_lockscreen_rectangle_blue_normal);
                reportNoticeShow("Cpu");
                break;
            default:
                firstNoticeLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * Logs one show event with the feature name; each fill of a card for a known type logs it, so
     * refilling the same card logs again.
     */
    private void reportNoticeShow(String noticeType){
        Map<String, String> params = new HashMap<>(1);
        params.put("Features_ID", noticeType);
        EventCollector.logEvent(getContext(), "locker_notes_show", params);
    }

    @SuppressLint("StringFormatMatches")
    private void setSecondNoticeContent(int type){
        switch (type) {
            case 0:
                secondNoticeIcon.setImageResource(R.drawable.lockscreen_notice_memory);
                junkCount = (int)MemoryStats.getInstance().getUsedMemoryMb(getContext()) / 2;
                secondNoticeTitle.setText(getContext().getString(R.string.str_junk_files_can_be_cleaned_up, junkCount));
                secondNoticeContent.setText(R.string.str_boost_and_optimize_your_phone_quikly);
                secondNoticeJump.setText(R.string.str_boost);
                secondNoticeJump.setBackgroundResource(R.drawable.shape_lockscreen_rectangle_yellow_normal);
                reportNoticeShow("Memory");
                break;
            case 1:
                secondNoticeIcon.setImageResource(R.drawable.lockscreen_notice_battery);
                secondNoticeTitle.setText(R.string.str_some_apps_are_draining_battery);
                secondNoticeContent.setText(R.string.str_hibernate_the_apps_to_stop_battery_draining);
                secondNoticeJump.setText(R.string.str_save);
                secondNoticeJump.setBackgroundResource(R.drawable.shape_lockscreen_rectangle_blue_normal);
                reportNoticeShow("Battery");
                break;
            case 2:
                secondNoticeIcon.setImageResource(R.drawable.lockscreen_notice_flow);
                secondNoticeTitle.setText(R.string.str_network_speed_need_be_protected);
                secondNoticeContent.setText(R.string.str_clean_background_apps_for_the_best_network_speed);
                secondNoticeJump.setText(R.string.str_optimize);
                secondNoticeJump.setBackgroundResource(R.drawable.shape_lockscreen_rectangle_blue_normal);
                reportNoticeShow("Flow");
                break;
            case 3:
                secondNoticeIcon.setImageResource(R.drawable.lockscreen_notice_cup);
                secondNoticeTitle.setText(R.string.str_some_apps_increasing_cpu_temperature);
                secondNoticeContent.setText(R.string.str_prevent_phone_from_overheating);
                secondNoticeJump.setText(R.string.str_cool);
                secondNoticeJump.setBackgroundResource(R.drawable.shape_lockscreen_rectangle_blue_normal);
                reportNoticeShow("Cpu");
                break;
            default:
                secondNoticeLayout.setVisibility(GONE);
                noticeDashed.setVisibility(GONE);
                break;
        }
    }

    /**
     * Maps a notice type to its feature screen, with any unknown type, including -1, falling back
     * to the network data screen. The memory screen also gets the last junkCount, whichever card
     * set it. Nothing starts unless the context is an Activity.
     */
    private void openFeature(int type){
        Intent intent = null;
        switch (type) {
            case 0:
                intent = new Intent(getContext(), MemoryActivity.class);
                MemoryStats.getInstance().setCleanedCount(junkCount);
                break;
            case 1:
                intent = new Intent(getContext(), PowerActivity.class);
                break;
            case 2:
                intent = new Intent(getContext(), CelluardataActivity.class);
                break;
            case 3:
                intent = new Intent(getContext(), CpuActivity.class);
                break;
            default:
                intent = new Intent(getContext(), CelluardataActivity.class);
                break;
        }
        if (getContext() instanceof Activity) {
            // Marks the launch as coming from the lock screen, whatever path called this method.
            intent.putExtra("Features_ID", "lock");
            getContext().startActivity(intent);
            ((Activity)getContext()).overridePendingTransition(android.R.anim.fade_in, 0);
            callLivePrefs.setLockscreenOpen(false);
        }
    }

    /**
     * Charging shows the frame animation and a percentage, full shows a static drawable and a tip,
     * and normal hides both views. Example: level 45 and scale 100 give 0.45, shown as "45%".
     */
    public void updateBattery(int state){
        if (state == BATTERY_CHARGE){
            batteryFinishTime.setVisibility(View.VISIBLE);
            batteryAnimView.setVisibility(View.VISIBLE);
            // Checking isRunning avoids restarting the frame animation on each charging update.
            // The full state may have swapped the animation out of the background.
            batteryAnimView.setBackground(batteryAnimation);
            if (!batteryAnimation.isRunning()){
                batteryAnimation.start();
            }
            float percent = BatteryState.getInstance().getLevel() * 1.0f / BatteryState.getInstance().getScale();
            batteryFinishTime.setText(((int) (percent * 100)) + "%");
        }else if (state == BATTERY_FULL){
            // Stops the animation before its background is swapped for the static full-battery
            // image.
            batteryAnimation.stop();
            batteryFinishTime.setVisibility(View.VISIBLE);
            batteryFinishTime.setText(getContext().getString(R.string.battery_full_tip));
            batteryAnimView.setVisibility(View.VISIBLE);
            batteryAnimView.setBackgroundResource(R.drawable.lockscreen_battery_full_energy);
        }else if (state == BATTERY_NORMAL){
            // Stops the animation so it does not keep running while its view is hidden.
            batteryAnimation.stop();
            batteryFinishTime.setVisibility(View.GONE);
            batteryAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same TimeUtils calls as the constructor; the clock changes only when the host calls
     * this.
     */
    public void updateTimeAndDate(){
        timeText.setText(TimeUtils.getCurrentTime(getContext()));
        dateText.setText(TimeUtils.getDateText());
    }

}
