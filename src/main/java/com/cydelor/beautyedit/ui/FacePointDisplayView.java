/*
 * Lets the user drag three points in image space, the two eyes and the mouth, over a photo drawn
 * fitted in the view. setFaceInfo seeds the points from the centres of the rects. onDraw and
 * onTouchEvent map between image and view through a centre-fit matrix rebuilt from the current
 * sizes. When a drag ends, the listener gets the face that FaceRects builds from the points,
 * clipped to the image.
 */
package com.cydelor.beautyedit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydelor.advanceeditor.face.FaceRects;
import com.cydelor.beautyedit.bean.FaceInfo;

/**
 * Shows the face points (the two eyes and the mouth) over the photo and lets the user drag them
 * onto the face; the face is then rebuilt from the three points.
 */
public class FacePointDisplayView extends View {

    /** Told the face the points now give. */
    public interface OnFaceChangedListener {
        void onFaceChanged(FaceInfo faceInfo);
    }

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageToView = new Matrix();
    /**
     * Image-pixel centres as x,y pairs: eye1 at 0-1, eye2 at 2-3, mouth at 4-5.
     */
    private final float[] points = new float[6];
    private int imageWidth, imageHeight;
    private boolean hasFace = false;
    /**
     * Index 0..2 of the point being dragged, or -1 when none is.
     */
    private int dragged = -1;
    private OnFaceChangedListener listener;

    public FacePointDisplayView(Context context) {
        this(context, null);
    }

    public FacePointDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(0xFFFF4081);
        facePaint.setColor(0xFFFFFFFF);
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setStrokeWidth(2);
    }

    public void setOnFaceChangedListener(OnFaceChangedListener listener) {
        this.listener = listener;
    }

    /** The face in image pixels, and the image size it belongs to. */
    public void setFaceInfo(FaceInfo info, int width, int height) {
        imageWidth = width;
        imageHeight = height;
        // A null info keeps the old points but makes them neither drawn nor touchable.
        hasFace = info != null;
        if (hasFace) {
            Rect[] r = {info.eye1, info.eye2, info.mouth};
            for (int i = 0; i < 3; i++) {
                points[2 * i] = r[i].exactCenterX();
                points[2 * i + 1] = r[i].exactCenterY();
            }
        }
        invalidate();
    }

    public FaceInfo getFaceInfo() {
        if (!hasFace) {
            return null;
        }
        FaceInfo info = FaceRects.createFaceFromPoints((int) points[0], (int) points[1],
                (int) points[2], (int) points[3], (int) points[4], (int) points[5]);
        FaceRects.clipToBounds(imageWidth, imageHeight, info);
        return info;
    }

    private boolean updateMatrix() {
        // Before layout, or before setFaceInfo gives a size, there is nothing to fit, so drawing
        // and touch are skipped.
        if (imageWidth <= 0 || getWidth() <= 0) {
            return false;
        }
        // CENTER keeps the aspect ratio: a 2000x1000 image in a 1000x1000 view is scaled by 0.5
        // and sits 250 px down.
        imageToView.setRectToRect(new RectF(0, 0, imageWidth, imageHeight),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasFace || !updateMatrix()) {
            return;
        }
        // Cloned so that mapping to view coordinates leaves the stored image coordinates
        // untouched.
        float[] p = points.clone();
        imageToView.mapPoints(p);
        float r = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(p[2 * i], p[2 * i + 1], r, pointPaint);
        }
        // The face rectangle is rebuilt from the points on every draw, so it follows a drag live.
        RectF face = new RectF(getFaceInfo().face);
        imageToView.mapRect(face);
        canvas.drawRect(face, facePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasFace || !isEnabled() || !updateMatrix()) {
            return false;
        }
        Matrix viewToImage = new Matrix();
        imageToView.invert(viewToImage);
        float[] pt = {event.getX(), event.getY()};
        viewToImage.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The 24 dp touch radius is mapped into image pixels: with a 0.5 view scale at
                // density 1 it becomes 48 image pixels.
                float slop = 24 * getResources().getDisplayMetrics().density;
                float[] s = {slop, 0};
                viewToImage.mapVectors(s);
                dragged = -1;
                for (int i = 0; i < 3; i++) {
                    // Later points win, so where circles overlap the mouth beats the eyes and eye2
                    // beats eye1.
                    if (Math.hypot(pt[0] - points[2 * i], pt[1] - points[2 * i + 1]) <= Math.abs(s[0])) {
                        dragged = i;
                    }
                }
                return dragged >= 0;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragged < 0) {
                    return false;
                }
                // Clamped to 0..width-1 and 0..height-1 so that a point never leaves the image.
                points[2 * dragged] = Math.max(0, Math.min(imageWidth - 1, pt[0]));
                points[2 * dragged + 1] = Math.max(0, Math.min(imageHeight - 1, pt[1]));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener hears only at the end of a drag, not on each move.
                if (dragged >= 0 && listener != null) {
                    listener.onFaceChanged(getFaceInfo());
                }
                dragged = -1;
                return true;
            default:
                // Other actions, such as a second pointer, stay claimed only while a drag is in
                // progress.
                return dragged >= 0;
        }
    }
}
