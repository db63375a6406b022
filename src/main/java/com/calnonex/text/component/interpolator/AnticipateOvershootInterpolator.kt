package com.calnonex.text.component.interpolator

import android.view.animation.Interpolator

/** Steps back, flings past the end, then settles; tension is scaled by 1.5 as the platform's. */
class AnticipateOvershootInterpolator(tension: Float) : Interpolator {
    private val scaledTension = tension * 1.5f

    private fun anticipate(x: Float) = x * x * ((scaledTension + 1) * x - scaledTension)
    private fun overshoot(x: Float) = x * x * ((scaledTension + 1) * x + scaledTension)

    override fun getInterpolation(input: Float): Float =
        if (input < 0.5f) 0.5f * anticipate(input * 2f) else 0.5f * (overshoot(input * 2f - 2f) + 2f)
}
