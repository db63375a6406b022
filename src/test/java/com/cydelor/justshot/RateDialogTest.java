/*
 * Checks what the camera screen shows on start, depending on two stored values. With the benchmark
 * marked done (adjust times 0) and the start count raised to a second start, it shows the rate
 * dialog; on a first start it shows no dialog and starts the benchmark screen. The rating test
 * walks both pages of the dialog: rate records the rating and shows a toast because no store app
 * is present, cancel switches to the feedback page, a reason is ticked, and submit closes the
 * dialog.
 */
package com.cydelor.justshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.cydelor.justshot.camera.ui.CameraActivity;
import com.cydelor.support.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Test
    public void secondStartOffersRatingAndFeedbackMarksRated() {
        // Both values must be in place before the activity is built, since the decision is made
        // while it is set up.
        AppUtils.setAdjustTimes(RuntimeEnvironment.getApplication(), 0); // the benchmark has run
        AppConfig.incrementAppStartTimes(); // this is the second start
        Robolectric.buildActivity(CameraActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // no app store here: rating still counts, the dialog stays and says so
        dialog.findViewById(R.id.tv_rate).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please install the latest APP before post!", ShadowToast.getTextOfLatestToast());
        // Tapping rate clears the prompt flag even though no store opened, so the prompt will not
        // be offered again.
        assertFalse(AppConfig.shouldShowRatePrompt());

        // Cancel on the first page does not close the dialog; it swaps the rate page for the
        // feedback page.
        dialog.findViewById(R.id.tv_tips_dialog_cancel).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_123_page).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.rl_rate_page).getVisibility());
        LinearLayout reasons = dialog.findViewById(R.id.ll_dialog_feedback_container);
        // The feedback page holds five reasons; a tapped reason shows its check mark before submit
        // is pressed.
        assertEquals(5, reasons.getChildCount());
        reasons.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, reasons.getChildAt(1).findViewById(R.id.iv_item_dialog_feedback_check).getVisibility());
        dialog.findViewById(R.id.tv_page2_submit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstStartRunsTheBenchmarkInsteadOfRatePrompt() {
        // The first start's start intent must be the benchmark, so nothing else may be started
        // before it, or getNextStartedActivity below would return that other intent.
        AppConfig.getInstance().setVipAds(true); // no app-open ad screen over the benchmark
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(PerformanceActivity.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }
}
