/*
 * Enumerates three bitmap kinds: STROKE, FRONT and BG.
 */
package com.calnonex.component.base.component.static_edit

enum class BitmapType {
    STROKE,
    FRONT,
    BG
}
