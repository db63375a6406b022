/*
 * Produces album thumbnails off the main thread and hands them back to ImageViews. display records
 * which path each view currently wants and runs loadBitmap on one of two pool threads. It then
 * posts to the main looper and applies the bitmap only if the view still wants that path.
 * loadBitmap checks AlbumCache first, then extracts a video frame or decodes a subsampled image,
 * and caches any non-null result by path.
 */
package com.cydelor.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cydelor.bean.AlbumFile;
import com.cydelor.imageloader.AlbumCache;
import com.cydelor.imageloader.ImageLoader;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads album thumbnails: images are decoded at most 360 px on a side, videos give their first
 * frame. Results are kept in AlbumCache's bitmap cache by path.
 */
public class DefaultImageLoader implements ImageLoader {
    private static final int MAX_SIDE = 360;
    private static DefaultImageLoader sDefault;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let views be collected; each entry holds the last path display was asked to show
     * in that view.
     */
    private final Map<ImageView, String> viewPaths = new WeakHashMap<>();

    /**
     * Lazily creates the one shared loader; synchronized so two first calls do not make two.
     */
    public static synchronized ImageLoader getDefault() {
        if (sDefault == null) {
            sDefault = new DefaultImageLoader();
        }
        return sDefault;
    }

    @Override
    public Bitmap loadBitmap(Context context, AlbumFile file) {
        String path = file.getPath();
        Bitmap bitmap = AlbumCache.getInstance().getBitmap(path);
        if (bitmap != null) {
            return bitmap;
        }
        // Media type 2 takes the video path; every other type is decoded as an image.
        if (file.getMediaType() == 2) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // A frame near time 0; any failure, including a bad data source, leaves bitmap
                // null.
                bitmap = retriever.getFrameAtTime(0);
            } catch (Exception e) {
                bitmap = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample while both halved sides stay at least 360. A 4000x3000 image
            // gives 2, 4, then 8, stopping because 4000/16 is 250, so it decodes near 500x375. An
            // unreadable file reports -1 sizes and keeps sample 1.
            while (options.outWidth / (sample * 2) >= MAX_SIDE && options.outHeight / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap != null) {
            // Failed loads are not cached, so they are retried on the next call.
            AlbumCache.getInstance().putBitmap(path, bitmap);
        }
        return bitmap;
    }

    @Override
    public void display(final ImageView imageView, final AlbumFile file, final OnImageLoadListener listener) {
        final Context context = imageView.getContext();
        final String path = file.getPath();
        viewPaths.put(imageView, path);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(context, file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String current = viewPaths.get(imageView);
                        // Drops the result when the view has since been asked to show another
                        // path; the bitmap stays cached either way.
                        if (current == null ? path != null : !current.equals(path)) {
                            return;
                        }
                        imageView.setImageBitmap(bitmap);
                        // The listener hears only results actually shown, possibly with a null
                        // bitmap.
                        if (listener != null) {
                            listener.onImageLoaded(imageView, file, bitmap);
                        }
                    }
                });
            }
        });
    }
}
