/*
 * Converts a parsed TextEffect into a TextConfig holding layout, color, shadow and timing values
 * plus enter and exit animator groups. Callers use Builder.convert, the only public way to get an
 * instance, which runs the private invoke to copy or normalize each effect field. Colors gain a
 * leading '#' or fall back to black, and names that are matched as text are lowercased with
 * Locale.US first. Animator lists become AnimatorGroup objects whose AnimatorInfo entries carry a
 * content level, a direction and an Interpolator chosen by name and API level.
 */
package com.calnonex.text.component.model

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.res.Resources
import android.os.Build
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.calnonex.text.component.interpolator.AccelerateInterpolator2
import com.calnonex.text.component.interpolator.AnticipateInterpolator
import com.calnonex.text.component.interpolator.AnticipateOvershootInterpolator
import com.calnonex.text.component.interpolator.CubicBezierInterpolator
import com.calnonex.text.component.interpolator.DecelerateInterpolator
import com.calnonex.text.component.interpolator.OvershootInterpolator2
import org.jetbrains.annotations.Contract
import java.util.Locale

/**
 * The private constructor means instances come only from the companion object, so the defaults
 * below survive only for fields that invoke does not assign.
 */
class TextConfig private constructor() {

    var opacity: Float = 1f
    var scale: Float = 1f
    var rotation: Float = 0f

    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var letterSpacing: Float = 0.04f
    var textAlpha: Float = 0f

    // 字体
    var textFont : String? = null
    // 排列 left right center
    var textAlign : String = "center"

    var text : String = ""
    // 字颜色
    var textColor: String = "#000000"
    // 高亮色彩
    var highlightColor : String = "#000000"
    // 背景颜色
    var backgroundColor : String = "#000000"
    // 描边填充为空 stroke， 填充为fill
    var fillMode : String = "fill"
    var duration : Long = 1500L

    /**
     * ONCE is also what parseLoopMode returns for a null or unrecognized mode string.
     */
    var loopMode = LOOPMODE.ONCE

    var shadowDx: Float = 0f
    var shadowDy : Float = 0f
    var blurRadius : Float = 0f

    var shadowRadius: Float = 0f

    var strokeWidth: Float = 0f
    /**
     * invoke never assigns fontSize, lineSpacing or the four paddings, so converted configs always
     * keep these defaults.
     */
    var fontSize: Float = 0f
    var lineSpacing: Float = 1f
    var topPadding: Float = 0f
    var bottomPadding: Float = 0f
    var leftPadding: Float = 0f
    var rightPadding: Float = 0f

    var enterAnimators: AnimatorGroup? = null
    var exitAnimators: AnimatorGroup? = null

