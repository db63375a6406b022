package com.calnonex.component.base

/**
 * Output ratio (width / height) of exported bitmaps: the templates' 1080 x 1920 canvas.
 */
object ComponentConfig {
    @JvmField
    var ASPECT_RATIO: Float = 1080f / 1920f
}
