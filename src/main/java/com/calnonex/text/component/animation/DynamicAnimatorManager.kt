/*
 * Animates a block of text drawn straight onto a Canvas. The text of a StaticLayout is split into
 * line, word and character elements. ValueAnimators built from the enter and exit settings of a
 * TextConfig then change those elements' draw position, alpha, scale and clip rectangles, and
 * draw() paints the characters from that state. Call setMediaInfo first, then setStaticLayout,
 * which rebuilds everything and marks the manager prepared; startAnimator does nothing until then.
 * One linear progress animator spans the whole run. Its start listener launches a combined set of
 * enter and end-shifted exit animators, each frame fires the AnimationCallback so the host can
 * redraw, and its end can restart the run.
 */
package com.calnonex.text.component.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.StaticLayout
import android.text.TextPaint
import android.view.Gravity
import android.view.animation.LinearInterpolator
import com.calnonex.component.base.ComponentFactory
import com.calnonex.text.component.model.AnimationDirectionType
import com.calnonex.text.component.model.AnimatorContentType
import com.calnonex.text.component.model.AnimatorInfo
import com.calnonex.text.component.model.AnimatorStageType
import com.calnonex.text.component.model.AnimatorType
import com.calnonex.text.component.model.LOOPMODE
import com.calnonex.text.component.model.PaintStyleType
import com.calnonex.text.component.model.TextConfig
import com.calnonex.text.component.model.TextElement2
import java.util.Locale
import kotlin.math.max

/**
 * Open so subclasses can change layout width, start, cancel, pause and draw behaviour; the Context
 * is only used to ask the font provider for a typeface.
 */
open class DynamicAnimatorManager(private val context: Context) {

    /** 文本区域左上角为原点坐标系的四个padding */
    private var paddingLeft = 0f
    /**
     * All four are derived as a config factor times a height in pixels; updatePaddings and
     * createLineInfos both overwrite them, so the last of those calls decides the values.
     */
    private var paddingTop = 0f
    private var paddingRight = 0f
    private var paddingBottom = 0f

    /** 是否正在执行动画 */
    private var animating = false
    /**
     * Set by the cancel listener and by cancelAnimation, and cleared when the progress animator
     * starts; onAnimationEnd checks it so that an ended-by-cancel run neither clears state nor
     * restarts.
     */
    private var cancelled = false

    /** 动画是否已经准备好 */
    private var prepared = false

    /** 动画进度回调 */
    private var animationCallback: AnimationCallback? = null

    /** 总时长 */
    private var totalDuration = 0L

    /**
     * Bound to the main looper, so the posted start always runs on the UI thread; cancelAnimation
     * removes every pending post from it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** 文本缩放比例 */
    private var textScale = 1f

    /**
     * lateinit: setMediaInfo must run before setStaticLayout, draw, getTotalDuration or anything
     * else that reads it, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaInfo: TextConfig

    /** 静态布局 */
    private lateinit var staticLayout: StaticLayout

    /** 文本背景的画笔 */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 文本画笔 */
    private var textPaint = TextPaint()

    /**
     * When true, the hold phase is fixed at 2000 ms and each finished run restarts at once with
     * zero delay.
     */
    private var previewMode = false

    /**
     * Default delay before the progress animator begins; each startAnimator call overwrites it
     * with its argument, so it also applies to later restarts.
     */
    private var startDelay = 1000L

    /**
     * Starts as EDIT, where draw shows static backgrounds at full opacity; only startAnimator
     * changes it, always to ENTER.
     */
    private var animatorStage = AnimatorStageType.EDIT

    // Enter/Exit 时长及参数
    private var enterDuration = 0L
    /**
     * Longest end time (start delay plus duration) over the exit animators, at least 10 ms;
     * startAnimator uses it to push exit animators to the end of the run.
     */
    private var exitDuration = 0L
    /**
     * Enter lists default to empty and are always passed to buildAnimators; empty lists simply
     * produce no animators.
     */
    private var charAnimators: List<AnimatorInfo> = emptyList()
    private var lineAnimators: List<AnimatorInfo> = emptyList()
    private var wordAnimators: List<AnimatorInfo> = emptyList()
    private var alphabetAnimators: List<AnimatorInfo> = emptyList()
    private var bgAnimators: List<AnimatorInfo> = emptyList()
    /**
     * Exit lists stay null until a config supplies them, and a null list is skipped entirely in
     * buildAnimatorSets.
     */
    private var charExitAnimators: List<AnimatorInfo>? = null
    private var lineExitAnimators: List<AnimatorInfo>? = null
    private var wordExitAnimators: List<AnimatorInfo>? = null
    private var alphabetExitAnimators: List<AnimatorInfo>? = null
    private var bgExitAnimators: List<AnimatorInfo>? = null
    /**
     * Mutable because createCharInfos may shuffle it; draw paints only these character elements,
     * so line and word animators push their changes down into matching characters.
     */
    private var charInfos: MutableList<TextElement2> = mutableListOf()
    private var lineInfos: List<TextElement2> = emptyList()
    private var wordInfos: List<TextElement2> = emptyList()
    /**
     * Both copy the same enter-group interval, each only when that group's line or word list is
     * present; createBlinkAnimator reads them for extra per-character delays.
     */
    private var lineInterval = 0L
    private var wordInterval = 0L
    /**
     * Created once by ensureProgressAnimator and reused, so its listeners are attached only once.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * Rebuilt on every prepare; only their child animators are used, and startAnimator merges them
     * into loopAnimatorSet.
     */
    private var enterAnimatorSet = AnimatorSet()
    private var exitAnimatorSet = AnimatorSet()
    private var loopAnimatorSet = AnimatorSet()
    /**
     * The children of the current run, enter first and then exit with shifted delays, reused as
     * the input of loopAnimatorSet.
     */
    private val playingAnimators = mutableListOf<Animator>()

    /**
     * Starts far to the right so the first line's first character always replaces it; it only
     * moves left and is never reset between rebuilds.
     */
    private val minCharPosition: Point = Point(99999, 99999)

    /**
     * Keyed by element index: enter rects clip text during the enter stage, while exit rects are
     * filled with the background paint.
     */
    private val enterClipRects = mutableMapOf<Int, Rect>()
    private val exitClipRects = mutableMapOf<Int, Rect>()

    /**
     * Keyed by line index: one padded background rectangle per line, filled only when enter
     * background animators exist.
     */
    private val charBounds = mutableMapOf<Int, Rect>()

    /**
     * Original start delays of the exit children by position. startAnimator overwrites each
     * child's startDelay, so without this copy repeated starts would stack the offsets.
     */
    private val startDelays = HashMap<Int, Long>()

    /**
     * Attached only to the progress animator; its start and end frame the whole run.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
            setAnimating(false)
            cancelled = true
        }

        // Android calls onAnimationEnd after onAnimationCancel as well, which is why the cancelled
        // flag is checked before anything is reset.
        override fun onAnimationEnd(animation: Animator) {
            // Cleared first because startAnimator returns early while animating is true, and the
            // restarts below depend on it.
            setAnimating(false)
            if (cancelled) {
                return
            }
            // Clip rects are dropped so the next run does not begin with the last frame's
            // rectangles.
            exitClipRects.clear()
            enterClipRects.clear()
            // Preview restarts with no delay; an infinite loop restarts with the stored startDelay
            // through the default argument. Any other loop mode stops here.
            if (isPreviewMode()) {
                startAnimator(0L)
            } else if (mediaInfo.loopMode == LOOPMODE.INFINITE) {
                startAnimator()
            }
        }

        // Runs once the progress animator's own start delay has passed, so loopAnimatorSet starts
        // at the same moment and its children's delays count from here.
        override fun onAnimationStart(animation: Animator) {
            setAnimating(true)
            cancelled = false
            // Every element is returned to the configured text alpha before the children begin, so
            // leftovers from a previous run are gone.
            lineInfos.forEach {
                it.alpha = toAlpha(mediaInfo.textAlpha)
            }
            wordInfos.forEach {
                it.alpha = toAlpha(mediaInfo.textAlpha)
            }
            charInfos.forEach {
                it.alpha = toAlpha(mediaInfo.textAlpha)
            }
            loopAnimatorSet.start()
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * totalTime is the latest startDelay plus duration among the animations, which is the time the
     * group needs to finish.
     */
    data class GetAnimListInfo(
        val totalTime: Long,
        val animations: List<ValueAnimator>
    )

