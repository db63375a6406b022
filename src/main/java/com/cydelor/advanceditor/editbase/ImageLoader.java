package com.cydelor.advanceditor.editbase;

import android.content.Context;
import android.widget.ImageView;

/** Loads a remote image into a view. */
public interface ImageLoader {

    /** Disk cache strategy of a load. */
    enum Strategy {
        ALL, DATA, RESOURCE, NONE
    }

    /** Placeholder shown while loading, and the cache strategy (null: the loader's default). */
    class LoadOptions {
        public int placeholder;
        public Strategy strategy;
    }

    void load2(Context context, String url, ImageView imageView, LoadOptions config);
}
