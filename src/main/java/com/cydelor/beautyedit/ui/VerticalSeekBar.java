/*
 * Makes a SeekBar that shows and works vertically: measuring and sizing swap width and height,
 * drawing rotates the canvas, and touches set progress from the vertical position. A registered
 * StopListener is told when the finger lifts.
 */
package com.cydelor.beautyedit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public interface StopListener{
        public void onStop();
    }

    /**
     * Stays null until setStopListeren is called; onTouchEvent checks for null before calling it.
     */
    private StopListener stopListener = null;

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    /**
     * Rotating by -90 degrees and then shifting by -height draws the horizontal bar upright, with
     * zero at the bottom.
     */
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed swapped so the superclass measures a horizontal bar, and the result
        // is swapped back for the real vertical size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out the track and thumb in rotated space, so it is given height as
        // width.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Progress comes from the distance to the top, so the top gives max. With max 100,
                // height 400 and y 100: 100*100/400 is 25, and the progress is 100-25, which is
                // 75.
                setProgress(getMax() - (int) (getMax() *
                        event.getY() / getHeight()));
                // The swapped size handling is run again so the thumb position is recomputed for
                // the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                // Only ACTION_UP signals a stop, and by then the final progress is already set.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (null != stopListener) {
                        stopListener.onStop();
                    }
                }
                break;
        }
        return true;
    }

    public void setStopListeren(StopListener listener) {
        this.stopListener = listener;
    }

}