    private fun getTextWidth(text: String): Float {
        return textPaint.measureText(text)
    }

    /**
     * Height from ascent to descent of the current paint; updatePaddings scales the padding
     * factors by it.
     */
    private fun getFontHeight(): Float {
        val metrics = textPaint.fontMetrics
        return metrics.descent - metrics.ascent
    }

    /**
     * Maps "left" to CENTER_VERTICAL, "center" to CENTER and anything else, "right" included, to
     * NO_GRAVITY; the result is only stored on line elements.
     */
    private fun getGravityForAlign(align: String): Int {
        return when (align) {
            "left" -> Gravity.CENTER_VERTICAL
            "center" -> Gravity.CENTER
            else -> Gravity.NO_GRAVITY
        }
    }

    /**
     * Splits each line on single spaces and places each word at the line's x plus paddingLeft plus
     * the measured width of the words and spaces before it. For example, line "ab cd" at x 10 with
     * paddingLeft 4 gives "ab" at 14 and "cd" at 14 + width("ab "). The word index runs across all
     * lines, and each word copies its line's vertical bounds, alpha and extra.
     */
    private fun createWordInfos(): List<TextElement2> {
        val infos = mutableListOf<TextElement2>()
        var index = 0
        var lineIndex = 0
        lineInfos.forEach { lineInfo ->
            val text = lineInfo.text

            val lineX = lineInfo.x + paddingLeft
            var preText = ""
            // Two spaces in a row give an empty word of zero width, which still takes a word
            // index.
            val instances = text.split(" ")
            val y = lineInfo.y
            instances.forEach { instance ->
                val shift = measureTextWidth(preText)
                val x = lineX + shift

                // The trailing space is added so the next word's shift includes the separator it
                // follows.
                preText += "$instance "
                val info = TextElement2(
                    x,
                    y,
                    instance,
                    index,
                    lineIndex,
                    canMask = false,
                    originX = x,
                    originY = y,
                    type = AnimatorContentType.WORD
                )
                info.left = x
                info.top = lineInfo.top
                info.right = x + measureTextWidth(instance)
                info.bottom = lineInfo.bottom
                info.alpha = lineInfo.alpha
                info.extra = lineInfo.extra
                infos.add(info)
                index++
            }
            lineIndex++
        }
        return infos
    }

    /**
     * Only runs when enter background animators exist. It builds one rectangle per line from the
     * line bounds grown by the paddings; for example, left 20 with paddingLeft 5 gives 15. Empty
     * lines keep a zero rectangle, so the map still has one key per line.
     */
    private fun updateCharBounds() {
        if (bgAnimators.isEmpty()) return
        charBounds.clear()
        lineInfos.forEachIndexed { index, lineInfo ->
            val area = Rect(0, 0, 0, 0)
            charBounds[index] = area

            if (lineInfo.text.isNotEmpty()) {
                area.left = (lineInfo.left - paddingLeft).toInt()
                area.top = (lineInfo.top - paddingTop).toInt()
                area.right = (lineInfo.right + paddingRight).toInt()
                area.bottom = (lineInfo.bottom + paddingBottom).toInt()
            }
        }
    }

    /**
     * Only lists present in the enter group overwrite the current ones, so lists left out keep
     * their values from an earlier config; a missing enter group changes nothing.
     */
    private fun loadEnterConfig(info: TextConfig) {
        val group = info.enterAnimators ?: return
        group.wholeTextAnimators?.let { charAnimators = it }
        group.lineAnimators?.let {
            lineAnimators = it
            lineInterval = group.interval
        }
        group.wordAnimators?.let {
            wordAnimators = it
            wordInterval = group.interval
        }
        group.alphabetAnimators?.let {
            alphabetAnimators = it
        }
        group.backgroundAnimators?.let {
            bgAnimators = it
        }
        group.wholeTextAnimators?.let {
            charAnimators = it
        }
    }

    /**
     * Same rule as the enter loader, but it fills the nullable exit lists, and no interval is read
     * here.
     */
    private fun loadExitConfig(info: TextConfig) {
        val group = info.exitAnimators ?: return
        group.lineAnimators?.let {
            lineExitAnimators = it
        }
        group.wordAnimators?.let {
            wordExitAnimators = it
        }
        group.alphabetAnimators?.let {
            alphabetExitAnimators = it
        }
        group.backgroundAnimators?.let {
            bgExitAnimators = it
        }
        group.wholeTextAnimators?.let {
            charExitAnimators = it
        }
    }

    /**
     * Converts an animator's from/to fraction pair into pixels: X types scale the measured text
     * width, Y types scale the layout line spacing, and every other type gives 0. For example,
     * from 0, to 1 over "Hi" measuring 40 px gives 40. Line spacing is the paint's recommended
     * integer line height times the layout multiplier plus its extra spacing. A null type is
     * treated as plain TRANSLATE and gives 0.
     */
    private fun calcOffset(textInfo: AnimatorInfo, text: String): Float {
        val fontHeight = textPaint.getFontMetricsInt(null).toFloat()
        val lineSpacing =
            fontHeight * staticLayout.spacingMultiplier + staticLayout.spacingAdd
        val animatorType = getAnimatorType(textInfo.type ?: AnimatorType.TRANSLATE.typeValue)
        return when (animatorType) {
            AnimatorType.TRANSLATE -> 0f
            AnimatorType.TRANSLATE_X -> (textInfo.to - textInfo.from) * getTextWidth(text)
            AnimatorType.TRANSLATE_Y -> {
                lineSpacing * (textInfo.to - textInfo.from)
            }

            AnimatorType.MOVE_TO_X -> (textInfo.to - textInfo.from) * getTextWidth(text)

            AnimatorType.MOVE_TO_Y -> {
                lineSpacing * (textInfo.to - textInfo.from)
            }

            else -> {
                0f
            }
        }
    }

    /**
     * Pairs every element with every animator description, so n elements and m descriptions give
     * up to n×m animators. The element's position in the list is passed as the stagger index. Null
     * results are dropped and do not count toward totalTime. For example, 3 lines, interval 100,
     * startTime 0 and duration 500 give delays 100, 200, 300 and a totalTime of 800.
     */
    private fun buildAnimators(
        textInfos: List<TextElement2>,
        animatorInfos: List<AnimatorInfo>,
        stage: AnimatorStageType
    ): GetAnimListInfo {
        val list = mutableListOf<ValueAnimator>()
        var maxTime = 0L
        textInfos.forEachIndexed { index, textElement ->
            animatorInfos.forEach { animatorInfo ->
                val animator = when (animatorInfo.contentType) {
                    AnimatorContentType.BACKGROUND -> createBgAnimator(
                        animatorInfo,
                        textElement,
                        index,
                        stage
                    )

                    else -> createAnimator(animatorInfo, textElement, index, stage)
                }
                animator?.let {
                    maxTime = max(maxTime, it.startDelay + it.duration)
                    list.add(it)
                }
            }
        }
        return GetAnimListInfo(maxTime, list)
    }

