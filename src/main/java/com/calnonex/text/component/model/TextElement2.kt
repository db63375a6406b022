package com.calnonex.text.component.model

/**
 * One animated piece of a text (a char, word or line) and its current draw state.
 */
class TextElement2(
    var x: Float,
    var y: Float,
    var text: String,
    var index: Int,
    var lineIndex: Int,
    var canMask: Boolean = false,
    var originX: Float = x,
    var originY: Float = y,
    var type: AnimatorContentType = AnimatorContentType.ALPHABET
) {
    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f
    var width = 0f
    var height = 0f
    var alpha: Int = 255
    var extra: Float = 0f
    var align: Int = 0
    var wordIndex = 0
    var drawX = x
    var drawY = y
    var pivotX = 0f
    var pivotY = 0f
    var scaleX = 1f
    var scaleY = 1f
}
