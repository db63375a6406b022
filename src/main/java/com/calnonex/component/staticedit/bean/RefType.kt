package com.calnonex.component.staticedit.bean

/**
 * Ref types of a template layer.
 */
enum class RefType(val string: String) {
    REF_IMAGE("image"),
    REF_TRANSITION("transition")
}
