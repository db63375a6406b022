/*
 * Checks that BeautyManager offers 11 beauty modes and 4 makeup modes, and that a
 * BeautyListItemView filled from the first mode shows its name, a selected icon and a "new" flag
 * that can be cleared once.
 */
package com.cydelor.justshot.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class BeautyListTest {

    @Test
    public void beautyModesFillListItems() {
        Context context = RuntimeEnvironment.getApplication();
        List<BeautyManager.BeautyMode> modes = BeautyManager.getInstance(context).getBeautyModes();
        assertEquals(11, modes.size());
        assertEquals(4, BeautyManager.getInstance(context).getMakeupModes().size());

        BeautyManager.BeautyMode smooth = modes.get(0);
        BeautyListItemView item = new BeautyListItemView(context);
        item.setBeautyMode(smooth);
        item.setBeautyName(context.getString(smooth.getTextId()));
        item.setIconSelected(true);
        item.setAsNew();

        // The name comes from the mode's text resource in the default locale.
        assertEquals("Smooth", item.getBeautyName());
        assertTrue(item.findViewById(R.id.iv_beauty_icon).isSelected());
        // Clearing returns true only while a flag set by setAsNew is present, so the second call
        // returns false and the badge is left hidden.
        assertTrue(item.clearNewFlag());
        assertFalse(item.clearNewFlag());
        assertEquals(View.GONE, item.findViewById(R.id.iv_new_filter).getVisibility());
        assertFalse(BeautyManager.getInstance(context).isLevelAdjustable(smooth));
    }
}
