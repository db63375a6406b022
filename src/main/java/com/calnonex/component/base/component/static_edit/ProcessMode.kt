package com.calnonex.component.base.component.static_edit

/**
 * How strictly a template's layer actions are applied.
 */
enum class ProcessMode {
    LOOSE
}
