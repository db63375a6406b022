/*
 * Checks that AlbumLoadTask reads images and videos from a fake media store and reports them as
 * folders: an "All" folder first with every file, then one folder per bucket name, each ordered by
 * the 100, 300 and 200 values given to the helpers, highest first. The listener must see exactly
 * one start call and then one finish call carrying the result.
 */
package com.cydelor.albumloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;

import com.cydelor.bean.AlbumFile;
import com.cydelor.bean.AlbumFolder;
import com.melnetor.gallery.TestMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumLoadTaskTest {

    @Test
    public void loadsAllFolderFirstThenOneFolderPerBucketNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the media store provider, so the inserts below land in a table the task can
        // query.
        TestMediaStore.install();
        File dir = new File(app.getFilesDir(), "DCIM");
        File a = TestMediaStore.addImage(app, dir, "a.png", 1, "Camera", 100, 0xffff0000);
        File b = TestMediaStore.addImage(app, dir, "b.png", 2, "Screens", 300, 0xff00ff00);
        File v = TestMediaStore.addVideo(app, dir, "v.mp4", 1, "Camera", 200, 5000);
        // a row whose file is gone is left out
        ContentValues gone = new ContentValues();
        // No file is written at this path, so the task must drop this row, which keeps Camera at
        // two entries.
        gone.put("_data", new File(dir, "gone.png").getPath());
        gone.put("mime_type", "image/png");
        gone.put("bucket_display_name", "Camera");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gone);

        final List<String> calls = new ArrayList<>();
        final List<AlbumFolder> folders = new ArrayList<>();
        // With a direct executor the background work runs on this thread during execute, and the
        // idle below then delivers the finish callback on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new AlbumLoadTask(app, new AlbumLoadTask.AlbumLoadListener() {
            @Override
            public void onLoadStart() {
                calls.add("start");
            }

            @Override
            public void onLoadFinish(ArrayList<AlbumFolder> result) {
                calls.add("finish");
                folders.addAll(result);
            }
        }).execute();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[start, finish]", calls.toString());
        assertEquals(3, folders.size());
        AlbumFolder all = folders.get(0);
        assertEquals("All", all.name);
        // The order b, v, a follows the values 300, 200 and 100 from highest to lowest, with the
        // video placed among the images in the same order.
        assertEquals(paths(b, v, a), paths(all.getAlbumFiles()));
        assertEquals(b.getPath(), all.coverFile.getPath());
        // The bucket folders may come in either order, so each one is checked by its name.
        for (AlbumFolder f : folders.subList(1, 3)) {
            if (f.name.equals("Camera")) {
                assertEquals(paths(v, a), paths(f.getAlbumFiles()));
            } else {
                assertEquals("Screens", f.name);
                assertEquals(paths(b), paths(f.getAlbumFiles()));
            }
        }
        // Both bucket folders must follow All, and one of them must be Camera.
        assertTrue(folders.get(1).name.equals("Camera") || folders.get(2).name.equals("Camera"));
    }

    /**
     * Both overloads render paths as a list string, so expected and actual lists compare with a
     * single assertEquals.
     */
    private static String paths(File... files) {
        List<String> l = new ArrayList<>();
        for (File f : files) l.add(f.getPath());
        return l.toString();
    }

    private static String paths(List<AlbumFile> files) {
        List<String> l = new ArrayList<>();
        for (AlbumFile f : files) l.add(f.getPath());
        return l.toString();
    }
}
