/*
 * Holds one set of text animation timings and five animator lists, one per content level
 * (character, background, line, word, whole text); each field stays zero, false or null until
 * assigned.
 */
package com.calnonex.text.component.model

class AnimatorGroup{
    // 每个字动画间隔
    var delay : Long = 0
    // 每个词动画间隔
    var startTime : Long = 0
    // 每行动画间隔
    var interval : Long = 0
    // 字间乱序
    var reverse : Boolean = false
    // 背景间隔时间
    var duration : Long = 0
    // 整体动画开始间隔时间
    var offset : Long = 0

    var alphabetAnimators : List<AnimatorInfo>? = null
    var backgroundAnimators : List<AnimatorInfo>? = null
    var lineAnimators : List<AnimatorInfo>? = null
    var wordAnimators : List<AnimatorInfo>? = null
    var wholeTextAnimators: List<AnimatorInfo>? = null
}
