/*
 * Mutable holder of stroke settings; each field may be null when unset.
 */
package com.calnonex.component.base.component.stroke

data class StrokeResultInfo(
    var strokeType: Int?,
    var strokeWidth: Float?,
    var isUseDefaultStroke: Boolean?,
    var strokeRes: String?,
    var strokeResIndex: Int?,
)
