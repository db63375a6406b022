/*
 * Decodes one bitmap for an image path. The disk cache is tried first; on a miss, an http(s) URL
 * is downloaded or a local file is decoded. Whatever was fetched is written back to the cache
 * under the same path. The result, or null when cancelled or failed, goes to the listener in
 * onPostExecute.
 */
package com.cydelor.justshot.thumbcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydelor.common.utils.bitmap.BitmapUtils;
import com.cydelor.justshot.fresbo.async.AsyncTask;

/**
 * an AsyncTask that loads a bitmap from the disk cache, a local file or a URL
 */
public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    private String imagePath;
    private Context context;
    private DiskBitmapCache cache;
    private OnBitmapLoadListener listener;
    private static int cacheHits = 0;
    private static int cacheMisses = 0;

    /**
     * Skips the write when getCachedPath already finds the key, either in the index or as a file
     * left on disk.
     */
    private void cacheBytes(String key, byte[] value) {
        if (cache != null) {
            if (cache.getCachedPath(key) == null) {
                if (key != null && value != null) {
                    cache.putBytes(key, value);
                }
            }
        }
    }

    public BitmapLoadTask(Context context, DiskBitmapCache cache, OnBitmapLoadListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.cache = cache;
    }

    /**
     * Re-encodes the decoded bitmap through putBitmap and leaves keys that are already cached
     * alone.
     */
    public void cacheBitmap(String key, Bitmap bitmap) {
        if (cache != null) {
            if (cache.getBitmap(key) == null) {
                if (key != null && bitmap != null) {
                    cache.putBitmap(key, bitmap);
                }
            }
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first parameter is used, as both the source and the cache key.
        imagePath = params[0];

        if (isCancelled()) {
            return null;
        }
        Bitmap result = null;

        if (cache != null) {
            result = cache.getBitmap(imagePath);
        }
        if (result == null) {
            cacheMisses++;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inScaled = true;
            o.inDensity = 320;
            // With inScaled set, the decoder scales by inTargetDensity/320. On a 480 dpi screen,
            // for example, a 100-pixel-wide image decodes 150 pixels wide.
            o.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            if (imagePath.startsWith("https://") || imagePath.startsWith("http://")) {
                byte[] imageBuffer = BitmapUtils.loadBytes(imagePath);
                if (imageBuffer != null) {
                    try {
                        result = BitmapFactory.decodeByteArray(imageBuffer, 0, imageBuffer.length, o);
                    } catch (OutOfMemoryError e) {
                    }
                    // The raw downloaded bytes are cached even when decoding ran out of memory, so
                    // a later load reads them from disk instead of the network.
                    cacheBytes(imagePath, imageBuffer);
                }
            } else {
                try {
                    result = BitmapFactory.decodeFile(imagePath, o);
                    if (result != null) {
                        cacheBitmap(imagePath, result);
                    }
                } catch (OutOfMemoryError e) {
                }
            }
        } else {
            cacheHits++;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // A task cancelled after its background work finished still reports null instead of its
        // bitmap.
        if (isCancelled()) {
            result = null;
        }
        listener.onBitmapLoaded(result);
    }

    public interface OnBitmapLoadListener {

        void onBitmapLoaded(Bitmap bitmap);
    }
}
