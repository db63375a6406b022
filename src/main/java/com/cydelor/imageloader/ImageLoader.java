package com.cydelor.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cydelor.bean.AlbumFile;

/**
 * Pluggable image source held by ImageLoaderConfig, which falls back to DefaultImageLoader when
 * none is set.
 */
public interface ImageLoader {

    /**
     * Loads the bitmap of an album file.
     *
     * @param context Context.
     * @param file    file.
     */
    Bitmap loadBitmap(Context context, AlbumFile file);

    void display(ImageView imageView, AlbumFile file, OnImageLoadListener imageLoadListener);

    /**
     * Image load callback.
     */
    interface OnImageLoadListener {

        /**
         * Called when the image is loaded.
         *
         * @param bitmap result image object.
         */
        void onImageLoaded(ImageView iv, AlbumFile file, Bitmap bitmap);
    }

}
