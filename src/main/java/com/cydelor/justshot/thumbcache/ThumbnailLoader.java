/*
 * Serves thumbnails by key, trying a soft-reference memory cache, then a 20 MB disk cache, then a
 * BitmapLoadTask. Requests for a key that is already loading are merged, so one task answers all
 * their callbacks. When a sized thumbnail fails to load, the request is retried with the size
 * suffix stripped, falling back to the original image. load is the synchronized entry point, and
 * the shared singleton holds all state.
 */
package com.cydelor.justshot.thumbcache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * a class for thumbnails loading
 */

public class ThumbnailLoader {

    private DiskBitmapCache diskCache;
    private List<String> pendingKeys = new LinkedList<String>();
    /**
     * Callbacks waiting for each pending key, held softly so that a callback which was
     * garbage-collected is skipped rather than kept alive.
     */
    private Map<String, List<SoftReference<ThumbnailCallback>>> pendingCallbacks = new HashMap<>();
    private static ThumbnailLoader instance = new ThumbnailLoader();
    /**
     * Values are soft references, so the collector may clear a bitmap, and a lookup then counts as
     * a miss.
     */
    private static LinkedHashMap<String, SoftReference<Bitmap>> memoryCache = new LinkedHashMap<>(30);

    //singleton
    private ThumbnailLoader() {
    }

    private Bitmap getFromMemory(String key) {
        if (memoryCache.get(key) == null) {
            return null;
        }
        // The SoftReference itself may already be cleared, so null is a normal result here.
        return memoryCache.get(key).get();
    }

    public static ThumbnailLoader getInstance() {
        return instance;
    }

    private void ensureDiskCache(Context context) {
        if (diskCache == null) {
            File diskCacheDir = DiskBitmapCache.getDiskCacheDir(context, "thumb_scene_thumb");
            // open may return null, and BitmapLoadTask then skips caching.
            diskCache = DiskBitmapCache.open(context, diskCacheDir, 1024 * 1024 * 20);
        }
    }

    private void putToMemory(Bitmap b, String key) {
        memoryCache.put(key, new SoftReference<Bitmap>(b));
    }

    public synchronized void load(final Context context, final String key, final ThumbnailCallback callback) {
        // A null key with a callback is answered at once with a null bitmap.
        if (key == null && callback != null) {
            callback.onThumbnailLoaded(null, key);
            return;
        }
        Bitmap target = getFromMemory(key);
        if (target == null) {
            // A sized key can also be served by its original image if that was loaded earlier, so
            // "pic_s50.jpg" can be served by "pic".
            target = getFromMemory(ThumbUriHelper.stripSizeSuffix(key));
        }
        if (target != null) {
            callback.onThumbnailLoaded(target, key);
        } else {
            ensureDiskCache(context);
            // A key that is already loading only gains another callback, and no second task
            // starts.
            if (pendingKeys.contains(key)) {
                if (pendingCallbacks.get(key) == null) {
                    return;
                }
                pendingCallbacks.get(key).add(new SoftReference<ThumbnailCallback>(callback));
            } else {
                pendingKeys.add(key);
                pendingCallbacks.put(key, new LinkedList<SoftReference<ThumbnailCallback>>());
                pendingCallbacks.get(key).add(new SoftReference<ThumbnailCallback>(callback));
                new BitmapLoadTask(context, diskCache, new BitmapLoadTask.OnBitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // On failure, if the key has no size suffix, the waiting callbacks are
                        // dropped without being called. If it has one, the first callback later
                        // receives the stripped key rather than its own key.
                        if (bitmap != null) {
                            // The bitmap is cached under the key that was loaded, so after a
                            // fallback it sits under the stripped key.
                            putToMemory(bitmap, key);
                            for (SoftReference<ThumbnailCallback> r : pendingCallbacks.get(key)) {
                                if (r == null) {
                                    continue;
                                }
                                if (r.get() == null) {
                                    continue;
                                }
                                r.get().onThumbnailLoaded(bitmap, key);
                            }
                            pendingCallbacks.remove(key);
                            pendingKeys.remove(key);
                        } else {
                            // The pending entry is cleared so a later request loads again, and
                            // before retrying so the stripped key starts its own load.
                            pendingCallbacks.remove(key);
                            pendingKeys.remove(key);
                            // retry with the original image when the sized thumbnail failed
                            if (ThumbUriHelper.hasSizeSuffix(key)) {
                                // Only the callback of the first request is carried over.
                                load(context, ThumbUriHelper.stripSizeSuffix(key), callback);
                            }
                        }
                    }
                }).execute(new String[]{key});
            }
        }
    }

    /**
     * the listener for bitmap loading
     */
    public interface ThumbnailCallback {
        public void onThumbnailLoaded(Bitmap bitmap, String key);
    }
}
