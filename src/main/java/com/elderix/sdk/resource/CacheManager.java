/*
 * Keeps one process-wide instance, built on the application context. It decodes bitmaps from the
 * app's assets folder on first request and holds up to eight of them, evicting the least recently
 * used.
 */
package com.elderix.sdk.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;

/**
 * The SDK's images from the app's assets (ad marks), decoded once.
 */
public class CacheManager {
    private static CacheManager instance;
    private final Context context;
    private final LruCache<String, Bitmap> assets = new LruCache<>(8);

    private CacheManager(Context context) {
        this.context = context;
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an Activity.
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Null when the app has no such asset. */
    public Bitmap getAsset(String name) {
        Bitmap bitmap = assets.get(name);
        if (bitmap == null) {
            try (InputStream in = context.getAssets().open(name)) {
                bitmap = BitmapFactory.decodeStream(in);
                // A stream that does not decode is not cached, so each later call tries again.
                if (bitmap != null) {
                    assets.put(name, bitmap);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }
}
