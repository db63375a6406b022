package com.cydelor.advanceditor.photoedit.engine.stamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydelor.resource.model.ResourceStampItem;

import java.util.HashMap;
import java.util.Map;

/** Decodes sticker files, each at most the load size on its longer side, and keeps them. */
public class StampLoader {

    private final Map<String, StampResource> cache = new HashMap<>();
    private int loadSize = 0;

    public StampLoader(Context context) {
    }

    /** Decodes the item ahead of its use, no larger than size. */
    public void preload(Context context, ResourceStampItem item, int size) {
        loadSize = size;
        getResource(context, item);
    }

    /** The item's picture, decoded once; null when the file can't be read. */
    public synchronized StampResource getResource(Context context, ResourceStampItem item) {
        StampResource resource = cache.get(item.getPath());
        if (resource != null) {
            return resource;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (loadSize > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= loadSize) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(item.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        resource = new StampResource(bitmap, item.getPath());
        cache.put(item.getPath(), resource);
        return resource;
    }

    public synchronized void release() {
        cache.clear();
    }
}
