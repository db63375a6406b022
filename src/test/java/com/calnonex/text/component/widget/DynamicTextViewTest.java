/*
 * Renders a DynamicTextView under Robolectric's native graphics and checks pixels of the drawn
 * bitmap. shownView writes a JSON effect file to a temporary folder and registers
 * DynamicTextComponent on the component factory. It then configures the view and waits for the
 * conditionReady callback. After that it measures, lays out and shows the view at 400x400 and runs
 * three seconds of main-looper time. drawn paints the view into a fresh bitmap of the same size,
 * and count tallies the opaque pixels that pass a colour test, so each test asserts on what
 * reached the canvas.
 */
package com.calnonex.text.component.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.calnonex.component.base.ComponentFactory;
import com.calnonex.component.base.component.text.TextEditAdapter;
import com.calnonex.text.component.model.TextElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.IntPredicate;

/**
 * NATIVE graphics mode makes Canvas calls rasterise into the Bitmap, and the pixel counts below
 * depend on that real drawing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicTextViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void effectFileDrivesTextAnimationAndDrawsText() throws Exception {
        DynamicTextView view = shownView();
        Bitmap bitmap = drawn(view);
        // Red above 180 with green under 80 matches the #FF0000 text colour while letting
        // antialiased edges through; more than 20 such pixels rules out a stray speck.
        assertTrue("text drawn in its colour",
                count(bitmap, c -> Color.red(c) > 180 && Color.green(c) < 80) > 20);
        assertEquals("#FF0000", ((TextElement) view.buildConfig()).getTextColor());
    }

    @Test
    public void notScalableHidesTheScaleHandleAndKeepsDelete() throws Exception {
        DynamicTextView view = shownView();
        // Read as a row-major 3x3 matrix, these values keep scale 1 and translate by 100 in x and
        // y.
        view.setTextMatrix(new float[]{1, 0, 100, 0, 1, 100, 0, 0, 1});
        view.setInEdit(true);
        // Scaling is turned off after edit mode is on, so the asserts expect no pixel of the scale
        // handle colour and over 20 of the delete handle colour.
        view.setScalable(false);
        Bitmap bitmap = drawn(view);
        assertEquals("scale handle", 0, count(bitmap, near(67, 160, 71)));
        assertTrue("delete handle", count(bitmap, near(229, 57, 53)) > 20);
    }

    private DynamicTextView shownView() throws Exception {
        File effect = folder.newFile("effect.json");
        Files.write(effect.toPath(), ("{\"text\":\"Hello\",\"text_color\":\"#FF0000\",\"loop_mode\":\"once\","
                + "\"duration\":600,\"enter_animators\":{\"alphabet_delay\":20,"
                + "\"alphabet_animators\":[{\"type\":\"fade\",\"duration\":200,\"from\":0,\"to\":1}]}}")
                .getBytes(StandardCharsets.UTF_8));
        ComponentFactory.Companion.getInstance().setTextComponent(new DynamicTextComponent());

        DynamicTextView view = new DynamicTextView(RuntimeEnvironment.getApplication());
        // A one-element array, so the anonymous callback can change the count despite Java's
        // effectively-final rule for captured locals.
        int[] ready = {0};
        view.setOnTextCallback(new TextEditAdapter() {
            @Override
            public void conditionReady() {
                ready[0]++;
            }
        });
        TextElement config = new TextElement();
        config.setEffectPath(effect.getAbsolutePath());
        config.setText("Hello");
        config.setTextSize(30f);
        config.setTextColor("#FF0000");
        config.setParentWidth(400);
        config.setParentHeight(400);
        config.setNeedDecrypt(false);
        view.setConfig(config);
        shadowOf(Looper.getMainLooper()).idle();
        // Polls for up to 100 rounds of 20 ms, about two seconds, and idles the main looper each
        // time so work posted back from other threads runs. The loop stops once the callback
        // fires, and the assert then demands exactly one call.
        for (int i = 0; i < 100 && ready[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ready[0]);

        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.show();
        // Advances the paused main looper's clock by three seconds, well past the 600 the effect
        // file gives as duration, and runs every callback due in that span before the test draws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return view;
    }

    private static Bitmap drawn(View view) {
        // Same 400x400 size as the layout; a newly created ARGB_8888 bitmap is fully transparent,
        // so pixels the view leaves untouched have alpha 0.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, IntPredicate colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // Only pixels more than half opaque are tested, which skips the transparent
                // background and faint fringes.
                if (Color.alpha(c) > 128 && colour.test(c)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static IntPredicate near(int r, int g, int b) {
        // Each channel must be within 11 of the target, since the difference has to stay below 12.
        return c -> Math.abs(Color.red(c) - r) < 12 && Math.abs(Color.green(c) - g) < 12
                && Math.abs(Color.blue(c) - b) < 12;
    }
}
