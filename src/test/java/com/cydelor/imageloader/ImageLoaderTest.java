/*
 * Checks the album image loader and AlbumCache's size math. The first test installs a test media
 * store and adds a small image. The default loader decodes it on its own thread while the test
 * polls the main looper until the callback gets a bitmap, then checks that the same bitmap is
 * cached under the file path. The second test checks that computeSize fits a width:height ratio
 * into a box, and shrinks the box first when its ratio matches.
 */
package com.cydelor.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.cydelor.bean.AlbumFile;
import com.cydelor.bean.AlbumSize;
import com.melnetor.gallery.TestMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

// Legacy graphics: the loader decodes on its own thread, where the native graphics runtime cannot run.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageLoaderTest {

    @Test
    public void defaultLoaderShowsTheImageAndKeepsItInTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        File file = TestMediaStore.addImage(app, app.getFilesDir(), "p.png", 1, "Camera", 10, 0xff0000ff);
        AlbumFile albumFile = new AlbumFile();
        albumFile.setMediaType(1);
        albumFile.setPath(file.getPath());

        final Bitmap[] loaded = new Bitmap[1];
        ImageView view = new ImageView(app);
        ImageLoaderConfig.builder(app).build().getImageLoader().display(view, albumFile,
                (iv, f, bitmap) -> loaded[0] = bitmap);
        // Polls for up to about 5 s, idling the main looper so the loader's callback can run.
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(loaded[0]);
        // assertSame checks that the cache holds the very bitmap given to the callback, not an
        // equal copy.
        assertSame(loaded[0], AlbumCache.getInstance().getBitmap(file.getPath()));
    }

    @Test
    public void computeSizeFitsTheRatioIntoTheWantedBox() {
        Application app = RuntimeEnvironment.getApplication();
        // A 3:4 ratio in 300x500 is limited by width: 300 wide gives 300*4/3 = 400 high, which
        // fits under 500.
        AlbumSize tall = AlbumCache.computeSize(app, 3, 4, 300, 500);
        assertEquals(300, tall.getWidth());
        assertEquals(400, tall.getHeight());
        // In 600x400 the height limits instead: 400 high gives 400*3/4 = 300 wide.
        AlbumSize wide = AlbumCache.computeSize(app, 3, 4, 600, 400);
        assertEquals(300, wide.getWidth());
        assertEquals(400, wide.getHeight());
        // the same ratio first gives up 10dp of width and 20dp of height (mdpi: pixels)
        AlbumSize same = AlbumCache.computeSize(app, 1, 1, 400, 400);
        assertEquals(380, same.getWidth());
        assertEquals(380, same.getHeight());
    }
}
