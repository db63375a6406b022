/*
 * Exercises CtrlTransEditorView's text stickers by calling onTouchEvent directly with synthetic
 * events on a view measured and laid out at 400x400. The first test places text, drags it, renders
 * it, copies it via its top-right corner and deletes both copies via their top-left corners, while
 * a DataChangeListener counts removals. The second checks that addText fails before layout and
 * once getMaxStamp items exist. Touch points come from mapping item-local points through each
 * sticker's matrix, so they follow every move.
 */
package com.cydelor.common.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CtrlTransEditorViewTest {

    /**
     * Without measure and layout the view has no size, and addText fails, as the second test
     * shows.
     */
    private static CtrlTransEditorView laidOut() {
        CtrlTransEditorView view = new CtrlTransEditorView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        return view;
    }

    /**
     * Maps the item's local centre (width/2, height/2) through its matrix into view coordinates.
     */
    private static float[] center(StickerView w) {
        EditorItem item = w.getSticker();
        float[] c = {item.getWidth() / 2f, item.getHeight() / 2f};
        item.getMatrix().mapPoints(c);
        return c;
    }

    private static boolean touch(CtrlTransEditorView v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Calls onTouchEvent directly, skipping dispatch, and recycles the event after use.
        boolean r = v.onTouchEvent(e);
        e.recycle();
        return r;
    }

    @Test
    public void textIsPlacedDraggedCopiedDeletedAndCaptured() {
        CtrlTransEditorView view = laidOut();
        view.setStampCpyEnable(true);
        view.setStampDelEnable(true);
        view.setColor(Color.RED);
        assertTrue(view.addText("ignored", 50));
        // a new text starts as the hint; the caller then sets its text
        view.setText("Hello");
        StickerView w = view.getTopWidget();
        assertEquals("Hello", w.getSticker().getText().toString());
        float[] c = center(w);
        // A new text is centred in the 400x400 view, at (200, 200) within 1 px.
        assertEquals(200f, c[0], 1f);
        assertEquals(200f, c[1], 1f);

        // drag the text 50 px right
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 200, 200));
        touch(view, MotionEvent.ACTION_MOVE, 250, 200);
        touch(view, MotionEvent.ACTION_UP, 250, 200);
        // A 50 px move in x carries the centre from 200 to 250; y is not asserted.
        assertEquals(250f, center(w)[0], 1f);

        Bitmap shot = view.captureBitmap();
        boolean red = false;
        // Scans rows 180 to 219, the band around the text's y of 200, for any strongly red pixel
        // (red above 200, green below 60).
        for (int x = 0; x < 400 && !red; x++) {
            for (int y = 180; y < 220 && !red; y++) {
                red = Color.red(shot.getPixel(x, y)) > 200 && Color.green(shot.getPixel(x, y)) < 60;
            }
        }
        assertTrue("text drawn in its colour", red);

        // copy icon sits on the top-right corner of the selected text
        final int[] removed = {0};
        // Single-element arrays let the anonymous listener update counts from inside.
        final boolean[] allGone = {false};
        view.setDelectAllDataListener(new CtrlTransEditorView.DataChangeListener() {
            public void onDataAdded(int index) { }
            public void onDataRemoved(int index) { removed[0]++; }
            public void onAllDataDeleted() { allGone[0] = true; }
        });
        EditorItem item = w.getSticker();
        // The item's local top-right corner (width, 0), mapped to view coordinates.
        float[] tr = {item.getWidth(), 0};
        item.getMatrix().mapPoints(tr);
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, tr[0], tr[1]));
        touch(view, MotionEvent.ACTION_UP, tr[0], tr[1]);
        // Tapping that corner duplicates the text, leaving two items.
        assertEquals(2, view.getCount());

        // delete both through their top-left icons
        for (int i = 0; i < 2; i++) {
            StickerView top = view.getTopWidget();
            top.setVisible(true, true);
            // Each pass taps the top-left corner of whichever item is on top, so two passes remove
            // both.
            float[] tl = {0, 0};
            top.getSticker().getMatrix().mapPoints(tl);
            touch(view, MotionEvent.ACTION_DOWN, tl[0], tl[1]);
            touch(view, MotionEvent.ACTION_UP, tl[0], tl[1]);
        }
        // Both deletions report onDataRemoved, and the last one also fires onAllDataDeleted.
        assertEquals(0, view.getCount());
        assertEquals(2, removed[0]);
        assertTrue(allGone[0]);
    }

    @Test
    public void noTextBeforeSizeAndBeyondLimit() {
        CtrlTransEditorView view = new CtrlTransEditorView(RuntimeEnvironment.getApplication());
        // An unmeasured view has no display rect, so addText refuses.
        assertFalse("no display rect yet", view.addText("a", 50));
        view = laidOut();
        // Fills exactly getMaxStamp items, and each call succeeds.
        for (int i = 0; i < view.getMaxStamp(); i++) {
            assertTrue(view.addText("t" + i, 50));
        }
        // One past the limit returns false, while the items already placed remain.
        assertFalse(view.addText("one too many", 50));
        assertNotEquals(null, view.getTopWidget());
    }
}
