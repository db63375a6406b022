package com.cydelor.advanceditor.photoedit.engine.stamp;

import android.graphics.Bitmap;

/** A sticker picture ready to be placed, with the file it came from (null for a plain bitmap). */
public class StampResource {

    private final Bitmap bitmap;
    private final String path;

    public StampResource(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }
}
