/*
 * Robolectric test for the panel that stretches a band of the photo. Opening the panel starts the
 * course screen by itself, with isAuto set. The test finds the band view among the panel's direct
 * children, touches it and feeds a progress change as if the user had made it. It then confirms
 * and checks that a new bitmap replaced the photo and that one history entry was added.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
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
import com.cydelor.advanceditor.photoedit.body.adjustview.TallerAdjustView;
import com.cydelor.advanceditor.photoedit.course.TallerCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewTallerTest {

    /**
     * Takes only a height: the event lands at the view's horizontal center. Down and event times
     * are equal, and the event is recycled after dispatch.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void stretchedBandIsSavedFromTheRendererOnConfirm() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        EditorConfig config = EditorConfig.getInstance();
        config.init(activity, photo);
        final int[] closed = {99};
        EditorViewTaller panel = new EditorViewTaller(activity, config);
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel, new ViewGroup.LayoutParams(400, 800));
        panel.animateIn();
        // Runs 400 ms of posted work, so the animation ends and the automatic course start has
        // been recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // the course opens by itself on first use
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(TallerCourseActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getBooleanExtra("isAuto", false));

        // Keeps the last TallerAdjustView among the direct children; the touches below assume one
        // was found.
        TallerAdjustView band = null;
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof TallerAdjustView) {
                band = (TallerAdjustView) panel.getChildAt(i);
            }
        }
        // The tap at 30 percent of the band's height picks where the band sits before it is
        // stretched.
        touch(band, MotionEvent.ACTION_DOWN, band.getHeight() * 0.3f);
        touch(band, MotionEvent.ACTION_UP, band.getHeight() * 0.3f);
        // Passing true marks the change as coming from the user, and afterwards hasChanges must
        // report true.
        panel.onProgressChanged(80, true);
        assertTrue(panel.hasChanges());

        panel.findViewById(R.id.editor_button_confirm).performClick();
        // The saved bitmap comes from the renderer, which can take real time, so this polls up to
        // 50 rounds of 20 ms until the panel closes.
        for (int i = 0; i < 50 && closed[0] == 99; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, closed[0]);
        Bitmap result = config.getSession().getBitmapHolder().getBitmap();
        // A different bitmap object than the input shows that the renderer's output was saved.
        assertNotSame(photo, result);
        assertEquals(1, config.getHistory().getHistoryCount());
    }
}
