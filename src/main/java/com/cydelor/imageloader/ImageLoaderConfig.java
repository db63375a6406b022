/*
 * Image-loading settings built through Builder. Any field left null in the builder falls back, the
 * loader to DefaultImageLoader.getDefault() and the locale to Locale.getDefault().
 */
package com.cydelor.imageloader;

import android.content.Context;

import com.cydelor.loader.DefaultImageLoader;

import java.util.Locale;

public class ImageLoaderConfig {

    private ImageLoader imageLoader;
    private Locale locale;

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private ImageLoaderConfig(Builder builder) {
        this.imageLoader = builder.imageLoader == null ? DefaultImageLoader.getDefault() : builder.imageLoader;
        this.locale = builder.locale == null ? Locale.getDefault() : builder.locale;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static final class Builder {

        private ImageLoader imageLoader;
        private Locale locale;

        /**
         * The context is not stored, which is why AlbumCache can pass null here.
         */
        private Builder(Context context) {
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
