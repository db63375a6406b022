/*
 * Mutable holder for a frame's integer size and float origin and midpoint, all zero until set.
 */
package com.calnonex.component.staticedit.bean

class LayoutFrame {
    var width: Int = 0
    var height: Int = 0
    var pointX: Float = 0f
    var pointY: Float = 0f
    var midX: Float = 0f
    var midY: Float = 0f

    override fun toString(): String {
        return "LayoutFrame(width=$width, height=$height, pointX=$pointX, pointY=$pointY, midX=$midX, midY=$midY)"
    }
}
