/*
 * Holds a zoom-and-pan matrix applied around the engine's drawing and passes the view size on to
 * the engine. Each touch event goes to the engine first; declined events pan by one finger's
 * movement or scale by the change in distance between the first two pointers, about their
 * midpoint.
 */
package com.cydelor.advanceditor.editbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydelor.advanceditor.editbase.engine.EditEngine;

/**
 * Shows what its engine draws. Touches go to the engine first; those it doesn't take pan the view
 * with one finger and zoom it with two, when scaling is enabled.
 */
public class ScaledDisplayView extends View {

    private EditEngine engine;
    private boolean enableScaled = true;
    private final Matrix scaleMatrix = new Matrix();
    private float lastX, lastY, lastSpan;

    public ScaledDisplayView(Context context) {
        this(context, null);
    }

    public ScaledDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScaled(boolean enable) {
        enableScaled = enable;
        if (!enable) {
            resetScale();
        }
    }

    public void setEngine(EditEngine engine) {
        this.engine = engine;
        // Before the first layout the width is 0; onSizeChanged passes the size later.
        if (engine != null && getWidth() > 0) {
            engine.setViewSize(getWidth(), getHeight());
        }
        invalidate();
    }

    public EditEngine getEngine() {
        return engine;
    }

    /** Drops any zoom or pan. */
    public void resetScale() {
        scaleMatrix.reset();
        invalidate();
    }

    /** Drops any zoom or pan and resets the engine's edits. */
    public void reset() {
        resetScale();
        if (engine != null) {
            engine.reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (engine != null) {
            engine.setViewSize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (engine == null) {
            return;
        }
        canvas.save();
        // Zoom and pan sit on top of the engine's own mapping; restore keeps them off later
        // drawing.
        canvas.concat(scaleMatrix);
        engine.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event the engine takes is consumed and redraws; the view's last positions stay
        // unchanged.
        if (engine != null && engine.dispatchTouchEvent(event)) {
            invalidate();
            return true;
        }
        if (!enableScaled) {
            // Returning false on a down means no further events of that gesture arrive.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = span(event);
                    // A zero span would divide by zero, so that step is skipped; span 300 after
                    // 200 scales by 1.5.
                    if (lastSpan > 0 && span > 0) {
                        float s = span / lastSpan;
                        scaleMatrix.postScale(s, s, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else {
                    // One finger pans by the delta since the last event: 110,40 after 100,50
                    // shifts 10 right and 10 up.
                    scaleMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The other of the first two pointers becomes the anchor, so panning doesn't jump
                // when one finger lifts.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return true;
        }
    }

    private static float span(MotionEvent event) {
        // Distance between pointers 0 and 1; dx 3 and dy 4 give 5.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
