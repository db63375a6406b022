/*
 * Eases out as 1 minus (1 - input) raised to 2 x factor, so at input 0.5 with factor 1 the result
 * is 1 - 0.25 = 0.75.
 */
package com.calnonex.text.component.interpolator

import android.view.animation.Interpolator

/** Eases out: the mirror of AccelerateInterpolator2. */
class DecelerateInterpolator(private val factor: Float) : Interpolator {
    override fun getInterpolation(input: Float): Float =
        if (factor == 1f) 1f - (1f - input) * (1f - input)
        else (1.0 - Math.pow(1.0 - input, 2.0 * factor)).toFloat()
}
