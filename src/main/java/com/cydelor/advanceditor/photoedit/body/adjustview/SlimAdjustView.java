package com.cydelor.advanceditor.photoedit.body.adjustview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The brush of the slim panel, over the photo. A drag (fed in by the panel from the render view's
 * touches) goes to the listener as its start point and current point, in view pixels; the view
 * draws the brush circle at both ends and the line between. Between drags it shows the brush size
 * in the middle.
 */
public class SlimAdjustView extends View {

    public interface SlimAdjustListener {
        void onAdjustStart(PointF startPoint, PointF endPoint);

        void onAdjustMove(PointF startPoint, PointF endPoint);

        void onAdjustEnd(PointF startPoint, PointF endPoint);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF start = new PointF();
    private final PointF end = new PointF();
    private SlimAdjustListener listener;
    /** Photo width / height, to find the photo's width in this view. */
    private float imageScale = 1f;
    /** Brush strength: the brush diameter as a part of the photo's width. */
    private float scale = 0.1f;
    private boolean touching;
    private boolean indicatorVisible;

    public SlimAdjustView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public void setOnAfinarAdjustLintener(SlimAdjustListener listener) {
        this.listener = listener;
    }

    public void setScale(float scale) {
        this.scale = scale;
        indicatorVisible = true;
        invalidate();
    }

    /** Shows the brush size again unless a drag is on. */
    public void refreshIndicator() {
        indicatorVisible = !touching;
        invalidate();
    }

    public void onTouchDown(MotionEvent event) {
        if (!isEnabled()) {
            return;
        }
        touching = true;
        indicatorVisible = false;
        start.set(event.getX(), event.getY());
        end.set(start);
        if (listener != null) {
            listener.onAdjustStart(new PointF(start.x, start.y), new PointF(end.x, end.y));
        }
    }

    public void onTouchMove(MotionEvent event) {
        if (!touching) {
            return;
        }
        end.set(event.getX(), event.getY());
        if (listener != null) {
            listener.onAdjustMove(new PointF(start.x, start.y), new PointF(end.x, end.y));
        }
    }

    public void onTouchUp(MotionEvent event) {
        if (!touching) {
            return;
        }
        touching = false;
        end.set(event.getX(), event.getY());
        if (listener != null) {
            listener.onAdjustEnd(new PointF(start.x, start.y), new PointF(end.x, end.y));
        }
    }

    /** The finger's current place, drawn while dragging. */
    public void updateTouch(MotionEvent event) {
        if (touching) {
            end.set(event.getX(), event.getY());
        }
    }

    /** Drops the drag without telling the listener (a second finger came down). */
    public void cancelTouch() {
        touching = false;
        invalidate();
    }

    private float brushRadius() {
        float imageWidth = Math.min(getWidth(), getHeight() * imageScale);
        return imageWidth * scale / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = brushRadius();
        if (touching) {
            canvas.drawCircle(start.x, start.y, r, paint);
            canvas.drawLine(start.x, start.y, end.x, end.y, paint);
            canvas.drawCircle(end.x, end.y, r, paint);
        } else if (indicatorVisible) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
    }
}
