/*
 * Checks that the CPU fan animation screen, once its animation ends, finishes and starts two
 * activities, the CPU result screen and the launch target named in AdConfig. The config must be
 * passed to AdLibManager before the screen is built, since the screen reads the launch target from
 * it.
 */
package com.plugin.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.plugin.ad.core.AdConfig;
import com.plugin.ad.core.AdLibManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CpuAnimActivityTest {

    @Test
    public void afterTheFanTurnsTheResultOpensOverTheLaunchTarget() {
        AdConfig config = new AdConfig();
        // initialized keeps the plug-in ad paths off (no ad SDK start, no loads)
        config.setInitialized(true);
        // The screen starts this class name as the launch target, so the test checks it by the
        // same string.
        config.setLaunchTarget("com.cydelor.justshot.camera.ui.CameraActivity");
        AdLibManager.getInstance().init(config);

        Activity fan = Robolectric.buildActivity(CpuAnimActivity.class).setup().get();
        // Three seconds of main-looper time let the fan animation run out.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(fan.isFinishing());
        // startActivities puts the result screen on top of the launch target
        assertEquals(CpuResultActivity.class.getName(), shadowOf(fan).getNextStartedActivity().getComponent().getClassName());
        // The second started activity is the launch target taken from the same config.
        assertEquals(config.getLaunchTarget(), shadowOf(fan).getNextStartedActivity().getComponent().getClassName());
    }
}