    /**
     * The order matters. Elements must exist before animators capture them, the progress animator
     * must be sized after the new enter and exit durations are known, and background bounds need
     * the lines and paddings built first.
     */
    private fun prepareAnimations() {
        prepared = true
        buildTextInfos()
        buildAnimatorSets()
        ensureProgressAnimator()
        updateCharBounds()

        val fontHeight = textPaint.getFontMetricsInt(null).toFloat()
        val lineSpacing =
            fontHeight * staticLayout.spacingMultiplier + staticLayout.spacingAdd
        // For each TRANSLATE_Y description, every element's resting y moves by (to + from) line
        // spacings; for example, to 1, from 0 with 30 px spacing adds 30. Translate animators read
        // y on each frame, so they travel toward the shifted position.
        lineAnimators.forEach { entry ->
            if (entry.type == AnimatorType.TRANSLATE_Y.typeValue) {
                val offset = entry.to + entry.from
                lineInfos.forEach { e ->
                    e.y = e.y + offset * lineSpacing
                }
            }
        }
        wordAnimators.forEach { entry ->
            if (entry.type == AnimatorType.TRANSLATE_Y.typeValue) {
                val offset = entry.to + entry.from
                wordInfos.forEach { e ->
                    e.y = e.y + offset * lineSpacing
                }
            }
        }
        alphabetAnimators.forEach { entry ->
            if (entry.type == AnimatorType.TRANSLATE_Y.typeValue) {
                val offset = entry.to + entry.from
                charInfos.forEach { e ->
                    e.y = e.y + offset * lineSpacing
                }
            }
        }
    }

