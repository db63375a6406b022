package com.calnonex.text.component.interpolator

import android.view.animation.Interpolator

/** Steps back, flings past the end, then settles; tension is scaled by 1.5 as the platform's. */
class AnticipateOvershootInterpolator(tension: Float) : Interpolator {
    private val t = tension * 1.5f

    private fun anticipate(x: Float) = x * x * ((t + 1) * x - t)
    private fun overshoot(x: Float) = x * x * ((t + 1) * x + t)

    override fun getInterpolation(input: Float): Float =
        if (input < 0.5f) 0.5f * anticipate(input * 2f) else 0.5f * (overshoot(input * 2f - 2f) + 2f)
}
