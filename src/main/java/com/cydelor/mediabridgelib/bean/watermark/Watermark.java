package com.cydelor.mediabridgelib.bean.watermark;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A watermark picture (a drawable resource) stamped on photos and videos.
 */
public class Watermark {
    public int mImageResId;

    public Watermark(int imageResId) {
        mImageResId = imageResId;
    }

    public Bitmap getImage(Resources res) {
        return BitmapFactory.decodeResource(res, mImageResId);
    }
}
