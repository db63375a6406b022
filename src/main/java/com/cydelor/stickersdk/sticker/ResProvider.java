/*
 * Decodes sticker bitmaps from assets through StickerAssets and caches them by path in a static
 * map shared by all instances. setContext must be called before any instance is built, because the
 * constructor and decoding use the static context. Failed decodes produce a cached 1x1 placeholder
 * and report an event, so callers always get a non-null bitmap.
 */
package com.cydelor.stickersdk.sticker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydelor.eventlog.EventReporter;
import com.cydelor.stickersdk.util.StickerAssets;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResProvider {

    private static Context mContext;
    /**
     * Written on every load and cleared only by releaseBitmapByPath; loading never reads it, so
     * each call decodes again and replaces the entry.
     */
    private static Map<String, Bitmap> mBitmapMap = new HashMap<>();

    private AssetManager mAssetManager;
    public static void setContext(Context c) {
        mContext = c.getApplicationContext();
    }

    /**
     * Fails if setContext has not been called, since the static context would still be null.
     */
    public ResProvider() {
        mAssetManager = mContext.getAssets();
    }

    public Bitmap getBitmapByPath(String path) {
        InputStream inputStream = null;
        Bitmap bitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            inputStream = StickerAssets.openStream(path, mContext);
            if (null != inputStream) {
                bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                if (bitmap != null) {
                    mBitmapMap.put(path, bitmap);
                    return bitmap;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // fall back to a 1x1 placeholder and report the missing resource
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        mBitmapMap.put(path, bitmap);
        if (null != mContext) {
            EventReporter.logEventWithParam(mContext, "getBitmapByPath", "path", path);
        }
        return bitmap;
    }

    /**
     * A missing key or an already-recycled bitmap is left as is, so a recycled entry stays in the
     * map.
     */
    public void releaseBitmapByPath(String key) {
        Bitmap value = mBitmapMap.get(key);
        if (null != value && !value.isRecycled()) {
            value.recycle();
            mBitmapMap.remove(key);
        }
    }
}
