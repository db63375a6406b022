package com.elvivia.tva.custom_widgets;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Creates animations for a Drawable, or more precisely subclasses of Drawable.
 */
public abstract class AnimatorDrawable extends Drawable implements Animatable {

    /**
     * Shared zero-size default for bounds. It is never mutated, because bounds are always replaced
     * with a new Rect.
     */
    private static final Rect EMPTY_BOUNDS = new Rect();

    /**
     * Stores the update listeners for all of the ValueAnimators.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();

    /**
     * ArrayList of all the ValueAnimators.
     */
    private ArrayList<ValueAnimator> animators;

    /**
     * Checks if the animators have been loaded.
     */
    private boolean animatorsLoaded;

    /**
     * Current alpha value.
     */
    private int alpha = 255;

    /**
     * The exact bounding rectangle.
     */
    protected Rect bounds = EMPTY_BOUNDS;

    /**
     * Paint instance of this Drawable.
     */
    private Paint paint = new Paint();

    /**
     * Default constructor configures the Paint.
     */
    public AnimatorDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Abstract method for creating subclass animators.
     *
     * @return the animators to be run for this drawable
     */
    public abstract ArrayList<ValueAnimator> createAnimators();

    /**
     * This sets the color of the paint.
     */
    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * Sets the bounds of the widget to ints
     */
    public void setWidgetBounds(int left, int top, int right, int bottom) {
        // A new Rect is assigned rather than mutating the current one, since bounds may still
        // point at the shared EMPTY_BOUNDS.
        this.bounds = new Rect(left, top, right, bottom);
    }

    /**
     * Sets the update listeners.
     */
    public void setUpdateListener(ValueAnimator valueAnimator, ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.put(valueAnimator, listener);
    }

    /**
     * Draws the content of the Drawable.
     */
    public abstract void drawContent(Canvas canvas, Paint paint);

    /**
     * Sets a rect as bounds.
     */
    public void setWidgetBoundsRect(Rect rect) {
        setWidgetBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Redraws the content of the Drawable.
     */
    public void refresh() {
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    /**
     * Gets the opacity.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Gets the width of the bounds.
     */
    public int getBoundsWidth() {
        return bounds.width();
    }

    /**
     * Gets the height of the bounds.
     */
    public int getBoundsHeight() {
        return bounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas, paint);

    }

    /**
     * Gets the alpha.
     */
    @Override
    public int getAlpha() {
        return alpha;
    }

    /**
     * Starts all the animators, attaching their update listeners.
     */
    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                // Listeners are re-added from the map on each start. stopAnimators removes them
                // all, so a stop/start cycle does not register them twice.
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
    }

    /**
     * Stops all the animators that are started
     */
    private void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // Detach update listeners before ending so no further updates are delivered.
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    /**
     * Loads animators.
     */
    private void loadAnimators() {
        if (!animatorsLoaded) {
            // createAnimators runs at most once. If it returns null, start always returns early
            // and the list is never rebuilt.
            animators = createAnimators();
            animatorsLoaded = true;
        }
    }

    /**
     * Checks if the first animator has been started.
     */
    private boolean hasStartedAnimator() {
        Iterator<ValueAnimator> iterator = animators.iterator();
        // Only the first animator decides whether the set counts as started. An empty list counts
        // as not started.
        return iterator.hasNext() ? iterator.next().isStarted() : false;
    }


    @Override
    public void start() {
        loadAnimators();

        // Skips restarting while the first animator is already started, so repeated start calls do
        // not restart running animations.
        if (animators == null || hasStartedAnimator()) {
            return;
        }
        startAnimators();

        invalidateSelf();
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps the widget bounds used by subclasses in step with bounds set by the framework.
        setWidgetBoundsRect(bounds);
    }
}
