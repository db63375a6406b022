/*
 * Process-wide singleton that holds album state: the loaded album file list and config, a map of
 * sizes per URI, and a static bitmap cache keyed by path. The bitmap cache is created on the first
 * put or get, is bounded by bytes, and each map is used under its own lock. computeSize fits an
 * aspect ratio into a target box.
 */
package com.cydelor.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.collection.ArrayMap;
import androidx.collection.LruCache;

import com.cydelor.bean.AlbumConfig;
import com.cydelor.bean.AlbumFile;
import com.cydelor.bean.AlbumSize;
import com.cydelor.common.utils.ThreadUtils;

import java.util.List;

public class AlbumCache {

    /**
     * The holder class creates instance on the first getInstance call, and JVM class
     * initialization runs that only once.
     */
    private final static class SingletonHolder {
        private final static AlbumCache instance = new AlbumCache();
    }

    public static AlbumCache getInstance() {
        return SingletonHolder.instance;
    }

    List<AlbumFile> albums;
    private AlbumConfig albumConfig;

    private ArrayMap<String, AlbumSize> sizeCache = new ArrayMap<>();

    private static LruCache<String, Bitmap> bitmapCache;
    private static ImageLoaderConfig defaultConfig;

    private static synchronized void ensureCache() {
        if (bitmapCache == null) {
            // The budget is one eighth of the heap limit in bytes, so a 256 MiB heap gives 32 MiB;
            // 10 MiB is the fallback if that is not positive.
            int size = (int) (Runtime.getRuntime().maxMemory() / 8);
            if (size <= 0) size = 10 * 1024 * 1024;
            bitmapCache = new LruCache<String, Bitmap>(size) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Each entry is weighed by its pixel bytes, so the limit above counts bytes
                    // rather than entries.
                    return weigh(key, value);
                }

                protected int weigh(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
    }

    public void putBitmap(String path, Bitmap bitmap) {
        ensureCache();
        synchronized (bitmapCache) {
            bitmapCache.put(path, bitmap);
        }
    }

    public Bitmap getBitmap(String path) {
        ensureCache();
        synchronized (bitmapCache) {
            return bitmapCache.get(path);
        }
    }

    public List<AlbumFile> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumFile> albums) {
        this.albums = albums;
    }

    public AlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    public void setAlbumConfig(AlbumConfig albumConfig) {
        this.albumConfig = albumConfig;
    }


    public static ImageLoaderConfig getDefaultConfig() {
        if (defaultConfig == null) {
            defaultConfig = ImageLoaderConfig.builder(null).build();
        }
        return defaultConfig;
    }


    public void putSize(String uri, AlbumSize size) {
        synchronized (sizeCache) {
            sizeCache.put(uri, size);
        }
    }

    public AlbumSize getSize(String uri) {
        synchronized (sizeCache) {
            return sizeCache.get(uri);
        }
    }


    public static AlbumSize computeSize(Context context,
                                        int radioW,
                                        int radioH,
                                        int wantW,
                                        int wantH) {
        // Only when the box already has exactly the target ratio is it first shrunk by 10 dp in
        // width and 20 dp in height.
        if (1.0f * wantW / wantH == 1.0f * radioW / radioH) {
            wantW -= ThreadUtils.dipToPx(context, 10.0F);
            wantH -= ThreadUtils.dipToPx(context, 20.0F);
        }
        // nh is the height the ratio needs at full width; if it exceeds wantH, the width is
        // derived from the height instead. Example: ratio 4:3 into 800×500 gives nh 600 > 500, so
        // the width becomes 500*4/3 = 666 and the result is 666×500.
        int nh = wantW * radioH / radioW;
        if (nh > wantH) {
            wantW = wantH * radioW / radioH;
        } else {
            wantH = nh;
        }
        return new AlbumSize(wantW, wantH);

    }
}
