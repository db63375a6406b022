/*
 * Stores bitmaps as files in one directory and keeps an index from key to file path. Least
 * recently used files are evicted once there are more than 128 entries or the byte total passes
 * the limit. Keys become file names through buildCachePath, so files from an earlier run are found
 * again: a lookup that misses the index checks the disk and indexes the file if it exists. Every
 * public reader and writer locks the entries map, so the index and its counters change together.
 */
package com.cydelor.justshot.thumbcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 磁盘缓存图像类
 */
public class DiskBitmapCache {

    private Bitmap.CompressFormat format;
    private int quality;
    /**
     * The map is access-ordered (third constructor argument true), so the first entry in iteration
     * is the least recently read or written one, which is what eviction relies on.
     */
    private final Map<String, String> entries;
    /**
     * Static and set by every open call. getBitmap reads the display density from it, so open must
     * run before any read.
     */
    private static Context appContext;
    private final File directory;
    private long maxBytes;
    private int totalBytes;
    private int entryCount;

    public static String buildCachePath(File folder, String urlSuffix) {
        try {
            // '*' is removed and the rest is URL-encoded into one file name, so the key "a/b c"
            // becomes "cache_a%2Fb+c" inside the folder.
            return folder.getAbsolutePath() + File.separator + "cache" + "_" + URLEncoder.encode(urlSuffix.replace("*", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private void trimToSize() {
        int count = 4;
        // At most four files are evicted per call, oldest first, so one put can leave the cache
        // over its limits until later puts trim further.
        while (count-- > 0 && !entries.isEmpty() && (entryCount > 128 || totalBytes > maxBytes)) {
            final Map.Entry<String, String> toRemove = entries.entrySet().iterator().next();
            final String path = toRemove.getValue();
            final File tempFile = new File(path);
            final long fileSize = tempFile.length();
            entries.remove(toRemove.getKey());
            tempFile.delete();
            entryCount = entries.size();
            // The size is read before the delete, because a deleted file reports a length of 0.
            totalBytes -= fileSize;
        }
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    private DiskBitmapCache(File directory, long maxByte) {
        this.entryCount = 0;
        this.totalBytes = 0;
        this.maxBytes = 20971520;
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
        this.directory = directory;
        this.maxBytes = maxByte;
        this.entries = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75F, true));
    }

    /**
     * Creates only the last directory level. It returns null when the folder is missing or not
     * writable, so callers must handle a null cache.
     */
    public static DiskBitmapCache open(Context context, File directory, long maxByte) {
        appContext = context;
        if (!directory.exists()) {
            directory.mkdir();
        }
        if (directory.isDirectory() && directory.canWrite()) {
            return new DiskBitmapCache(directory, maxByte);
        }
        return null;
    }

    /**
     * Adds the file's current size on disk to totalBytes, so the file must be fully written before
     * this call.
     */
    private void putEntry(String name, String dstPath) {
        this.entries.put(name, dstPath);
        this.entryCount = this.entries.size();
        this.totalBytes += new File(dstPath).length();
    }

    private boolean writeBitmap(Bitmap bitmap, String name) throws IOException, FileNotFoundException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(name), 4096);
            // Returns the result of compress; when it is false, the caller adds no index entry.
            return bitmap.compress(this.format, this.quality, out);
        } finally {
            if (out != null) {
                out.close();
            }

        }
    }

    private boolean writeBytes(byte[] bytes, String name) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(name), 4096);
            out.write(bytes);
            return true;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public Bitmap getBitmap(String name) {
        synchronized (entries) {
            try {
                String dstPath = entries.get(name);
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inScaled = true;
                o.inDensity = 320;
                o.inTargetDensity = appContext.getResources().getDisplayMetrics().densityDpi;
                if (dstPath != null) {
                    return BitmapFactory.decodeFile(dstPath, o);
                } else {
                    final String existingFile = buildCachePath(this.directory, name);
                    if (new File(existingFile).exists()) {
                        putEntry(name, existingFile);
                        return BitmapFactory.decodeFile(existingFile, o);
                    } else {
                        return null;
                    }
                }
            } catch (OutOfMemoryError e) {
                // Running out of memory while decoding is reported as a cache miss.
                return null;
            }
        }
    }

    public String getCachedPath(String name) {
        synchronized (entries) {
            try {
                String dstPath = entries.get(name);
                if (dstPath == null) {
                    final String path = buildCachePath(this.directory, name);
                    dstPath = path;
                    if (new File(path).exists()) {
                        putEntry(name, path);
                    } else {
                        return null;
                    }
                }
                return dstPath;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    public void putBitmap(String name, Bitmap bitmap) {
        synchronized (entries) {
            // Only the index is checked, so a file of the same name that is on disk but not yet
            // indexed is overwritten.
            if (entries.get(name) == null) {
                try {
                    final String file = buildCachePath(this.directory, name);
                    if (this.writeBitmap(bitmap, file)) {
                        putEntry(name, file);
                        trimToSize();
                    }
                } catch (IOException e) {
                    // A partly written file is removed so that no later lookup finds it on disk
                    // and indexes it.
                    new File(buildCachePath(this.directory, name)).delete();

                }
            }
        }
    }

    public void putBytes(String name, byte[] bytes) {
        synchronized (entries) {
            if (entries.get(name) == null) {
                try {
                    final String file = buildCachePath(this.directory, name);
                    // Bytes are stored as-is, so downloaded data keeps its own encoding instead of
                    // being re-compressed as JPEG.
                    if (this.writeBytes(bytes, file)) {
                        putEntry(name, file);
                        trimToSize();
                    }
                } catch (IOException e) {
                    new File(buildCachePath(this.directory, name)).delete();

                }
            }
        }
    }
}
