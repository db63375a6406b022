/*
 * A mutable x,y point that set overwrites in place.
 */
package com.calnonex.text.component.model

class TouchPoint(var x: Float, var y: Float) {
    fun set(x: Float, y: Float) {
        this.x = x
        this.y = y
    }
}
