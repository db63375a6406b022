/*
 * Installs itself as the view's touch listener and forwards each event to the optional listener
 * first. It then applies one-finger drags and two-finger pans and pinches to one content matrix.
 * Each event's point (the midpoint of the first two fingers when more are down) and finger spread
 * are kept as the baseline for the next move. After every move the matrix is pushed back so the
 * mapped content rect still covers its original area. getMatrix() returns this live matrix, not a
 * copy.
 */
package com.cydelor.ui.scaledview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pan and zoom of a view's content: it takes the view's touches, keeps the content matrix getMatrix()
 * and hands each touch on to the listener set by setTouchListener().
 */
public class PanZoomHelper implements View.OnTouchListener {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final View view;
    private final Matrix matrix = new Matrix();
    private final RectF contentRect = new RectF();
    private View.OnTouchListener listener;
    /** One finger moves the content. */
    private boolean dragEnabled;
    /** Two fingers move and scale the content. */
    private boolean zoomEnabled;

    private float lastX;
    private float lastY;
    private float lastDistance;

    public PanZoomHelper(View view) {
        this.view = view;
        view.setOnTouchListener(this);
    }

    public void setGesturesEnabled(boolean drag, boolean zoom) {
        dragEnabled = drag;
        zoomEnabled = zoom;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setContentRect(RectF rect) {
        contentRect.set(rect);
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        listener = touchListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The forwarded listener's result only adds to the return value; it cannot stop panning or
        // zooming.
        boolean handled = listener != null && listener.onTouch(v, event);
        int count = event.getPointerCount();
        float x = count > 1 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
        float y = count > 1 ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
        float distance = count > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1),
                event.getY(0) - event.getY(1)) : 0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // With zoom on, a two-finger move also pans by the shift of the fingers' midpoint,
                // not only scales.
                if ((count == 1 && dragEnabled) || (count > 1 && zoomEnabled)) {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                // lastDistance is 0 when the previous event had one finger, so no pinch is
                // computed against a missing baseline.
                if (count > 1 && zoomEnabled && lastDistance > 0) {
                    float[] values = new float[9];
                    matrix.getValues(values);
                    float scale = values[Matrix.MSCALE_X];
                    // The step factor is clamped against the current X scale so the total stays
                    // within MIN_SCALE..MAX_SCALE. At scale 3.5 a spread ratio of 1.5 is cut to 4
                    // / 3.5 ≈ 1.14.
                    float factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, distance / lastDistance));
                    matrix.postScale(factor, factor, x, y);
                }
                keepContentVisible();
                view.invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (count == 2) {
                    // When one of two fingers lifts, the baseline moves to the remaining finger
                    // and the spread resets to 0. The next one-finger move therefore starts from
                    // that finger rather than the old midpoint, and no pinch uses a stale spread.
                    int keep = 1 - event.getActionIndex();
                    x = event.getX(keep);
                    y = event.getY(keep);
                    distance = 0f;
                }
                break;
            // Down and pointer-down only record the point and spread below, so a new drag starts
            // where the finger landed.
            default:
                break;
        }
        lastX = x;
        lastY = y;
        lastDistance = distance;
        // The event is consumed whenever a gesture is enabled, so the view keeps getting moves
        // even when the listener ignores them.
        return handled || dragEnabled || zoomEnabled;
    }

    /** Moves the content back so that it still covers the view where it can. */
    private void keepContentVisible() {
        if (contentRect.isEmpty()) {
            return;
        }
        RectF shown = new RectF(contentRect);
        matrix.mapRect(shown);
        float dx = 0f;
        float dy = 0f;
        // A gap between shown and original edges is closed by translating back. Content 0..100
        // zoomed 2x spans 0..200; dragged right by 30 it spans 30..230, so dx = -30.
        if (shown.left > contentRect.left) {
            dx = contentRect.left - shown.left;
        } else if (shown.right < contentRect.right) {
            dx = contentRect.right - shown.right;
        }
        if (shown.top > contentRect.top) {
            dy = contentRect.top - shown.top;
        } else if (shown.bottom < contentRect.bottom) {
            dy = contentRect.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
    }
}
