/*
 * Builds a one-button styled dialog with AlterDialogs.createStyledDialog and checks it: the dialog
 * is showing when returned, the title and message land in their views, the cancel button is gone
 * when its label is empty, and the confirm listener fires once per click.
 */
package com.cydelor.justshot.advanceedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class AlterDialogsTest {

    @Test
    public void oneButtonDialogShowsTitleMessageAndConfirm() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-element array lets the lambda count clicks, since a captured local int must be
        // effectively final.
        final int[] confirmed = {0};

        // An empty cancel label and a null cancel listener make this the one-button form checked
        // below.
        Dialog dialog = AlterDialogs.createStyledDialog(activity, "Delete", "Delete 2 stickers?", "OK", "",
                v -> confirmed[0]++, null);

        assertTrue(dialog.isShowing());
        assertEquals("Delete", ((TextView) dialog.findViewById(R.id.alter_dialog_title)).getText().toString());
        assertEquals("Delete 2 stickers?", ((TextView) dialog.findViewById(R.id.alter_dialog_main_text)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.alter_dialog_cancel).getVisibility());
        dialog.findViewById(R.id.alter_dialog_confirm).performClick();
        assertEquals(1, confirmed[0]);
    }
}
