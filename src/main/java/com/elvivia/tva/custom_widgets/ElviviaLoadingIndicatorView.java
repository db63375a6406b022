/*
 * Hosts one AnimatorDrawable and keeps its bounds equal to the view's size and its colour equal to
 * the stored colour. It starts the drawable only while the view is visible and attached, and stops
 * it when the view is hidden, detached or the drawable is replaced. Redraw requests from the
 * drawable reach this view through the drawable's callback.
 */
package com.elvivia.tva.custom_widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an AnimatorDrawable (the pulsing dots) in its bounds and runs it while visible.
 */
public class ElviviaLoadingIndicatorView extends View {
    private AnimatorDrawable indicator;
    /**
     * Opaque white until setIndicatorColor changes it; it is stored so that a drawable set later
     * gets the same colour.
     */
    private int color = 0xFFFFFFFF;

    public ElviviaLoadingIndicatorView(Context context) {
        super(context);
    }

    public ElviviaLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(AnimatorDrawable drawable) {
        // Clearing the old drawable's callback stops it from invalidating this view once it has
        // been replaced.
        if (indicator != null) {
            indicator.setCallback(null);
            indicator.stop();
        }
        indicator = drawable;
        indicator.setPaintColor(color);
        indicator.setCallback(this);
        // Before the first layout the size is 0×0; onSizeChanged sets the real bounds then.
        indicator.setBounds(0, 0, getWidth(), getHeight());
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.color = color;
        if (indicator != null) {
            indicator.setPaintColor(color);
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // View only redraws for drawables this method accepts, so without the indicator check its
        // animation frames would not show.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indicator != null) {
            indicator.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (indicator != null) {
            // Acts on the new visibility of changedView, which may be this view or one of its
            // ancestors.
            if (visibility == VISIBLE && isAttachedToWindow()) {
                indicator.start();
            } else {
                indicator.stop();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indicator != null && getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (indicator != null) {
            indicator.stop();
        }
        super.onDetachedFromWindow();
    }
}
