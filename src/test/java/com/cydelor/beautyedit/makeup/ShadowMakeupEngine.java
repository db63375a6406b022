/*
 * Replaces MakeupEngine's static calls under Robolectric with in-memory maps keyed by a handle.
 * init hands out a handle and stores the source bitmap with a 13-slot level array. detectFace,
 * setLevel and makeEffect look up that handle, and uninit drops both of its entries. makeEffect
 * sums every level and brightens the stored image by a capped amount, so any nonzero level
 * lightens the output. The maps are static, so a handle's image and levels persist across calls
 * until uninit.
 */
package com.cydelor.beautyedit.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native makeup library behind MakeupEngine (not available here): it "finds"
 * a face in the middle of the image and renders the levels as a plain brightening, so a panel's
 * change shows in its result.
 */
@Implements(MakeupEngine.class)
public class ShadowMakeupEngine {

    /**
     * Images and levels share the handle keys; init adds both entries and uninit removes both.
     */
    private static final Map<Long, Bitmap> images = new HashMap<>();
    private static final Map<Long, int[]> levels = new HashMap<>();
    /**
     * Starts at 1 and only grows, so a handle is never reused within a process.
     */
    private static long next = 1;

    @Implementation
    protected static long init(Bitmap source) {
        long handle = next++;
        images.put(handle, source);
        // One slot for each mode index from 0 to 12; setLevel with a mode outside that range
        // throws ArrayIndexOutOfBoundsException.
        levels.put(handle, new int[13]);
        return handle;
    }

    @Implementation
    protected static void uninit(long ptr) {
        images.remove(ptr);
        levels.remove(ptr);
    }

    @Implementation
    protected static void updateImage(long ptr, Bitmap bitmap) {
        images.put(ptr, bitmap);
    }

    @Implementation
    protected static int detectFace(Context ctx, long ptr, Rect faceRect) {
        Bitmap b = images.get(ptr);
        // Reports a centred square half as wide as the shorter side: for a 200x160 bitmap, size is
        // 80, x is 60 and y is 40, giving the rect 60,40 to 140,120.
        int size = Math.min(b.getWidth(), b.getHeight()) / 2;
        int x = (b.getWidth() - size) / 2, y = (b.getHeight() - size) / 2;
        faceRect.set(x, y, x + size, y + size);
        return 1;
    }

    /**
     * Ignores its arguments; no later call reads face data.
     */
    @Implementation
    protected static void setFace(Context ctx, long ptr, Rect faceRect, int[] eyeMouth) {
    }

    @Implementation
    protected static void setLevel(long ptr, int mode, int level) {
        levels.get(ptr)[mode] = level;
    }

    @Implementation
    protected static void makeEffect(Context ctx, long ptr, Bitmap out) {
        int sum = 0;
        for (int l : levels.get(ptr)) {
            sum += l;
        }
        ColorMatrix m = new ColorMatrix();
        // Lift is the level sum capped at 100, then scaled by 0.8: a single level of 80 gives 64,
        // and any sum of 100 or more gives 80.
        float lift = Math.min(100, sum) * 0.8f;
        // Identity matrix with lift in the offset column of the red, green and blue rows, so each
        // colour channel gains lift on the 0 to 255 scale and alpha is unchanged; grey 100 becomes
        // 164.
        m.set(new float[]{1, 0, 0, 0, lift, 0, 1, 0, 0, lift, 0, 0, 1, 0, lift, 0, 0, 0, 1, 0});
        Paint p = new Paint();
        p.setColorFilter(new ColorMatrixColorFilter(m));
        // Draws the stored image, not out's earlier contents, so each call renders from the bitmap
        // given to init or updateImage.
        new Canvas(out).drawBitmap(images.get(ptr), 0, 0, p);
    }
}
