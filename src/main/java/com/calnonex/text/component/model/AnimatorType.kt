/*
 * Pairs each of sixteen animator kinds with a typeValue string that is its constant name in
 * lowercase; for example, TRANSLATE_Y maps to "translate_y".
 */
package com.calnonex.text.component.model

/**
 * title: AnimatorType
 */
enum class AnimatorType(val typeValue: String) {
    KERNING("kerning"),
    BLINK("blink"),
    SCALE("scale"),
    FADE("fade"),
    TRANSLATE("translate"),
    TRANSLATE_Y("translate_y"),
    TRANSLATE_X("translate_x"),
    CLIP("clip"),
    NOTHING("nothing"),
    MOVE_TO_X("move_to_x"),
    MOVE_TO_Y("move_to_y"),
    ELEVATION("elevation"),
    RADIUS("radius"),
    SCALE_X("scale_x"),
    SCALE_Y("scale_y"),
    ROTATE("rotate")
}
