/*
 * Drives BaseActivity only through messages posted to its handler, and checks the effects with
 * Robolectric's paused main looper. A message carrying a Runnable must put up a loading dialog at
 * once, run the Runnable only after simulated time passes, and then close the dialog. A message
 * with a request code and an Intent starts that screen for a result, and a following empty message
 * finishes the activity.
 */
package com.cydelor.advanceeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void handlerMessagesStartScreensAndRunTasksBehindTheLoadingDialog() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final boolean[] ran = {false};

        activity.handler.obtainMessage(4102, new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        }).sendToTarget();
        // Idling runs only what is due now, so the dialog is already showing while the Runnable
        // has not yet run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(ran[0]);
        // Advancing the clock by 60 ms lets the delayed work run and the dialog close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(ran[0]);
        assertFalse(loading.isShowing());

        Intent next = new Intent("edit.next");
        // An arg1 of 7 must come back as the request code of the started activity.
        activity.handler.obtainMessage(4097, 7, 0, next).sendToTarget();
        activity.handler.sendEmptyMessage(4098);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertTrue(activity.isFinishing());
    }
}
