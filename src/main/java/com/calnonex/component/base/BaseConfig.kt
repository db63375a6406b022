package com.calnonex.component.base

/**
 * Canvas ratio (width / height) of the template being edited.
 */
object BaseConfig {
    @JvmField
    var aspectRatio: Float = ComponentConfig.ASPECT_RATIO
}
