/*
 * Immutable data holder pairing a layer ID with two integers, with and height.
 */
package com.calnonex.component.base.component.static_edit

data class LayerRatiosSize(val layerId: String, val with: Int, val height: Int)
