/*
 * Keeps the turn as an unbounded sum of degrees plus two mirror flags, and builds the drawing
 * matrix from them on every frame. rotate animates animatedRotate from the old sum to the new one,
 * and onDraw fits the bounds of the turned bitmap into the view. setImageBitmap resets all of it;
 * getRotate, getMirrorX and getMirrorY report the state so it can be applied to the full image.
 */
package com.cydelor.advanceditor.photoedit.rotate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.cydelor.editor.util.ImageUtil;

/**
 * Preview of the rotate panel: the bitmap fitted into the view with its current turn and
 * mirroring. A turn animates over 300 ms; flips are immediate.
 */
public class RotateImageView extends View {

    private Bitmap bitmap;
    private int rotate = 0;
    /**
     * The angle drawn now, following the animator; rotate holds the target.
     */
    private float animatedRotate = 0;
    private boolean mirrorX = false;
    private boolean mirrorY = false;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public RotateImageView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotate = 0;
        animatedRotate = 0;
        mirrorX = mirrorY = false;
        invalidate();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /** Turns by degrees (negative: counter-clockwise). */
    public void rotate(int degrees) {
        final float from = rotate;
        // Never wrapped, so each animation turns by exactly degrees, e.g. 270 to 360 instead of
        // back to 0.
        rotate += degrees;
        final float to = rotate;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedRotate = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        animatedRotate = to;
        invalidate();
    }

    /** Mirrors left-right as seen on screen. */
    public void flipHorizontal() {
        // At 90 or 270 degrees the bitmap's axes are swapped on screen, so the other flag gives
        // the on-screen flip.
        if (rotate % 180 == 0) {
            mirrorX = !mirrorX;
        } else {
            mirrorY = !mirrorY;
        }
        invalidate();
    }

    /** Mirrors top-bottom as seen on screen. */
    public void flipVertical() {
        if (rotate % 180 == 0) {
            mirrorY = !mirrorY;
        } else {
            mirrorX = !mirrorX;
        }
        invalidate();
    }

    /** Total turn in degrees, 0..359 clockwise. */
    public int getRotate() {
        // Wraps negatives too: e.g. -90 gives (-90 + 360) % 360 = 270.
        return ((rotate % 360) + 360) % 360;
    }

    public boolean getMirrorX() {
        return mirrorX;
    }

    public boolean getMirrorY() {
        return mirrorY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The mirror matrix from ImageUtil is followed by the turn about the origin; the bounds of
        // the result then decide the scale and offset.
        Matrix m = ImageUtil.getTransformMatrix(0, mirrorX, mirrorY);
        m.postRotate(animatedRotate);
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF turned = new RectF();
        m.mapRect(turned, src);
        Matrix fit = new Matrix();
        // CENTER keeps the aspect ratio and centres; e.g. a 400x300 bitmap at 90 degrees fits a
        // 300x400 box.
        fit.setRectToRect(turned, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        m.postConcat(fit);
        canvas.drawBitmap(bitmap, m, paint);
    }
}
