package com.calnonex.text.component.interpolator

import android.view.animation.Interpolator

/**
 * CSS-style cubic bezier easing from (0,0) to (1,1) with control points (x1,y1) and (x2,y2).
 */
class CubicBezierInterpolator(
    private val x1: Float,
    private val y1: Float,
    private val x2: Float,
    private val y2: Float
) : Interpolator {

    private fun bezier(t: Float, p1: Float, p2: Float): Float {
        val u = 1 - t
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t
    }

    override fun getInterpolation(input: Float): Float {
        // Finds t with x(t) = input by bisection, then returns y(t).
        var low = 0f
        var high = 1f
        var t = input
        repeat(30) {
            val x = bezier(t, x1, x2)
            if (x < input) low = t else high = t
            t = (low + high) / 2
        }
        return bezier(t, y1, y2)
    }
}
