/*
 * open creates a cache directory and returns an LruFileCache only when that path ends up a
 * writable directory, and null otherwise. getCacheFile names a subdirectory of the app cache dir.
 */
package com.melnetor.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruFileCache {

    private final Map<String, String> entries;

    private LruFileCache(File directory, long maxSize) {
    	final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        // The true flag selects access order, so the least recently used key comes first; the
        // synchronized wrapper covers single calls.
        entries = Collections.synchronizedMap(
                new LinkedHashMap<String, String>(32, 0.75f, true));
    }
    
    public static File getCacheFile(Context context, String dir){
    	String cachePath = context.getCacheDir().getPath();
    	return new File(cachePath + File.separator + dir);
    }

    public static LruFileCache open(Context context, File directory, long maxSize) {
        if (!directory.exists()) {
            directory.mkdir();
        }

        if (directory.isDirectory() && directory.canWrite()) {
        	return new LruFileCache(directory, maxSize);
        }

        return null;
    }

}
