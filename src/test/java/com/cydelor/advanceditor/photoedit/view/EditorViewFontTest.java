/*
 * Checks that the text panel draws typed text into the photo. After typing HELLO and picking a
 * swatch, confirm must close with result 0 and leave a new 600 by 400 bitmap with clearly red
 * pixels in its middle band and one history step. With no text typed, confirm keeps the original
 * bitmap and adds no history step.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewFontTest {

    @Test
    public void typedTextIsColouredAndDrawnIntoThePhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        EditorConfig config = EditorConfig.getInstance();
        config.init(activity, photo);
        final int[] closed = {99};
        EditorViewFont panel = new EditorViewFont(activity, config);
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel);
        // The panel is measured and laid out by hand at 600 by 900, so it has real sizes before
        // the text is typed.
        panel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 600, 900);

        ((EditText) panel.findViewById(R.id.font_input)).setText("HELLO");
        // third swatch is red
        ((ViewGroup) panel.findViewById(R.id.font_color_list)).getChildAt(2).performClick();
        // The close listener has already fired by the time the click returns, with no looper idle
        // in between.
        panel.findViewById(R.id.editor_button_confirm).performClick();

        assertEquals(0, closed[0]);
        Bitmap result = config.getSession().getBitmapHolder().getBitmap();
        assertNotSame(photo, result);
        assertEquals(600, result.getWidth());
        assertEquals(400, result.getHeight());
        // Samples every second pixel across the full width for y 150 to 248, which is 300 by 50 or
        // 15,000 points, and counts those with red above 200 and green below 80; more than 20 must
        // match.
        int red = 0;
        for (int x = 0; x < 600; x += 2) {
            for (int y = 150; y < 250; y += 2) {
                int c = result.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 80) {
                    red++;
                }
            }
        }
        assertTrue("red text in the middle of the photo", red > 20);
        assertEquals(1, config.getHistory().getHistoryCount());
    }

    @Test
    public void confirmWithoutTextKeepsThePhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        EditorConfig config = EditorConfig.getInstance();
        config.init(activity, photo);
        // This panel is never measured and has no close listener; only the bitmap and the history
        // are checked.
        EditorViewFont panel = new EditorViewFont(activity, config);
        activity.setContentView(panel);
        panel.findViewById(R.id.editor_button_confirm).performClick();
        assertSame(photo, config.getSession().getBitmapHolder().getBitmap());
        assertEquals(0, config.getHistory().getHistoryCount());
    }
}
