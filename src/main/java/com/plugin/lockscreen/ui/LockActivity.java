/*
 * Shows a full-screen lock view over the keyguard and keeps it alive between closes instead of
 * tearing it down each time. On creation it checks the enabled setting and the overlay permission.
 * With the three phone permissions granted, it adds the view as a separate overlay window through
 * WindowManager; otherwise it adds the view to the activity's own content with the
 * show-when-locked flag. EventBus messages and a local "finish_lock" broadcast drive the time,
 * notice and battery refreshes and the closing. A normal close only hides the view and moves the
 * task to the back; a real finish happens when forced, when permissions were granted after the
 * view was built, or when moving the task back throws.
 */
package com.plugin.lockscreen.ui;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.plugin.baseabs.support.EventMessage;
import com.plugin.calllive.CallLivePrefs;
import com.plugin.charge.BatteryState;
import com.plugin.lockscreen.tools.LockSettings;
import com.plugin.lockscreen.tools.MiuiUtils;
import com.plugin.lockscreen.tools.ScreenUtils;
import com.plugin.pluginoutad.R;
import com.plugin.util.util.permission.OverlayPermissionChecker;
import com.plugin.util.util.permission.PermissionHelper;
import com.cydelor.common.eventcollector.EventCollector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockActivity extends Activity {
    private LockLayout lockLayout;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;

    /**
     * Set when the activity must really close (disabled in settings or no overlay permission),
     * which makes finish() call super.finish() instead of moving the task to the back.
     */
    private boolean forceFinish = false;
    /**
     * True when the view was added as an overlay window. onDestroy uses it to know the view must
     * be removed from WindowManager, and checkPendingPermission uses it to spot permissions
     * granted later.
     */
    private boolean hasPermissions = false;
    /**
     * Set by finish() once permissions missing at creation are found granted, so this instance,
     * built without the overlay window, really closes rather than being kept in the background.
     */
    private boolean homeFinish = false;

    /**
     * Static, so it is shared by every instance and by startLockActivity, and it is built from
     * whichever context reaches it first.
     */
    private static LockSettings lockSettings;
    private CallLivePrefs callLivePrefs;
    /*广播接收器*/
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("LockActivity", "----finish receiver---- ");
            // Hides the view first, because finish() may only move the task back rather than
            // destroy the activity.
            lockLayout.setVisibility(View.GONE);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.plugin.lockscreen.ui.LockActivity");
        super.onCreate(savedInstanceState);
        if (callLivePrefs == null) {
            callLivePrefs = new CallLivePrefs(this);
        }
        if (lockSettings == null) {
            lockSettings = new LockSettings(this);
        }

        // When isStatusEnabled() returns false, the activity finishes at once and never builds the
        // layout, so later code must treat lockLayout as possibly null.
        if (!lockSettings.isStatusEnabled()) {
            forceFinish = true;
            finish();
        } else {
            //初始化窗口
            EventBus.getDefault().register(this);
            setupWindowFlags();
            if (OverlayPermissionChecker.getInstance().canDrawOverlays(getApplicationContext())) {
                // The overlay window is used only when all three phone permissions are held;
                // otherwise the view goes into the activity's own content.
                if (PermissionHelper.hasPermissions(new String[]{
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_PHONE_STATE
                }, LockActivity.this)) {
                    setupLockView(true);
                    hasPermissions = true;
                } else {
                    setupLockView(false);
                    hasPermissions = false;
                }
                //更新状态
                updatePowerStatus();
            } else {
                forceFinish = true;
                finish();
            }

            // The receiver is registered only when the activity stays alive; on a real close,
            // finish() tries to unregister it.
            if (!forceFinish) {
                registerFinishReceiver();
            }
        }
    }

    /**
     * Returns true when the view was built without the permissions but all three are granted now,
     * for example after the user granted them while the lock screen was shown in content mode.
     */
    private boolean checkPendingPermission() {
        return !hasPermissions && PermissionHelper.hasPermissions(new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE
        }, LockActivity.this);
    }

    private void configureWindow(Context context) {
        windowParams.format = PixelFormat.TRANSLUCENT;
        // Plain assignment replaces the whole flag set with hardware acceleration alone.
        windowParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // Android O and later reject TYPE_SYSTEM_ALERT for apps, so the overlay type is chosen by
        // API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /*该标记的作用是是否让布局隐藏虚拟按键*/
            windowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // On devices that ScreenUtils and MiuiUtils report as having no permanent menu key,
            // the height is taken from getFullScreenHeight.
            if (MiuiUtils.hasNoPermanentMenuKey(context)) {
                windowParams.height = ScreenUtils.getFullScreenHeight(context);
            }
        } else if (!MiuiUtils.isMiui(context)) {
            windowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            windowParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (MiuiUtils.hasNoPermanentMenuKey(context)) {
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
        } else {
            // For example, a full height of 2340 and a status bar of 80 give a window 2260 tall.
            windowParams.height = ScreenUtils.getFullScreenHeight(context) - ScreenUtils.getStatusBarHeight(context);
            windowParams.width = ScreenUtils.getSafeScreenWidth(context);
        }
    }

    private void setupLockView(boolean addWindow) {
        windowParams = new WindowManager.LayoutParams();
        // The overlay is added through the application context's WindowManager.
        windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);

        windowParams.format = PixelFormat.TRANSLUCENT;
        /*布局位置*/
        windowParams.gravity = Gravity.START | Gravity.TOP;
        windowParams.x = 0;
        windowParams.y = 0;
        // configureWindow may set width and height, but the assignments below set both to
        // MATCH_PARENT, so those are the sizes that take effect.
        configureWindow(getApplicationContext());
        /**
         * SOFT_INPUT_STATE_ALWAYS_HIDDEN     当该Window获取焦点时，软键盘始终被隐藏
         * SOFT_INPUT_STATE_ALWAYS_VISIBLE    当该window获取焦点时，软键盘始终可见
         * SOFT_INPUT_STATE_HIDDEN            可见性状态，当用户进入该window时，软键盘一般都是隐藏状态
         * SOFT_INPUT_STATE_VISIBLE           可见性状态，当用户进入该window时，软键盘一般都是可见状态
         * SOFT_INPUT_STATE_UNCHANGED         可见状态，不指定SoftInputMode属性值，使用默认的设置
         */
        windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        //竖屏
        windowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Inflated without a parent; only the lock_context_rl view found inside it is placed on
        // screen.
        View lockView = LayoutInflater.from(this).inflate(R.layout.activity_lock, null);
        lockLayout = lockView.findViewById(R.id.lock_context_rl);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //解除系统键盘锁
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        if (addWindow) {
            // Overlay mode: the view lives in its own WindowManager window, which onDestroy must
            // remove.
            windowManager.addView(lockLayout, windowParams);
        } else {
            //为windows添加窗口flag  FLAG_SHOW_WHEN_LOCKED
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            // Content mode: addContentView treats windowParams as plain view layout params, so
            // only its width and height matter here.
            addContentView(lockLayout, windowParams);
        }
    }

    /*设置锁屏页面沉浸式状态*/
    private void setupWindowFlags() {
        // Must run before any content is added to the window, or Android throws; onCreate calls
        // this before setupLockView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (!MiuiUtils.isMiui(this)) {
            //状态条隐藏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * LayoutParams.FLAG_NOT_FOCUSABLE         窗口之外的其它组件可以接收事件
         *
         WindowManageer.LayoutParams.FLAG_NOT_TOUCH_MODAL 后续WINDOW会占用触屏消息
         WindowManageer.LayoutParams.FLAG_FULLSCREEN 置全屏模式
         WindowManageer.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH 收监听范围外的 ACTON_OUTSIDE 触屏消息
         WindowManageer.LayoutParams.FLAG_HARDWARE_ACCELERATED GPU加速
         WindowManageer.LayoutParams.FLAG_KEEP_SCREEN_ON 屏幕常亮(即使窗口隐藏部分被其它层次WINDOW掩盖)
         WindowManageer.LayoutParams.FLAG_SHOW_WHEN_LOCKED 该WINDOW位于KEYGUARD之上
         WindowManageer.LayoutParams.FLAG_TURN_SCREEN_ON 打开屏幕
         WindowManageer.LayoutParams.FLAG_SCALED 提升WINDOW尺寸与屏尺相同
         WindowManageer.LayoutParams.FLAG_DITHER 启用抖动优化
         WindowManageer.LayoutParams.FLAG_SECURE 当前WINDOW对应的POW只能显示在其它非SECURE POW之下
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.plugin.lockscreen.ui.LockActivity");
        super.onResume();
        // lockLayout is null when onCreate finished early, so the view is shown and the open state
        // recorded only for a built lock screen. Resuming after moveTaskToBack shows the hidden
        // view again.
        if (lockLayout != null) {
            lockLayout.setVisibility(View.VISIBLE);
            callLivePrefs.setLockscreenOpen(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // EventBus is registered only on the enabled path of onCreate and may already have been
        // unregistered by finish(), hence the check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Only overlay mode added the view to WindowManager; content-mode views go away with the
        // activity window. Any failure during removal is logged rather than stopping onDestroy.
        if (hasPermissions && windowManager != null && lockLayout != null) {
            try {
                windowManager.removeViewImmediate(lockLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch intent delivered to the kept-alive instance shows the hidden view again.
        if (lockLayout != null) {
            lockLayout.setVisibility(View.VISIBLE);
            callLivePrefs.setLockscreenOpen(true);
        }
    }

    /**
     * Starts the lock screen only with overlay permission and the setting enabled.
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context.
     */
    public static void startLockActivity(Context context) {
        if (lockSettings == null) {
            lockSettings = new LockSettings(context);
        }
        if (OverlayPermissionChecker.getInstance().canDrawOverlays(context)) {
            if (lockSettings.isStatusEnabled()) {
                Intent intent = new Intent(context, LockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        // Logged on every call, whether or not the activity was started.
        EventCollector.logEvent(context, "locker_show");
    }

    /**
     * Delivered on the main thread, so the view can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage event) {
        String action = event.getMessage();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "intent.action.lock.update.time":
                    lockLayout.updateTimeAndDate();
                    lockLayout.refreshNotices();
                    break;
                case "intent.action.start.LockActivity":
                    startLockActivity(getApplicationContext());
                    break;
                case "intent.action.finish.LockActivity":
                    // Marks the lock screen closed before finish(), which usually only hides the
                    // activity.
                    lockLayout.setVisibility(View.GONE);
                    callLivePrefs.setLockscreenOpen(false);
                    finish();
                    break;
                case "intent.action.update.power.status":
                    updatePowerStatus();
                    break;
                case "intent.action.update.lock.home.click.finish":
                    // Closes only when permissions were granted after the view was built in
                    // content mode; otherwise the event is ignored.
                    if (checkPendingPermission()) {
                        finish();
                    }
                    break;
            }
        }
    }

    /*电池状态：1 已充满，0 充电中，2 未充电*/
    private void updatePowerStatus() {
        // Charging with level 100 of scale 100 gives 1 (full), and level 80 gives 0; when not
        // charging, the result is 2 whatever the level.
        if (BatteryState.getInstance().isCharging()) {
            if (BatteryState.getInstance().getScale() == BatteryState.getInstance().getLevel()) {
                lockLayout.updateBattery(1);
            } else {
                lockLayout.updateBattery(0);
            }
        } else {
            lockLayout.updateBattery(2);
        }
    }

    @Override
    public void finish() {
        // Checked on each call: once permissions missing at creation are granted, this close
        // becomes a real finish.
        if (checkPendingPermission()) {
            homeFinish = true;
        }
        if (forceFinish || homeFinish) {
            if (lockLayout != null) {
                lockLayout.setVisibility(View.GONE);
            }
            // Real close: EventBus and the receiver are released here. unregisterReceiver throws
            // IllegalArgumentException when the receiver was never registered, as on the
            // early-exit paths of onCreate, so that call is wrapped.
            super.finish();
            EventBus.getDefault().unregister(this);
            try {
                unregisterReceiver(finishReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A normal close keeps the activity alive: the view is hidden and the task sent back,
            // so onNewIntent or onResume can show it again without rebuilding it.
            lockLayout.setVisibility(View.GONE);
            try {
                moveTaskToBack(false);
            } catch (Exception e) {
                e.printStackTrace();
                // If moving the task back throws, this falls back to a full close with the same
                // cleanup as the forced path.
                super.finish();
                EventBus.getDefault().unregister(this);
                try {
                    unregisterReceiver(finishReceiver);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /*注册广播接收器*/
    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        // On this action, finishReceiver hides the view and goes through finish(), so the same
        // rules for hiding or closing apply.
        filter.addAction("finish_lock");
        // From Android 13 a receiver for app broadcasts must say whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }
    }
  
    @Override
    protected void onStart() {
        // Records start timing under this class name, as onCreate and onResume do.
        AppStartTrace.setLauncherActivityOnStartTime("com.plugin.lockscreen.ui.LockActivity");
        super.onStart();
    }
}
