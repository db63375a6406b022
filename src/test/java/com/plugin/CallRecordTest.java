/*
 * Robolectric tests of the app's response to phone-state broadcasts. callState sends a state
 * change addressed to this package and idles the main looper, so the receiver's work and any
 * delayed posts can run. The tests then check the started activity, the recent-calls screen built
 * from the test call log, and the messages this class collects from EventBus.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.plugin.baseabs.support.EventMessage;
import com.plugin.calllive.CallLivePrefs;
import com.plugin.calllive.CallRecordActivity;
import com.plugin.calllive.PhoneBroadcastReceiver;
import com.plugin.pluginoutad.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallRecordTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects each message text posted on EventBus, in arrival order, while this instance is
     * registered.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(EventMessage message) {
        posted.add(message.getMessage());
    }

    private void callState(String state) {
        // Setting the package keeps the broadcast inside this app; the 600 ms idle lets delayed
        // main-thread work run before the checks.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .setPackage(app.getPackageName()).putExtra(TelephonyManager.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void hangingUpOpensTheRecentCallsWithTheCallLogRows() throws InterruptedException {
        // The provider is registered before any rows are added, because addCall goes through the
        // content resolver.
        Robolectric.setupContentProvider(CallLogTestProvider.class, "call_log");
        CallLogTestProvider.addCall(app, "555-0200", "Bob", CallLog.Calls.OUTGOING_TYPE, 90);
        // The missed call, 5 minutes old, is the newest, so the title is expected to show 555-0201
        // rather than Bob's 90-minute-old call.
        CallLogTestProvider.addCall(app, "555-0201", null, CallLog.Calls.MISSED_TYPE, 5);
        // Both broadcast tests mark the SIM as ready before sending a state change.
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);

        callState(TelephonyManager.EXTRA_STATE_IDLE);
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(CallRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("call", record.getStringExtra("Features_ID"));

        Activity activity = Robolectric.buildActivity(CallRecordActivity.class, record).setup().get();
        TextView title = activity.findViewById(R.id.tv_record_title_phone_number);
        // the log is read on a pool thread and shown on the main thread
        for (int i = 0; i < 250 && title.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("555-0201", title.getText().toString());
        TextView first = activity.findViewById(R.id.tv_recent_record_phone_first);
        // a missed call shows red in the list
        assertEquals(activity.getResources().getColor(R.color.color_red_phone_number), first.getCurrentTextColor());
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.tv_recent_record_phone_second)).getText().toString());
        // With only two calls in the log, the third row is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_recent_record_third).getVisibility());

        activity.findViewById(R.id.tv_record_title_recall).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Recall dials the number shown in the title and then finishes the screen.
        assertEquals("tel:555-0201", call.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recallWithNoCallShownStaysOnTheScreen() {
        // Built with no intent and no log rows, the screen has no number, so recall must start
        // nothing.
        Activity activity = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        activity.findViewById(R.id.tv_record_title_recall).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCallRingingOverTheLockScreenClosesItAndBringsItBackAfterwards() {
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        CallLivePrefs prefs = new CallLivePrefs(app);
        prefs.setLockscreenOpen(true);
        EventBus.getDefault().register(this);
        try {
            // Ringing while the lock screen is marked open is expected to post the finish message
            // first.
            callState(TelephonyManager.EXTRA_STATE_RINGING);
            assertEquals("intent.action.finish.LockActivity", posted.get(0));
            // The flag is cleared before going idle; idle is still expected to post the start
            // message.
            prefs.setLockscreenOpen(false);
            callState(TelephonyManager.EXTRA_STATE_IDLE);
            assertEquals("intent.action.start.LockActivity", posted.get(1));
            // no call log permission: the recent calls stay closed
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // Unregistering in finally stops the shared default bus from keeping this test
            // instance after a failed assertion.
            EventBus.getDefault().unregister(this);
        }
    }
}
