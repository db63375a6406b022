package com.cydelor.resource.model;

import android.graphics.Bitmap;

/** One sticker of a stamp category. */
public abstract class StampItem {

    /** The sticker picture, or null when it can't be read. */
    public abstract Bitmap getBitmap();
}
