/*
 * Callbacks of one ImageLoader request: started first, then either failed, with a reason code, or
 * complete.
 */
package com.duapps.ad.base.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Progress of one ImageLoader request.
 */
public interface ImageLoadListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, int reason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
