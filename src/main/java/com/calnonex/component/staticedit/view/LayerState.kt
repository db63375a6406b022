package com.calnonex.component.staticedit.view

/**
 * A cell's pan and zoom before EditTouchView moved it, for restoring.
 */
data class LayerState(val offsetX: Float, val offsetY: Float, val scale: Float)
