/*
 * Keeps the sharp area's centre in source bitmap pixels and maps it to and from view pixels with a
 * fit-centre scale, where the bitmap is scaled to fit the view and centred. setBitmapSize must
 * come before setBlurType; without a size, setBlurType drops the mask as if blur were off. While
 * the finger is down, only the guide outline is redrawn. On lift, a new bitmap-sized mask is
 * painted with a gradient and passed to onTouchUpWithMask, while turning blur off clears the mask
 * and calls onTouchUp.
 */
package com.cydelor.advanceditor.photoedit.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.cydelor.render.param.ParamBlurAlphaMix;

/**
 * Lies over the blur editor's image and lets the user place the sharp area of the blur: a circle
 * (radial) or a horizontal band (linear). The mask is made in source bitmap pixels: opaque where
 * the photo stays sharp, fading to transparent where it is blurred. It is handed on when the
 * finger lifts.
 */
public class BlurMaskViewNew extends View {

    public interface OnTouchUpListener {
        void onTouchUp();

        /**
         * Receives the view's own mask bitmap, and each update makes a new one.
         */
        void onTouchUpWithMask(Bitmap mask);
    }

    /**
     * Starts at NONE, so touches are refused and nothing is drawn until a type is set.
     */
    private ParamBlurAlphaMix.TYPE blurType = ParamBlurAlphaMix.TYPE.NONE;
    private int bitmapWidth, bitmapHeight;
    /** Centre of the sharp area in bitmap pixels. */
    private float centerX, centerY;
    private Bitmap mask;
    private OnTouchUpListener listener;
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlurMaskViewNew(Context context) {
        super(context);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(3);
        guidePaint.setColor(Color.WHITE);
    }

    public void setBitmapSize(int width, int height) {
        bitmapWidth = width;
        bitmapHeight = height;
        // Puts the centre in the middle; for example, an 800x600 bitmap gives (400, 300).
        centerX = width / 2f;
        centerY = height / 2f;
    }

    public void setOnTouchUpListener(OnTouchUpListener listener) {
        this.listener = listener;
    }

    /** Off drops the mask; radial or linear starts with the sharp area in the middle. */
    public void setBlurType(ParamBlurAlphaMix.TYPE type) {
        blurType = type;
        if (type == ParamBlurAlphaMix.TYPE.NONE || bitmapWidth <= 0 || bitmapHeight <= 0) {
            mask = null;
            invalidate();
            if (listener != null) {
                listener.onTouchUp();
            }
            return;
        }
        // Re-centres the sharp area whenever the type is set again.
        setBitmapSize(bitmapWidth, bitmapHeight);
        updateMask();
    }

    public boolean hasMask() {
        return mask != null;
    }

    private float fitScale() {
        // For example, a 1080x1080 view and a 2000x1000 bitmap give min(0.54, 1.08) = 0.54.
        return Math.min(getWidth() / (float) bitmapWidth, getHeight() / (float) bitmapHeight);
    }

    private float sharpRadius() {
        // A quarter of the shorter side; for a 2000x1000 bitmap this is 250 px in both mask and
        // guide.
        return Math.min(bitmapWidth, bitmapHeight) / 4f;
    }

    private void updateMask() {
        mask = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = sharpRadius();
        int[] colors = {Color.WHITE, Color.WHITE, Color.TRANSPARENT};
        // The radial mask is fully white out to 0.6 r and fades to transparent at r; with r = 250,
        // it is sharp to 150 px and blurred past 250, since CLAMP keeps everything outside r
        // transparent.
        float[] stops = {0f, 0.6f, 1f};
        if (blurType == ParamBlurAlphaMix.TYPE.CIRCLE) {
            paint.setShader(new RadialGradient(centerX, centerY, r, colors, stops, Shader.TileMode.CLAMP));
        } else {
            // Both x values are 0, so the gradient varies only in y: a band 2r tall, transparent
            // at its edges and white across its middle 60%, with CLAMP leaving everything above
            // and below transparent.
            paint.setShader(new LinearGradient(0, centerY - r, 0, centerY + r,
                    new int[]{Color.TRANSPARENT, Color.WHITE, Color.WHITE, Color.WHITE, Color.TRANSPARENT},
                    new float[]{0f, 0.2f, 0.5f, 0.8f, 1f}, Shader.TileMode.CLAMP));
        }
        new Canvas(mask).drawRect(0, 0, bitmapWidth, bitmapHeight, paint);
        invalidate();
        if (listener != null) {
            listener.onTouchUpWithMask(mask);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there is no type, no bitmap size or no layout lets the touch go to
        // views beneath.
        if (blurType == ParamBlurAlphaMix.TYPE.NONE || bitmapWidth <= 0 || getWidth() <= 0) {
            return false;
        }
        float scale = fitScale();
        // These are the offsets of the fitted image; with the example above, left is 0 and top is
        // (1080 - 540) / 2 = 270.
        float left = (getWidth() - bitmapWidth * scale) / 2f;
        float top = (getHeight() - bitmapHeight * scale) / 2f;
        // Converts view pixels to bitmap pixels, clamped to the bitmap; a touch at y = 540 gives
        // (540 - 270) / 0.54 = 500.
        centerX = Math.max(0, Math.min(bitmapWidth, (event.getX() - left) / scale));
        centerY = Math.max(0, Math.min(bitmapHeight, (event.getY() - top) / scale));
        // Only ACTION_UP rebuilds the mask; down, move and every other action just redraw the
        // guide.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            updateMask();
        } else {
            invalidate();
        }
        // Claiming the touch keeps the following move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurType == ParamBlurAlphaMix.TYPE.NONE || bitmapWidth <= 0) {
            return;
        }
        float scale = fitScale();
        // Inverse of the mapping in onTouchEvent: bitmap centre to view pixels.
        float x = (getWidth() - bitmapWidth * scale) / 2f + centerX * scale;
        float y = (getHeight() - bitmapHeight * scale) / 2f + centerY * scale;
        float r = sharpRadius() * scale;
        if (blurType == ParamBlurAlphaMix.TYPE.CIRCLE) {
            canvas.drawCircle(x, y, r, guidePaint);
        } else {
            // The two lines sit at y ± r, where the linear mask turns transparent.
            canvas.drawLine(0, y - r, getWidth(), y - r, guidePaint);
            canvas.drawLine(0, y + r, getWidth(), y + r, guidePaint);
        }
    }
}
