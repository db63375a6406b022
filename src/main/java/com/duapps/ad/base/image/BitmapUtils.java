package com.duapps.ad.base.image;

import android.graphics.Bitmap;

/**
 * Blurred copies of ad images for the card backgrounds: a box blur of the given radius (pixels)
 * on a quarter-size copy, so a background stays cheap to make.
 */
public class BitmapUtils {

    public static Bitmap blurImage(Bitmap source, int radius) {
        return blur(source, 4, radius);
    }

    /** Icons are small: blurred at half size. */
    public static Bitmap blurIcon(Bitmap source, int radius) {
        return blur(source, 2, radius);
    }

    private static Bitmap blur(Bitmap source, int scale, int radius) {
        int w = Math.max(1, source.getWidth() / scale);
        int h = Math.max(1, source.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, radius);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[pixels.length];
        boxPass(pixels, out, w, h, r, true);
        boxPass(out, pixels, w, h, r, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** One direction of a box blur: each pixel becomes the mean of its 2r+1 neighbours in that row or column. */
    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
