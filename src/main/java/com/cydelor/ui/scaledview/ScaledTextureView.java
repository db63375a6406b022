/*
 * Consumes every touch. Each event is first passed to the listener kept by setOnTouchListener,
 * then applied to touchMatrix: one finger translates it, and exactly two fingers scale it about
 * their midpoint and, optionally, rotate it. getTouchMatrix hands out a copy. mapPoints inverts
 * the live matrix and then scales to texture pixels, but only after setTextureSize has set a
 * positive size; before that it returns view coordinates with just the gesture undone.
 */
package com.cydelor.ui.scaledview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

/**
 * TextureView whose content the user pans with one finger and zooms/rotates with two. The gesture
 * is kept in a touch matrix (view coordinates); mapPoints takes view points back into texture
 * pixels.
 */
public class ScaledTextureView extends TextureView {
    /**
     * Gesture transform in view coordinates, starting as identity.
     */
    private final Matrix touchMatrix = new Matrix();
    /**
     * Rotation starts off and scaling on until setTouchEnabled changes them. One-finger panning is
     * not governed by either flag.
     */
    private boolean rotateEnabled = false;
    private boolean scaleEnabled = true;
    /**
     * Upper bound of the matrix's total scale; the lower bound is fixed at 1.
     */
    private float maxScaleFactor = 3f;
    private int textureWidth;
    private int textureHeight;
    private float lastX, lastY, lastDistance, lastAngle;
    private OnTouchListener touchListener;

    public ScaledTextureView(Context context) {
        super(context);
    }

    public ScaledTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean rotateEnabled, boolean scaleEnabled) {
        this.rotateEnabled = rotateEnabled;
        this.scaleEnabled = scaleEnabled;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public void setTextureSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }

    public Matrix getTouchMatrix() {
        return new Matrix(touchMatrix);
    }

    /**
     * View points (x, y pairs) become texture pixels: undo the gesture, then scale from the view
     * to the texture size when one is set.
     */
    public void mapPoints(float[] points) {
        Matrix inverse = new Matrix();
        touchMatrix.invert(inverse);
        inverse.mapPoints(points);
        if (textureWidth > 0 && textureHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            // A 1080-wide texture in a 540-wide view doubles x, so view x 100 becomes 200. The
            // loop stops at the last full pair, leaving an odd trailing value unscaled.
            for (int i = 0; i + 1 < points.length; i += 2) {
                points[i] = points[i] * textureWidth / getWidth();
                points[i + 1] = points[i + 1] * textureHeight / getHeight();
            }
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // The listener is stored here rather than in the base View, so it is only called from
        // onTouchEvent and its return value is ignored.
        touchListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // The spread and angle are captured when the second finger lands, giving the
                    // first two-finger move a baseline. A third finger does not reset them.
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    touchMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (event.getPointerCount() == 2) {
                    float cx = (event.getX(0) + event.getX(1)) / 2, cy = (event.getY(0) + event.getY(1)) / 2;
                    float d = distance(event), a = angle(event);
                    if (scaleEnabled && lastDistance > 0) {
                        float[] values = new float[9];
                        touchMatrix.getValues(values);
                        // Current scale is the length of the matrix's first column, which stays
                        // right after rotation. Scale 2 turned 90° gives MSCALE_X 0 and MSKEW_Y 2,
                        // length 2.
                        float current = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
                        float factor = d / lastDistance;
                        // The step factor is clamped so the total stays in 1..maxScaleFactor. At
                        // total 2.5 with the default maximum 3, a spread ratio of 1.5 becomes 1.2.
                        factor = Math.max(1f / current, Math.min(factor, maxScaleFactor / current));
                        touchMatrix.postScale(factor, factor, cx, cy);
                    }
                    if (rotateEnabled) {
                        touchMatrix.postRotate(a - lastAngle, cx, cy);
                    }
                    // The baselines are updated on every two-finger move, so each step applies
                    // only the change since the previous move.
                    lastDistance = d;
                    lastAngle = a;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Two-finger moves do not update lastX/lastY, so the anchor is reset to the finger
                // that stays. One-finger panning then resumes without a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle in degrees, -180..180, of the line from finger 0 to finger 1.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
