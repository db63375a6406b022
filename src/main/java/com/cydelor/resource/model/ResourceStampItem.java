/*
 * Wraps one picture file path of a stamp folder.
 */
package com.cydelor.resource.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** A sticker picture file of a category's folder. */
public class ResourceStampItem extends StampItem {

    private final String path;

    public ResourceStampItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public Bitmap getBitmap() {
        // Decodes the file anew on every call without caching; BitmapFactory returns null if it
        // cannot decode it.
        return BitmapFactory.decodeFile(path);
    }

    @Override
    public String toString() {
        // Shows just the file name, e.g. a.png for a path ending in a.png.
        return new File(path).getName();
    }
}
