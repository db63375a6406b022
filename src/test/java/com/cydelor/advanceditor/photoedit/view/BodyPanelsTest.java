/*
 * Opens the slim and body reshape panels on a 100 by 200 green photo, waits for their first
 * render, drives them with synthetic touches and then confirms. open and confirmAndCheckSaved both
 * poll the main looper with short sleeps, because rendering and saving finish only after real time
 * passes. The close listener writes the result code into closed, where 99 means it has not fired
 * yet. A save is judged by result code 0, a session bitmap other than the original, and exactly
 * one history step.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.course.SexyCourseActivity;
import com.cydelor.advanceditor.photoedit.course.SlimCourseActivity;
import com.cydelor.render.param.SexyParams;
import com.cydelor.render.param.SlimParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The slim and body reshape (sexy) panels: shown on a photo, edited by touch, saved on confirm. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyPanelsTest {

    private Activity activity;
    private EditorConfig config;
    private Bitmap photo;
    private final int[] closed = {99};

    private void open(EditorViewBodyBase panel) throws Exception {
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel, new ViewGroup.LayoutParams(400, 800));
        panel.animateIn();
        // Advances the main looper clock by 400 ms so the entry animation's posted work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Polls up to 100 times, 10 ms apart, so a render still pending after about a second fails
        // the assertion below.
        for (int i = 0; i < 100 && panel.isRenderPending(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(panel.isRenderPending());
    }

    /**
     * Sets the activity, photo and config fields as a side effect. In new
     * EditorViewSlim(photoActivity(), config) Java evaluates the arguments left to right, so
     * config is read only after this method has assigned it.
     */
    private Activity photoActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        photo = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        config = EditorConfig.getInstance();
        config.init(activity, photo);
        return activity;
    }

    /**
     * Sends a single event with equal down and event times and no meta state, and recycles it once
     * it has been dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void confirmAndCheckSaved(EditorViewBodyBase panel) throws Exception {
        panel.findViewById(R.id.editor_button_confirm).performClick();
        // Up to 50 polls 20 ms apart, about one second, until the listener replaces the 99
        // sentinel.
        for (int i = 0; i < 50 && closed[0] == 99; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, closed[0]);
        assertNotSame(photo, config.getSession().getBitmapHolder().getBitmap());
        assertEquals(1, config.getHistory().getHistoryCount());
    }

    @Test
    public void slimDragIsWrittenToTheRendererAndSavedOnConfirm() throws Exception {
        EditorViewSlim panel = new EditorViewSlim(photoActivity(), config);
        open(panel);
        // Opening the slim panel starts its course screen by itself, marked with the isAuto extra.
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlimCourseActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getBooleanExtra("isAuto", false));

        View scaleView = panel.renderView.getScaleView();
        // A 40 pixel vertical drag on the scale view, from y 300 to y 340.
        touch(scaleView, MotionEvent.ACTION_DOWN, 100, 300);
        touch(scaleView, MotionEvent.ACTION_MOVE, 100, 340);
        touch(scaleView, MotionEvent.ACTION_UP, 100, 340);
        SlimParams params = (SlimParams) panel.getParams();
        assertEquals(2, params.touchState);
        // strength 0.1 at zoom 1
        assertEquals(0.05f, params.radius, 1e-6f);
        assertTrue(panel.isModified());

        confirmAndCheckSaved(panel);
    }

    @Test
    public void reshapeSpotIsPlacedSizedBySliderAndSavedOnConfirm() throws Exception {
        EditorViewSexy panel = new EditorViewSexy(photoActivity(), config);
        open(panel);
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(SexyCourseActivity.class.getName(), course.getComponent().getClassName());

        View scaleView = panel.renderView.getScaleView();
        touch(scaleView, MotionEvent.ACTION_DOWN, 150, 300);
        touch(scaleView, MotionEvent.ACTION_UP, 150, 300);
        SexyParams params = (SexyParams) panel.getParams();
        assertEquals(1, params.points.size());
        // Index 1 of a spot's array is its size, which is 0.05 for a fresh tap.
        assertEquals(0.05f, params.points.get(0)[1], 1e-6f);
        // a second spot replaces one the slider has not tuned
        touch(scaleView, MotionEvent.ACTION_DOWN, 200, 400);
        touch(scaleView, MotionEvent.ACTION_UP, 200, 400);
        assertEquals(1, params.points.size());

        // Slider progress 75 followed by the end-of-drag call grows the remaining spot's size from
        // 0.05 to 0.1.
        panel.onProgressChanged(75, true);
        panel.onStopTrackingTouch(null);
        assertEquals(0.1f, params.points.get(0)[1], 1e-6f);

        confirmAndCheckSaved(panel);
    }
}
