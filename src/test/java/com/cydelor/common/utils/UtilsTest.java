/*
 * Covers four helpers for resource data: JsonUtil list parsing and writing, SevenZUtils extraction
 * of a 7z pack, recursive removal with FileUtils.deleteFile, and UriUtils.getPath for a content
 * URI under the app's provider authority. Files are created in a JUnit TemporaryFolder, which is
 * removed after each test.
 */
package com.cydelor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Public static so JsonUtil can instantiate it; an absent adTypeId stays at its int default of
     * 0.
     */
    public static class Item {
        String channel;
        int adTypeId;
    }

    @Test
    public void jsonListRoundTrip() {
        List<Item> items = JsonUtil.parseList("[{\"channel\":\"a\",\"adTypeId\":3},{\"channel\":\"b\"}]", Item.class);
        assertEquals(2, items.size());
        assertEquals("a", items.get(0).channel);
        assertEquals(3, items.get(0).adTypeId);
        // Writing back emits fields in declaration order and includes adTypeId 0 for the second
        // item, so the output differs from the input.
        assertEquals("[{\"channel\":\"a\",\"adTypeId\":3},{\"channel\":\"b\",\"adTypeId\":0}]", JsonUtil.toJson(items));
        // Null input yields an empty list, not null.
        assertTrue(JsonUtil.parseList(null, Item.class).isEmpty());
    }

    /** A resource pack arrives as 7z: its tree is restored, a broken archive reports non-zero. */
    @Test
    public void extract7zRestoresTreeAndReportsFailure() throws Exception {
        File archive = tmp.newFile("pack.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            // The tmp file x only supplies entry metadata; the entry holds the bytes written
            // below, stored under pack/config.json.
            SevenZArchiveEntry e = out.createArchiveEntry(tmp.newFile("x"), "pack/config.json");
            out.putArchiveEntry(e);
            out.write("{\"v\":1}".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        File dst = tmp.newFolder("dst");
        // 0 signals success, and the nested path pack/config.json is recreated under dst.
        assertEquals(0, SevenZUtils.extract7z(archive.getPath(), dst.getPath(), false));
        assertEquals("{\"v\":1}", new String(Files.readAllBytes(new File(dst, "pack/config.json").toPath()), StandardCharsets.UTF_8));
        // With the third argument false, the archive file is still there after extraction.
        assertTrue(archive.exists());

        File broken = tmp.newFile("broken.7z");
        // Three bytes are not a 7z archive, so extraction returns 1.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        assertEquals(1, SevenZUtils.extract7z(broken.getPath(), dst.getPath(), false));
    }

    @Test
    public void deleteFileRemovesWholeTree() throws Exception {
        File dir = tmp.newFolder("Sticker");
        // Builds Sticker/a/b/c.png, two levels of folders plus one file.
        assertTrue(new File(dir, "a/b").mkdirs());
        assertTrue(new File(dir, "a/b/c.png").createNewFile());
        assertTrue(FileUtils.dirExists(dir.getPath()));
        // deleteFile also removes non-empty directories, and it returns true.
        assertTrue(FileUtils.deleteFile(dir.getPath()));
        assertFalse(dir.exists());
        assertFalse(FileUtils.fileExists(new File(dir, "a/b/c.png").getPath()));
    }

    @Test
    public void pathOfAnAppProviderUriIsItsFile() {
        // the uri FileProvider gives the gallery's camera tile for files/camera/IMG_1.jpg
        Context ctx = RuntimeEnvironment.getApplication();
        // The authority is the package name plus .provider, and the files path prefix maps to
        // getFilesDir.
        Uri uri = Uri.parse("content://" + ctx.getPackageName() + ".provider/files/camera/IMG_1.jpg");
        assertEquals(new File(ctx.getFilesDir(), "camera/IMG_1.jpg").getPath(), UriUtils.getPath(ctx, uri));
    }
}
