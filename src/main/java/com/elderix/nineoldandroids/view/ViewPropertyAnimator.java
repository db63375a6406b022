/*
 * Adapts the platform's view animator to this library's Animator listener type. Each setter
 * forwards to the platform animator and returns this for chaining, and start() runs the platform
 * animation.
 */
package com.elderix.nineoldandroids.view;

import android.view.View;

import com.elderix.nineoldandroids.animation.Animator;

/**
 * Animates a view's properties through the platform's ViewPropertyAnimator.
 */
public class ViewPropertyAnimator {
    private final android.view.ViewPropertyAnimator animator;
    /**
     * The one object handed to every listener callback of this wrapper, in place of the platform's
     * animator.
     */
    private final Animator animation = new Animator();

    private ViewPropertyAnimator(View view) {
        // The wrapper keeps only the view's platform animator, not the view itself.
        this.animator = view.animate();
    }

    public static ViewPropertyAnimator animate(View view) {
        return new ViewPropertyAnimator(view);
    }

    public ViewPropertyAnimator alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public ViewPropertyAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewPropertyAnimator setListener(final Animator.AnimatorListener listener) {
        // A null listener clears the platform listener; otherwise each platform callback is
        // forwarded to the matching method of the given listener.
        animator.setListener(listener == null ? null : new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator a) {
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(android.animation.Animator a) {
                listener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator a) {
                listener.onAnimationRepeat(animation);
            }
        });
        return this;
    }

    public void start() {
        animator.start();
    }
}
