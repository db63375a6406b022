/*
 * Drives PreviewFontView end to end: lays it out in an activity, opens its font dialog, picks a
 * colour and types text, then renders into a blank frame and counts strongly red pixels. Rendering
 * is off before any text is entered and on once the dialog closes with text in it.
 */
package com.cydelor.justshot.menu.font;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewFontViewTest {

    /**
     * Depth-first search that returns the first descendant of the given type, testing each child
     * before descending into it; returns null when no such view exists.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedTextInThePickedColourIsDrawnIntoTheCameraFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewFontView view = new PreviewFontView(activity, null);
        activity.setContentView(view, new FrameLayout.LayoutParams(400, 600));
        // Idling the main looper lets layout and posted work finish before the preview rectangle
        // is set.
        shadowOf(Looper.getMainLooper()).idle();
        view.setPreviewRect(new Rect(0, 0, 400, 600));
        assertFalse(view.isRenderEnabled());

        view.expand();
        shadowOf(Looper.getMainLooper()).idle();
        FontDialog dialog = (FontDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) dialog.getWindow().getDecorView();
        // The menu is found inside the dialog's decor view because the dialog lives in its own
        // window, outside the activity's view tree.
        PreviewFontMenu menu = find(content, PreviewFontMenu.class);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(2).performClick();   // red
        find(content, EditText.class).setText("HELLO");
        // Closing the dialog with text entered is what the next assertion expects to switch
        // rendering on.
        dialog.dismiss();
        assertTrue(view.isRenderEnabled());

        Bitmap frame = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        view.render(frame, false, 0);
        int red = 0;
        // Samples every second pixel in both directions, 200 by 300 or 60,000 samples, counting
        // one as red when red is above 200, green below 60 and alpha above 200; more than 10 hits
        // passes.
        for (int y = 0; y < 600; y += 2) {
            for (int x = 0; x < 400; x += 2) {
                int c = frame.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 60 && Color.alpha(c) > 200) {
                    red++;
                }
            }
        }
        assertTrue("red text pixels: " + red, red > 10);
    }
}
