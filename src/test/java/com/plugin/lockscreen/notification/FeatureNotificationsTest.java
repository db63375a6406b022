/*
 * Runs the notification work service directly and checks which timed feature notifications it
 * posts. A faked memory state gives the memory notice its figures; the first run posts the memory,
 * data and battery notices, a second run straight after posts no battery notice, and sending the
 * battery notice's content intent opens the power feature tagged "notify" and leaves a stored show
 * time.
 */
package com.plugin.lockscreen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.plugin.charge.PowerActivity;
import com.plugin.memory.MemoryStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FeatureNotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void timedNotificationsShowOnceDueAndAClickOpensTheFeature() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4000 MB total with 1000 MB free gives 3000 MB used, half of which, 1500, is counted as
        // cleaned.
        info.totalMem = 4000L * 1024 * 1024;
        info.availMem = 1000L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);

        NotificationIntentService service = Robolectric.buildService(NotificationIntentService.class).create().get();
        // Calls the work method directly with an empty intent, so no job queue is involved.
        service.onHandleWork(new Intent());
        // memory (3000 MB used, half of it is junk), data and battery are due on the first run
        assertNotNull(notifications.getNotification(4097));
        assertEquals(1500, MemoryStats.getInstance().getCleanedCount());
        assertNotNull(notifications.getNotification(4610));
        // Kept so its content intent can be sent after the notices are cancelled.
        Notification battery = notifications.getNotification(153);
        assertNotNull(battery);

        // each kind then waits out its interval
        manager.cancelAll();
        service.onHandleWork(new Intent());
        assertNull(notifications.getNotification(153));

        battery.contentIntent.send();
        // Lets the pending intent's activity start be recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent feature = shadowOf(app).getNextStartedActivity();
        assertEquals(PowerActivity.class.getName(), feature.getComponent().getClassName());
        assertEquals("notify", feature.getStringExtra("Features_ID"));
        // The stored battery show time is set by this point.
        assertTrue(new NotificationPrefs(app).getPowerShowTime() > 0);
    }
}
