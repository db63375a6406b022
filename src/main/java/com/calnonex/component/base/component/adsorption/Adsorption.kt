package com.calnonex.component.base.component.adsorption

import android.view.MotionEvent

/**
 * Snaps a moved text box to guide lines.
 */
interface Adsorption {
    fun handleTouchEvent(event: MotionEvent?)
    fun adsorb(centerX: Float, offsetX: Float)
}
