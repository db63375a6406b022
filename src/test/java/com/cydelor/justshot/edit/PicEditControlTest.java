/*
 * Saves a tiny file through PicEditControl and checks that its copy lands in the camera folder
 * under a timestamped name, byte for byte identical, and that the last broadcast asks the media
 * scanner to scan that path. The asynchronous save is wrapped by a helper that polls the main
 * looper until the callback fires.
 */
package com.cydelor.justshot.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cydelor.justshot.advanceedit.file.CameraStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PicEditControlTest {

    /**
     * Returns the path handed to the save callback, or "pending" if nothing arrives within five
     * seconds; each poll idles the main looper so callbacks posted there can run.
     */
    private static String saveAndWait(Activity activity, String source) throws Exception {
        PicEditControl control = new PicEditControl();
        control.setFilePath(source);
        final AtomicReference<String> saved = new AtomicReference<>("pending");
        control.save(activity, saved::set);
        long end = System.currentTimeMillis() + 5000;
        while ("pending".equals(saved.get()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return saved.get();
    }

    @Test
    public void stillImageIsCopiedIntoTheCameraFolderAndScanned() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit.jpg");
        // Starts with the JPEG start-of-image marker and ends with the end-of-image marker, with
        // three filler bytes between; the exact-bytes check later shows the file is copied, not
        // re-encoded.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(source.toPath(), jpeg);

        String path = saveAndWait(activity, source.getAbsolutePath());
        File out = new File(path);
        assertEquals(new File(CameraStorage.cameraDir), out.getParentFile());
        // Accepts SweetSnap_, eight digits, an underscore, six digits, an optional underscore with
        // a number, then .jpg.
        assertTrue(out.getName().matches("SweetSnap_\\d{8}_\\d{6}(_\\d+)?\\.jpg"));
        assertArrayEquals(jpeg, Files.readAllBytes(out.toPath()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, since earlier ones may have been sent before
        // this save.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(path, scan.getData().getPath());
    }
}
