/*
 * Exercises the app's dialog helpers in a Robolectric activity: a message dialog whose title and
 * right button hide when not given, a confirm dialog that ignores the back key, an input dialog
 * that passes its edited text to a callback, and a loading dialog that stays up while a job runs.
 * Each test takes the shown dialog either from the returned object or from ShadowDialog's latest
 * dialog, and drives it by clicking its views.
 */
package com.cydelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelor.support.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    /**
     * Each call builds a fresh activity, so the dialogs in one test never share a window.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void messageDialogShowsOnlyWhatItIsGivenAndCallsTheClickedSide() {
        List<Integer> clicks = new ArrayList<>();
        // One listener for both buttons records the which code, so the order of clicks can be
        // checked by index.
        DialogInterface.OnClickListener record = (d, which) -> clicks.add(which);
        Dialog dialog = DialogHelper.showMessageDialog(activity(), "", "Delete this photo?", "No", "Yes", record, record);
        // An empty title hides the title view entirely, while the null right label further down
        // only makes the confirm button invisible.
        assertEquals(View.GONE, dialog.findViewById(R.id.alter_dialog_title).getVisibility());
        assertEquals("Delete this photo?", ((TextView) dialog.findViewById(R.id.alter_dialog_main_text)).getText().toString());
        // The confirm button reports BUTTON_POSITIVE and also dismisses the dialog.
        dialog.findViewById(R.id.alter_dialog_confirm).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());

        Dialog noRight = DialogHelper.showMessageDialog(activity(), "T", "M", "No", null, record, record);
        assertEquals(View.INVISIBLE, noRight.findViewById(R.id.alter_dialog_confirm).getVisibility());
        noRight.findViewById(R.id.alter_dialog_cancel).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(1));
    }

    @Test
    public void confirmDialogClosesOnlyThroughConfirm() {
        AtomicBoolean confirmed = new AtomicBoolean();
        DialogHelper.showConfirmDialog(activity(), (d, which) -> confirmed.set(true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The back key must leave the dialog showing, so only confirm can close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.alter_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(confirmed.get());
    }

    @Test
    public void inputDialogHandsTheTextToTheCallback() {
        List<String> texts = new ArrayList<>();
        // The second argument is the text preloaded into the edit field.
        InputDialog input = new InputDialog(activity(), "hello", texts::add);
        input.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.dialog_edit);
        assertEquals("hello", edit.getText().toString());
        edit.setText("hello world");
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        assertEquals("hello world", texts.get(0));
    }

    @Test
    public void loadingDialogStaysUntilTheJobIsDone() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AppHelper.runWithLoadingDialog(activity(), () -> done.set(true), new Handler(Looper.getMainLooper()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Polls for up to five seconds of real time, idling the main looper and sleeping between
        // checks, so the job and the dismissal it triggers get time and looper turns to finish;
        // the loop ends early once the dialog closes.
        long end = System.currentTimeMillis() + 5000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.get());
        assertFalse(dialog.isShowing());
    }
}
