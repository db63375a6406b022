/*
 * Robolectric test for the particle panel. It writes an effect's config.json under a temporary
 * particle folder and points AppConfig.particleDir at it, and it starts a shop server whose folder
 * holds no list. A vertical touch stroke on the panel's surface must start a particle engine whose
 * image path resolves inside the effect's folder and whose touch point is given as a fraction of
 * the surface. The test then uses the left and right buttons to take the stroke back and bring it
 * again. On confirm it checks the close code, the history count and a pixel of the saved photo.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.shop.data.ApiManager;
import com.cydelor.shop.server.ShopApiServer;
import com.cydelor.particlelib.BZParticleUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewParticleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ShopApiServer server;

    /**
     * particleDir is static, so it is cleared here to keep the temporary path from leaking into
     * other tests.
     */
    @After
    public void tearDown() {
        AppConfig.particleDir = null;
        server.stop();
    }

    /**
     * Sends a one-pointer event with equal down and event times through dispatchTouchEvent, then
     * recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Scans engine handles 1 to 999 and returns the engine with the highest handle found, or null
     * if none is registered; the test then reads the most recently created engine.
     */
    private static BZParticleUtil.Engine lastEngine() {
        BZParticleUtil.Engine found = null;
        for (long h = 1; h < 1000; h++) {
            if (BZParticleUtil.getEngine(h) != null) {
                found = BZParticleUtil.getEngine(h);
            }
        }
        return found;
    }

    /**
     * Sleeps real time and drains the main looper in 10 ms rounds, so idle(200) makes 20 rounds.
     */
    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void strokeStartsTheChosenEffectCanBeTakenBackAndIsSavedOnConfirm() throws Exception {
        // a particle effect on the device
        File scene = folder.newFolder("particle", "snow", "Scene");
        Files.write(new File(scene, "config.json").toPath(),
                "{\"particleAttribute\":[{\"imageName\":\"flake.png\"}]}".getBytes(StandardCharsets.UTF_8));
        // Two levels up from the Scene folder, the particle folder is the root, and the effect's
        // name, snow, is the folder below it.
        AppConfig.particleDir = scene.getParentFile().getParent();
        // the shop has no particle list to offer
        server = new ShopApiServer(folder.newFolder("shop"));
        // With no list file in its folder, the server offers nothing, so the panel has only the
        // effect on the device.
        server.start();
        ApiManager.setBaseUrl(server.getHost());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.CYAN);
        EditorConfig config = EditorConfig.getInstance();
        config.init(activity, photo);
        final int[] closed = {99};
        EditorViewParticle panel = new EditorViewParticle(activity, config);
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel, new ViewGroup.LayoutParams(400, 800));
        panel.animateIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        View surface = panel.findViewById(R.id.gl_surface_view);
        // The stroke starts a quarter of the way down the surface and ends halfway, at the
        // horizontal center.
        touch(surface, MotionEvent.ACTION_DOWN, surface.getWidth() / 2f, surface.getHeight() / 4f);
        touch(surface, MotionEvent.ACTION_MOVE, surface.getWidth() / 2f, surface.getHeight() / 2f);
        touch(surface, MotionEvent.ACTION_UP, surface.getWidth() / 2f, surface.getHeight() / 2f);
        idle(200);
        BZParticleUtil.Engine engine = lastEngine();
        assertNotNull(engine);
        // The image name in config.json was only flake.png; the engine holds it resolved against
        // the effect's Scene folder.
        assertTrue(engine.bean.getParticleAttribute().get(0).getImageName().endsWith("snow/Scene/flake.png"));
        // The touch point is stored as a fraction of the surface: the stroke's last point, at half
        // the width and half the height, gives 0.5 and 0.5.
        assertEquals(0.5f, engine.touchX, 0.01f);
        assertEquals(0.5f, engine.touchY, 0.01f);

        // the stroke is taken back and brought again
        View left = panel.findViewById(R.id.editor_button_left);
        View right = panel.findViewById(R.id.editor_button_right);
        // After one stroke only the left button is enabled; pressing it disables itself and
        // enables the right one, and pressing right enables left again.
        assertTrue(left.isEnabled());
        left.performClick();
        assertFalse(left.isEnabled());
        assertTrue(right.isEnabled());
        right.performClick();
        assertTrue(left.isEnabled());

        // a confirm right after another edit's is taken as a double tap: let a second pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        panel.findViewById(R.id.editor_button_confirm).performClick();
        // The close result comes after real time passes, so this polls up to 100 rounds of 10 ms
        // until the listener replaces the 99.
        for (int i = 0; i < 100 && closed[0] == 99; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, closed[0]);
        assertEquals(1, config.getHistory().getHistoryCount());
        // The center pixel of the saved photo keeps the cyan the photo was filled with.
        assertEquals(Color.CYAN, config.getSession().getBitmapHolder().getBitmap().getPixel(50, 50));
    }
}
