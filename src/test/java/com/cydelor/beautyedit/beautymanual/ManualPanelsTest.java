/*
 * Exercises the manual skin and reshape panels inside a hand-built layout that supplies the
 * content and item containers the panels look up by id. The skin test waits for the effect
 * renderer, touches the texture view, and reads the brush engine's private state by reflection to
 * check the brush type, the stroke position in photo pixels and the eraser switch; it then fetches
 * the result bitmap. The reshape test checks that the course screen starts with autoplay on the
 * first reset and without it after a mode switch.
 */
package com.cydelor.beautyedit.beautymanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.beautyedit.R;
import com.cydelor.beautyedit.manual.course.CourseReshapeActivity;
import com.cydelor.callback.ResultCallback;
import com.cydelor.facetune.gles.BTType;
import com.cydelor.facetune.gles.BrushEngine;
import com.cydelor.facetune.gles.EffectRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManualPanelsTest {

    private Activity activity;
    private Bitmap photo;

    /**
     * Also initialises the shared EditorConfig with a 4 by 4 bitmap and makes the 200 by 100
     * magenta photo, so each test must call it before building a panel.
     */
    private LinearLayout panelRoot() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditorConfig.getInstance().init(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout content = new RelativeLayout(activity);
        content.setId(R.id.rl_manualcontent_layout);
        // The content area is 400 by 200, twice the photo size on each axis, which fixes the touch
        // mapping checked below.
        root.addView(content, new LinearLayout.LayoutParams(400, 200));
        LinearLayout items = new LinearLayout(activity);
        items.setId(R.id.ll_manualitem_layout);
        root.addView(items, new LinearLayout.LayoutParams(400, 80));
        return root;
    }

    /**
     * Reads the renderer's private engine field by reflection.
     */
    private static BrushEngine engineOf(EffectRender renderer) throws Exception {
        Field field = EffectRender.class.getDeclaredField("engine");
        field.setAccessible(true);
        return (BrushEngine) field.get(renderer);
    }

    /**
     * Checks the condition up to 200 times, sleeping 10 ms and idling the main looper each round,
     * so about two seconds at most; it returns quietly on timeout and leaves the failure to the
     * asserts that follow.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void skinPanelShowsItsCourseThenSmoothsWhereTheFingerPaints() throws Exception {
        LinearLayout root = panelRoot();
        final SkinManualPanel panel = new SkinManualPanel(activity, root, photo);
        panel.setActivity(activity);
        activity.setContentView(root);
        panel.reset(true);
        // first use: the course plays by itself
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(root.findViewById(R.id.editor_beauty_manual_smooth).isSelected());
        // Measuring to 400 by 280 gives the content area its 400 by 200 and the item row its 80.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 280);
        waitFor(() -> panel.isEffectReady());
        assertTrue(panel.isEffectReady());
        final BrushEngine engine = engineOf(panel.renderer);
        waitFor(() -> engine.brushType == BTType.Smooth.ordinal());

        long t = SystemClock.uptimeMillis();
        // A touch at 200, 100 in the view is expected at 100, 50 in the photo, half the view
        // position, because the view is twice the photo size.
        panel.textureView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        waitFor(() -> !engine.strokes.isEmpty());
        assertEquals(BTType.Smooth.ordinal(), engine.brushType);
        assertEquals(100f, engine.strokes.get(0).x, 0.5f);
        assertEquals(50f, engine.strokes.get(0).y, 0.5f);

        final Bitmap[] result = {null};
        panel.fetchResult(new ResultCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                result[0] = bitmap;
            }
        });
        waitFor(() -> result[0] != null);
        assertNotNull(result[0]);
        assertEquals(200, result[0].getWidth());
        // A width of 200 shows the result is at photo size, and pixel 5, 5 lies far from the
        // stroke at 100, 50, so it keeps the magenta.
        assertEquals(Color.MAGENTA, result[0].getPixel(5, 5));

        root.findViewById(R.id.editor_beauty_manual_eraser).performClick();
        // The eraser click reaches the engine asynchronously, hence the wait before the check.
        waitFor(() -> engine.erase);
        assertTrue(engine.erase);
        panel.release();
    }

    @Test
    public void reshapeCourseOpensAsAScreenThatAutoplaysOnlyTheFirstTime() throws Exception {
        LinearLayout root = panelRoot();
        ReshapeManualPanel panel = new ReshapeManualPanel(activity, root, photo);
        panel.setActivity(activity);
        activity.setContentView(root);
        panel.reset(true);
        // reset(true) starts CourseReshapeActivity as a screen, and the default of false in the
        // extra lookup makes a missing autoplay flag fail.
        Intent course = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(CourseReshapeActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getBooleanExtra("autoplay", false));

        panel.switchMode(64);
        course = shadowOf(activity.getApplication()).getNextStartedActivity();
        // After switchMode the course starts again, and here the default of true makes a missing
        // extra fail, so the flag must be present and false.
        assertFalse(course.getBooleanExtra("autoplay", true));
        panel.release();
    }
}
