/*
 * Unit checks of two gallery helpers. buildPhotoList must put a date header before each day's
 * photos and the camera tile right after the first header. LruFileCache.open must accept a folder
 * and refuse a plain file.
 */
package com.melnetor.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melnetor.gallery.data.CameraTypeInfo;
import com.melnetor.gallery.data.DateInfo;
import com.melnetor.gallery.data.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GalleryUtilTest {

    private static PhotoInfo photo(String path, long dateTaken) {
        PhotoInfo p = new PhotoInfo();
        p.path = path;
        p.dateTaken = dateTaken;
        return p;
    }

    @Test
    public void listGetsADayHeaderBeforeEachDayAndTheCameraTileAfterTheFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // Drops any cached instance left by another test before the list is built.
        GalleryUtil.instance = null;
        long now = System.currentTimeMillis() / 1000;
        // Subtracting 400 days always lands in an earlier calendar year, because no year has more
        // than 366 days; that makes the last header use the "MMM d, yyyy" form.
        long lastYear = now - 400L * 24 * 3600;
        List<PhotoInfo> photos = Arrays.asList(photo("/a", now), photo("/b", now - 60),
                photo("/c", now - 24 * 3600), photo("/d", lastYear));
        GalleryConfig config = new GalleryConfig();
        config.showPhotos = true;

        ArrayList<PhotoInfo> list = GalleryUtil.buildPhotoList(config, app, photos);

        List<String> shape = new ArrayList<>();
        for (PhotoInfo p : list) {
            // Reduces the list to its shape: a header becomes its title, the camera tile becomes
            // "camera", and a photo becomes its path.
            shape.add(p instanceof DateInfo ? p.title : p instanceof CameraTypeInfo ? "camera" : p.path);
        }
        String otherYear = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(new Date(lastYear * 1000));
        // Expected result: photos /a and /b share the "Today" header, the camera tile sits between
        // that header and the first photo, and each later day gets its own header.
        assertEquals(Arrays.asList("Today", "camera", "/a", "/b", "Yesterday", "/c", otherYear, "/d"), shape);
        // The first item is the "Today" header, so 3 is the view type the test expects for a
        // header.
        assertTrue(list.get(0).getViewType() == 3);
    }

    @Test
    public void fileCacheOpensOnlyAWritableFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // open is expected to create the folder, which is why isDirectory holds after it returns.
        File dir = LruFileCache.getCacheFile(app, "thumbnails");
        assertNotNull(LruFileCache.open(app, dir, 1024));
        assertTrue(dir.isDirectory());
        File plain = new File(app.getCacheDir(), "plain");
        plain.createNewFile();
        // A path that already exists as an ordinary file is expected to make open return null.
        assertNull(LruFileCache.open(app, plain, 1024));
    }
}
