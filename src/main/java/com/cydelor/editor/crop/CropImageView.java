package com.cydelor.editor.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop preview: the bitmap fitted into the view with a crop frame over it. Dragging inside moves
 * the frame, dragging near a corner resizes it (keeping the aspect ratio when it is fixed).
 * getTransformRectF gives the frame in bitmap pixels.
 */
public class CropImageView extends View {

    private static final float TOUCH_SLOP_DP = 24;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private boolean fixedAspectRatio = false;
    private int aspectX = 1, aspectY = 1;
    /** 0 never, 1 while touching, 2 always. */
    private int guidelines = 1;
    private final Paint shade = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guide = new Paint();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int dragCorner = -1;
    private boolean dragging = false;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        shade.setColor(0x99000000);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(0xFFFFFFFF);
        frame.setStrokeWidth(3);
        guide.setColor(0x88FFFFFF);
        guide.setStrokeWidth(1);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    public void setGuidelines(int mode) {
        guidelines = mode;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCrop();
    }

    public void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            aspectX = x;
            aspectY = y;
        }
        resetCrop();
    }

    /** The crop frame in bitmap pixels. */
    public RectF getTransformRectF() {
        RectF r = new RectF(cropRect);
        Matrix inv = new Matrix();
        matrix.invert(inv);
        inv.mapRect(r);
        return r;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(imageRect);
        resetCrop();
    }

    /** The whole image, or its largest centred part of the fixed ratio. */
    private void resetCrop() {
        if (imageRect.isEmpty()) {
            return;
        }
        if (!fixedAspectRatio) {
            cropRect.set(imageRect);
        } else {
            float ratio = aspectX / (float) aspectY;
            float w = imageRect.width(), h = w / ratio;
            if (h > imageRect.height()) {
                h = imageRect.height();
                w = h * ratio;
            }
            cropRect.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2,
                    imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shade);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shade);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shade);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shade);
        if (guidelines == 2 || (guidelines == 1 && dragging)) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, guide);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, guide);
            }
        }
        canvas.drawRect(cropRect, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                dragging = dragCorner >= 0 || cropRect.contains(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                if (dragCorner >= 0) {
                    resizeTo(x, y);
                } else {
                    moveBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragCorner = -1;
                invalidate();
                return true;
            default:
                return dragging;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int cornerAt(float x, float y) {
        float slop = TOUCH_SLOP_DP * getResources().getDisplayMetrics().density;
        float[][] c = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - c[i][0]) <= slop && Math.abs(y - c[i][1]) <= slop) {
                return i;
            }
        }
        return -1;
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /** Moves the dragged corner to (x, y) within the image; the opposite corner stays. */
    private void resizeTo(float x, float y) {
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        float ax = (dragCorner == 0 || dragCorner == 3) ? cropRect.right : cropRect.left;
        float ay = (dragCorner == 0 || dragCorner == 1) ? cropRect.bottom : cropRect.top;
        float w = Math.abs(x - ax), h = Math.abs(y - ay);
        if (fixedAspectRatio) {
            float ratio = aspectX / (float) aspectY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float l = x < ax ? ax - w : ax, t = y < ay ? ay - h : ay;
        cropRect.set(l, t, l + w, t + h);
    }
}
