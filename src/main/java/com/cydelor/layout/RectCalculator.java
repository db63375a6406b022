package com.cydelor.layout;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Calculates target rectangles and matrices for a BitmapSpec
 */
public class RectCalculator {
    /**
     * Places the watermark at the bottom-left of a container-sized area, centred vertically inside
     * tmplRect. Horizontally only tmplRect.left is used.
     */
    public static Rect calculateRect(Resources resources, BitmapSpec spec, Rect container, Rect tmplRect) {
        int showWidth = container.width();
        int showHeight = container.height();
        // Example: a 1080x1920 container with aspectRatio 30 gives (2160 + 1920) / 30 = 136.
        int watermarkHeight = (int) ((showWidth * 2 + showHeight) / spec.aspectRatio);
        // Keeps the bitmap's proportions, multiplying before dividing: a 200x100 bitmap gives 136
        // * 200 / 100 = 272.
        int watermarkWidth = spec.getWidth(resources) * watermarkHeight / spec.getHeight(resources);
        // Scale
        float scaleRatio = watermarkWidth * 1.0f / spec.getWidth(resources);
        // A scale of 272 / 200 = 1.36 turns the default margins 20 and 30 into 27 and 40.
        int bottomMarginScaled = (int)(spec.bottomMargin * scaleRatio);
        int leftMarginScaled = (int)(spec.leftMargin * scaleRatio);

        int left = tmplRect.left + leftMarginScaled;
        int top = tmplRect.top + showHeight - bottomMarginScaled - watermarkHeight + (tmplRect.height() - showHeight) / 2;
        int right = tmplRect.left + watermarkWidth + leftMarginScaled;
        int bottom = tmplRect.top + showHeight - bottomMarginScaled + (tmplRect.height() - showHeight) / 2;
        return new Rect(left, top, right, bottom);
    }

    public static Matrix createScaleMatrix(Resources resources, BitmapSpec spec, Rect rect) {
        Matrix matrix = new Matrix();
        // The same rect is container and template, so the vertical centring offset is zero.
        Rect targetRect = calculateRect(resources, spec, rect, rect);
        matrix.postScale(rect.width() * 1.0f / targetRect.width(), rect.height() * 1.0f / targetRect.height());
        // Applied after the scale, so it is not scaled. The offset is divided by the target size,
        // not given in pixels.
        matrix.postTranslate(targetRect.left * -1f / targetRect.width(), targetRect.top * -1f / targetRect.height());
        return matrix;
    }

    /**
     * Rect at the lower left corner, inset by a tenth of the icon width
     * @param width view width
     * @param height view height
     * @param spec bitmap specification
     * @param resources resources
     */
    public static RectF calculateRectF(int width, int height, BitmapSpec spec, Resources resources) {
        //Get resource icon resolution
        int resWidth = spec.getWidth(resources);
        int resHeight = spec.getHeight(resources);
        int iconHeight = (int) ((width * 2 + height) / spec.aspectRatio);
        int iconWidth = resWidth * iconHeight / resHeight;
        // The same inset is used on the left and bottom. A 1080x1920 view and 200x100 bitmap give
        // 272x136, inset 27, and startY 1920 - 163 = 1757.
        int skinStartX = iconWidth / 10;
        int startY = height - (iconHeight + skinStartX);
        return  new RectF(skinStartX, startY, iconWidth + skinStartX, startY + iconHeight);
    }

    /**
     * Rect at the lower left corner, where width is taken as the view height
     * and width * ratio as the view width
     * @param width    view height
     * @param ratio    factor giving the view width
     * @param spec     bitmap specification
     * @param resources resources
     */
    public static RectF calculateRectFByRatio(int width, float ratio, BitmapSpec spec, Resources resources) {

        //Get resource icon resolution
        int resWidth = spec.getWidth(resources);
        int resHeight = spec.getHeight(resources);
        // View width: width 1920 with ratio 0.5625 gives 1080, so this matches
        // calculateRectF(1080, 1920).
        int offsetX = (int)(width * ratio);
        int iconHeight = (int) ((offsetX * 2 + width) / spec.aspectRatio);
        int iconWidth = resWidth * iconHeight / resHeight;
        int skinStartX = iconWidth / 10;
        int startY = width - (iconHeight + skinStartX);
        return new RectF(skinStartX, startY, iconWidth + skinStartX, startY + iconHeight);
    }
}
