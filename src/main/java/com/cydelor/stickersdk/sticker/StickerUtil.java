package com.cydelor.stickersdk.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.cydelor.stickersdk.util.StickerAssets;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads sticker resources: a path starting with "/" is a file, anything else an asset.
 */
public class StickerUtil {
    private static InputStream open(Context context, String path) throws IOException {
        if (path.startsWith("/")) {
            return new FileInputStream(path);
        }
        return StickerAssets.open(path, context);
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String loadStringFromFile(Context context, String path) {
        try (InputStream in = open(context, path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Whether the sticker file at path exists.
     */
    public static boolean isResourceExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Width and height of the picture at path, or {1, 1} when it cannot be read.
     */
    public static int[] getBitmapSize(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return new int[]{1, 1};
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new int[]{1, 1};
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
