/*
 * Describes a bitmap resource and the figures used to place and scale it: resource id, variant id,
 * margins and an aspect ratio. Size queries read only the image header, while decodeBitmap loads
 * the full image. Instances come from Builder and are compared by resource and variant alone.
 */
package com.cydelor.layout;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 *
 * Bitmap size calculation parameter specification
 *
 */
public class BitmapSpec {

    public final int resourceId;
    public final int variantId;
    public final int leftMargin;
    public final int bottomMargin;
    /**
     * Divisor for the drawn height in RectCalculator: a 1080 by 1920 container with ratio 30 gives
     * (2*1080 + 1920) / 30 = 136 pixels.
     */
    public final float aspectRatio;

    private BitmapSpec(int resourceId, int variantId, int leftMargin, int bottomMargin, float aspectRatio) {
        this.resourceId = resourceId;
        this.variantId = variantId;
        this.leftMargin = leftMargin;
        this.bottomMargin = bottomMargin;
        this.aspectRatio = aspectRatio;
    }

    /**
     * inJustDecodeBounds makes decodeResource fill in only the dimensions without allocating
     * pixels; each call reads the header again.
     */
    public int getWidth(Resources resources) {
        BitmapFactory.Options tmpOptions = new BitmapFactory.Options();
        tmpOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, tmpOptions);
        return tmpOptions.outWidth;
    }

    public int getHeight(Resources resources) {
        BitmapFactory.Options tmpOptions = new BitmapFactory.Options();
        tmpOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, tmpOptions);
        return tmpOptions.outHeight;
    }

    public Bitmap decodeBitmap(Resources resources) {
        return BitmapFactory.decodeResource(resources, resourceId);
    }

    public static class Builder {
        private int resourceId;
        private int variantId;
        /**
         * Defaults that build passes on unchanged: margins of 30 and 20 and an aspect ratio of 30.
         */
        private int leftMargin = 30;
        private int bottomMargin = 20;
        private float aspectRatio = 30;

        public Builder(int resourceId, int variantId) {
            this.resourceId = resourceId;
            this.variantId = variantId;
        }

        public BitmapSpec build() {
            return new BitmapSpec(resourceId, variantId, leftMargin, bottomMargin, aspectRatio);
        }
    }

    /**
     * Margins and aspect ratio are ignored, so specs that differ only in them count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BitmapSpec that = (BitmapSpec) o;

        if (resourceId != that.resourceId) return false;
        return variantId == that.variantId;

    }

    @Override
    public int hashCode() {
        // Example: resource id 5 with variant 2 hashes to 31*5 + 2 = 157.
        int result = resourceId;
        result = 31 * result + variantId;
        return result;
    }
}
