/*
 * Draws an enlarged copy of another view around the finger. The host passes in touch events and
 * settings; each event stores the point and requests a redraw. onDraw then snapshots the display
 * view into a bitmap and paints it at ZOOM size, centred on the touch point, with a brush-size
 * circle and a white border. The lens shows only while a display view is set, both views have a
 * width, a finger is down and, when corners are set, the point lies inside them.
 */
package com.cydelor.facesegment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows, enlarged, the part of the display view under the finger while the user paints a mask.
 */
public class MagnifierView extends View {

    /**
     * The enlargement of the lens; the brush circle is drawn inside the scaled canvas, so it grows
     * by the same factor.
     */
    private static final float ZOOM = 2f;

    private View displayView;
    private boolean displayZoom = false;
    private float touchX;
    private float touchY;
    private float paintWidth;
    private float[] imageFloats;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MagnifierView(Context context) {
        this(context, null);
    }

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setColor(Color.RED);
    }

    public void setDisplayView(View view) {
        displayView = view;
    }

    public void setDisplayZoom(boolean zoom) {
        displayZoom = zoom;
    }

    public void setPaintWidth(float width) {
        paintWidth = width;
    }

    /** Corners of the image on screen: left-top, right-top, left-bottom, right-bottom (x, y). */
    public void setImageFloats(float[] floats) {
        imageFloats = floats;
    }

    /** Follows the finger on the display view; the lens shows while a finger is down. */
    public void DispachTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        int action = event.getActionMasked();
        // Any action but up or cancel keeps the lens on, so the moves after a down keep redrawing
        // it.
        displayZoom = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!displayZoom || displayView == null || displayView.getWidth() <= 0 || getWidth() <= 0) {
            return;
        }
        // Only the left-top corner (indices 0 and 1) and the right-bottom corner (indices 6 and 7)
        // bound the point, as a box.
        if (imageFloats != null && (touchX < imageFloats[0] || touchX > imageFloats[6]
                || touchY < imageFloats[1] || touchY > imageFloats[7])) {
            return;
        }
        Bitmap shot = Bitmap.createBitmap(displayView.getWidth(), displayView.getHeight(), Bitmap.Config.ARGB_8888);
        boolean enabled = displayZoom;
        // Cleared while the display view draws, so if that draw reaches this view, onDraw returns
        // at the first check instead of taking another snapshot.
        displayZoom = false;
        displayView.draw(new Canvas(shot));
        displayZoom = enabled;
        int save = canvas.save();
        // Maps the touch point to the lens centre: in a 200x200 lens with touch (50, 80), the
        // point (50, 80) goes to (0, 0), stays there after scaling and lands at (100, 100), while
        // (60, 80) lands at (120, 100).
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.scale(ZOOM, ZOOM);
        canvas.translate(-touchX, -touchY);
        canvas.drawBitmap(shot, 0, 0, null);
        canvas.drawCircle(touchX, touchY, paintWidth / 2, brushPaint);
        canvas.restoreToCount(save);
        // Drawn after the restore, so the border is not scaled.
        canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        shot.recycle();
    }
}
