package com.cydelor.advanceditor.photoedit.body.adjustview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The spot marker of the body reshape panel, over the photo: a circle the finger places and
 * drags (touches fed in by the panel). When the finger lifts, its centre (view pixels) and the
 * zoom it was placed at go to the listener. Its radius is a part of the photo's width and follows
 * the zoom on screen.
 */
public class ReshapeAdjustView extends View {

    public interface SexyAdjustListener {
        void onAdjustBegin();

        void onAdjustPoint(PointF point, float scale);
    }

    /** Spot radius as a part of the photo's width. */
    private static final float RADIUS = 0.1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF center = new PointF(-1, -1);
    private SexyAdjustListener listener;
    private float imageScale = 1f;
    private float effectScale = 1f;
    private float drawScale = 1f;
    private boolean touching;

    public ReshapeAdjustView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public void setOnSexyAdjustListener(SexyAdjustListener listener) {
        this.listener = listener;
    }

    public float getRadius() {
        return RADIUS;
    }

    /** The marker's centre in view pixels; the middle of the view until one is placed. */
    public PointF getCenter() {
        if (center.x < 0) {
            return new PointF(getWidth() / 2f, getHeight() / 2f);
        }
        return new PointF(center.x, center.y);
    }

    public void setEffectScale(float effectScale) {
        this.effectScale = effectScale;
    }

    /** The marker takes the zoom set by setEffectScale. */
    public void applyEffectScale() {
        drawScale = effectScale;
        invalidate();
    }

    public void onTouchDown(MotionEvent event) {
        if (!isEnabled()) {
            return;
        }
        touching = true;
        center.set(event.getX(), event.getY());
        if (listener != null) {
            listener.onAdjustBegin();
        }
    }

    public void onTouchMove(MotionEvent event) {
        if (touching) {
            center.set(event.getX(), event.getY());
        }
    }

    public void onTouchUp(MotionEvent event) {
        if (!touching) {
            return;
        }
        touching = false;
        center.set(event.getX(), event.getY());
        if (listener != null) {
            listener.onAdjustPoint(new PointF(center.x, center.y), effectScale);
        }
    }

    /** Ends a touch without placing the spot (a second finger came down). */
    public void cancelTouch() {
        touching = false;
    }

    /** Ends a touch without placing the spot (the slider takes over). */
    public void clearTouch() {
        touching = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (center.x < 0) {
            return;
        }
        float imageWidth = Math.min(getWidth(), getHeight() * imageScale);
        canvas.drawCircle(center.x, center.y, imageWidth * RADIUS * drawScale, paint);
    }
}
