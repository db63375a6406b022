package com.cydelor.mediabridgelib.bean.watermark;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Where the watermark goes on a frame: the bottom-right corner, a quarter of the frame's width
 * wide (keeping the picture's aspect), a margin of 3% of the width from both edges.
 */
public class WatermarkUtil {
    static final float WIDTH_RATIO = 0.25f;
    static final float MARGIN_RATIO = 0.03f;

    public static RectF getWatermarkRect(Resources res, Watermark watermark, Rect frame) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, watermark.mImageResId, options);
        float width = frame.width() * WIDTH_RATIO;
        float aspect = options.outWidth > 0 ? (float) options.outHeight / options.outWidth : 0.5f;
        float height = width * aspect;
        float margin = frame.width() * MARGIN_RATIO;
        float right = frame.right - margin;
        float bottom = frame.bottom - margin;
        return new RectF(right - width, bottom - height, right, bottom);
    }

    /**
     * The matrix taking a frame texture coordinate (0..1, origin at the bottom-left as GL reads a
     * rendered frame) into the watermark picture's 0..1 coordinates.
     */
    public static Matrix getFilterWatermarkMatrix(Resources res, Watermark watermark, Rect frame) {
        RectF rect = getWatermarkRect(res, watermark, frame);
        float left = (rect.left - frame.left) / frame.width();
        float right = (rect.right - frame.left) / frame.width();
        float top = 1f - (rect.top - frame.top) / frame.height();
        float bottom = 1f - (rect.bottom - frame.top) / frame.height();
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(left, bottom, right, top), new RectF(0f, 0f, 1f, 1f), Matrix.ScaleToFit.FILL);
        // The picture's first row is its top, which sits at the higher GL y.
        matrix.postScale(1f, -1f, 0f, 0.5f);
        return matrix;
    }
}
