/*
 * Parses a three-layer template with Gson: a background image with an image ref to photo1, an
 * editable media layer and a text layer. It loads the template into a StaticModelRootView sized
 * 400 by 800 and checks cell count, cell types and placement, and what a click on the empty cell
 * reports. It also checks that replacing photo1's image fills the referring background cell too
 * and appears in the exported bitmap.
 */
package com.calnonex.component.staticedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.calnonex.component.base.BaseConfig;
import com.calnonex.component.base.component.static_edit.CellTypeEnum;
import com.calnonex.component.base.component.static_edit.icellview.IAction;
import com.calnonex.component.base.component.static_edit.icellview.IRef;
import com.calnonex.component.base.component.static_edit.icellview.ITextInfo;
import com.calnonex.component.staticedit.bean.Layout;
import com.calnonex.component.staticedit.bean.typeadapter.ActionTypeAdapter;
import com.calnonex.component.staticedit.bean.typeadapter.RefTypeAdapter;
import com.calnonex.component.staticedit.bean.typeadapter.TextInfoTypeAdapter;
import com.google.gson.GsonBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaticModelRootViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void layoutPlacesCellsAndReplacedPhotoFillsEditableCell() throws Exception {
        File root = folder.getRoot();
        save(solid(Color.BLUE, 50, 100), new File(root, "bg.png"));
        File photo = save(solid(Color.RED, 80, 60), folder.newFile("photo.png"));
        // bg refs photo1 with ref type "image", which is what makes it take photo1's picture
        // later. title is a text layer, which gets no cell.
        String json = "{\"aspect_ratio\":\"1:2\",\"canvas_size\":\"{1000, 2000}\",\"version\":2.0,"
                + "\"bg_color\":\"#FFFFFF\",\"layers\":["
                + "{\"id\":\"bg\",\"name\":\"bg\",\"path\":\"bg\",\"res_path\":\"bg.png\",\"type\":\"image\","
                + "\"editable\":0,\"constraints\":[0,0,0,0],\"refs\":[{\"id\":\"photo1\",\"type\":\"image\"}]},"
                + "{\"id\":\"photo1\",\"name\":\"photo1\",\"path\":\"photo1\",\"type\":\"media\",\"editable\":1,"
                + "\"constraints\":[0.25,0.25,0.25,0.25],\"refs\":[]},"
                + "{\"id\":\"title\",\"name\":\"title\",\"path\":\"title\",\"type\":\"text\",\"editable\":1,"
                + "\"constraints\":[0,0,0.9,0],\"refs\":[]}]}";
        // Gson cannot build instances of an interface by itself, so the IRef, IAction and
        // ITextInfo fields each need a registered type adapter.
        Layout layout = new GsonBuilder()
                .registerTypeAdapter(IRef.class, new RefTypeAdapter())
                .registerTypeAdapter(IAction.class, new ActionTypeAdapter())
                .registerTypeAdapter(ITextInfo.class, new TextInfoTypeAdapter())
                .create().fromJson(json, Layout.class);
        // The JSON carries no root path, so it is set after parsing. bg.png was saved in this
        // folder, which is where the bg layer's res_path points.
        layout.setRootPath(root.getAbsolutePath());
        BaseConfig.aspectRatio = 0.5f;

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        StaticModelRootView view = new StaticModelRootView(activity);
        parent.addView(view, new FrameLayout.LayoutParams(400, 800));
        activity.setContentView(parent);
        // The view is laid out before loadLayout so it already has its 400 by 800 size when cells
        // are placed.
        layoutAt(parent);
        view.loadLayout(layout);
        layoutAt(parent);

        // Three layers give two cells, because the text layer is skipped.
        assertEquals("text layers get no cell", 2, view.getModelCells().size());
        StaticModelCellView bg = view.findCellView("bg");
        StaticModelCellView cell = view.findCellView("photo1");
        assertEquals(CellTypeEnum.BG.getViewType(), bg.getViewType());
        assertEquals(CellTypeEnum.FRONT.getViewType(), cell.getViewType());
        // photo1's 0.25 insets scale to the 400 by 800 view: left 0.25 × 400 = 100, top 0.25 × 800
        // = 200, width 400 − 100 − 100 = 200, height 800 − 200 − 200 = 400.
        assertEquals(100, cell.getLeft());
        assertEquals(200, cell.getTop());
        assertEquals(200, cell.getWidth());
        assertEquals(400, cell.getHeight());

        // The "none" value tells a listener that was never called apart from one called with null.
        String[] selected = {"none"};
        view.setEditUIListener(path -> selected[0] = path);
        cell.performClick();
        // A click on the cell before any image is set must reach the listener with a null path.
        assertNull("empty cell reports no image", selected[0]);

        view.replaceImage("photo1", photo.getAbsolutePath());
        layoutAt(parent);
        // replaceImage stores the file path on photo1's static element. Through its image ref, the
        // bg cell must end up with the same path.
        assertEquals(photo.getAbsolutePath(), cell.getStaticElement().getLocalImageTargetPath());
        assertEquals("image-ref cell takes the same photo", photo.getAbsolutePath(),
                bg.getStaticElement().getLocalImageTargetPath());
        assertNotNull(cell.getFrontStaticImageView().getImageBitmap());
        assertEquals(View.VISIBLE, cell.getFrontStaticImageView().getVisibility());
        // Strictly more than a quarter of the exported pixels must match red exactly, so an empty
        // or background-only cell fails.
        Bitmap out = cell.getImageLayerBitmap(200);
        assertTrue("exported cell shows the photo", countColor(out, Color.RED) > out.getWidth() * out.getHeight() / 4);
    }

    private static void layoutAt(View parent) {
        for (int i = 0; i < 3; i++) {
            parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 400, 800);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Bitmap solid(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static File save(Bitmap b, File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Counts pixels equal to the colour, comparing full ARGB values, so blended edge pixels are
     * not counted.
     */
    private static int countColor(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }
}
