/*
 * Drives EditTouchView directly over a StaticModelRootView that holds one editable media layer. It
 * sends a down, move and up gesture and checks that the layer's front image and its mask both
 * shift by the drag distance. It then checks that restoreLayers puts the translation back.
 */
package com.calnonex.component.staticedit.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.calnonex.component.base.BaseConfig;
import com.calnonex.component.staticedit.bean.Layer;
import com.calnonex.component.staticedit.bean.Layout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTouchViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dragMovesTheShownLayerAndRestoreTakesItBack() throws Exception {
        Bitmap red = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The Layer is built from positional constructor arguments: the 0.25 insets on each side,
        // the id photo1 and the type "media" mirror the JSON templates used in the other view
        // tests.
        Layer media = new Layer(null, 0, new float[] {0.25f, 0.25f, 0.25f, 0.25f}, 1, "photo1", "photo1", "photo1",
                0, 0, new ArrayList<>(), "", null, "media", 0f, "");
        // The layout is rooted at the temporary folder, has a 1:2 aspect and a 1000 by 2000
        // canvas, and holds only this one layer.
        Layout layout = new Layout(folder.getRoot().getAbsolutePath(), "1:2", "{1000, 2000}",
                Collections.singletonList(media), 2.0f, null);
        // 0.5 is the width-over-height value of 1:2. BaseConfig.aspectRatio is a static field, so
        // the value stays set for later tests in the same process.
        BaseConfig.aspectRatio = 0.5f;

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        StaticModelRootView root = new StaticModelRootView(activity);
        EditTouchView touch = new EditTouchView(activity);
        parent.addView(root, new FrameLayout.LayoutParams(400, 800));
        parent.addView(touch, new FrameLayout.LayoutParams(400, 800));
        activity.setContentView(parent);
        // The root gets its 400 by 800 size before loadLayout runs, and it is laid out again after
        // the image is replaced so the cell shows the photo.
        layoutAt(parent);
        root.loadLayout(layout);
        root.replaceImage("photo1", photo.getAbsolutePath());
        layoutAt(parent);

        StaticModelCellView cell = root.findCellView("photo1");
        touch.showLayer("photo1", Collections.singletonList(cell), false);
        View front = cell.getFrontStaticImageView();
        // The starting translation is recorded because the front view may already be offset when
        // shown. The asserts check the change from here.
        float startX = front.getTranslationX();
        float startY = front.getTranslationY();

        // All three events share down time t and are 20 ms apart. The pointer goes from (100, 100)
        // to (130, 120), a drag of 30 by 20 pixels, so the expected translation is start + 30 and
        // start + 20.
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 130, 120, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 130, 120, 0));
        assertEquals(startX + 30, front.getTranslationX(), 0.01f);
        assertEquals(startY + 20, front.getTranslationY(), 0.01f);
        // The mask view must follow the front image's horizontal translation.
        assertEquals("the mask moves with it", front.getTranslationX(), cell.getMaskImageView().getTranslationX(), 0.01f);

        // restoreLayers brings the front view back to the translation recorded before the drag.
        touch.restoreLayers();
        assertEquals(startX, front.getTranslationX(), 0.01f);
        assertEquals(startY, front.getTranslationY(), 0.01f);
    }

    /**
     * Three exact 400 by 800 measure, layout and main-looper passes, so changes made during one
     * pass are applied in the next.
     */
    private static void layoutAt(View root) {
        for (int i = 0; i < 3; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 400, 800);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
