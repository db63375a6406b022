/*
 * Drives the lock-screen flow end to end on Robolectric. Starting the keep-alive manager starts
 * LockerService, which reads the sticky battery broadcast and posts its foreground notification. A
 * screen-off broadcast then makes it open LockActivity, whose clock, battery, notice card,
 * swipe-to-unlock and feature buttons are checked in turn. Separate tests check that a repeated
 * service start registers the screen-off receiver only once, and that the settings icon opens a
 * settings page the package manager can resolve.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.plugin.alive.AliveManager;
import com.plugin.calllive.CallLivePrefs;
import com.plugin.baseabs.support.EventMessage;
import com.plugin.charge.BatteryState;
import com.plugin.lockscreen.service.LockerService;
import com.plugin.lockscreen.ui.LockActivity;
import com.melnetor.selfie.setting.SettingActivity;
import com.plugin.memory.MemoryActivity;
import com.plugin.pluginoutad.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {
    /**
     * Robolectric's application for the test, used to send broadcasts and to read the shadow's
     * record of started services and activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lockerServiceShowsTheLockScreenWhenTheScreenGoesOff() {
        // Sticky, so the service can read it at start without waiting for a new broadcast; level
        // 45 on a scale of 100 is what later shows as "45%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Grants the overlay permission before anything starts, so the lock screen's checks see it
        // as granted.
        ShadowSettings.setCanDrawOverlays(true);

        // The service is not started directly; the test only sees it through the shadow's list of
        // started services.
        AliveManager.getInstance(app).start();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockerService.class.getName(), started.getComponent().getClassName());
        // Built from the recorded intent so the service gets the same extras the manager sent;
        // create then one start command with start id 1.
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class, started).create().startCommand(0, 1);
        // the persistent notification with the four feature buttons, and the battery read at start
        Notification notification = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(152);
        assertNotNull(notification);
        // The same id as the posted notification, which shows the service went to the foreground
        // with it.
        assertEquals(152, shadowOf(service.get()).getLastForegroundNotificationId());
        // Both values come from the sticky broadcast sent above, read while the service started.
        assertTrue(BatteryState.getInstance().isCharging());
        assertEquals(45, BatteryState.getInstance().getLevel());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs the queued broadcast so the service's screen-off receiver fires and starts the
        // activity before it is looked up.
        ShadowLooper.idleMainLooper();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its views are laid out
        // and filled.
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        TextView time = activity.findViewById(R.id.tv_lock_time);
        // Only the shape is checked, two digits, a colon, two digits, since the real clock time
        // varies.
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        // 45 from the sticky broadcast plus a percent sign gives "45%".
        assertEquals("45%", ((TextView) activity.findViewById(R.id.iv_lock_battery_finish_time)).getText().toString());

        // a time tick brings up the first notice card
        EventBus.getDefault().post(new EventMessage("intent.action.lock.update.time"));
        // The event is delivered straight to the activity, so the card is visible with no looper
        // idle.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_lock_notice_first).getVisibility());

        // dragging the screen right past half its width unlocks
        View layout = activity.findViewById(R.id.lock_context_rl);
        View slide = activity.findViewById(R.id.tv_ad_facebook_todo);
        // Drags along the vertical centre of the slide view, inside the layout that takes the
        // touches.
        float y = slide.getTop() + slide.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The drag starts near the left edge at x = 10.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves in 30-pixel steps from x = 40 up to three quarters of the width; with a 320-pixel
        // layout that is 40, 70, ... 220, then the release at 240, past the half-width mark.
        for (int x = 40; x <= layout.getWidth() * 3 / 4; x += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Released at three quarters of the width, one second after the down, which is past half
        // and so counts as an unlock.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, layout.getWidth() * 3 / 4, y, 0));
        // Lets the unlock animation and any delayed hide run before the layout's visibility is
        // read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, layout.getVisibility());
        // Unlocking clears the stored lockscreen-open flag as well as hiding the layout.
        assertFalse(new CallLivePrefs(app).isLockscreenOpen());

        activity.findViewById(R.id.iv_lock_memory).performClick();
        Intent feature = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemoryActivity.class.getName(), feature.getComponent().getClassName());
        // Features opened from the lock screen are tagged "lock" in the extra, unlike the "notify"
        // tag used by notifications.
        assertEquals("lock", feature.getStringExtra("Features_ID"));
        // Ends the service's lifecycle so its receivers and notification are torn down before the
        // next test.
        service.destroy();
    }

    @Test
    public void aRepeatedStartOfTheLockerServiceRegistersItsReceiverOnce() {
        // Two start commands, with start ids 1 and 2, on the same service instance.
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class).create().startCommand(0, 1).startCommand(0, 2);
        // Exactly one receiver answers screen-off, so the second start must not register it again.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
        service.destroy();
    }

    @Test
    public void settingsIconOpensTheAppSettings() {
        // Lets LockActivity build without being stopped by the overlay check.
        ShadowSettings.setCanDrawOverlays(true);
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        activity.findViewById(R.id.iv_lock_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings page is told it was opened from the lock screen through this flag.
        assertTrue(settings.getBooleanExtra("IS_FROM_LOCK", false));
        // The intent must resolve to a declared activity, not just name a class.
        assertNotNull(app.getPackageManager().resolveActivity(settings, 0));
        // Built from the same intent to check the page opens with the lock-screen flag and shows
        // its watermark switch.
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(sweet.facecamera.selfie.R.id.sw_watermark).getVisibility());
    }
}
