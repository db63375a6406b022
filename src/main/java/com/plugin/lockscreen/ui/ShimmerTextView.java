/*
 * Draws the text through a horizontal gradient band (text color, shimmer color, text color) that
 * slides from left to right across the view and then starts over. onSizeChanged builds the
 * gradient once and sets it on the text paint. Each onDraw then shifts it by step pixels and
 * schedules the next redraw, so the animation is a redraw loop that keeps itself going.
 */
package com.plugin.lockscreen.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.plugin.pluginoutad.R;

public class ShimmerTextView extends AppCompatTextView {

    private Paint paint;
    private LinearGradient shader;
    private Matrix matrix;
    private int viewWidth;
    private boolean running = true;
    private int offset;
    private int step = 10;
    private int shimmerColor;
    private int repeatInterval; // in ms
    private int shimmerWidth;
    private float time = 1500;

    public ShimmerTextView(Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ShimmerTextView);
        shimmerColor = a.getColor(R.styleable.ShimmerTextView_shimmerColor, Color.WHITE);
        repeatInterval = a.getInt(R.styleable.ShimmerTextView_repeatInterval, 0);
        time = a.getInt(R.styleable.ShimmerTextView_time, 1500);

        shimmerWidth = a.getDimensionPixelSize(R.styleable.ShimmerTextView_shimmerWidth, 30);
        a.recycle();

    }

    /**
     * This method is called when TextView size is determined or changed
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The gradient is built only for the first positive measured width; later width changes
        // keep the first gradient.
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0) {

                paint = getPaint();

                // Before translation the band covers x = -shimmerWidth..0, just left of the text;
                // CLAMP paints every other x in the text color.
                shader = new LinearGradient(-shimmerWidth, 0, 0, 0,
                        new int[]{getCurrentTextColor(), shimmerColor, getCurrentTextColor()},
                        new float[]{0, 0.5f, 1},
                        Shader.TileMode.CLAMP);

                paint.setShader(shader);
                matrix = new Matrix();

            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running && matrix != null) {

            // The delay is chosen so one sweep takes about time ms: time 1500, width 300 and step
            // 10 give 50 ms, and 30 frames of 10 px then take 1500 ms.
            int delay = (int) (time / getWidth() * step);
            offset += step;
            // The band restarts once it has fully passed the right edge: with width 300 and
            // shimmerWidth 30 the reset happens at offset 340.
            if (offset - shimmerWidth > getWidth() + 1) {
                offset = 0;
            }
            matrix.setTranslate(offset, 0);
            shader.setLocalMatrix(matrix);

            // At a restart the next frame waits repeatInterval ms, which is 0 by default.
            if (offset == 0) {
                postInvalidateDelayed(repeatInterval);
            } else {
                postInvalidateDelayed(delay);
            }
        }
    }

}
