/*
 * Draws one horizontal brush stroke on a FaceSegmentView and checks its mask, its undo and its
 * redo. The view holds a grey image and an empty transparent mask, both 200x200. It is laid out at
 * 200x200 and drawn once before touch events arrive. After the stroke, the test counts mask pixels
 * with any alpha, reverts to zero, then calls drive and expects exactly the same count back, so
 * redo must replay the stroke as drawn.
 */
package com.cydelor.facesegment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceSegmentViewTest {

    @Test
    public void brushStrokePaintsTheMaskAndUndoRedoReplayIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FaceSegmentView view = new FaceSegmentView(activity);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(parent);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GRAY);
        view.setImage(image);
        // New ARGB_8888 bitmaps are fully transparent, so opaque reads 0 before any stroke.
        view.setMaskImage(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        view.setOptionMode(true);
        view.setMode(true);
        view.setPaintWidth(0.2f);
        int[] lifts = {0};
        // Counts how often the view reports a finger lift.
        view.setActionUpListener(() -> lifts[0]++);
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);
        // Draws once into a scratch canvas and idles the looper before touching, so the view has
        // been through a layout and a draw pass.
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();

        long t = SystemClock.uptimeMillis();
        // A stroke along y 100 from x 20 to 180 in 10 ms steps, ending in a single ACTION_UP.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 180, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 180, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // One lift gives one callback.
        assertEquals(1, lifts[0]);
        assertTrue(view.enable(FaceSegmentView.REVERT));
        int painted = opaque(view.getMaskImage());
        // Only a threshold: more than 100 touched pixels, with no exact shape checked.
        assertTrue("stroke painted into the mask", painted > 100);

        view.revert();
        // After one revert there is nothing left to revert.
        assertFalse(view.enable(FaceSegmentView.REVERT));
        assertEquals(0, opaque(view.getMaskImage()));

        view.drive();
        // Redo must restore the same pixel count, not just some paint.
        assertEquals(painted, opaque(view.getMaskImage()));
    }

    private static int opaque(Bitmap b) {
        int n = 0;
        // Counts every pixel with alpha above zero, so partly transparent stroke edges count too.
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (Color.alpha(b.getPixel(x, y)) > 0) {
                    n++;
                }
            }
        }
        return n;
    }
}
