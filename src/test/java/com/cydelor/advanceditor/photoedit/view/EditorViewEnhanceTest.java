/*
 * Runs the enhance panel on a photo. Moving the strength slider to 80 makes confirm render a new
 * bitmap of the photo's width and record one history step. Confirming untouched defaults closes at
 * once, with the original bitmap and an empty history.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewEnhanceTest {

    private final int[] closed = {99};

    /**
     * Expects config to have been initialised with the photo first. It builds the panel, attaches
     * it, starts the entry animation and idles the looper once so the posted work runs.
     */
    private EditorViewEnhance open(Activity activity, EditorConfig config) {
        EditorViewEnhance panel = new EditorViewEnhance(activity, config);
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel);
        panel.animateIn();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void adjustedBrightnessIsSavedFromTheRendererOnConfirm() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        EditorConfig config = EditorConfig.getInstance();
        config.init(activity, photo);
        EditorViewEnhance panel = open(activity, config);

        ((SeekBar) panel.findViewById(R.id.editor_strength_seekbar)).setProgress(80);
        // With the slider moved to 80 the panel has a change to render, so confirm completes only
        // after the waits below.
        panel.findViewById(R.id.editor_button_confirm).performClick();
        // Up to 50 polls 20 ms apart until the listener overwrites the 99 sentinel.
        for (int i = 0; i < 50 && closed[0] == 99; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, closed[0]);
        Bitmap result = config.getSession().getBitmapHolder().getBitmap();
        assertNotSame(photo, result);
        assertEquals(200, result.getWidth());
        assertEquals(1, config.getHistory().getHistoryCount());
    }

    @Test
    public void confirmWithDefaultsClosesWithoutAStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        EditorConfig config = EditorConfig.getInstance();
        config.init(activity, photo);
        EditorViewEnhance panel = open(activity, config);
        // With nothing changed, the close happens inside the click, before any looper idle.
        panel.findViewById(R.id.editor_button_confirm).performClick();
        assertEquals(0, closed[0]);
        assertSame(photo, config.getSession().getBitmapHolder().getBitmap());
        assertEquals(0, config.getHistory().getHistoryCount());
    }
}
