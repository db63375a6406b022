/*
 * Five named stage values, ENTER through NONE, with no extra data.
 */
package com.calnonex.text.component.model

/**
 * title: AnimatorStageType
 */
enum class AnimatorStageType {
    ENTER,
    CONTINUOUS,
    OUT,
    EDIT,
    NONE
}
