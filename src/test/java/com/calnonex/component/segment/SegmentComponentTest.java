/*
 * Tests SegmentComponent in two ways. Setting a listener must push its host into SegmentHost and
 * report conditionReady once after the main looper runs, and onActionUp then reports
 * onSegmentReady. simpleSegmentWithoutUI on a solid image must hand back a cutout that keeps the
 * source colour and a mask in the given colour, and a recycled source must give nulls.
 */
package com.calnonex.component.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.calnonex.component.base.component.segment.ISegmentListener;
import com.cydelor.cloud.segment.SegmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SegmentComponentTest {

    @Test
    public void brushViewGetsReadyAndLiftReportsSegmentReady() {
        // Index 0 counts conditionReady calls and index 1 counts onSegmentReady calls; an array is
        // used so the anonymous listener can change them.
        int[] ready = {0, 0};
        ISegmentListener listener = new ISegmentListener() {
            @Override public String getSegmentHost() { return "http://127.0.0.1:1/"; }
            @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
            @Override public int getPaintColor() { return Color.RED; }
            @Override public int getCoverColor() { return Color.BLUE; }
            @Override public int getMaskColor() { return Color.GREEN; }
            @Override public float getPaintSize() { return 20f; }
            @Override public void conditionReady() { ready[0]++; }
            @Override public void onSegmentReady() { ready[1]++; }
        };
        SegmentComponent component = new SegmentComponent();
        component.setSegmentCallback(listener);
        shadowOf(Looper.getMainLooper()).idle();
        // The host string from the listener must reach the SegmentHost singleton; nothing is asked
        // of the address itself.
        assertEquals("http://127.0.0.1:1/", SegmentHost.getInstance().getHost());
        // Exactly one conditionReady has arrived by the time the main looper is drained.
        assertEquals(1, ready[0]);
        // onActionUp is enough on its own to report onSegmentReady; no touch-down comes before it.
        component.onActionUp();
        assertEquals(1, ready[1]);
    }

    @Test
    public void cutoutWithoutUiKeepsTheForegroundAndRecycledInputGivesNothing() {
        Bitmap source = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.YELLOW);
        Bitmap[] result = new Bitmap[2];
        new SegmentComponent().simpleSegmentWithoutUI(RuntimeEnvironment.getApplication(), source, Color.WHITE,
                (cutout, mask) -> {
                    result[0] = cutout;
                    result[1] = mask;
                    return null;
                });
        // The first result may arrive later through the main looper, so this loop drains it and
        // sleeps 10 ms, up to 100 rounds (about a second), until the cutout is set.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        assertEquals(Color.YELLOW, result[0].getPixel(5, 5));
        // The mask pixel equals the Color.WHITE passed as the third argument.
        assertEquals(Color.WHITE, result[1].getPixel(5, 5));

        source.recycle();
        new SegmentComponent().simpleSegmentWithoutUI(RuntimeEnvironment.getApplication(), source, Color.WHITE,
                (cutout, mask) -> {
                    result[0] = cutout;
                    result[1] = mask;
                    return null;
                });
        // result[0] still holds the yellow cutout from the first call. This assert therefore
        // passes only if the callback runs again with nulls before simpleSegmentWithoutUI returns,
        // since no wait comes after this call.
        assertNull(result[0]);
        assertNull(result[1]);
    }
}
