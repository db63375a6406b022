/*
 * Runs the blur panel on a photo. Choosing radial blur marks the panel modified, and confirm then
 * renders a new bitmap of the same width with one history step. Turning blur on and straight back
 * off leaves the photo and the history untouched.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewBlurTest {

    /**
     * Stays 99 until the close listener stores the result code; both confirms report 0.
     */
    private final int[] closed = {99};

    /**
     * Initialises the config with the photo before the panel is built from it, then attaches the
     * panel, runs the entry animation and idles the looper once.
     */
    private EditorViewBlur open(EditorConfig config, Activity activity, Bitmap photo) {
        config.init(activity, photo);
        EditorViewBlur panel = new EditorViewBlur(activity, config);
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel);
        panel.animateIn();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void radialBlurIsSavedFromTheRendererOnConfirm() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        EditorConfig config = EditorConfig.getInstance();
        EditorViewBlur panel = open(config, activity, photo);

        panel.findViewById(R.id.tv_blur_radial).performClick();
        assertTrue(panel.findViewById(R.id.tv_blur_radial).isSelected());
        assertTrue(panel.isModified());
        panel.findViewById(R.id.editor_button_confirm).performClick();
        // Saving the radial result finishes later, so the test polls up to 50 times, 20 ms apart.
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
    public void blurTurnedOffAgainClosesWithoutAStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        EditorConfig config = EditorConfig.getInstance();
        EditorViewBlur panel = open(config, activity, photo);

        panel.findViewById(R.id.tv_blur_linear).performClick();
        // Switching to off after linear returns the panel to its unmodified state.
        panel.findViewById(R.id.tv_blur_off).performClick();
        assertFalse(panel.isModified());
        // There is no polling here: with nothing changed, confirm closes within the click itself
        // and keeps the very same bitmap object.
        panel.findViewById(R.id.editor_button_confirm).performClick();
        assertEquals(0, closed[0]);
        assertSame(photo, config.getSession().getBitmapHolder().getBitmap());
        assertEquals(0, config.getHistory().getHistoryCount());
    }
}
