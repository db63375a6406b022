package com.calnonex.component.base.component.static_edit

/**
 * The images put above and below a float layer.
 */
data class FloatSource(
    val above: String?,
    val below: String?,
    val type: FloatSourceType
)
