/*
 * Draws an animated focus ring. showFocus animates a circle around the given rect's centre from
 * 1.5 to 0.8 times half its width over 700 ms with overshoot, and 500 ms after the animation ends
 * the bounds are emptied so the ring disappears. Each call first cancels any pending hide and any
 * running animation.
 */
package com.cydelor.stickersdk.filter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.cydelor.common.utils.DensityUtils;

public class FocusRenderView extends View {

    private RectF bounds = null;
    private Paint paint = null;
    private PointF center = null;
    private ValueAnimator animator = null;
    /**
     * Emptying bounds makes onDraw draw a circle of radius zero.
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            bounds.setEmpty();
            postInvalidate();
        }
    };

    public FocusRenderView(Context context) {
        super(context);
        initialize();
    }

    public FocusRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void cancelAnimation() {
        // Removes the pending hide as well, so a ring from an earlier call cannot clear a new one.
        if (getHandler() != null) {
            getHandler().removeCallbacks(hideRunnable);
        }

        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void initialize() {
        bounds = new RectF();
        center = new PointF();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1.5f));
    }

    public void showFocus(RectF bounds) {
        cancelAnimation();

        // A null rect only cancels, leaving the last bounds drawn.
        if (bounds != null) {
            center.set(bounds.centerX(), bounds.centerY());

            final float raidus = bounds.width() / 2.0f;
            // For example, a 200-pixel-wide rect animates the radius from 150 to 80.
            animator = ObjectAnimator.ofFloat(raidus * 1.5f, raidus * 0.8f);
            animator.setDuration(700);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    FocusRenderView.this.bounds.set(
                            center.x - value, center.y - value,
                            center.x + value, center.y + value);
                    postInvalidate();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (getHandler() != null) {
                        getHandler().postDelayed(hideRunnable, 500);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is drawn from bounds on every draw; empty bounds give radius 0.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                bounds.width() / 2.0f, paint);
    }
}
