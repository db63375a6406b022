/*
 * Paint styles for drawing text, each paired with its string value.
 */
package com.calnonex.text.component.model

enum class PaintStyleType(val typeValue: String) {
    FILL("fill"),
    OUTLINE_FILL("outline_fill"),
    OUT_FILL("out_fill")
}
