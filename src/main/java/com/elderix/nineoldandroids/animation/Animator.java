package com.elderix.nineoldandroids.animation;

/**
 * A running animation, as its listener is told about it.
 */
public class Animator {
    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
