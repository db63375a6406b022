/*
 * Tests the plug-in helpers one by one against Robolectric shadows of the platform services. A
 * test call-log provider feeds the recent-calls and missed-calls queries, and the shadow
 * application's granted permissions decide whether the missed-calls count reads anything or opens
 * the permission screen. The permission screen is driven through its request and result, memory
 * figures and the background-process cleaner are checked against a faked ActivityManager, and the
 * radar view's scan and the blur helper's output size are checked on their own.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.CallLog;

import com.plugin.baseabs.support.ProcessCleaner;
import com.plugin.calllive.CallLogHelper;
import com.plugin.calllive.CallLogInfo;
import com.plugin.lockscreen.tools.BlurUtils;
import com.plugin.memory.MemoryStats;
import com.plugin.pluginoutad.R;
import com.plugin.util.util.permission.EasyPermissionActivity;
import com.plugin.util.util.permission.PermissionHelper;
import com.plugin.util.view.RadarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recentCallsAreTheThreeNewestOfTheLast90DaysAndMissedOnesCountOncePermitted() {
        // Registers the test provider under the "call_log" authority, so CallLog queries from the
        // helper reach it.
        Robolectric.setupContentProvider(CallLogTestProvider.class, "call_log");
        // From the asserted order, the last argument reads as an age in minutes: 10, 30 and 60
        // minutes back, while 100 * 24 * 60 is 100 days, outside the 90-day window.
        CallLogTestProvider.addCall(app, "555-0100", "Ann", CallLog.Calls.INCOMING_TYPE, 60);
        CallLogTestProvider.addCall(app, "555-0101", null, CallLog.Calls.MISSED_TYPE, 10);
        CallLogTestProvider.addCall(app, "555-0102", "", CallLog.Calls.OUTGOING_TYPE, 30);
        CallLogTestProvider.addCall(app, "555-0103", "Old", CallLog.Calls.MISSED_TYPE, 100 * 24 * 60);

        // Of the four rows, the 100-day one is dropped by the window, leaving three.
        List<CallLogInfo> calls = CallLogHelper.queryRecentCalls(app, 0);
        assertEquals(3, calls.size());
        // newest first; a missing or empty name shows the number
        assertEquals("555-0101", calls.get(0).getName());
        assertEquals(CallLog.Calls.MISSED_TYPE, calls.get(0).getType());
        assertEquals("555-0102", calls.get(1).getName());
        assertEquals("Ann", calls.get(2).getName());
        // The date is formatted as two-digit month-day plus hour and minute.
        assertTrue(calls.get(2).getDate().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // without the phone permissions nothing is read and the permission screen is asked for
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With no phone permissions granted, the count is 0 and the permission screen is started
        // from the host activity.
        assertEquals(0, CallLogHelper.countMissedCalls(host));
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(EasyPermissionActivity.class.getName(), request.getComponent().getClassName());
        // All three permissions are needed before the helper reads the log.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE);
        // Both missed rows count, including the 100-day-old one, so the missed count is not
        // limited to the 90-day window.
        assertEquals(2, CallLogHelper.countMissedCalls(app));
    }

    @Test
    public void permissionScreenAsksForTheGroupAndClosesOnceAllAreGranted() {
        String[] group = {Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // False means the group is not yet granted and the permission screen was started with the
        // group as an extra.
        assertFalse(PermissionHelper.checkOrRequest(group, host));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(Arrays.equals(group, intent.getStringArrayExtra("permission_group")));

        // The permission screen is built from the same intent, so it reads the group from
        // "permission_group".
        ActivityController<EasyPermissionActivity> controller = Robolectric.buildActivity(EasyPermissionActivity.class, intent).setup();
        EasyPermissionActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        // On start the screen asks the system for the group rather than finishing at once.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(8961, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(group);
        // 0 is PackageManager.PERMISSION_GRANTED; with both results granted, the screen finishes.
        activity.onRequestPermissionsResult(8961, group, new int[]{0, 0});
        assertTrue(activity.isFinishing());
        // Once all are granted, the check passes on any context and starts nothing.
        assertTrue(PermissionHelper.checkOrRequest(group, app));
    }

    @Test
    public void memoryStatsAndCleanerWorkFromTheActivityManager() {
        ActivityManager am = (ActivityManager) app.getSystemService(ActivityManager.class);
        ShadowActivityManager shadowAm = shadowOf(am);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4096 MB total with 1024 MB free gives 3072 MB used, and 3072 / 4096 = 0.75.
        info.totalMem = 4096L * 1024 * 1024;
        info.availMem = 1024L * 1024 * 1024;
        shadowAm.setMemoryInfo(info);
        assertEquals(0.75f, MemoryStats.getInstance().getUsedMemoryRatio(app), 0.001f);
        assertEquals(3072, MemoryStats.getInstance().getUsedMemoryMb(app));

        ActivityManager.RunningServiceInfo own = new ActivityManager.RunningServiceInfo();
        own.service = new ComponentName(app.getPackageName(), "Own");
        ActivityManager.RunningServiceInfo other = new ActivityManager.RunningServiceInfo();
        other.service = new ComponentName("com.other.app", "Other");
        // The other app's service comes first and the own package's last.
        shadowAm.setServices(Arrays.asList(other, own));
        ProcessCleaner.getInstance().cleanBackgroundProcesses(app);
        // The shadow keeps the last package passed to killBackgroundProcesses; since the own
        // service comes last in the list, seeing the other package here means the own package was
        // skipped.
        assertEquals("com.other.app", shadowAm.getBackgroundPackage());
    }

    @Test
    public void radarScanRunsOneTurnThenReportsTheEnd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RadarView radar = new RadarView(host);
        host.setContentView(radar);
        final boolean[] finished = {false};
        // One-element arrays let the anonymous listener write values the test reads afterwards.
        final float[] angle = {0};
        radar.setScanningListener(new RadarView.ScanningListener() {
            @Override
            public void onScanProgress(float progress) {
                angle[0] = progress;
            }

            @Override
            public void onScanFinished() {
                finished[0] = true;
            }
        });
        radar.setPlugType(radar.TYPE_MEMORY);
        radar.startScan();
        // Two seconds of main-looper time are enough for one full turn of the scan animation.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(finished[0]);
        // The last progress reported is 358 degrees, just short of a full turn, before the finish
        // call.
        assertEquals(358f, angle[0], 0f);
    }

    @Test
    public void blurGivesABitmapAtFortyPercentOfTheSource() {
        Bitmap src = BitmapFactory.decodeResource(app.getResources(), R.drawable.lockscreen_background);
        Bitmap blurred = BlurUtils.blurBitmap(app, src);
        // The blur scales by 0.4 and rounds; a 1000 x 500 source gives a 400 x 200 result.
        assertEquals(Math.round(src.getWidth() * 0.4f), blurred.getWidth());
        assertEquals(Math.round(src.getHeight() * 0.4f), blurred.getHeight());
    }
}
