package com.cydelor.editor.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/** Bitmap operations of the crop and rotate panels. */
public class ImageUtil {

    /** The part of the bitmap inside rect (bitmap pixels, clipped to it); null if nothing is left. */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF rect) {
        if (bitmap == null || rect == null) {
            return null;
        }
        Rect r = new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right),
                Math.round(rect.bottom));
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /**
     * The bitmap mirrored (mirrorX: left-right, mirrorY: top-bottom), then turned by rotate
     * degrees clockwise. Returns the bitmap itself when nothing changes.
     */
    public static Bitmap transform(Bitmap bitmap, int rotate, boolean mirrorX, boolean mirrorY) {
        if (bitmap == null) {
            return null;
        }
        Matrix m = getTransformMatrix(rotate, mirrorX, mirrorY);
        if (m.isIdentity()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static Matrix getTransformMatrix(int rotate, boolean mirrorX, boolean mirrorY) {
        Matrix m = new Matrix();
        m.postScale(mirrorX ? -1 : 1, mirrorY ? -1 : 1);
        int r = ((rotate % 360) + 360) % 360;
        if (r != 0) {
            m.postRotate(r);
        }
        return m;
    }
}
