package com.calnonex.text.component.interpolator

import android.view.animation.Interpolator

/** Flings past the end by tension, then comes back. */
class OvershootInterpolator2(private val tension: Float) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val t = input - 1f
        return t * t * ((tension + 1) * t + tension) + 1f
    }
}
