/*
 * Writes a solid red 60x60 PNG into the app cache, asks GifEditControl to save it, and checks that
 * the result is a GIF in the camera folder that decodes to a 240-pixel-wide red frame. The save
 * reports its path through a callback, so the test polls the main looper until that callback
 * replaces the "pending" marker or five seconds pass.
 */
package com.cydelor.justshot.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.cydelor.justshot.advanceedit.file.CameraStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEditControlTest {

    @Test
    public void stillImageIsSavedAsA240GifInTheCameraFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit.png");
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GifEditControl control = new GifEditControl(null);
        control.setFilePath(source.getAbsolutePath());
        // "pending" marks that no callback has arrived yet; if the save never reports, the file
        // built from it fails the folder check.
        final AtomicReference<String> saved = new AtomicReference<>("pending");

        control.save(activity, saved::set);
        long end = System.currentTimeMillis() + 5000;
        while ("pending".equals(saved.get()) && System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks posted to it, and the short sleep leaves time
            // for any background work between polls.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        File gif = new File(saved.get());
        assertEquals(new File(CameraStorage.cameraDir), gif.getParentFile());
        assertTrue(gif.getName().endsWith(".gif"));
        Bitmap frame = BitmapFactory.decodeFile(gif.getPath());
        assertNotNull(frame);
        assertEquals(240, frame.getWidth());
        // Setting the alpha byte to full before comparing means only the red, green and blue
        // channels of the centre pixel decide the check.
        assertEquals(Color.RED, frame.getPixel(120, 120) | 0xFF000000);
    }
}
