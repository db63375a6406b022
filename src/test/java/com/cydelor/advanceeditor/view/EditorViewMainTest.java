/*
 * Hosts an EditorViewMain in a Robolectric activity, with the shared EditorConfig initialised on a
 * 40 by 30 bitmap, and records which panels the view asks to open and which message codes it sends
 * to its handler. One test pushes an edit into the session history and walks it with the previous
 * and next buttons, checking which bitmap the session holds. The other clicks menu items and
 * checks the panel codes in click order and the single message sent on save.
 */
package com.cydelor.advanceeditor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.session.History;
import com.cydelor.advanceditor.editbase.view.EditorViewBase;
import com.cydelor.advanceeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorViewMainTest {

    /**
     * EditorConfig is a singleton, so the init in each setUp replaces whatever state an earlier
     * test left behind.
     */
    private EditorConfig config;
    private EditorViewMain main;
    private Bitmap photo;
    /**
     * The panel opener fills this in the order the panels are requested.
     */
    private final List<Integer> opened = new ArrayList<>();
    /**
     * Holds the what code of every message the view posts to the handler set in setUp.
     */
    private final List<Integer> messages = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        config = EditorConfig.getInstance();
        config.init(activity, photo);
        main = new EditorViewMain(activity, config);
        main.setPanelOpener(new EditorViewBase.PanelOpener() {
            @Override
            public void openPanel(int type) {
                opened.add(type);
            }
        });
        main.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        // Attaching the view to the activity window lets clicks and layout reach it.
        activity.setContentView(main);
    }

    @Test
    public void undoRedoThroughHistoryButtons() {
        View history = main.findViewById(com.cydelor.advanceditor.photoedit.R.id.editor_history_layout);
        assertEquals("no history row before the first edit", View.GONE, history.getVisibility());

        Bitmap edited = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        History h = config.getHistory();
        // One pushed bitmap after the original gives a two-step history, so previous goes back to
        // photo and next then reaches the end.
        h.push(edited);
        // The history row's visibility changes only when this is called, not on the push itself.
        main.updateNavigationState();
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(main.canGoBack());

        main.findViewById(com.cydelor.advanceditor.photoedit.R.id.editor_button_previous).performClick();
        // assertSame checks identity, so the session must hold the very photo object given to
        // init.
        assertSame(photo, config.getSession().getBitmapHolder().getBitmap());
        assertFalse(h.canGoPrevious());
        main.findViewById(com.cydelor.advanceditor.photoedit.R.id.editor_button_next).performClick();
        assertSame(edited, config.getSession().getBitmapHolder().getBitmap());
        assertFalse(h.canGoNext());
        // the row stays once shown
        main.findViewById(com.cydelor.advanceditor.photoedit.R.id.editor_button_previous).performClick();
        assertEquals(View.VISIBLE, history.getVisibility());
    }

    @Test
    public void menuItemsOpenTheirPanelsAndSaveTellsTheHost() {
        // Without a measure and layout pass the recycler views create no item views, and
        // findViewById would find no menu buttons.
        layout();
        // the beauty group shows first
        main.findViewById(R.id.editor_button_onkeybeauty).performClick();
        main.findViewById(R.id.editor_button_editor).performClick();
        // Switching groups changes the sub menu, which needs another layout pass before its items
        // exist.
        layout();
        clickSubItem(R.id.editor_button_rotate);
        clickSubItem(R.id.editor_button_crop);
        main.findViewById(R.id.editor_button_save).performClick();
        // The save message is posted rather than delivered at once, so the looper is idled before
        // the messages are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(24), opened.get(0));
        assertEquals(Integer.valueOf(20), opened.get(1));
        assertEquals(Integer.valueOf(5), opened.get(2));
        assertEquals(1, messages.size());
        assertEquals(Integer.valueOf(12290), messages.get(0));
    }

    private void layout() {
        main.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        main.layout(0, 0, 1080, 1920);
    }

    /**
     * Looks a sub menu item up by id and, if it is not bound yet, scrolls the sub menu one
     * position at a time with a layout pass after each until the item appears or the adapter runs
     * out; if it never appears, item stays null and the click throws.
     */
    private void clickSubItem(int id) {
        View item = main.findViewById(id);
        if (item == null) {
            // off screen in the sub menu: scroll it in
            androidx.recyclerview.widget.RecyclerView sub = main.findViewById(R.id.recyclerview_editmain_submenu_option);
            for (int i = 0; i < sub.getAdapter().getItemCount() && item == null; i++) {
                sub.scrollToPosition(i);
                layout();
                item = main.findViewById(id);
            }
        }
        item.performClick();
    }
}
