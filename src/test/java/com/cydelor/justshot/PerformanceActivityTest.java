/*
 * Runs the benchmark screen while advancing the main looper by hand. After 1 s the progress bar
 * has moved; after 1.1 s more, the screen has started the camera and is finishing. The
 * adjust-times counter then reads 0, the value that marks the benchmark as done.
 */
package com.cydelor.justshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import com.cydelor.justshot.camera.ui.CameraActivity;
import com.cydelor.support.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PerformanceActivityTest {

    @Test
    public void benchmarkRunsOnceThenGoesToTheCamera() {
        PerformanceActivity activity = Robolectric.buildActivity(PerformanceActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress() > 0);

        // The two idles add up to 2.1 s of main-looper time, and the camera start is expected
        // inside that window.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the next camera start does not run it again
        assertEquals(0, AppUtils.getAdjustTimes(activity));
    }
}
