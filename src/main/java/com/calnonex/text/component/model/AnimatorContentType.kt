/*
 * Six named content kinds, ALPHABET through CLIP, with no extra data.
 */
package com.calnonex.text.component.model

/**
 * title: AnimatorContentType
 */
enum class AnimatorContentType {
    ALPHABET,
    WORD,
    LINE,
    WHOLE_TEXT,
    BACKGROUND,
    CLIP
}
