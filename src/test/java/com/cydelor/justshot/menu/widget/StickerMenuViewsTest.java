/*
 * Tests two sticker menu views with two sample stickers. In the download manager, select-all
 * toggles the selection held by the StickerManager singleton, the count label and delete button
 * follow that selection, and a delete click is handed to the registered listener. The page view
 * switches between its grid and an empty tip depending on whether the list has items.
 */
package com.cydelor.justshot.menu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cydelor.shop.server.response.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class StickerMenuViewsTest {

    /**
     * Each call builds a new mutable list of the stickers with ids 11 and 12, so no call shares a
     * list with an earlier one.
     */
    private static List<Sticker> stickers() {
        return new ArrayList<>(Arrays.asList(new Sticker(11, "t11.png", "p11", 0), new Sticker(12, "t12.png", "p12", 0)));
    }

    @Test
    public void downloadManagerSelectsAllAndHandsDeleteToItsListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        StickerDownloadManagerView view = new StickerDownloadManagerView(activity);
        // A one-element array lets the anonymous listener increment a counter the test can read
        // afterwards.
        final int[] deletes = {0};
        view.setmListeren(new StickerDownloadManagerView.StickerManageListener() {
            public void onDeleteClick() { deletes[0]++; }
            public void onCloseClick() { }
        });
        view.setData(stickers());
        // With data loaded but nothing selected, delete starts disabled.
        assertFalse(view.findViewById(R.id.delete_select_iv).isEnabled());

        view.findViewById(R.id.select_all_iv).performClick();
        // The selection is read from StickerManager rather than the view, so select-all writes
        // there.
        assertEquals(2, StickerManager.getInstance().selectedStickers.size());
        assertEquals("2", ((TextView) view.findViewById(R.id.select_sticker_count_txt)).getText().toString());
        assertTrue(view.findViewById(R.id.delete_select_iv).isEnabled());
        view.findViewById(R.id.delete_select_iv).performClick();
        assertEquals(1, deletes[0]);

        // A second select-all click clears the selection back to zero.
        view.findViewById(R.id.select_all_iv).performClick();
        assertEquals(0, StickerManager.getInstance().selectedStickers.size());
        // An empty list shows the no-data tip and disables select-all.
        view.setData(new ArrayList<Sticker>());
        assertEquals(View.VISIBLE, view.findViewById(R.id.null_data_tip_rl).getVisibility());
        assertFalse(view.findViewById(R.id.select_all_iv).isEnabled());
    }

    @Test
    public void stickerPageShowsItsGridOrTheEmptyTip() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        StickerPageItemView page = new StickerPageItemView(activity);

        // An empty list leaves hasData false and shows the tip text instead of the grid.
        page.setData(new ArrayList<Sticker>(), -1);
        assertFalse(page.hasData());
        assertEquals(View.VISIBLE, page.findViewById(R.id.null_data_tip_txt).getVisibility());

        page.setData(stickers(), -1);
        assertTrue(page.hasData());
        assertEquals(View.VISIBLE, page.findViewById(R.id.recycle_view_page).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.null_data_tip_txt).getVisibility());
    }
}
