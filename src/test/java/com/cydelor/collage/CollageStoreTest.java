/*
 * Checks that CollageStore.hasCollageContent reports a pack only once its folder under
 * new_collage_list in the app's files dir exists and holds a file.
 */
package com.cydelor.collage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CollageStoreTest {

    @Test
    public void hasContentOnlyWhenThePackFolderHoldsFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pack = new File(app.getFilesDir(), "new_collage_list/hearts");
        // Three states in order: no folder, an empty folder, then a folder with one file; only the
        // last reports content.
        assertFalse(CollageStore.hasCollageContent(app, "hearts"));
        pack.mkdirs();
        assertFalse(CollageStore.hasCollageContent(app, "hearts"));
        new File(pack, "config.json").createNewFile();
        assertTrue(CollageStore.hasCollageContent(app, "hearts"));
    }
}
