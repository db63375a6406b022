package com.cydelor.advanceditor.photoedit.body.adjustview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The stretch band of the taller panel: two lines over the photo marking the part that is
 * stretched. Dragging a line moves it; when the finger lifts the band's top and bottom, as ratios
 * of the photo's height, go to the listener. The band shows the current stretch scale.
 */
public class TallerAdjustView extends View {

    public interface OnTallerAdjustListener {
        void onAdjustStart();

        void onAdjustEnd(float top, float bottom);
    }

    private static final float MIN_BAND = 0.05f;

    private float bmpRatio = 1f;
    private float topRatio = 0.35f;
    private float bottomRatio = 0.65f;
    private float tallerScale;
    private boolean frameVisible = true;
    /** 0 none, 1 top line, 2 bottom line. */
    private int dragging;
    private OnTallerAdjustListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();

    public TallerAdjustView(Context context) {
        super(context);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4);
        bandPaint.setColor(0x33FFFFFF);
    }

    /** Photo width / height, to find where the photo lies in this view. */
    public void setBmpRatio(float ratio) {
        bmpRatio = ratio;
        invalidate();
    }

    public void setTallerScale(float scale) {
        tallerScale = scale;
        invalidate();
    }

    public void setOnTallerAdjustListener(OnTallerAdjustListener listener) {
        this.listener = listener;
    }

    public float getTopRatio() {
        return topRatio;
    }

    public float getBottomRatio() {
        return bottomRatio;
    }

    public void hideAdjustFrame() {
        frameVisible = false;
        invalidate();
    }

    public void showAdjustFrame() {
        frameVisible = true;
        invalidate();
    }

    /** {top, height} of the photo in this view (fit centre). */
    private float[] imageSpan() {
        float h = Math.min(getHeight(), getWidth() / bmpRatio);
        return new float[]{(getHeight() - h) / 2f, h};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        float[] span = imageSpan();
        float ratio = Math.max(0f, Math.min(1f, (event.getY() - span[0]) / span[1]));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(ratio - topRatio) <= Math.abs(ratio - bottomRatio) ? 1 : 2;
                if (listener != null) {
                    listener.onAdjustStart();
                }
                // fall through: the touched line jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    topRatio = Math.min(ratio, bottomRatio - MIN_BAND);
                } else if (dragging == 2) {
                    bottomRatio = Math.max(ratio, topRatio + MIN_BAND);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                if (listener != null) {
                    listener.onAdjustEnd(topRatio, bottomRatio);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!frameVisible || getHeight() == 0) {
            return;
        }
        float[] span = imageSpan();
        float top = span[0] + topRatio * span[1];
        float bottom = span[0] + bottomRatio * span[1];
        // the band grows on screen with the stretch (scale -0.3 .. 0.3)
        float grow = (bottom - top) * tallerScale / 2f;
        top -= grow;
        bottom += grow;
        canvas.drawRect(0, top, getWidth(), bottom, bandPaint);
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }
}
