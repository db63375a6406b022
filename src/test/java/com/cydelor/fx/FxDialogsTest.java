/*
 * Checks under Robolectric that a CancelDialog created with false turns its content by 90 degrees
 * and routes remake, cancel and back to its listener without closing itself. It also checks that a
 * LoadingDialog stays shown after back.
 */
package com.cydelor.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.cydelor.fx.view.CancelDialog;
import com.cydelor.fx.view.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FxDialogsTest {

    @Test
    public void cancelDialogAsksRemakeOrCancelAndLoadingIgnoresBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        // The false argument gives the rotated content asserted below.
        CancelDialog dialog = CancelDialog.create(activity, false);
        dialog.setCancelListener(new CancelDialog.CancelListener() {
            public void onRemake() { calls.append("remake "); }
            public void onCancel() { calls.append("cancel "); }
        });
        dialog.show();
        // the landscape preview turns the dialog's content with its controls
        assertEquals(90f, dialog.findViewById(R.id.cv_content).getRotation(), 0f);
        dialog.findViewById(R.id.tv_remake).performClick();
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Back goes to onCancel, which is why the expected text lists cancel twice.
        dialog.onBackPressed();
        assertEquals("remake cancel cancel ", calls.toString());
        // the listener closes it, not the dialog itself
        assertTrue(dialog.isShowing());

        Dialog loading = LoadingDialog.create(activity);
        loading.show();
        // Back is ignored, so the user cannot dismiss the loading dialog.
        loading.onBackPressed();
        assertTrue(loading.isShowing());
    }
}