    /**
     * Reveals an element through a rectangle that grows with the animated fraction. The base
     * rectangle is the element's bounds widened by 10 px. UP grows the bottom down from the top,
     * DOWN raises the top from the bottom, LEFT moves the left edge out from the right, RIGHT
     * grows the right edge from the left, and other directions keep the full rectangle. For
     * example, height 40 at fraction 0.5 with UP reveals 20 px from the top.
     */
    private fun createClipAnimator(
        animatorInfo: AnimatorInfo,
        textElement: TextElement2,
        index: Int,
        stage: AnimatorStageType
    ): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // The stagger is (index + 1) × interval + startTime, so even the first element waits one
        // interval; index 0, interval 100, startTime 50 gives 150 ms.
        animator.startDelay = (index + 1) * animatorInfo.interval + animatorInfo.startTime
        animator.interpolator = animatorInfo.interpolator
        animator.duration = animatorInfo.duration
        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            val area = Rect(0, 0, 0, 0)
            // A new rectangle is made on each frame, but only the enter stage stores it in the map
            // that draw reads.
            if (stage == AnimatorStageType.ENTER) {
                enterClipRects[index] = area
            }
            area.left = textElement.left.toInt()
            area.top = textElement.top.toInt()
            area.right = (area.left + textElement.width + 10).toInt()
            area.bottom = (area.top + textElement.height).toInt()
            when (animatorInfo.direction) {
                AnimationDirectionType.UP -> {
                    val revealedHeight = ((0 + textElement.height) * animatedValue).toInt()
                    area.bottom = (textElement.top + revealedHeight).toInt()
                }

                AnimationDirectionType.DOWN -> {
                    val revealedHeight = ((0 + textElement.height) * animatedValue).toInt()
                    area.top = (textElement.bottom - revealedHeight).toInt()

                }

                AnimationDirectionType.LEFT -> {
                    val revealedWidth = ((0 + textElement.width) * animatedValue).toInt()
                    area.left = (textElement.right - revealedWidth).toInt()

                }

                AnimationDirectionType.RIGHT -> {
                    val revealedWidth = ((0 + textElement.width) * animatedValue).toInt()
                    area.right = (textElement.left + revealedWidth).toInt()
                }

                else -> {}
            }
        }
        return animator
    }

    /**
     * Fades between from and to, given as 0–1 fractions, turned into 0–255 alpha and clamped; for
     * example, from 0, to 1.2 gives 0 and 255. The start alpha is written at build time, and each
     * frame then writes to the characters that draw paints.
     */
    private fun createFadeAnimator(
        animatorInfo: AnimatorInfo,
        textElement: TextElement2,
        index: Int,
        stage: AnimatorStageType
    ): ValueAnimator {
        var startAlpha = (animatorInfo.from * 255).toInt()
        var endAlpha = (animatorInfo.to * 255).toInt()
        if (startAlpha < 0) startAlpha = 0
        if (startAlpha > 255) startAlpha = 255
        if (endAlpha < 0) endAlpha = 0
        if (endAlpha > 255) endAlpha = 255
        // Line and word fades are written to the characters with a matching line or word index,
        // because draw paints only characters; ALPHABET writes every character, and other types
        // write the element itself.
        when (animatorInfo.contentType) {
            AnimatorContentType.LINE -> charInfos.forEach { e ->
                if (e.lineIndex == index) e.alpha = startAlpha
            }

            AnimatorContentType.WORD -> charInfos.forEach { e ->
                if (e.wordIndex == index) e.alpha = startAlpha
            }

            AnimatorContentType.ALPHABET -> charInfos.forEach { e ->
                e.alpha = startAlpha
            }

            else -> textElement.alpha = startAlpha
        }
        val animator = ValueAnimator.ofInt(startAlpha, endAlpha)
        animator.startDelay = (index + 1) * animatorInfo.interval + animatorInfo.startTime
        animator.duration = animatorInfo.duration
        animator.interpolator = animatorInfo.interpolator
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int

            when (animatorInfo.contentType) {
                AnimatorContentType.LINE -> {
                    charInfos.forEach { e ->
                        if (e.lineIndex == index) e.alpha = value
                    }
                }

                AnimatorContentType.WORD -> {
                    charInfos.forEach { e ->
                        if (e.wordIndex == index) e.alpha = value
                    }
                }

                AnimatorContentType.ALPHABET -> {
                    charInfos.forEach { e ->
                        e.alpha = value
                    }
                }

                // For background content the stagger index picks one character by position, if it
                // exists; CLIP content fades the shared background paint instead of any text.
                AnimatorContentType.BACKGROUND -> {
                    if (index < charInfos.size) {
                        charInfos[index].alpha = value
                    }
                }

                AnimatorContentType.CLIP -> {
                    backgroundPaint.alpha = value
                }

                else -> Unit
            }
        }
        return animator
    }

    /**
     * Animates the paint's letter spacing. For a positive difference it runs from 0 to the
     * difference; for a negative one it runs from the absolute difference back to 0. For example,
     * from 0.2 to 0 gives a difference of −0.2 and a spacing of 0.2 at the start and 0 at the end.
     * Each frame rebuilds all three element lists so positions follow the new spacing, and resets
     * character alpha to 255.
     */
    private fun createKerningAnimator(
        animatorInfo: AnimatorInfo, textElement: TextElement2, index: Int
    ): ValueAnimator {
        val kerning: Float = animatorInfo.to - animatorInfo.from
        return createBaseAnimator(animatorInfo, index) { animated ->
            val kerningValue = if (kerning > 0) kerning * animated else kerning * (animated - 1)
            if (Build.VERSION.SDK_INT >= 21) {
                getTextPaint().letterSpacing = kerningValue
            }
            // The new lists replace the old ones, so animators holding elements from the previous
            // lists no longer change what draw paints.
            lineInfos = createLineInfos()
            charInfos = createCharInfos()
            wordInfos = createWordInfos()
            charInfos.forEach { e -> e.alpha = 255 }
        }
    }

    /**
     * Shared 0→1 float animator with the standard stagger delay, interpolator and duration; the
     * callback receives the current fraction.
     */
    private fun createBaseAnimator(
        animatorInfo: AnimatorInfo, index: Int,
        updateListener: (Float) -> Unit
    ): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.startDelay = (index + 1) * animatorInfo.interval + animatorInfo.startTime
        animator.interpolator = animatorInfo.interpolator
        animator.duration = animatorInfo.duration
        animator.addUpdateListener(FloatUpdateListener(updateListener))
        return animator
    }

    /**
     * Casts the animated value to Float, so it only suits animators built with ofFloat, as
     * createBaseAnimator's are.
     */
    private class FloatUpdateListener(private val updateListener: (Float) -> Unit) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            updateListener((animation.animatedValue as Float))
        }
    }

    /**
     * Background animators: FADE goes to the fade builder, while SCALE_X and CLIP build a padded
     * rectangle that grows with the fraction, and all other types give null. UP grows leftward
     * from the padded right edge, DOWN grows rightward from the padded left edge, LEFT grows
     * outward from a center x, and RIGHT grows upward from the padded bottom. Enter-stage
     * rectangles are stored in exitClipRects, which draw fills with the background paint.
     */
    private fun createBgAnimator(
        animatorInfo: AnimatorInfo,
        textElement: TextElement2,
        index: Int,
        stage: AnimatorStageType
    ): ValueAnimator? {
        return when (animatorInfo.type) {
            AnimatorType.FADE.typeValue -> createFadeAnimator(
                animatorInfo,
                textElement,
                index,
                stage
            )

            AnimatorType.SCALE_X.typeValue,
            AnimatorType.CLIP.typeValue -> {
                createBaseAnimator(animatorInfo, index) { t: Float ->
                    val area = Rect(0, 0, 0, 0)
                    if (stage == AnimatorStageType.ENTER) {
                        exitClipRects[index] = area
                    }
                    when (animatorInfo.direction) {
                        AnimationDirectionType.UP -> {
                            area.bottom = (textElement.bottom + paddingBottom).toInt()
                            area.top = (textElement.top - paddingTop).toInt()
                            area.right = (textElement.right + paddingRight).toInt()
                            val w =
                                ((textElement.width + paddingRight + paddingLeft) * t).toInt()
                            area.left = area.right - w
                        }

                        AnimationDirectionType.DOWN -> {
                            area.bottom = (textElement.bottom + paddingBottom).toInt()
                            area.top = (textElement.top - paddingTop).toInt()
                            area.left = (textElement.left - paddingLeft).toInt()
                            val w =
                                ((textElement.width + paddingRight + paddingLeft) * t).toInt()
                            area.right = area.left + w

                        }

                        AnimationDirectionType.LEFT -> {
                            val w =
                                ((textElement.width + paddingRight + paddingLeft) * t).toInt()
                            // Center x: half the layout width for center alignment, the element's
                            // middle for right alignment, otherwise half the padded width. For
                            // example, layout width 300 with center alignment and a grown width of
                            // 100 spans 100 to 200.
                            if (mediaInfo.textAlign == "center") {
                                area.left = (staticLayout.width * 0.5f).toInt()
                            } else if (mediaInfo.textAlign == "right") {
                                area.left = (textElement.left + textElement.width * 0.5f).toInt()
                            } else {
                                area.left =
                                    ((textElement.width + paddingRight + paddingLeft) * 0.5f).toInt()
                            }
                            val centerX = area.left
                            area.right = centerX
                            area.left = (centerX - w * 0.5f).toInt()
                            area.right = (centerX + w * 0.5f).toInt()
                            area.bottom = (textElement.bottom + paddingBottom).toInt()
                            area.top = (textElement.top - paddingTop).toInt()

                        }

                        AnimationDirectionType.RIGHT -> {
                            area.right = (textElement.right + paddingRight).toInt()

                            area.bottom = (textElement.bottom + paddingBottom).toInt()
                            area.left = (textElement.left - paddingLeft).toInt()
                            val h =
                                ((textElement.height + paddingBottom + paddingTop) * t).toInt()
                            area.top = area.bottom - h
                        }

                        else -> {
                            // Thrown from the update listener, so an unsupported direction fails
                            // on the first frame rather than when the animator is built.
                            throw IllegalArgumentException("scale_x 不支持${animatorInfo.direction}方向变化")
                        }
                    }
                }

            }

            else -> null
        }
    }

    /**
     * Slides an element by a pixel offset that calcOffset works out once, at build time, with the
     * paint as it is then. The X and Y types move drawX or drawY, and plain TRANSLATE matches no
     * branch and does not move. Line and word slides also move the characters with a matching
     * index, since draw paints only characters.
     */
    private fun createTranslateAnimator(
        animatorConfig: AnimatorInfo,
        textElement: TextElement2,
        index: Int,
        stage: AnimatorStageType
    ): ValueAnimator {
        val typeValue = animatorConfig.type ?: AnimatorType.TRANSLATE_X.typeValue
        val type = getAnimatorType(typeValue)
        val offset = calcOffset(animatorConfig, textElement.text)
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animatorConfig.duration
            interpolator = animatorConfig.interpolator
            startDelay = (index + 1) * animatorConfig.interval + animatorConfig.startTime
        }
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            when (animatorConfig.contentType) {
                AnimatorContentType.LINE -> {
                    when (type) {
                        AnimatorType.TRANSLATE_X,
                        AnimatorType.MOVE_TO_X -> {
                            // Entering lines slide from x − offset to x; other stages slide from x
                            // to x + offset. For example, offset 40 at fraction 0.25 gives x − 30
                            // when entering.
                            if (stage == AnimatorStageType.ENTER) {
                                textElement.drawX = textElement.x - offset * (1 - value)
                                charInfos.forEach {
                                    if (it.lineIndex == index) {
                                        it.drawX = it.x - offset * (1 - value)
                                    }
                                }
                            } else {
                                textElement.drawX = textElement.x + offset * (value)
                                charInfos.forEach {
                                    if (it.lineIndex == index) {
                                        it.drawX = it.x + offset * (value)
                                    }
                                }
                            }
                        }

                        // Vertical slides, like word and character slides, use the entering
                        // formula in every stage, moving from y − offset to the resting y.
                        AnimatorType.TRANSLATE_Y,
                        AnimatorType.MOVE_TO_Y -> {
                            textElement.drawY = textElement.y - offset * (1 - value)
                            charInfos.forEach {
                                if (it.lineIndex == index) {
                                    it.drawY = it.y - offset * (1 - value)
                                }
                            }
                        }

                        else -> Unit
                    }
                }

                AnimatorContentType.WORD -> {
                    when (type) {
                        AnimatorType.TRANSLATE_X,
                        AnimatorType.MOVE_TO_X -> {
                            textElement.drawX = textElement.x - offset * (1 - value)
                            charInfos.forEach {
                                if (it.wordIndex == index) {
                                    it.drawX = it.x - offset * (1 - value)
                                }
                            }
                        }

                        AnimatorType.TRANSLATE_Y,
                        AnimatorType.MOVE_TO_Y -> {
                            textElement.drawY = textElement.y - offset * (1 - value)
                            charInfos.forEach {
                                if (it.wordIndex == index) {
                                    it.drawY = it.y - offset * (1 - value)
                                }
                            }
                        }

                        else -> Unit
                    }
                }

                AnimatorContentType.ALPHABET -> {
                    when (type) {
                        AnimatorType.TRANSLATE_X,
                        AnimatorType.MOVE_TO_X -> {
                            textElement.drawX = textElement.x - (1 - value) * offset
                        }

                        AnimatorType.TRANSLATE_Y,
                        AnimatorType.MOVE_TO_Y -> {
                            textElement.drawY = textElement.y - (1 - value) * offset
                        }

                        else -> Unit
                    }
                }

                else -> Unit
            }
        }
        return animator
    }

    /**
     * Scales the element about its center with the 0→1 fraction. Draw reads scale and pivot only
     * from line elements, so the effect shows only when it is built for lines.
     */
    private fun createScaleAnimator(
        animatorInfo: AnimatorInfo, textElement: TextElement2, index: Int
    ): ValueAnimator {
        return createBaseAnimator(
            animatorInfo, index, ScaleUpdateListener(animatorInfo, textElement)
        )
    }

    /**
     * Blinks by ramping alpha from 0 to 255 on each cycle. Each cycle gets duration / repeatCount,
     * so repeatCount must not be 0; for example, 1200 ms with 3 repeats gives 400 ms cycles. A
     * ValueAnimator with repeatCount 3 runs 4 times in all.
     */
    private fun createBlinkAnimator(
        animatorInfo: AnimatorInfo, textElement: TextElement2, index: Int
    ): ValueAnimator {
        val duration = animatorInfo.duration / animatorInfo.repeatCount
        val animator = createBaseAnimator(animatorInfo, index) {
            textElement.alpha = toAlpha(it)
        }
        animator.duration = duration
        if (animatorInfo.repeatMode == 1) {
            animator.startDelay += (textElement.wordIndex * (wordInterval + 100) + textElement.lineIndex * lineInterval)
        }
        animator.repeatCount = animatorInfo.repeatCount
        return animator
    }

    /**
     * Implements the function type so it can be passed straight to createBaseAnimator; SCALE_X and
     * SCALE_Y change one axis, and any other type changes both.
     */
    private class ScaleUpdateListener(
        private val animatorInfo: AnimatorInfo,
        private val textElement: TextElement2
    ) :
        (Float) -> Unit {
        override fun invoke(scale: Float) {
            // 以文本元素中心为缩放中心
            textElement.pivotX = (textElement.left + textElement.right) / 2f
            textElement.pivotY = (textElement.top + textElement.bottom) / 2f
            when (animatorInfo.type) {
                AnimatorType.SCALE_X.typeValue -> textElement.scaleX = scale
                AnimatorType.SCALE_Y.typeValue -> textElement.scaleY = scale
                else -> {
                    textElement.scaleY = scale
                    textElement.scaleX = scale
                }
            }
        }
    }

    /**
     * Chooses a builder by type string. Types without a case, such as ROTATE, ELEVATION, RADIUS,
     * SCALE_X or SCALE_Y here, give null, and buildAnimators skips them.
     */
    private fun createAnimator(
        animatorInfo: AnimatorInfo,
        textElement: TextElement2,
        index: Int,
        stage: AnimatorStageType
    ): ValueAnimator? {
        return when (animatorInfo.type) {
            AnimatorType.FADE.typeValue -> {
                createFadeAnimator(animatorInfo, textElement, index, stage)
            }

            AnimatorType.CLIP.typeValue -> {
                createClipAnimator(animatorInfo, textElement, index, stage)
            }

            AnimatorType.MOVE_TO_X.typeValue, AnimatorType.MOVE_TO_Y.typeValue,
            AnimatorType.TRANSLATE.typeValue, AnimatorType.TRANSLATE_Y.typeValue,
            AnimatorType.TRANSLATE_X.typeValue -> {
                createTranslateAnimator(animatorInfo, textElement, index, stage)
            }

            AnimatorType.KERNING.typeValue -> {
                createKerningAnimator(animatorInfo, textElement, index)
            }

            AnimatorType.SCALE.typeValue -> {
                createScaleAnimator(animatorInfo, textElement, index)
            }

            AnimatorType.BLINK.typeValue -> {
                createBlinkAnimator(animatorInfo, textElement, index)
            }

            else -> {
                null
            }
        }
    }

    /**
     * Lines come first because words and characters take their positions from them, and
     * createLineInfos also resets the paddings that word placement uses.
     */
    private fun buildTextInfos() {
        lineInfos = createLineInfos()
        wordInfos = createWordInfos()
        charInfos = createCharInfos()
    }

    /**
     * Builds one element per layout line with the baseline as y. Left alignment uses the layout's
     * line left plus the paddingLeft from before this call, center alignment centers the measured
     * width, and anything else aligns it flush right. For example, layout width 300 and a line of
     * 100 give x 100 centered and x 200 right-aligned. Paddings are recomputed at the end from the
     * last line's height.
     */
    private fun createLineInfos(): List<TextElement2> {
        val infos = mutableListOf<TextElement2>()
        val layout = staticLayout
        val fontMetrics = layout.paint.fontMetrics
        var height = fontMetrics.bottom - fontMetrics.top
        val text = layout.text
        for (i in 0 until layout.lineCount) {
            val rect = Rect()
            val baseline = layout.getLineBounds(i, rect)
            val lineStart = layout.getLineStart(i)
            layout.getLineBounds(i, rect)
            val lineStartX = layout.getLineLeft(i)
            val line = text.subSequence(lineStart, layout.getLineEnd(i))
                .toString().replace("\n", "")
            val x = when (mediaInfo.textAlign) {
                "left" -> lineStartX + paddingLeft
                "center" -> (layout.width - getTextWidth(line)) * 0.5f

                else -> layout.width - getTextWidth(line)
            }
            val element = TextElement2(
                x,
                baseline.toFloat(),
                line,
                i,
                0,
                canMask = false,
                originX = x,
                originY = baseline.toFloat(),
                type = AnimatorContentType.LINE
            )
            element.left = x
            element.top = layout.getLineTop(i).toFloat()
            element.right = x + getTextWidth(line)
            // A line is at least as tall as the running height, starting from the font's
            // top-to-bottom span; that height then becomes this line's, so the padding below uses
            // the last line's height.
            element.bottom = layout.getLineBottom(i).toFloat().coerceAtLeast(element.top + height)
            height = element.bottom - element.top
            element.alpha = toAlpha(mediaInfo.textAlpha)
            element.extra = baseline.toFloat()

            element.align = getGravityForAlign(mediaInfo.textAlign)
            infos.add(element)
        }
        // Positive padding factors are halved and the rest are multiplied by 1.2; for example, 0.4
        // × 50 px height → 0.2 × 50 = 10 px, and −0.5 → −0.6 × 50 = −30 px.
        val defaultTextPadding = if (mediaInfo.topPadding > 0) {
            mediaInfo.topPadding / 2f
        } else {
            mediaInfo.topPadding * 1.2f
        }

        val defaultTextStrokePadding = if (mediaInfo.bottomPadding > 0) {
            mediaInfo.bottomPadding / 2f
        } else {
            mediaInfo.bottomPadding * 1.2f
        }
        paddingLeft = mediaInfo.leftPadding * height
        paddingRight = mediaInfo.rightPadding * height
        paddingBottom = defaultTextStrokePadding * height
        paddingTop = defaultTextPadding * height
        return infos
    }

    /**
     * 创建字符信息列表
     */
    private fun createCharInfos(): MutableList<TextElement2> {
        // Builds one element per character, each placed at its line's x plus the measured width of
        // the characters before it on that line, without paddingLeft. The word index goes up at
        // each space and at the start of every line after the first. For "ab cd", a and b get word
        // 0, and the space, c and d get word 1, which matches createWordInfos when words are split
        // by single spaces.
        var wordIndex = 0
        var index = 0
        val capacity = lineInfos.size
        var lineInfo: TextElement2
        var preStr: String
        var ch: String
        var charInfo: TextElement2
        val infos = mutableListOf<TextElement2>()
        for (i in 0 until capacity) {
            lineInfo = lineInfos[i]
            val line = lineInfo.text
            val lineX = lineInfo.x
            val lineY = lineInfo.y
            if (i > 0) {
                wordIndex++
            }

            preStr = ""
            for (k in line.indices) {
                ch = line[k].toString()

                if (ch == " ") {
                    wordIndex++
                }

                // The whole prefix is measured rather than adding up single widths, so spacing
                // between earlier characters is included in x.
                val x = lineX + measureTextWidth(preStr)
                val y = lineY
                preStr += ch
                charInfo = TextElement2(
                    x,
                    y,
                    ch,
                    index,
                    i,
                    canMask = false,
                    originX = x,
                    originY = y,
                    type = AnimatorContentType.ALPHABET
                )
                charInfo.wordIndex = wordIndex
                charInfo.left = x
                charInfo.top = lineInfo.top
                val right = x + measureTextWidth(ch)
                charInfo.right = right
                charInfo.bottom = lineInfo.bottom
                charInfo.alpha = lineInfo.alpha
                charInfo.extra = lineInfo.extra
                infos.add(charInfo)
                index++
                if (k == 0 && minCharPosition.x > charInfo.x) {
                    minCharPosition.x = charInfo.x.toInt()
                    minCharPosition.y = charInfo.y.toInt()
                }

            }
        }

        // Shuffles the characters randomly; buildAnimators uses list position as the stagger
        // index, so characters then animate in random order instead of reading order.
        if (mediaInfo.enterAnimators?.reverse == true) {
            infos.shuffle()
        }
        return infos
    }

    private fun measureTextWidth(str: String): Float {
        return textPaint.measureText(str)
    }

    /**
     * Groups in a stage run in parallel, so a stage's duration is the longest group, not the sum.
     * For example, line animators ending at 800 and character ones at 1200 give 1200, with a floor
     * of 10 ms. Exit groups are built before enter groups, so the starting alphas written by fade
     * builders end up being the enter ones.
     */
    private fun buildAnimatorSets() {
        val enterAnimators = mutableListOf<ValueAnimator>()
        val exitAnimators = mutableListOf<ValueAnimator>()

        var mExitDuration = 0L
        lineExitAnimators?.let {
            val result = buildAnimators(lineInfos, it, AnimatorStageType.OUT)
            exitAnimators.addAll(result.animations)
            mExitDuration = max(0L, result.totalTime)
        }
        wordExitAnimators?.let {
            val result = buildAnimators(wordInfos, it, AnimatorStageType.OUT)
            exitAnimators.addAll(result.animations)
            mExitDuration = max(mExitDuration, result.totalTime)
        }
        alphabetExitAnimators?.let {
            val result = buildAnimators(charInfos, it, AnimatorStageType.OUT)
            exitAnimators.addAll(result.animations)
            mExitDuration = max(mExitDuration, result.totalTime)
        }
        bgExitAnimators?.let {
            val result = buildAnimators(lineInfos, it, AnimatorStageType.OUT)
            exitAnimators.addAll(result.animations)
            mExitDuration = max(mExitDuration, result.totalTime)
        }
        charExitAnimators?.let {
            val result = buildAnimators(charInfos, it, AnimatorStageType.OUT)
            exitAnimators.addAll(result.animations)
            mExitDuration = max(mExitDuration, result.totalTime)
        }

        var mEnterDuration = 0L
        val lineResult = buildAnimators(
            lineInfos,
            lineAnimators,
            AnimatorStageType.ENTER
        )
        enterAnimators.addAll(lineResult.animations)
        mEnterDuration = max(mEnterDuration, lineResult.totalTime)
        val wordResult = buildAnimators(wordInfos, wordAnimators, AnimatorStageType.ENTER)
        enterAnimators.addAll(wordResult.animations)
        mEnterDuration = max(mEnterDuration, wordResult.totalTime)
        val alphabetResult = buildAnimators(charInfos, alphabetAnimators, AnimatorStageType.ENTER)
        enterAnimators.addAll(alphabetResult.animations)
        mEnterDuration = max(mEnterDuration, alphabetResult.totalTime)
        val bgResult = buildAnimators(lineInfos, bgAnimators, AnimatorStageType.ENTER)
        enterAnimators.addAll(bgResult.animations)
        mEnterDuration = max(mEnterDuration, bgResult.totalTime)
        val charResult =
            buildAnimators(charInfos, charAnimators, AnimatorStageType.ENTER)
        enterAnimators.addAll(charResult.animations)
        mEnterDuration = max(mEnterDuration, charResult.totalTime)


        // Below API 24 a 10 ms placeholder goes in at index 0 of each list; the exit start delays
        // are saved after this, so their indexes match the set's children.
        val enterList = addEmptyAnimator(enterAnimators)
        mEnterDuration = max(mEnterDuration, 10L)

        val exitList = addEmptyAnimator(exitAnimators)
        mExitDuration = max(mExitDuration, 10L)

        this.enterAnimatorSet = AnimatorSet()
        this.exitAnimatorSet = AnimatorSet()
        this.enterAnimatorSet.playTogether(enterList as List<Animator>)
        this.exitAnimatorSet.playTogether(exitList as List<Animator>)

        this.enterDuration = mEnterDuration
        this.exitDuration = mExitDuration

        // Records each exit child's own stagger before startAnimator moves it to the end of the
        // run.
        startDelays.clear()
        exitAnimatorSet.childAnimations.forEachIndexed { index, animator ->
            startDelays[index] = animator.startDelay
        }
    }

    /** API 24 以下补一个空动画 */
    private fun addEmptyAnimator(animators: MutableList<ValueAnimator>): MutableList<ValueAnimator> {
        // Gives each set a no-op first child on older APIs, so even a stage with no configured
        // animators has one child.
        if (Build.VERSION.SDK_INT < 24) {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 10
            animator.startDelay = 0
            animators.add(0, animator)
            return animators
        }
        return animators
    }

    /**
     * Sets up the shared text paint from the config. Size is fontSize × textScale, so setTextScale
     * must come first. Shadow radius is fixed at 5 and each offset is textSize × shadowRadius; for
     * example, 40 × 0.05 = 2 px. Stroke width is worked out after the size because it scales with
     * it. Color.parseColor throws IllegalArgumentException on a color string it cannot read.
     */
    private fun setupTextPaint(): TextPaint {
        textPaint.apply {
            isAntiAlias = true
            textSize = mediaInfo.fontSize * textScale
            typeface = ComponentFactory.instance.textComponent?.getFontProvider()
                ?.getTypeface(context, mediaInfo.textFont)
            color = Color.parseColor(mediaInfo.textColor)
            if (mediaInfo.shadowRadius > 0) {
                val radius = getShadowRadiusValue()
                val dx = getScaledTextSize(mediaInfo.shadowRadius)
                val dy = getScaledTextSize(mediaInfo.shadowRadius)
                setShadowLayer(
                    radius,
                    dx,
                    dy,
                    Color.parseColor(mediaInfo.highlightColor)
                )
            }
            style = getPaintStyle(mediaInfo.fillMode)
            strokeWidth = this@DynamicAnimatorManager.getStrokeWidth(mediaInfo.fillMode, mediaInfo.strokeWidth)
            textAlign = Paint.Align.LEFT
            if (Build.VERSION.SDK_INT >= 21) {
                letterSpacing = mediaInfo.letterSpacing
            }
        }
        return textPaint
    }

    fun getShadowRadiusValue(): Float {
        return 5f
    }

    /**
     * Same factor rule as createLineInfos but scaled by the paint's ascent-to-descent height; it
     * runs before lines exist, and createLineInfos later replaces these values.
     */
    private fun updatePaddings(info: TextConfig) {
        val height = getFontHeight()

        val defaultTextPadding = if (info.topPadding > 0) {
            info.topPadding / 2f
        } else {
            info.topPadding * 1.2f
        }

        val defaultTextStrokePadding = if (info.bottomPadding > 0) {
            info.bottomPadding / 2f
        } else {
            info.bottomPadding * 1.2f
        }
        paddingLeft = info.leftPadding * height
        paddingRight = info.rightPadding * height
        paddingBottom = defaultTextStrokePadding * height
        paddingTop = defaultTextPadding * height
    }

    /**
     * Returns every element to its resting position and the configured alpha; scale and clip
     * rectangles are left as they are.
     */
    private fun resetTextState() {
        lineInfos.forEach { info ->
            info.drawX = info.x
            info.drawY = info.y
            info.alpha = toAlpha(mediaInfo.textAlpha)
        }
        wordInfos.forEach { info ->
            info.drawX = info.x
            info.drawY = info.y
            info.alpha = toAlpha(mediaInfo.textAlpha)
        }
        charInfos.forEach { info ->
            info.drawX = info.x
            info.drawY = info.y
            info.alpha = toAlpha(mediaInfo.textAlpha)
        }
    }

    /**
     * Creates the animator only once, so listeners are never added twice; delay and duration are
     * refreshed on every prepare and set again by startAnimator.
     */
    private fun ensureProgressAnimator() {
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(0f, 1f)
            progressAnimator?.interpolator = LinearInterpolator()
            addProgressListeners()
        }
        progressAnimator?.startDelay = startDelay
        progressAnimator?.duration = getTotalDuration()
    }

    /**
     * Every frame calls the host callback; the shared listener handles start, end and cancel.
     */
    private fun addProgressListeners() {
        progressAnimator?.let {
            it.addUpdateListener {
                getAnimationCallback()?.execute()
            }
            it.addListener(animatorListener)
        }
    }

    /**
     * Length of the hold between enter and exit. Preview uses 2000 ms and INFINITE uses the config
     * duration. NONE uses the total minus enter and exit, and other modes the total minus enter,
     * both floored at 0. For example, total 5000, enter 1200, exit 800 in NONE gives 3000.
     */
    private fun getPlayDurationValue(): Long {
        if (previewMode) {
            return 2000L
        }
        return when (mediaInfo.loopMode) {
            LOOPMODE.INFINITE -> mediaInfo.duration
            LOOPMODE.NONE -> max(0L, totalDuration - enterDuration - exitDuration)
            else -> max(0L, totalDuration - enterDuration)
        }
    }

    /**
     * INFINITE adds enter, hold and exit; other modes use the value from setTotalDuration. A
     * result of 0 or less falls back to that sum; for example, total 0 with enter 1200 and exit
     * 800 in NONE gives 1200 + 0 + 800 = 2000.
     */
    fun getTotalDuration(): Long {
        val total = when (mediaInfo.loopMode) {
            LOOPMODE.INFINITE -> enterDuration + getPlayDurationValue() + exitDuration
            else -> totalDuration
        }
        return if (total <= 0) {
            enterDuration + getPlayDurationValue() + exitDuration
        } else {
            total
        }
    }

    /**
     * Turns a size-relative factor into pixels using the paint's current text size.
     */
    fun getScaledTextSize(factor: Float) = textPaint.textSize * factor

    fun getPaintStyle(fillMode: String?): Paint.Style =
        if (fillMode == PaintStyleType.OUTLINE_FILL.typeValue) Paint.Style.FILL_AND_STROKE
        else if (fillMode == PaintStyleType.OUT_FILL.typeValue) Paint.Style.STROKE
        else Paint.Style.FILL

    /**
     * The width is value × text size, raised to at least 0.5 px for OUTLINE_FILL and 1 px for
     * OUT_FILL, with no minimum otherwise; for example, size 40 with 0.01 gives 0.4, which becomes
     * 0.5 for outline fill.
     */
    fun getStrokeWidth(style: String?, value: Float): Float {
        var strokeWidth = getScaledTextSize(value)
        if (style == PaintStyleType.OUTLINE_FILL.typeValue) {
            if (strokeWidth < 0.5) {
                strokeWidth = 0.5f
            }
        } else if (style == PaintStyleType.OUT_FILL.typeValue) {
            if (strokeWidth < 1) {
                strokeWidth = 1f
            }
        }
        return strokeWidth
    }

    /**
     * Scales a 0–1 fraction to alpha and caps it at 255; 0.5 gives 127 because toInt truncates.
     */
    private fun toAlpha(value: Float): Int {
        val alpha = (value * 255).toInt()
        return if (alpha <= 255) alpha else 255
    }

    /**
     * Matches the string against each listed type in turn; any string with no match comes back as
     * FADE.
     */
    private fun getAnimatorType(typeValue: String): AnimatorType {
        val type = AnimatorType.FADE
        if (typeValue == type.typeValue) {
            return type
        }
        if (typeValue == AnimatorType.SCALE.typeValue) {
            return AnimatorType.SCALE
        }
        if (typeValue == AnimatorType.SCALE_X.typeValue) {
            return AnimatorType.SCALE_X
        }
        if (typeValue == AnimatorType.SCALE_Y.typeValue) {
            return AnimatorType.SCALE_Y
        }
        if (typeValue == AnimatorType.TRANSLATE.typeValue) {
            return AnimatorType.TRANSLATE
        }
        if (typeValue == AnimatorType.TRANSLATE_X.typeValue) {
            return AnimatorType.TRANSLATE_X
        }
        if (typeValue == AnimatorType.TRANSLATE_Y.typeValue) {
            return AnimatorType.TRANSLATE_Y
        }
        if (typeValue == AnimatorType.MOVE_TO_X.typeValue) {
            return AnimatorType.MOVE_TO_X
        }
        if (typeValue == AnimatorType.MOVE_TO_Y.typeValue) {
            return AnimatorType.MOVE_TO_Y
        }
        if (typeValue == AnimatorType.KERNING.typeValue) {
            return AnimatorType.KERNING
        }
        if (typeValue == AnimatorType.CLIP.typeValue) {
            return AnimatorType.CLIP
        }
        if (typeValue == AnimatorType.ROTATE.typeValue) {
            return AnimatorType.ROTATE
        }
        if (typeValue == AnimatorType.ELEVATION.typeValue) {
            return AnimatorType.ELEVATION
        }
        if (typeValue == AnimatorType.RADIUS.typeValue) {
            return AnimatorType.RADIUS
        }
        return type
    }

    open fun getLayoutWidth(): Float {
        return staticLayout.width.toFloat()
    }

    /**
     * With background bounds, the widest padded rectangle is used. Otherwise it is the widest raw
     * config line split on newlines, plus left and right padding; for example, lines of 120 and 90
     * px with 5 + 5 padding give 130. Bounds exist only when enter background animators are set.
     */
    fun getMaxTextWidth(): Float {
        var maxWidth = 0f
        val split = mediaInfo.text.split("\n")
        if (charBounds.isNotEmpty()) {
            charBounds.entries.forEach {
                val w = it.value.width().toFloat()
                if (w > maxWidth) {
                    maxWidth = w
                }
            }
        } else {
            split.forEach {
                val w = textPaint.measureText(it)
                if (w > maxWidth) {
                    maxWidth = w
                }
            }
            maxWidth += paddingLeft + paddingRight
        }
        return maxWidth
    }

    /**
     * Adds only the positive paddings and multiplies by the number of newline-separated lines; for
     * example, top 10, bottom −4 and 3 lines give 30.
     */
    fun getTotalHeight(): Float {
        var totalHeight = 0f
        val split = mediaInfo.text.split("\n")
        if (paddingTop > 0f) {
            totalHeight += paddingTop
        }
        if (paddingBottom > 0f) {
            totalHeight += paddingBottom
        }
        return totalHeight * split.size
    }

    /**
     * Read by the duration getters, so it takes effect at the next prepare or start.
     */
    open fun setTotalDuration(duration: Long) {
        totalDuration = duration
    }

    /** 启动动画 */
    open fun startAnimator(delay: Long = startDelay) {
        startDelay = delay
        if (!prepared) return
        if (animating) return
        resetCharStates()
        val animator = progressAnimator ?: return
        val totalDuration = getTotalDuration()
        playingAnimators.clear()
        playingAnimators.addAll(enterAnimatorSet.childAnimations)
        exitAnimatorSet.childAnimations.forEachIndexed { index, exitAnimator ->
            exitAnimator.startDelay = totalDuration - exitDuration + (startDelays[index] ?: 0L)
            playingAnimators.add(exitAnimator)
        }
        loopAnimatorSet = AnimatorSet()
        loopAnimatorSet.playTogether(playingAnimators)
        animator.startDelay = startDelay
        // The progress animator lasts 100 ms past the total and starts together with the loop set,
        // so its end, which clears clips and may restart, comes after the last exit child has
        // finished.
        animator.duration = totalDuration + 100
        animating = true
        animatorStage = AnimatorStageType.ENTER
        // Posted so the start runs on the main looper, where cancelAnimation can still remove it
        // before it runs.
        handler.post(StartRunnable(animator))
    }

    /**
     * Returns the live map, so callers see and share every change the animators make.
     */
    fun getExitClipRects(): MutableMap<Int, Rect> {
        return exitClipRects
    }

    fun getEnterClipRects(): MutableMap<Int, Rect> {
        return enterClipRects
    }

    /**
     * Removes any pending start, then ends rather than cancels both animators, which jumps every
     * child to its final value. cancelled is set before end() so the end listener returns without
     * clearing or restarting. The callback then fires once so the host can redraw the final state.
     */
    open fun cancelAnimation() {
        animating = false
        handler.removeCallbacksAndMessages(null)
        progressAnimator?.let {
            cancelled = true
            if (it.isStarted) {
                it.end()
            }
        }
        loopAnimatorSet.apply {
            cancelled = true
            if (isStarted) {
                end()
            }
        }
        animationCallback?.execute()
    }

    /**
     * After this the progress animator no longer drives callbacks or restarts, and
     * ensureProgressAnimator will not add the listeners back because the instance already exists.
     */
    open fun releaseListeners() {
        progressAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
        }
    }

    /**
     * The paint is built first because updatePaddings reads its font metrics. Nothing is rebuilt
     * here, so setStaticLayout must follow for the new config to take effect. An unreadable
     * background color string throws from Color.parseColor.
     */
    fun setMediaInfo(info: TextConfig) {
        mediaInfo = info
        textPaint = setupTextPaint()
        backgroundPaint.color = Color.parseColor(mediaInfo.backgroundColor)
        loadEnterConfig(mediaInfo)
        loadExitConfig(mediaInfo)
        updatePaddings(mediaInfo)
    }

    fun setShader(shader: Shader) {
        textPaint.shader = shader
    }

    fun getAnimationCallback(): AnimationCallback? {
        return animationCallback
    }

    /**
     * Resets the prepared flag and runs the full rebuild; empty text also clears background
     * bounds, which otherwise stay unless background animators rebuild them.
     */
    open fun setStaticLayout(staticLayout: StaticLayout) {
        prepared = false
        this.staticLayout = staticLayout
        val value = staticLayout.text
        if (value.isEmpty()) {
            charBounds.clear()
        }
        prepareAnimations()
    }

    /**
     * Matching ignores case, and any value other than left or center becomes right. It writes into
     * the shared config and the line gravities but does not move any element; positions change
     * only after the next setStaticLayout, and startAnimator returns until then.
     */
    fun setAlign(align: String) {
        prepared = false
        var gravity: Int
        align.lowercase(Locale.US).let {
            when (it) {
                "left" -> {
                    gravity = Gravity.LEFT
                    mediaInfo.textAlign = "left"
                }

                "center" -> {
                    gravity = Gravity.CENTER
                    mediaInfo.textAlign = "center"
                }

                else -> {
                    gravity = Gravity.RIGHT
                    mediaInfo.textAlign = "right"
                }
            }
        }
        lineInfos.forEach { info ->
            info.align = gravity
        }
    }

    /**
     * draw sets the paint's alpha for every character it paints, which replaces the alpha part of
     * this color.
     */
    fun setTextColor(color: Int) {
        textPaint.color = color
    }

    /**
     * Like the other setters that clear prepared, startAnimator returns early until
     * setStaticLayout rebuilds.
     */
    fun setTypeface(tf: Typeface?) {
        prepared = false
        textPaint.typeface = tf
    }

    /**
     * Size is scaled by textScale and the stroke by the new size, with no minimum width as in
     * getStrokeWidth; paddings follow the new font height.
     */
    fun setTextSize(textSize: Float) {
        prepared = false
        textPaint.textSize = textSize * textScale
        textPaint.strokeWidth = textPaint.textSize * mediaInfo.strokeWidth
        updatePaddings(mediaInfo)
    }

    /**
     * Below API 21 the call does nothing at all, and prepared keeps its value.
     */
    fun setLetterSpacing(spacing: Float) {
        if (Build.VERSION.SDK_INT >= 21) {
            prepared = false
            textPaint.letterSpacing = spacing
        }
    }

    fun getTextPaint(): TextPaint {
        return textPaint
    }

    fun isPreviewMode(): Boolean {
        return previewMode
    }

    /**
     * Pauses only what has started, and the progress and child animators pause together, so the
     * timing between them is kept.
     */
    open fun pauseAnimator() {
        progressAnimator?.let {
            if (it.isStarted) {
                it.pause()
            }
        }
        loopAnimatorSet.apply {
            if (isStarted) {
                pause()
            }
        }
    }

    open fun release() {
        releaseListeners()
    }

    /**
     * Also restores the background paint to full opacity, because CLIP fades change its alpha.
     */
    open fun resetCharStates() {
        resetTextState()
        backgroundPaint.alpha = 255
    }

    /**
     * Resumes only animators that were started and then paused.
     */
    open fun resumeAnimator() {
        progressAnimator?.let {
            if (it.isStarted && it.isPaused) {
                it.resume()
            }
        }
        loopAnimatorSet.apply {
            if (isStarted && isPaused) {
                resume()
            }
        }
    }

    fun clearCallback() {
        animationCallback = null
    }

    fun setAnimationCallback(callback: AnimationCallback?) {
        animationCallback = callback
    }

    /**
     * Public: setting false lets the next startAnimator call run even while animators are still
     * going.
     */
    fun setAnimating(status: Boolean) {
        animating = status
    }

    private inner class StartRunnable(val animator: ValueAnimator) : Runnable {
        override fun run() {
            animator.start()
        }
    }

    /**
     * NONE draws nothing. EDIT draws the static backgrounds and forces full opacity. Other stages
     * fill any exit clip rectangles with the background paint. Text is then drawn line by line:
     * each line is scaled about its pivot, and its characters are painted at their draw position
     * with their own alpha, skipping any that are fully transparent.
     */
    open fun draw(canvas: Canvas) {
        val stage = animatorStage
        if (stage == AnimatorStageType.NONE) {
            return
        }
        if (stage == AnimatorStageType.EDIT) {
            drawBackgrounds(canvas)
            lineInfos.forEach { info ->
                info.alpha = 255
            }
            charInfos.forEach { info ->
                info.alpha = 255
            }
            wordInfos.forEach { info ->
                info.alpha = 255
            }
        } else if (exitClipRects.isNotEmpty()) {
            lineInfos.forEachIndexed { i, _ ->
                if (exitClipRects.containsKey(i)) {
                    canvas.save()
                    val area = exitClipRects[i]!!
                    canvas.drawRect(area, backgroundPaint)
                    canvas.restore()
                }
            }
        }
        // While any enter rectangle exists, only lines that have one are drawn, so lines whose
        // reveal has not begun stay hidden.
        if (enterClipRects.isNotEmpty() && animatorStage == AnimatorStageType.ENTER) {
            lineInfos.forEachIndexed { i, lineInfo ->
                if (enterClipRects.containsKey(i)) {
                    canvas.save()
                    val rect = enterClipRects[i]!!
                    canvas.clipRect(rect)
                    canvas.scale(lineInfo.scaleX, lineInfo.scaleY, lineInfo.pivotX, lineInfo.pivotY)
                    for (s in charInfos) {
                        if (s.lineIndex == i) {
                            // The shared paint's alpha is changed per character and left at the
                            // last value drawn.
                            textPaint.alpha = s.alpha
                            if (textPaint.alpha == 0) {
                                continue
                            }
                            canvas.drawText(
                                s.text,
                                0,
                                s.text.length,
                                s.drawX,
                                s.drawY,
                                textPaint
                            )
                        }
                    }
                    canvas.restore()
                }
            }
        } else {
            lineInfos.forEachIndexed { i, lineInfo ->
                canvas.save()
                canvas.scale(lineInfo.scaleX, lineInfo.scaleY, lineInfo.pivotX, lineInfo.pivotY)
                for (s in charInfos) {
                    if (s.lineIndex == i) {
                        textPaint.alpha = s.alpha
                        if (textPaint.alpha == 0) {
                            continue
                        }
                        canvas.drawText(
                            s.text, 0, s.text.length, s.drawX,
                            s.drawY, textPaint
                        )
                    }
                }
                canvas.restore()
            }
        }
    }

    /**
     * Uses a new paint at full opacity on each call. An unreadable color string is caught, so the
     * paint keeps its default color and the rectangles are still filled.
     */
    private fun drawBackgrounds(canvas: Canvas) {
        if (bgAnimators.isEmpty()) {
            return
        }
        val tmpPaint = Paint()
        try {
            tmpPaint.color = Color.parseColor(mediaInfo.backgroundColor)
        } catch (ignored: Exception) {
        }
        charBounds.values.forEach { bounds ->
            canvas.save()
            canvas.drawRect(bounds, tmpPaint)
            canvas.restore()
        }
    }

    /**
     * Read by the duration getters and the end listener, so it affects the next duration
     * calculation and restart.
     */
    fun setPreviewMode(enabled: Boolean) {
        previewMode = enabled
    }

    /**
     * Used by the next prepare and as the default delay of startAnimator.
     */
    fun setDefaultDelay(delay: Long) {
        startDelay = delay
    }

    /**
     * Only read when the paint size is set, in setupTextPaint and setTextSize, so it must be set
     * before those calls.
     */
    fun setTextScale(scale: Float) {
        textScale = scale
    }
}
