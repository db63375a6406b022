/*
 * Checks photo decoding helpers on JPEGs written by jpeg, which compresses a blank bitmap and can
 * add an EXIF orientation tag. ExifUtil.getOrientation turns the tag into degrees.
 * BitmapUtil.decodeBounds reads the stored size, decodeScaled decodes within a bound, and rotate
 * turns the pixels.
 */
package com.cydelor.common.utils.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.cydelor.common.utils.ExifUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private byte[] jpeg(int w, int h, int exifOrientation) throws Exception {
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // 0 writes no orientation tag at all.
        if (exifOrientation != 0) {
            ExifInterface exif = new ExifInterface(f.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
            exif.saveAttributes();
        }
        return Files.readAllBytes(f.toPath());
    }

    /** A captured photo: its EXIF turn is read, applied, and a large one decodes within the limit. */
    @Test
    public void capturedJpegIsTurnedAndScaled() throws Exception {
        byte[] turned = jpeg(400, 300, ExifInterface.ORIENTATION_ROTATE_90);
        assertEquals(90, ExifUtil.getOrientation(turned));
        assertEquals(0, ExifUtil.getOrientation(jpeg(40, 30, 0)));
        // Bounds are the stored 400x300, not swapped by the EXIF turn.
        assertEquals(new Rect(0, 0, 400, 300), BitmapUtil.decodeBounds(turned));

        // Rotating by 90 swaps width and height, so 400x300 becomes 300x400.
        Bitmap upright = BitmapUtil.rotate(BitmapUtil.decodeScaled(turned, 400, 300), 90);
        assertEquals(300, upright.getWidth());
        assertEquals(400, upright.getHeight());

        Bitmap small = BitmapUtil.decodeScaled(turned, 100, 100);
        assertTrue(small.getWidth() <= 100 && small.getHeight() <= 100);
        // Within 100x100 the 4:3 image keeps its ratio: width fills 100, and height is 100 * 300 /
        // 400 = 75.
        assertEquals(100, small.getWidth());
        assertEquals(75, small.getHeight());
    }
}
