package com.cydelor.justshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydelor.app.MmkvHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void ratePromptOnSecondFourthSixthStartUntilRated() {
        Context app = RuntimeEnvironment.getApplication();
        // MainApplication counted this start as the first
        assertEquals(1, (int) MmkvHelper.getValue("app_start_times", 0, "snap_config"));
        assertFalse(AppConfig.shouldShowRatePrompt());
        AppConfig.incrementAppStartTimes();
        assertTrue(AppConfig.shouldShowRatePrompt());
        AppConfig.incrementAppStartTimes();
        assertFalse(AppConfig.shouldShowRatePrompt());
        AppConfig.incrementAppStartTimes();
        assertTrue(AppConfig.shouldShowRatePrompt());
        AppConfig.markRated();
        assertFalse(AppConfig.shouldShowRatePrompt());
        // a new version asks again while the count is still on 4
        MmkvHelper.putValue("app_version", "0.9", "snap_config");
        assertTrue(AppConfig.isVersionChanged(app));
        AppConfig.onAppVersionChanged(app);
        assertFalse(AppConfig.isVersionChanged(app));
        assertTrue(AppConfig.shouldShowRatePrompt());
    }

    @Test
    public void launchRecordKeepsCountsAndTimeAcrossStarts() {
        // the first start stored the time as a long; the next start must see it and count on
        long first = (long) MmkvHelper.getValue("LastLaunchTime", 0L, "snap_config");
        assertTrue(first > 0);
        AppConfig.recordLaunch();
        assertEquals(2, (int) MmkvHelper.getValue("TotalLaunchCount", 0, "snap_config"));
        assertEquals(1, (int) MmkvHelper.getValue("TotalLaunchDayCount", 0, "snap_config"));
        // a start on a later day counts one more day
        MmkvHelper.putValue("LastLaunchTime", first - 172_800_000L, "snap_config");
        AppConfig.recordLaunch();
        assertEquals(2, (int) MmkvHelper.getValue("TotalLaunchDayCount", 0, "snap_config"));
        AppConfig.setBlackTimeout(3_000_000_000L);
        assertEquals(3_000_000_000L, AppConfig.getBlackTimeout());
    }
}
