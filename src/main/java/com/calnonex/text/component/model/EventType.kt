package com.calnonex.text.component.model

/**
 * What a touch on a text sticker does.
 */
enum class EventType {
    NONE, DELETE, EDIT, SCALE, MOVE
}
