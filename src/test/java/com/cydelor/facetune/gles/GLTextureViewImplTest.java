/*
 * Checks that GLTextureViewImpl passes touches to EffectRender's brush engine in picture
 * coordinates, and only once the move flag is cleared. The view is laid out at 400x200 over a
 * 200x100 picture, so view coordinates are twice picture coordinates. The test waits for the
 * renderer to be ready and touches once with the flag set. It then queues a brush setup through
 * queueEvent, touches again with the flag clear, and expects a single stroke at the scaled point.
 */
package com.cydelor.facetune.gles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GLTextureViewImplTest {

    @Test
    public void brushStrokesReachTheRendererInPicturePixelsOnlyWhileNotMoving() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        GLTextureViewImpl view = new GLTextureViewImpl(activity);
        final EffectRender renderer = new EffectRender(200, 100, picture, activity);
        view.setIsCanTouch(true);
        view.setMoveFlag(true);
        view.setRenderer(renderer);
        view.setPicSize(200, 100);
        activity.setContentView(view, new FrameLayout.LayoutParams(400, 200));
        view.measure(400, 200);
        view.layout(0, 0, 400, 200);
        // Up to 100 rounds of 10 ms, idling the main looper each time, until the renderer reports
        // ready.
        for (int i = 0; i < 100 && !renderer.isReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(renderer.isReady());

        long t = SystemClock.uptimeMillis();
        // With the move flag still true, this touch must produce no stroke.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.setMoveFlag(false);
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.setBrush(BTType.Smooth, BSWork.Paint, 0, 0);
            }
        });
        // (200, 100) in the 400x200 view maps to (100, 50) in the 200x100 picture.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        // Polls up to 100 times at 10 ms until the engine has recorded a stroke.
        for (int i = 0; i < 100 && renderer.engine.strokes.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Only the second touch produced a stroke.
        assertEquals(1, renderer.engine.strokes.size());
        assertEquals(100f, renderer.engine.strokes.get(0).x, 0.01f);
        assertEquals(50f, renderer.engine.strokes.get(0).y, 0.01f);
        // The result bitmap is still the picture's blue at (10, 10).
        assertEquals(Color.BLUE, renderer.getResultBitmap().getPixel(10, 10));
    }
}
