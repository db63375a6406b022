package com.calnonex.text.component.interpolator

import android.view.animation.Interpolator

/** Steps back by tension first, then flings forward. */
class AnticipateInterpolator(private val tension: Float) : Interpolator {
    override fun getInterpolation(input: Float): Float =
        input * input * ((tension + 1) * input - tension)
}
