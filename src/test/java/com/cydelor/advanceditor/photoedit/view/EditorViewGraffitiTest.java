/*
 * Robolectric test for the graffiti panel, driven end to end. It writes one brush picture to a
 * temporary folder and points ShopResourceUtil.graffitiDir there, then serves a shop list that
 * recommends one more brush. Once the panel shows both brushes, the test draws a stroke with raw
 * touch events, runs undo and redo, and erases part of the stroke. After confirm it checks pixels
 * of the saved photo at the scale between view and photo. tearDown clears the static directory and
 * stops the server, so later tests see no leftover state.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.justshot.shop.data.ApiManager;
import com.cydelor.justshot.shop.data.ShopResourceUtil;
import com.cydelor.shop.server.ShopApiServer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewGraffitiTest {

    /**
     * Gives each test a new directory that JUnit deletes afterwards; the brush and the shop files
     * live in it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ShopApiServer server;

    @After
    public void tearDown() {
        // graffitiDir is static, so it is reset here or the next test would read brushes from a
        // folder that no longer exists.
        ShopResourceUtil.graffitiDir = null;
        server.stop();
    }

    /**
     * Builds a one-pointer event whose down time and event time are both now, sends it through the
     * view's normal dispatch path and returns it to the pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void brushStrokeIsDrawnUndoneRedoneErasedAndSavedOnConfirm() throws Exception {
        // a brush on the device: one red picture
        File brush = folder.newFolder("graffiti", "hearts");
        Bitmap heart = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        heart.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(brush, "1.png"))) {
            heart.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The directory ends with a separator and is the parent of the hearts brush folder, so the
        // brush is found one level below it.
        ShopResourceUtil.graffitiDir = brush.getParent() + File.separator;
        // the shop recommends one more brush
        File shop = folder.newFolder("shop");
        java.nio.file.Files.write(new File(shop, "shop_list_14.json").toPath(),
                "{\"code\":200,\"shoplist\":[{\"id\":5,\"eventname\":\"stars\",\"isRecommended\":1}]}".getBytes("UTF-8"));
        // The server answers requests from the files in the shop folder, so the list file has to
        // be written before the panel asks for it.
        server = new ShopApiServer(shop);
        server.start();
        ApiManager.setBaseUrl(server.getHost());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        EditorConfig config = EditorConfig.getInstance();
        config.init(activity, photo);
        final int[] closed = {99};
        EditorViewGraffiti panel = new EditorViewGraffiti(activity, config);
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel, new ViewGroup.LayoutParams(400, 800));
        panel.animateIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        RecyclerView list = panel.findViewById(R.id.graffiti_recyclerview);
        // The list fills in two steps, the brush on the device first and the recommended one after
        // a network round trip, so this polls up to 200 times at 10 ms until it holds both.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        View canvas = panel.findViewById(R.id.graffitiview);
        float y = canvas.getHeight() / 2f;
        // The stroke runs at half the canvas height from view x 200 to 240, which is photo x 100
        // to 120 at the 2:1 scale.
        touch(canvas, MotionEvent.ACTION_DOWN, 200, y);
        touch(canvas, MotionEvent.ACTION_MOVE, 220, y);
        touch(canvas, MotionEvent.ACTION_UP, 240, y);
        // undo, then redo through the history buttons
        panel.findViewById(R.id.editor_button_previous).performClick();
        panel.findViewById(R.id.editor_button_next).performClick();
        // the eraser paints the photo back where it goes
        panel.findViewById(R.id.erase).performClick();
        // A single tap with the eraser at view x 240 restores the photo at x 120, so the end of
        // the stroke turns white again while its start stays red.
        touch(canvas, MotionEvent.ACTION_DOWN, 240, y);
        touch(canvas, MotionEvent.ACTION_UP, 240, y);

        panel.findViewById(R.id.editor_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, closed[0]);
        Bitmap result = config.getSession().getBitmapHolder().getBitmap();
        // the view is 400 wide, the photo 200: view x 200 is photo x 100
        assertEquals(Color.RED, result.getPixel(100, 100));
        assertEquals(Color.WHITE, result.getPixel(120, 100));
        // A corner far from the stroke stays white: only touched pixels change.
        assertEquals(Color.WHITE, result.getPixel(10, 10));
        // Undo, redo and erase inside the panel add nothing to the editor's history; only the
        // confirmed result makes the one entry.
        assertEquals(1, config.getHistory().getHistoryCount());
    }
}
