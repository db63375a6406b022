package com.calnonex.component.base.component.static_edit

/**
 * The kinds of layer actions a template names.
 */
enum class ActionType(val type: String) {
    BOKEH("bokeh")
}
