/*
 * Loads a remote image into an ImageView. loadImage reports the start on the caller's thread, then
 * fetches and decodes on a new thread through one shared OkHttp client. It posts the result to the
 * main thread, where the bitmap is set on the view before the listener hears of it. Nothing is
 * cached, so each call downloads again.
 */
package com.duapps.ad.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image off the main thread, shows it in the ImageView and reports to the listener
 * on the main thread. Reason 1: no URL; 2: download or decoding failed.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Carries results back to the main thread, where views may be touched.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(final String url, final ImageView view, final ImageLoadListener listener) {
        // The listener is called without a null check, so it must be non-null; the start is
        // reported even when the URL is missing.
        listener.onLoadingStarted(url, view);
        if (url == null || url.isEmpty()) {
            listener.onLoadingFailed(url, view, 1);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Try-with-resources closes the response whichever way the fetch ends.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        try (InputStream in = response.body().byteStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                } catch (Exception ignored) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-success status, a missing body, undecodable data or any exception
                        // all leave result null, which is reported as reason 2.
                        if (result == null) {
                            listener.onLoadingFailed(url, view, 2);
                        } else {
                            view.setImageBitmap(result);
                            listener.onLoadingComplete(url, view, result);
                        }
                    }
                });
            }
        }, "du-image").start();
    }
}
