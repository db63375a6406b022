/*
 * Checks that ScheduleReceiver shuts the SDK down: after SdkBootstrap.init the ad manager reports
 * ready, and after onReceive with an arbitrary action it does not.
 */
package com.torrobex.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.elderix.sdk.core.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleReceiverTest {

    /** Job 22: the SDK starts with init, and any broadcast to its receiver shuts it down. */
    @Test
    public void broadcastShutsDownStartedSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // The third flag is true here, unlike in the ad tests, and isReady holds at once, without
        // idling the looper.
        SdkBootstrap.init(app, false, true);
        assertTrue(AdManager.getInstance(app).isReady());

        new ScheduleReceiver().onReceive(app, new Intent("any"));
        assertFalse(AdManager.getInstance(app).isReady());
    }
}
