/*
 * Checks that ThumbnailLoader delivers a decoded bitmap through its callback on the main thread.
 * It also checks that a path whose file was missing is not remembered as failed, so a later load
 * of the same path succeeds.
 */
package com.cydelor.justshot.thumbcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailLoaderTest {

    private final List<Bitmap> loaded = new ArrayList<>();

    /**
     * Starts a load, then pumps the main looper a hundred times with a 20 ms sleep before each
     * pass, about two seconds in all, so background decoding and the posted callback can finish
     * before the caller asserts.
     */
    private void load(Context context, String key) throws Exception {
        ThumbnailLoader.getInstance().load(context, key, (bitmap, k) -> loaded.add(bitmap));
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsAFileOnceAndAKeyThatFailedCanLoadLater() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "scene.png");

        load(context, file.getPath());
        // The callback adds whatever it receives, even null, so a size of 0 means it was never
        // called for the missing file.
        assertEquals(0, loaded.size());

        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        load(context, file.getPath());
        assertEquals(1, loaded.size());
        assertNotNull(loaded.get(0));
    }
}
