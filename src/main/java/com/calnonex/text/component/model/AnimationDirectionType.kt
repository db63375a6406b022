/*
 * Directions a text animation can take, from single moves to splits from the center, each paired
 * with its string form.
 */
package com.calnonex.text.component.model

enum class AnimationDirectionType(val value: String) {
    UP("up"),
    DOWN("down"),
    LEFT("left"),
    RIGHT("right"),
    TOP_TO_BOTTOM("top_to_bottom"),
    BOTTOM_TO_TOP("bottom_to_top"),
    LEFT_TO_RIGHT("left_to_right"),
    RIGHT_TO_LEFT("right_to_left"),
    CENTER_TO_TOP_AND_BOTTOM("center_to_top_and_bottom"),
    CENTER_TO_LEFT_AND_RIGHT("center_to_left_and_right"),
    NONE("")
}
