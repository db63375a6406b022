package com.cydelor.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps kept on disk by index, one PNG each under cacheDir/name.
 */
public class BitmapCache {

    private final File dir;

    public BitmapCache(Context context, String name) {
        dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
    }

    public void save(int index, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, index + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The bitmap saved under index, or null when there is none. */
    public Bitmap load(int index) {
        File file = new File(dir, index + ".png");
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
