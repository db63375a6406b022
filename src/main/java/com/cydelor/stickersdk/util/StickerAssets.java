package com.cydelor.stickersdk.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens sticker resources shipped in the app's assets.
 */
public class StickerAssets {
    public static InputStream open(String path, Context context) throws IOException {
        return context.getAssets().open(path);
    }

    /**
     * Like open, but null when the asset is missing.
     */
    public static InputStream openStream(String path, Context context) {
        try {
            return open(path, context);
        } catch (IOException e) {
            return null;
        }
    }
}
