package com.cydelor.advanceditor.editbase.session;

import android.graphics.Bitmap;

/** The bitmap being edited and the photo it started from. */
public class BitmapHolder {
    private final Bitmap original;
    private Bitmap bitmap;

    public BitmapHolder(Bitmap original) {
        this.original = original;
        this.bitmap = original;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The original photo when asked for, else the current bitmap. */
    public Bitmap getBitmap(boolean original) {
        return original ? this.original : bitmap;
    }

    public Bitmap getOriginalBitmap() {
        return original;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
