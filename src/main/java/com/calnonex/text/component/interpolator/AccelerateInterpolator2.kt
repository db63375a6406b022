package com.calnonex.text.component.interpolator

import android.view.animation.Interpolator

/** Eases in: input raised to 2 x factor. */
class AccelerateInterpolator2(private val factor: Float) : Interpolator {
    override fun getInterpolation(input: Float): Float =
        if (factor == 1f) input * input else Math.pow(input.toDouble(), 2.0 * factor).toFloat()
}
