/*
 * Converts bitmaps to the NV21 YUV layout.
 */
package com.melnetor.trans;

import android.graphics.Bitmap;

/**
 * Picture format conversions.
 */
public class ImageTransUtil {
    /**
     * Writes the bitmap as NV21 (BT.601) into dest, which holds width * height * 3 / 2 bytes.
     */
    public static void compressBitmapToNv21(Bitmap bitmap, byte[] dest) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Reads every pixel at once, as width * height ints of packed ARGB.
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // The chroma plane starts right after the full-size Y plane.
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                // Integer BT.601 studio-range luma: white (255, 255, 255) gives 235 and black
                // gives 16. The clamp keeps the result within a byte.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                dest[j * width + i] = (byte) Math.max(0, Math.min(255, y));
                // One chroma pair is taken per 2 by 2 block, sampled from its top-left pixel. For
                // a 4 by 2 bitmap that gives 8 Y bytes and 2 pairs, 12 bytes in all. The length
                // check stops writes at the end of dest when the width or height is odd.
                if (j % 2 == 0 && i % 2 == 0 && uvIndex + 1 < dest.length) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    // NV21 interleaves V before U.
                    dest[uvIndex++] = (byte) Math.max(0, Math.min(255, v));
                    dest[uvIndex++] = (byte) Math.max(0, Math.min(255, u));
                }
            }
        }
    }
}