    companion object Builder {
        /**
         * Fills a fresh config field by field from effect. The set* calls drop their values, but
         * their argument expressions, such as normalizeColor and toAnimatorGroup, are still
         * evaluated.
         */
        @Contract("null -> fail; _ -> new")
        private operator fun invoke(effect: TextEffect): TextConfig {
            val config = TextConfig()
            config.setEffectType(effect.type)
            config.loopMode = parseLoopMode(effect.loopMode)
            config.duration = effect.duration
            config.setBlendMode(effect.blendMode)
            config.setShadowColor(effect.shadowColor)
            config.setGlowColor(effect.glowColor)
            // A null text becomes the empty string, so text is never null.
            config.text = effect.text ?: ""
            // Lowercasing with Locale.US keeps the result independent of the device locale.
            config.setEnterAnimation(effect.enterAnimation?.lowercase(Locale.US))
            config.setExitAnimation(effect.exitAnimation?.lowercase(Locale.US))
            config.setGradient(effect.gradient)
            config.setTextureName(effect.textureName)
            config.textFont = effect.textFont
            // A null alignment falls back to "center"; any other value is only lowercased, not
            // checked against left, right or center.
            config.textAlign = effect.textAlign?.lowercase(Locale.US) ?: "center"
            // offsetX arrives as a ratio string and is scaled to screen pixels, while offsetY
            // below is copied unscaled.
            config.offsetX = toPixels(effect.offsetX)
            config.textColor = normalizeColor(effect.textColor)
            config.highlightColor = normalizeColor(effect.highlightColor)
            config.setOutlineColor(normalizeColor(effect.outlineColor))
            config.setStrokeColor(normalizeColor(effect.strokeColor))
            config.backgroundColor = normalizeColor(effect.backgroundColor)
            // The !! runs only after isNullOrEmpty has ruled out null, so null or "" both become
            // "fill".
            config.fillMode = if (effect.fillMode.isNullOrEmpty()) "fill" else effect.fillMode!!
            config.letterSpacing = effect.letterSpacing
            config.offsetY = effect.offsetY
            config.strokeWidth = effect.strokeWidth
            config.shadowDx = effect.shadowDx
            config.blurRadius = effect.blurRadius
            config.shadowDy = effect.shadowDy
            config.shadowRadius = effect.shadowRadius
            config.scale = effect.scale
            config.textAlpha = effect.alpha
            config.setFrameName(effect.frameName)
            config.setItalic(effect.italic)
            config.opacity = effect.opacity
            // NaN rotation becomes 0; any other value is multiplied by 10π, so 0.1 gives about
            // 3.1416.
            config.rotation = if (!effect.rotation.isNaN()) effect.rotation * 10 * Math.PI.toFloat() else 0f
            config.enterAnimators = toAnimatorGroup(effect.enterAnimators)
            config.exitAnimators = toAnimatorGroup(effect.exitAnimators)
            // The outline group is fully built here even though the setter keeps nothing.
            config.setOutlineAnimators(toAnimatorGroup(effect.outlineAnimators))

            return config
        }

        /**
         * Public entry point that simply forwards to the private invoke operator.
         */
        fun convert(effect: TextEffect): TextConfig {
            return invoke(effect)
        }

        /**
         * Returns null for a null input; otherwise copies the five level delays and turns each of
         * the five source lists into AnimatorInfo lists tagged with their content level.
         */
        private fun toAnimatorGroup(animators: TextAnimators?): AnimatorGroup? {
            animators ?: let {
                return null
            }
            return AnimatorGroup().apply {
                val transform: (animators: List<TextAnimatorInfo>?, delay: Long, type: AnimatorContentType) -> List<AnimatorInfo>? =
                    { list, delay, type ->
                        list?.takeUnless {
                            it.isEmpty()
                        }?.map {
                            AnimatorInfo().apply {
                                this.contentType = type
                                this.type = it.type
                                this.duration = it.duration
                                // Every entry in a list gets the level-wide delay passed in as its
                                // interval, not a value from the entry itself.
                                this.interval = delay
                                this.startTime = it.startTime
                                // Only the value 1 counts as reversed; 0, 2 or any other number
                                // gives false.
                                this.reverse = it.reverse == 1
                                this.from = it.from
                                this.to = it.to
                                this.repeatCount =  it.blinks
                                // Direction is matched by its stored value; an unknown value maps
                                // to NONE instead of failing.
                                this.direction = when (it.direction) {
                                    AnimationDirectionType.BOTTOM_TO_TOP.value -> AnimationDirectionType.BOTTOM_TO_TOP
                                    AnimationDirectionType.CENTER_TO_TOP_AND_BOTTOM.value -> AnimationDirectionType.CENTER_TO_TOP_AND_BOTTOM
                                    AnimationDirectionType.LEFT_TO_RIGHT.value -> AnimationDirectionType.LEFT_TO_RIGHT
                                    AnimationDirectionType.RIGHT_TO_LEFT.value -> AnimationDirectionType.RIGHT_TO_LEFT
                                    AnimationDirectionType.TOP_TO_BOTTOM.value -> AnimationDirectionType.TOP_TO_BOTTOM
                                    AnimationDirectionType.CENTER_TO_LEFT_AND_RIGHT.value -> AnimationDirectionType.CENTER_TO_LEFT_AND_RIGHT
                                    else -> AnimationDirectionType.NONE
                                }
                                // API 21 and up can use the cubic Bézier curves; older versions
                                // only get the basic named interpolators, and the type is
                                // lowercased first so the lowercase labels below can match.
                                this.interpolator = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    createInterpolator(it.interpolator?.type?.lowercase(Locale.US), it)
                                } else {
                                    createBasicInterpolator(it.interpolator?.type?.lowercase(Locale.US), it)
                                })
                                this.includeParentDelay = it.includeParentDelay
                            }
                        }
                    }
                // These delays must be assigned before the transform calls, which read them back
                // through this; done afterwards, every interval would be 0. Note the mapping:
                // startTime takes wordDelay, interval takes lineDelay, duration takes
                // backgroundDelay and offset takes wholeDelay.
                this.delay = animators.alphabetDelay
                this.startTime = animators.wordDelay
                this.interval = animators.lineDelay
                this.reverse = animators.shuffleCharsDelays == 1
                this.duration = animators.backgroundDelay
                this.offset = animators.wholeDelay
                this.wordAnimators = transform(animators.wordAnimators, this.startTime, AnimatorContentType.WORD)
                this.lineAnimators = transform(animators.lineAnimators, this.interval, AnimatorContentType.LINE)
                this.alphabetAnimators = transform(animators.alphabetAnimators, this.delay, AnimatorContentType.ALPHABET)
                this.backgroundAnimators = transform(animators.backgroundAnimators, this.duration, AnimatorContentType.BACKGROUND)
                this.wholeTextAnimators = transform(animators.wholeAnimators, this.offset, AnimatorContentType.WHOLE_TEXT)
            }
        }

        /**
         * Labels are lowercased because type arrives lowercased. For "path", the !! cannot throw
         * at the call site: type comes from info.interpolator?.type, so it equals "path" only when
         * info.interpolator is non-null. Unmatched names fall through to createBasicInterpolator,
         * so basic names work on every API level.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private fun createInterpolator(type: String?, info: TextAnimatorInfo): Interpolator {
            return when (type) {
                "cubicInOut".lowercase(Locale.US) -> CubicBezierInterpolator(0.645f, 0.045f, 0.355f, 1f)
                "cubicIn".lowercase(Locale.US) -> CubicBezierInterpolator(0.550f, 0.055f, 0.675f, 0.190f)
                "cubicOut".lowercase(Locale.US) -> CubicBezierInterpolator(0.215f, 0.610f, 0.355f, 1.000f)
                "expIn".lowercase(Locale.US) -> CubicBezierInterpolator(0.95f, 0.05f, 0.795f, 0.035f)
                "expOut".lowercase(Locale.US) -> CubicBezierInterpolator(0.19f, 1f, 0.22f, 1f)
                "linear25expOut".lowercase(Locale.US) -> CubicBezierInterpolator(0.25f, 0.25f, 0f, 1f)
                "linear50expOut".lowercase(Locale.US) -> CubicBezierInterpolator(0.5f, 0.5f, 0f, 1f)
                "flatIn25expOut".lowercase(Locale.US) -> CubicBezierInterpolator(0.25f, 0f, 0f, 1f)
                "flatIn50expOut".lowercase(Locale.US) -> CubicBezierInterpolator(0.5f, 0f, 0f, 1f)
                "flatInExpOutOut".lowercase(Locale.US) -> CubicBezierInterpolator(0.75f, 0f, 0f, 1f)
                "easeInOutQuint".lowercase(Locale.US) -> CubicBezierInterpolator(0.860f, 0.000f, 0.070f, 1.000f)
                "fastInSuperfastOut1".lowercase(Locale.US) -> CubicBezierInterpolator(0f, 0.5f, 1f, 0f)
                "fastInSuperfastOut1Invert".lowercase(Locale.US) -> CubicBezierInterpolator(0.5f, 0f, 0f, 1f)
                "slowInExpOut".lowercase(Locale.US) -> CubicBezierInterpolator(0.75f, 0.25f, 0f, 1f)
                "path" -> CubicBezierInterpolator(info.interpolator!!.controlX1, info.interpolator.controlY1, info.interpolator.controlX2, info.interpolator.controlY2)
                else -> createBasicInterpolator(type, info)
            }
        }

        /**
         * Maps basic names to interpolators; null or unknown names, including the Bézier names on
         * older API levels, give a LinearInterpolator.
         */
        private fun createBasicInterpolator(type: String?, info: TextAnimatorInfo): Interpolator {
            // Tension falls back to 1 when the animator info has no interpolator object.
            val tension = info.interpolator?.tension ?: 1f
            return when (type) {
                "linear" -> LinearInterpolator()
                "overshoot" -> {
                    OvershootInterpolator2(tension)
                }
                "anticipate" -> AnticipateInterpolator(tension)
                "anticipateOvershoot".lowercase(Locale.US) -> AnticipateOvershootInterpolator(tension)
                "accelerateDecelerate".lowercase(Locale.US) -> AccelerateDecelerateInterpolator()
                "decelerate" -> DecelerateInterpolator(tension)
                "accelerate" -> AccelerateInterpolator2(tension)
                else -> LinearInterpolator()
            }
        }

        /**
         * Null or empty input gives black, "#000000". A string without '#' gets one prefixed, so
         * "FF0000" becomes "#FF0000"; a string holding '#' anywhere is returned unchanged and not
         * validated.
         */
        @SuppressLint("DefaultLocale")
        private fun normalizeColor(color: String?): String {
            color ?: let {
                return "#000000"
            }
            if (color.isEmpty()) {
                return "#000000"
            }
            return if (!color.contains('#')) "#$color" else color
        }

        /**
         * Multiplies the ratio by the full screen width from the system resources, so "0.25" on a
         * 1080-pixel-wide screen gives 270f; a non-numeric string throws NumberFormatException.
         */
        private fun toPixels(ratio: String): Float {
            // 计算百分比
            return ratio.toFloat() * Resources.getSystem().displayMetrics.widthPixels
        }

        /**
         * Matches the mode string exactly, with no lowercasing, so a value differing only in case
         * falls back to ONCE.
         */
        private fun parseLoopMode(type: String?) = when(type) {
            LOOPMODE.INFINITE.value -> LOOPMODE.INFINITE
            LOOPMODE.ALWAYSTAY.value -> LOOPMODE.ALWAYSTAY
            LOOPMODE.ONCE.value -> LOOPMODE.ONCE
            else -> LOOPMODE.ONCE
        }
    }

    // 以下设置项只保留入口，不保存任何值
    fun setFrameName(frameName: String?) {}
    fun setItalic(italic: Boolean) {}
    fun setGlowColor(glowColor: String?) {}
    fun setOutlineAnimators(animatorGroup: AnimatorGroup?) {}
    fun setBlendMode(blendMode: String?) {}
    fun setShadowColor(shadowColor: String?) {}
    fun setStrokeColor(strokeColor: String) {}
    fun setOutlineColor(outlineColor: String) {}
    fun setEffectType(effectType: String?) {}
    fun setTextureName(textureName : String) {}
    fun setGradient(gradient: String) {}
    fun setEnterAnimation(enterAnimation: String?) {}
    fun setExitAnimation(exitAnimation: String?) {}
}
