package com.cydelor.ad.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cydelor.ad.utils.CommonUtil;
import com.cydelor.ad.utils.DebugUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads ad images into ImageViews. A remote image is downloaded once into the image cache
 * (AdCache.getCacheDir) and decoded from there; a "file://" URL is decoded directly.
 */
public class ImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The view keeps its current picture until the image is ready; if the view has been given
     * another URL meanwhile, the older image is dropped.
     */
    public static void display(final ImageView imageView, final String url) {
        if (imageView == null || url == null || url.isEmpty()) {
            return;
        }
        imageView.setTag(url);
        final Context context = imageView.getContext().getApplicationContext();
        EXECUTOR.execute(() -> {
            Bitmap bitmap = getCachedImage(context, url);
            if (bitmap == null && download(url, UrlUtils.cacheFile(url, AdCache.getCacheDir(context)))) {
                bitmap = getCachedImage(context, url);
            }
            final Bitmap result = bitmap;
            if (result != null) {
                MAIN.post(() -> {
                    if (url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(result);
                    }
                });
            }
        });
    }

    /**
     * The cached picture for a URL (remote or "file://"), or null when it is not in the cache.
     */
    public static Bitmap getCachedImage(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        File file = url.startsWith("file://") ? new File(url.substring("file://".length()))
                : UrlUtils.cacheFile(url, AdCache.getCacheDir(context));
        if (!file.isFile()) {
            return null;
        }
        return CommonUtil.decodeBitmap(file.getAbsolutePath());
    }

    private static boolean download(String url, File target) {
        if (!url.startsWith("http")) {
            return false;
        }
        HttpURLConnection connection = null;
        File part = new File(target.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(target);
        } catch (Exception e) {
            DebugUtil.logV("image download failed %s: %s", url, e.getMessage());
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
