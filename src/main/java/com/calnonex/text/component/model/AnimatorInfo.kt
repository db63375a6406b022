package com.calnonex.text.component.model

import android.animation.ValueAnimator
import android.view.animation.Interpolator

/**
 * One animator of a text effect, ready for DynamicAnimatorManager.
 */
class AnimatorInfo {
    var contentType: AnimatorContentType = AnimatorContentType.WHOLE_TEXT
    var type: String? = null
    var duration: Long = 500
    // Delay between two items (chars, words, lines) of the group.
    var interval: Long = 0
    var startTime: Long = 0
    var reverse: Boolean = false
    var from: Float = 0f
    var to: Float = 0f
    var repeatCount: Int = 1
    var direction: AnimationDirectionType = AnimationDirectionType.NONE
    var interpolator: Interpolator? = null
    var includeParentDelay: Int = 0
    var repeatMode: Int = ValueAnimator.RESTART
}
