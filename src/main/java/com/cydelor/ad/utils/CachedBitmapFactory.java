package com.cydelor.ad.utils;

import android.widget.ImageView;

import com.cydelor.ad.net.ImageLoader;

/**
 * Fills an ImageView with the picture at a URL, through the ad image cache.
 */
public class CachedBitmapFactory {

    public static void fillImageView(ImageView imageView, String url) {
        ImageLoader.display(imageView, url);
    }
}
