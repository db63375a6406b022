/*
 * Draws three dots in a row that pulse one after another. createAnimators builds three looping
 * animators whose values go into the shared scales array, and drawContent reads that array to
 * scale each dot as it draws it.
 */
package com.elvivia.tva.custom_widgets;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class DotsIndicator extends AnimatorDrawable {
    /**
     * One scale per dot, matched by index to the animators; starting at 1 draws full-size dots
     * before any update arrives.
     */
    private float[] scales = new float[]{1, 1, 1};

    @Override public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
        // Start delays of 120, 240 and 360 ms put the dots out of phase, so each shrinks to 0.3
        // and back over 750 ms just after the one before it.
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            final ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            setUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (Float) animation.getAnimatedValue();
                    refresh();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }

    @Override public void drawContent(Canvas canvas, Paint paint) {
        final float circleSpacing = 4;
        // Three diameters plus two gaps span the shorter side; for 60x60 bounds the radius is
        // (60-8)/6 ≈ 8.67 and x is 30-(17.33+4) ≈ 8.67, giving centres at 8.67, 30 and 51.33.
        final float radius = (Math.min(getBoundsWidth(), getBoundsHeight()) - circleSpacing * 2) / 6;
        final float x = getBoundsWidth() / 2 - (radius * 2 + circleSpacing);
        final float y = getBoundsHeight() / 2;
        for (int i = 0; i < 3; i++) {
            // Save and restore keep one dot's translate and scale from carrying over to the next
            // dot.
            canvas.save();
            final float translateX = x + radius * 2 * i + circleSpacing * i;
            canvas.translate(translateX, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
