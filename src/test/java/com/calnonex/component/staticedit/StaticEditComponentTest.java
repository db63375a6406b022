/*
 * Writes a two-layer template to disk: a blue, non-editable background image and an editable media
 * slot. It shows the template through StaticEditComponent in a 400 by 800 activity layout and
 * checks the reported canvas, layer sizes and stacking. It also checks that a chosen photo lands
 * in its layer and can be exported, and that disabling a layer hides its cell and drops it from
 * the enabled list.
 */
package com.calnonex.component.staticedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.calnonex.component.base.component.static_edit.IStaticEditCallback;
import com.calnonex.component.staticedit.bean.StaticEditConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaticEditComponentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void templateShowsInItsViewAndTakesThePhoto() throws Exception {
        File template = folder.newFolder("template");
        save(solid(Color.BLUE, 50, 100), new File(template, "bg.png"));
        File photo = save(solid(Color.RED, 80, 60), folder.newFile("photo.png"));
        // The canvas is 1000 by 2000 for a 1:2 aspect. photo1 has 0.25 on each side, which leaves
        // 1000 − 250 − 250 = 500 by 2000 − 500 − 500 = 1000, the size asserted for it below. bg
        // has no insets.
        String layout = "{\"aspect_ratio\":\"1:2\",\"canvas_size\":\"{1000, 2000}\",\"version\":2.0,\"bg_color\":\"#FFFFFF\","
                + "\"layers\":[{\"id\":\"bg\",\"name\":\"bg\",\"path\":\"bg\",\"res_path\":\"bg.png\",\"type\":\"image\","
                + "\"editable\":0,\"constraints\":[0,0,0,0],\"refs\":[]},"
                + "{\"id\":\"photo1\",\"name\":\"photo1\",\"path\":\"photo1\",\"type\":\"media\",\"editable\":1,"
                + "\"constraints\":[0.25,0.25,0.25,0.25],\"refs\":[]}]}";
        // The layout is saved under the file name given by the component's own constant, inside
        // the template folder.
        Files.write(new File(template, StaticEditComponent.LAYOUT_FILE).toPath(), layout.getBytes(StandardCharsets.UTF_8));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        FrameLayout touch = new FrameLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        // The content view and the touch overlay are stacked in the same 400 by 800 frame,
        // matching the 400f and 800f passed in the config.
        root.addView(parent, new FrameLayout.LayoutParams(400, 800));
        root.addView(touch, new FrameLayout.LayoutParams(400, 800));
        activity.setContentView(root);

        StaticEditComponent component = new StaticEditComponent();
        component.setConfig(new StaticEditConfig(activity, template.getAbsolutePath(), false, "t1", null,
                false, 400f, 800f, true, com.calnonex.component.base.component.static_edit.ProcessMode.LOOSE));
        int[] ready = {0};
        component.setCallback(new IStaticEditCallback() {
            @Override public void conditionReady() { ready[0]++; }
            @Override public void editAbleMediaLayerClicked(String layerId) { }
            @Override public void clickEmptyCellToAddImg() { }
            @Override public void startHandleEffect() { }
            @Override public void finishHandleEffect() { }
        });
        component.initManualStaticEditView(parent, touch, parent);
        // The template only counts as ready once the views have been measured and laid out, so
        // conditionReady is checked after this pass.
        layoutAt(root);
        assertEquals(1, ready[0]);
        // By then the template's files have been copied under files/edit_template, not just read
        // from the temporary folder.
        assertTrue("template copied to the work folder",
                new File(activity.getFilesDir(), "edit_template/bg.png").isFile());

        assertEquals(Arrays.asList("photo1"), component.getEditableMediaId());
        assertEquals(new Point(1000, 2000), component.getCanvasSize());
        // 500 by 1000 is the canvas share left by photo1's 0.25 insets, as traced in the JSON
        // above.
        assertEquals(new Point(500, 1000), component.getLayerRatios().get("photo1"));
        // photo1 is not reported as above a media layer, while bg, listed before it in the JSON,
        // is reported as below one.
        assertFalse(component.isAboveMediaLayer("photo1"));
        assertTrue(component.isBelowMediaLayer("bg"));

        // The photo is given by file path, and the views are laid out again before the layer is
        // exported.
        component.setBitmapToLayer("photo1", photo.getAbsolutePath());
        layoutAt(root);
        Bitmap out = component.getLayerBitmap("photo1", 200, 0);
        assertNotNull(out);
        // A red pixel at x 100, half the output height, shows that the photo filled the layer
        // rather than leaving it empty.
        assertEquals(Color.RED, out.getPixel(100, out.getHeight() / 2));

        // Turning bg off makes its cell view GONE and removes the layer from getEnabledLayers.
        component.enableLayerViaId("bg", false);
        assertEquals(View.GONE, ((View) component.getCellViewViaLayerId("bg")).getVisibility());
        assertFalse(component.getEnabledLayers().stream().anyMatch(l -> l.getId().equals("bg")));
    }

    /**
     * Three passes of exact 400 by 800 measure, layout and main-looper drain, so layout changes or
     * posts made during one pass are handled in the next.
     */
    private static void layoutAt(View root) {
        for (int i = 0; i < 3; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 400, 800);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * An ARGB_8888 bitmap of the given size filled with one colour.
     */
    private static Bitmap solid(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static File save(Bitmap b, File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the file decodes back to exactly the solid colour; the quality
            // value is ignored for PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
