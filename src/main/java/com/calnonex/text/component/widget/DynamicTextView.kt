/*
 * Renders a block of text inside a box that the user can move and resize, either as a plain
 * StaticLayout or through a DynamicAnimatorManager built from an effect file. setConfig copies a
 * config into the text fields and paints. It then either lays the text out at once or starts a
 * coroutine that parses the effect on the IO dispatcher and builds the animator before laying out;
 * listeners get conditionReady when either path finishes. onDraw applies textMatrix plus a
 * rotation about the box centre, then draws the border, the text and the corner icons. handleTouch
 * hit-tests the same corners under the same transform and routes a gesture to delete, edit, scale
 * or move, and buildConfig turns the current state, matrix included, back into a TextElement.
 */
package com.calnonex.text.component.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.calnonex.component.base.ComponentFactory
import com.calnonex.component.base.component.adsorption.Adsorption
import com.calnonex.component.base.component.text.FontProvider
import com.calnonex.component.base.component.text.IDynamicTextConfig
import com.calnonex.component.base.component.text.IDynamicTextView
import com.calnonex.component.base.component.text.TextComponent
import com.calnonex.component.base.component.text.TextEditListener
import com.calnonex.component.base.component.text.TextureProvider
import com.calnonex.component.base.file.FileUtils
import com.calnonex.component.base.utils.json.GsonUtils
import com.calnonex.text.component.R
import com.calnonex.text.component.animation.DynamicAnimatorManager
import com.calnonex.text.component.animation.AnimationCallback
import com.calnonex.text.component.model.EventType
import com.calnonex.text.component.model.TextConfig
import com.calnonex.text.component.model.TextEffect
import com.calnonex.text.component.model.TextElement
import com.calnonex.text.component.model.TouchPoint
import com.calnonex.text.component.utils.TextGeometryUtils

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.abs

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 动态文本视图
 */
class DynamicTextView @JvmOverloads constructor(
    context: Context?, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : View(context, attributeSet, defStyle), IDynamicTextView {

    /**
     * MainScope runs launched work on the main dispatcher, so loadAnimation mutates view state on
     * the UI thread; destroy cancels it, after which no new effect load can start.
     */
    private val coroutineScope = MainScope()
    private val textPaint = TextPaint()
    /**
     * Resolved once at construction; the !! throws if the factory has no text component, so that
     * component must be registered before this view is inflated.
     */
    private val textProvider: TextComponent = ComponentFactory.instance.textComponent!!
    /**
     * Copy-on-write iteration works on a snapshot, so a listener may add or remove listeners from
     * inside a forEach callback without a concurrent-modification error.
     */
    private val callbacks = CopyOnWriteArrayList<TextEditListener>()

    private var fromEditor = false
    /**
     * Ratio of the display width to the screen width, applied to textPaint's size so text keeps
     * its proportion when the view is smaller than the screen.
     */
    var textScaleFactor = 1f
        private set
    private var effectPath: String? = null
    private var useEffectInfo = false
    private var rotation = 0f
    private var startTime = 0L
    private var duration = 0L
    /**
     * First config seen, or a snapshot taken by clearSelection; later setConfig calls never
     * replace it.
     */
    var originConfig: IDynamicTextConfig? = null
        private set
    private var inPreviewList = false
    /**
     * X of the previous scale event; handleScale grows the width by the finger's horizontal travel
     * since this value.
     */
    private var lastScaleX = 0f
    private var lastMoveY = 0f
    private var lastMoveX = 0f
    private var staticLayout: StaticLayout? = null
    private var animatorManager: DynamicAnimatorManager? = null
    private var loadJob: Job? = null
    private var handleTouch = false
    private var inEdit = false
    private var adsorption: Adsorption? = null
    private var gestureDetector: GestureDetector? = null
    private var hasCustomIcons = false
    /**
     * Default icons are decoded on first use; reading any of the three getters below forces its
     * decode.
     */
    private val deleteIconLazy = lazy { createIconBitmap(resId = R.drawable.icon_text_elment_delete) }
    private val bitmapDelete get() = deleteIconLazy.value
    private val editIconLazy = lazy { createIconBitmap(resId = R.drawable.icon_text_elment_edit) }
    private val bitmapEdit get() = editIconLazy.value
    private val scaleIconLazy =
        lazy { createIconBitmap(resId = R.drawable.icon_text_elment_scale) }
    private val bitmapScale get() = scaleIconLazy.value
    private var customDeleteIcon: Bitmap? = null
    private var customEditIcon: Bitmap? = null
    private var customScaleIcon: Bitmap? = null
    private var canMove = false
    private var textHidden = false
    private var showDelete = true
    private var showEdit = true
    private var showScale = true

    private var effectModel: TextConfig? = null
    private var eventType = EventType.NONE

    /**
     * Filled on each ACTION_DOWN in perimeter order (top-left, top-right, bottom-right,
     * bottom-left) so it forms a polygon for the point-in-polygon test.
     */
    private var touchPoints: MutableList<TouchPoint> = mutableListOf()
    private var touchPoint: TouchPoint? = null
    private var topLeftPoint: TouchPoint? = null
    private var topRightPoint: TouchPoint? = null

    private var bottomLeftPoint: TouchPoint? = null
    private var bottomRightPoint: TouchPoint? = null

    private var textureBitmap: Bitmap? = null
    private var text: String? = null
    private var textWidth = 0
    private var textHeight = 0

    private var alignmentName: String? = null
    private var alignment = Layout.Alignment.ALIGN_CENTER
    private var lineSpacing = 1f
    private var needDecrypt = true

    private var textMatrix = Matrix()
    /**
     * Scratch array reused by buildConfig; it is copied before being handed out, so later calls
     * cannot change a config already returned.
     */
    private var matrixValues = FloatArray(9)
    private var rotationMatrix = Matrix()
    private var borderRect = RectF()
    /**
     * borderRect after the current transform, in view coordinates; moveWithinBounds clamps against
     * it.
     */
    private var mappedBorderRect = RectF()
    private val srcRect = Rect()
    private val destRect = RectF()
    /**
     * Vertical distance the border extends beyond the text above and below; it is set from the
     * animator's total height in loadAnimation and stays zero for plain layouts.
     */
    private var iconOffset = 0f

    // 边框四个角的坐标：左上、右上、左下、右下
    private val cornerPoints = FloatArray(8)
    private val mappedCorners = FloatArray(8)
    private var displayWidth = 0
    private var displayHeight = 0
    private var fontName: String? = null
    private var textSize = 0f
    private var letterSpacing = 0f
    private var textColor: String? = null
    private var textureName: String? = null

    /**
     * Stroke width is dp-based; onDraw skips the border entirely when it is set to zero.
     */
    private val borderPaint = Paint().apply {
        color = Color.parseColor("#1A1A1E")
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
        isAntiAlias = true
    }

    /**
     * Clears no flags and sets anti-aliasing and bitmap filtering, so every draw in onDraw is
     * smoothed regardless of the paint used.
     */
    private val drawFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    init {
        textScaleFactor = 1f
        alignmentName = "center"
        lineSpacing = 1f
        showDelete = true
        showEdit = true
        showScale = true
        eventType = EventType.NONE
        Matrix()
    }

    /**
     * Builds a copy of textMatrix that is shifted by borderRect.left + PADDING, the same shift
     * onDraw applies before drawing text, so the stored matrix maps the layout's origin. Stroke
     * and shadow values come from the animator only when both it and an effect model exist;
     * otherwise they are zero, and the paint style falls back to "fill".
     */
    fun buildConfig(): IDynamicTextConfig {
        val copyMatrix = Matrix(textMatrix)
        copyMatrix.postTranslate(borderRect.left + PADDING, 0f)
        copyMatrix.getValues(matrixValues)
        val textDisplayStyle = effectModel?.fillMode ?: "fill"
        val textStrokeSize: Float
        val textShadowXPos: Float
        val textShadowYPos: Float
        val textShadowRadius: Float
        if (animatorManager != null && effectModel != null) {
            textStrokeSize =
                animatorManager!!.getStrokeWidth(effectModel!!.fillMode, effectModel!!.strokeWidth)
            textShadowXPos = animatorManager!!.getScaledTextSize(effectModel!!.shadowDx)
            textShadowYPos = animatorManager!!.getScaledTextSize(effectModel!!.shadowDy)
            textShadowRadius = animatorManager!!.getShadowRadiusValue()
        } else {
            textStrokeSize = 0f
            textShadowXPos = 0f
            textShadowYPos = 0f
            textShadowRadius = 0f
        }

        animatorManager?.getPaintStyle(effectModel?.fillMode)
        return TextElement(
            effectPath = effectPath,
            text = text,
            textFont = fontName,
            textAlignment = alignmentName ?: "center",
            textSize = textSize,
            textLineSpacing = lineSpacing,
            textLetterSpacing = letterSpacing,
            textColor = textColor,
            texture = textureName,
            textPaintStyle = textDisplayStyle,
            textStrokeWidth = textStrokeSize,
            textShadowDx = textShadowXPos,
            textShadowDy = textShadowYPos,
            textShadowRadius = textShadowRadius,
            textRotation = rotation,
            parentWidth = displayWidth,
            parentHeight = displayHeight,
            textWidth = textWidth,
            textMatrixValue = matrixValues.copyOf(),
            startTime = startTime,
            duration = duration,
            isFromEditor = fromEditor,
            needDecrypt = needDecrypt,
            useEffectInfo = useEffectInfo
        )
    }

    /**
     * Only animated text reacts to show and hide; a plain StaticLayout is unaffected.
     */
    override fun show() {
        animatorManager?.resumeAnimator()
    }

    override fun hide() {
        animatorManager?.pauseAnimator()
    }

    /**
     * Keeps the first snapshot; a second call does nothing while originConfig is set.
     */
    override fun clearSelection() {
        if (originConfig == null) {
            originConfig = buildConfig()
        }
    }

    /**
     * Cancelling the scope also cancels any pending loadJob, so a half-finished effect load cannot
     * install an animator after the manager is released.
     */
    override fun destroy() {
        coroutineScope.cancel()
        recycleIcons()
        destroyAnimator()
        callbacks.clear()
    }

    override fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    override fun setBorderVisible(visible: Boolean) {
        canMove = visible
    }

    override fun setBorderWidth(width: Int) {
        borderPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    /**
     * Order matters: the display size comes first so that setTextSize applies the right
     * textScaleFactor, and the texture is applied after the colour, so a config that has both ends
     * up textured. Without an effect path the layout is built immediately and conditionReady fires
     * synchronously; with one, conditionReady fires later from loadAnimation, or not at all if the
     * effect fails to load.
     */
    override fun setConfig(config: IDynamicTextConfig?) {
        config?.let {
            if (originConfig == null) {
                // Only the first config is kept; loadAnimation later reapplies the current texture.
                originConfig = config
            }
            fromEditor = it.isFromEditor
            setDisplaySize(it.parentWidth, it.parentHeight)
            setTextFont(it.textFont)
            setTextSize(it.textSize)
            setTextLetterSpace(it.textLetterSpacing)
            setTextColor(it.textColor)
            setTexture(it.texture)
            setText(it.text)
            setTextWidth(it.textWidth)
            setTextAlignment(it.textAlignment)
            setTextLineSpace(it.textLineSpacing)
            setTextRotation(it.textRotation)
            if (it.effectPath.isNullOrEmpty()) {
                refreshLayout()
                callbacks.forEach { c ->
                    c.conditionReady()
                }
                return
            }

            useEffectInfo = it.useEffectInfo
            // A null or zero startTime or duration leaves the previously set value in place.
            it.startTime?.let { t ->
                if (t != 0L) {
                    startTime = t
                }
            }

            it.duration?.let { t ->
                if (t != 0L) {
                    duration = t
                }
            }

            // The stored needDecrypt is only replaced inside the coroutine, after the same-path
            // check.
            loadAnimation(it.effectPath!!, it.needDecrypt)
        }
    }

    override fun setEditMode(editable: Boolean) {
        showEdit = editable
        invalidate()
    }

    override fun setHandleTouch(handle: Boolean) {
        handleTouch = handle
    }

    override fun setInEdit(edit: Boolean) {
        inEdit = edit
        invalidate()
    }

    override fun isSelectedState(): Boolean {
        return inEdit
    }

    override fun setOnTextCallback(textEditListener: TextEditListener?) {
        textEditListener?.let { callbacks.add(it) }
    }

    override fun setRotatable(rotatable: Boolean) {
        showScale = rotatable
        invalidate()
    }

    override fun setScalable(scalable: Boolean) {
        showScale = scalable
        invalidate()
    }

    override fun setTextMatrix(values: FloatArray) {
        textMatrix.setValues(values)
    }

    override fun setTextVisible(visible: Boolean) {
        textHidden = !visible
        invalidate()
    }

    /**
     * An id of -1 yields no bitmap, and that icon is then not drawn at all, because hasCustomIcons
     * switches onDraw to the custom set.
     */
    override fun setBorderIcon(deleteId: Int, editId: Int, adjustId: Int, scaleId: Int) {
        hasCustomIcons = true
        fun createBitmap(resId: Int): Bitmap? {
            return if (resId == -1) {
                null
            } else {
                createIconBitmap(resId = resId)
            }
        }
        customDeleteIcon = createBitmap(deleteId)
        customEditIcon = createBitmap(editId)
        createBitmap(adjustId)
        customScaleIcon = createBitmap(scaleId)
        invalidate()
    }

    fun setText(value: String?) {
        text = value ?: ""
    }

    /**
     * A null typeface from the provider resets the paint to the default font; the animator gets
     * the same typeface so both render paths match.
     */
    fun setTextFont(name: String?) {
        fontName = name

        val fontProvider: FontProvider? = textProvider.getFontProvider()
        val typeface: Typeface? = fontProvider?.getTypeface(context, name)
        textPaint.typeface = typeface
        animatorManager?.setTypeface(typeface)
    }

    fun setTotalAnimationTime(totalTime: Long) {
        animatorManager?.setTotalDuration(totalTime)
    }

    fun setDisplaySize(w: Int, h: Int) {
        displayWidth = w
        displayHeight = h
        updateScaleFactor(w)
    }

    fun setStartAnimationTime(delay: Long) {
        animatorManager?.setDefaultDelay(delay)
    }

    fun setInPreviewList(inPreviewList: Boolean) {
        this.inPreviewList = inPreviewList
    }

    /**
     * Non-positive sizes are ignored. The static paint gets the dp size scaled by textScaleFactor,
     * while the animator gets the unscaled pixel size because it receives the scale separately
     * through setTextScale.
     */
    fun setTextSize(size: Float) {
        if (size <= 0) {
            return
        }
        textSize = size
        textPaint.textSize = dpToPx(textSize) * textScaleFactor
        animatorManager?.setTextSize(dpToPx(textSize))
    }

    fun setTextLetterSpace(spacing: Float) {
        letterSpacing = spacing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.letterSpacing = letterSpacing
        }
        animatorManager?.setLetterSpacing(letterSpacing)
    }

    fun setTextRotation(angle: Float) {
        rotation = angle
    }

    /**
     * Colour and texture are exclusive: a non-empty colour clears textureName and both shaders.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    fun setTextColor(color: String?) {
        if (color.isNullOrEmpty()) {
            return
        }
        textColor = color
        textureName = null
        textPaint.color = Color.parseColor(color)
        textPaint.shader = null
        animatorManager?.let {
            it.setTextColor(Color.parseColor(color))
            it.getTextPaint().shader = null
        }
    }

    /**
     * REPEAT tiling lets a small texture fill text of any size. If the provider returns no bitmap,
     * the name is still recorded and textColor cleared while the paints keep their previous
     * shader.
     */
    fun setTexture(name: String?) {
        if (name != null) {
            textureName = name
            textColor = null
            val textureProvider: TextureProvider? = textProvider.getTextureProvider()
            textureBitmap = textureProvider?.getTextureBitmap(context, name)
            if (textureBitmap != null) {
                val shader =
                    BitmapShader(textureBitmap!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                animatorManager?.let {
                    it.setShader(shader)
                    postInvalidate()
                }
                textPaint.shader = shader
            }
        }
    }

    fun setTextWidth(width: Int) {
        textWidth = width
    }

    fun setTextAlignment(align: String) {
        alignmentName = align
        alignment = parseAlignment(align)
        animatorManager?.setAlign(align)
    }

    fun setTextLineSpace(multiplier: Float) {
        // Zero or negative multipliers become 1, the plain single spacing that StaticLayout
        // expects.
        lineSpacing = if (multiplier <= 0) 1f else multiplier
    }

    /**
     * A width of 0 or less asks updateLayout for the natural width, and false anchors the border
     * at the left instead of keeping its centre.
     */
    fun refreshLayout() {
        updateLayout(textWidth, false)
    }

    /**
     * Case-insensitive match: "left" maps to ALIGN_NORMAL, "right" to ALIGN_OPPOSITE, and any
     * other string, "center" included, to ALIGN_CENTER.
     */
    fun parseAlignment(align: String): Layout.Alignment {
        return when {
            align.equals("left", true) -> Layout.Alignment.ALIGN_NORMAL
            align.equals("right", true) -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_CENTER
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before any layout exists there is nothing to hit-test, so View's default handling
        // decides.
        if (animatorManager == null && staticLayout == null) {
            return super.onTouchEvent(event)
        }
        // Returning false lets the touch fall through to views underneath.
        if (!handleTouch) {
            return false
        }
        handleTouch(event)
        // A started gesture consumes the event so that MOVE and UP keep arriving; otherwise View's
        // default result decides whether the gesture continues here.
        return eventType != EventType.NONE || super.onTouchEvent(event)
    }

    /**
     * Text is drawn in the space of textMatrix plus a rotation about the border's centre; that
     * rotationMatrix is also reused by handleTouch on the next ACTION_DOWN, so hit-testing follows
     * the last drawn rotation.
     */
    override fun onDraw(canvas: Canvas) {
        if (textHidden) {
            return
        }
        if (text.isNullOrEmpty()) {
            return
        }
        canvas.run {
            drawFilter = this@DynamicTextView.drawFilter
            save()
            concat(textMatrix)
            if (rotation != 0f) {
                rotationMatrix.reset()
                rotationMatrix.postRotate(rotation, borderRect.centerX(), borderRect.centerY())
                concat(rotationMatrix)
            }

            if (inEdit && borderPaint.strokeWidth > 0) {
                drawRect(borderRect, borderPaint)
            }
            // Moves the origin to the text's left edge: with an unscaled border this is 0, because
            // borderRect.left is -PADDING.
            translate(borderRect.left + PADDING, 0f)
            // When animatorManager is null the static layout is drawn instead.
            animatorManager?.draw(this) ?: run {
                staticLayout?.draw(this)
            }

            if (inEdit && textWidth > 0 && textHeight > 0) {
                // borderRect.top is normally -iconOffset, so this leaves the origin at the text's
                // top-left, and the icon rectangles below are centred on the border corners:
                // delete on top-left, edit on top-right, scale on bottom-right.
                translate(0f, borderRect.top + iconOffset)
                if (showDelete) {
                    // Custom icons are decoded to the same iconSize square as the defaults, so the
                    // default bitmap's bounds also fit them as the source rectangle.
                    srcRect.set(0, 0, bitmapDelete.width, bitmapDelete.height)
                    destRect.set(
                        -PADDING - iconSize / 2,
                        -iconOffset - iconSize / 2,
                        -PADDING + iconSize / 2,
                        -iconOffset + iconSize / 2
                    )
                    if (hasCustomIcons) {
                        customDeleteIcon?.run {
                            drawBitmap(customDeleteIcon!!, srcRect, destRect, null)
                        }
                    } else {
                        drawBitmap(bitmapDelete, srcRect, destRect, null)
                    }
                }

                if (showEdit) {
                    srcRect.set(0, 0, bitmapEdit.width, bitmapEdit.height)
                    destRect.set(
                        textWidth + PADDING - iconSize / 2,
                        -iconOffset - iconSize / 2,
                        textWidth + PADDING + iconSize / 2,
                        -iconOffset + iconSize / 2
                    )
                    if (hasCustomIcons) {
                        customEditIcon?.run {
                            drawBitmap(customEditIcon!!, srcRect, destRect, null)
                        }
                    } else {
                        drawBitmap(bitmapEdit, srcRect, destRect, null)
                    }
                }

                if (showScale) {
                    srcRect.set(0, 0, bitmapScale.width, bitmapScale.height)
                    destRect.set(
                        textWidth + PADDING - iconSize / 2,
                        textHeight + iconOffset - iconSize / 2,
                        textWidth + PADDING + iconSize / 2,
                        textHeight + iconOffset + iconSize / 2
                    )

                    if (hasCustomIcons) {
                        customScaleIcon?.run {
                            drawBitmap(customScaleIcon!!, srcRect, destRect, null)
                        }
                    } else {
                        drawBitmap(bitmapScale, srcRect, destRect, null)
                    }
                }
            }
            restore()
        }
    }

    /**
     * Adds the view's screen position to the translation entries of textMatrix and the border's
     * offset; scale and rotation are not applied, so the size is that of the untransformed
     * borderRect.
     */
    val borderRectOnScreen: Rect
        get() {
            val rect = Rect()
            val loc = IntArray(2)
            this.getLocationOnScreen(loc)

            // 读取矩阵值并转换为实际坐标
            val values = FloatArray(9)
            textMatrix.getValues(values)

            // 应用变换后的坐标（x = values 2, y= values 5）
            val left = loc[0] + values[Matrix.MTRANS_X].toInt() + borderRect.left.toInt()
            val top = loc[1] + values[Matrix.MTRANS_Y].toInt() + borderRect.top.toInt()

            // 返回屏幕坐标区域
            rect.set(
                left,
                top,
                left + borderRect.width().toInt(),
                top + borderRect.height().toInt()
            )
            return rect
        }

    private fun createIconBitmap(resId: Int): Bitmap {
        return decodeScaledBitmap(resId, iconSize)
    }

    /**
     * Scales each axis separately to targetSize, so any resource becomes a square; for example
     * 64x32 with a target of 46 scales by 0.71875 and 1.4375, giving 46x46, with filtering on.
     */
    private fun decodeScaledBitmap(resId: Int, targetSize: Int): Bitmap {
        val original = BitmapFactory.decodeResource(resources, resId)
        val scaleWidth = targetSize / original.width.toFloat()
        val scaleHeight = targetSize / original.height.toFloat()
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(
            original,
            0,
            0,
            original.width,
            original.height,
            matrix,
            true
        )
    }

    /**
     * 处理触摸事件：按下时判断命中的icon或文字区域，之后按命中的类型分发
     * */
    private fun handleTouch(event: MotionEvent?) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Same transform as onDraw: textMatrix followed by the rotation about the border
                // centre.
                val touchMatrix = Matrix(textMatrix)
                if (rotation != 0f) {
                    touchMatrix.preConcat(rotationMatrix)
                }
                touchMatrix.mapRect(mappedBorderRect, borderRect)
                cornerPoints[0] = borderRect.left
                cornerPoints[1] = borderRect.top
                cornerPoints[2] = borderRect.right
                cornerPoints[3] = borderRect.top
                cornerPoints[4] = borderRect.left
                cornerPoints[5] = borderRect.bottom
                cornerPoints[6] = borderRect.right
                cornerPoints[7] = borderRect.bottom

                val pointerX = event.x
                val pointerY = event.y
                // Resetting the last positions to the down point makes the first move or scale
                // step start from zero offset.
                lastMoveX = pointerX
                lastMoveY = pointerY
                lastScaleX = pointerX
                touchMatrix.mapPoints(mappedCorners, cornerPoints)
                touchPoints.clear()
                if (topLeftPoint == null) {
                    topLeftPoint = TouchPoint(mappedCorners[0], mappedCorners[1])
                } else {
                    topLeftPoint?.set(mappedCorners[0], mappedCorners[1])
                }

                if (topRightPoint == null) {
                    topRightPoint = TouchPoint(mappedCorners[2], mappedCorners[3])
                } else {
                    topRightPoint?.set(mappedCorners[2], mappedCorners[3])
                }

                if (bottomLeftPoint == null) {
                    bottomLeftPoint = TouchPoint(mappedCorners[4], mappedCorners[5])
                } else {
                    bottomLeftPoint?.set(mappedCorners[4], mappedCorners[5])
                }

                if (bottomRightPoint == null) {
                    bottomRightPoint = TouchPoint(mappedCorners[6], mappedCorners[7])
                } else {
                    bottomRightPoint?.set(mappedCorners[6], mappedCorners[7])
                }

                if (touchPoint == null) {
                    touchPoint = TouchPoint(pointerX, pointerY)
                } else {
                    touchPoint?.set(pointerX, pointerY)
                }

                touchPoints.add(topLeftPoint!!)
                touchPoints.add(topRightPoint!!)
                touchPoints.add(bottomRightPoint!!)
                touchPoints.add(bottomLeftPoint!!)

                val moveEvent = TextGeometryUtils.isPointInPolygon(touchPoints, touchPoint)
                // Priority follows branch order, so an icon wins over a move when the corner
                // region overlaps the box. The hit radius is touchSlop + iconSize / 2 with integer
                // halving: at density 2, iconSize is 46, giving 23 + 10.5 = 33.5 px per axis
                // around each corner.
                when {
                    inEdit && // 删除icon
                            abs(pointerX - mappedCorners[0]) < touchSlop + iconSize / 2
                            && abs(pointerY - mappedCorners[1]) < touchSlop + iconSize / 2 -> {
                        eventType = EventType.DELETE
                        dispatchDelete(event)
                    }

                    inEdit && // 编辑icon
                            abs(pointerX - mappedCorners[2]) < touchSlop + iconSize / 2
                            && abs(pointerY - mappedCorners[3]) < touchSlop + iconSize / 2 -> {
                        eventType = EventType.EDIT
                        dispatchEdit(event)
                    }

                    inEdit && // 伸缩icon
                            abs(pointerX - mappedCorners[6]) < touchSlop + iconSize / 2
                            && abs(pointerY - mappedCorners[7]) < touchSlop + iconSize / 2 -> {
                        eventType = EventType.SCALE
                        handleScale(event)
                    }

                    moveEvent -> { // 移动
                        eventType = EventType.MOVE
                        handleMove(event)
                    }

                    // With the border visible, a touch anywhere in the view still starts a move.
                    canMove -> { // 移动
                        eventType = EventType.MOVE
                        handleMove(event)
                    }

                    else -> {
                        // A touch outside the box and its icons deselects the text.
                        eventType = EventType.NONE
                        inEdit = false
                    }
                }
            }

            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Unlike the down step, only textMatrix is used here, so the bounds in
                // moveWithinBounds ignore rotation.
                textMatrix.mapRect(mappedBorderRect, borderRect)
                if (eventType == EventType.DELETE) {
                    dispatchDelete(event)
                } else if (eventType == EventType.EDIT) {
                    dispatchEdit(event)
                } else if (eventType == EventType.SCALE) {
                    handleScale(event)
                    // 抬起判断文本的size是否大于当前显示区域，
                    // 大于则展示为最大区域
                    if (event.action == MotionEvent.ACTION_UP && textWidth > width) {
                        textWidth = width
                        refreshLayout()
                    }
                } else if (eventType == EventType.MOVE) {
                    handleMove(event)
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    dispatchAdsorptionTouch(event)
                }
            }
        }

        // Posting defers the redraw until after the current event has been handled.
        if (eventType != EventType.NONE) {
            post {
                invalidate()
            }
        }
    }

    private fun dispatchAdsorptionTouch(event: MotionEvent?) {
        adsorption?.handleTouchEvent(event)
    }

    /**
     * Only the down event triggers the callback, so the MOVE and UP events that keep eventType
     * DELETE do nothing.
     */
    private fun dispatchDelete(event: MotionEvent?) {
        if (event?.action == MotionEvent.ACTION_DOWN && handleTouch && showDelete) {
            callbacks.forEach {
                it.onTextDeleted(this)
            }
        }
    }

    private fun dispatchEdit(event: MotionEvent?) {
        if (event?.action == MotionEvent.ACTION_DOWN && handleTouch && showEdit) {
            callbacks.forEach {
                it.onTextEdited(this)
            }
        }
    }

    /**
     * Clamps the drag so that at most half the box leaves any side of the view. For example, with
     * a width of 200, left at 20 and a drag of -150, left + offset is -130, below -100, so the
     * offset becomes -120 and left lands on -100. A box taller than the view may instead move
     * until only 50dp of it stays inside vertically.
     */
    private fun moveWithinBounds(pointerX: Float, pointerY: Float) {
        if (handleTouch) {
            var offsetX = pointerX - lastMoveX
            var offsetY = pointerY - lastMoveY
            with(mappedBorderRect) {
                val boundaryX = width() / 2f
                var edgePadding = height() / 2f

                if (height() > measuredHeight) {
                    edgePadding = height() - dpToPx(50f)
                }
                if (offsetX < 0) {
                    if (left <= -boundaryX) {
                        offsetX = 0f
                    } else if (left + offsetX < -boundaryX) {
                        offsetX = -boundaryX - left
                    }
                } else if (offsetX > 0) {
                    if (right - this@DynamicTextView.width >= boundaryX) {
                        offsetX = 0f
                    } else if (right + offsetX - this@DynamicTextView.width > boundaryX) {
                        offsetX = boundaryX - (right - this@DynamicTextView.width)
                    }
                }

                if (offsetY < 0) {
                    if (top <= -edgePadding) {
                        offsetY = 0f
                    } else if (top + offsetY < -edgePadding) {
                        offsetY = -edgePadding - top
                    }
                } else if (offsetY > 0) {
                    if (bottom - this@DynamicTextView.height >= edgePadding) {
                        offsetY = 0f
                    } else if (bottom + offsetY - this@DynamicTextView.height > edgePadding) {
                        offsetY = edgePadding - (bottom - this@DynamicTextView.height)
                    }
                }
            }
            // The adsorption helper sees the clamped horizontal offset and the box centre before
            // the translation is applied.
            adsorption?.run {
                adsorb(mappedBorderRect.centerX(), offsetX)
            }
            if (offsetX != 0f || offsetY != 0f) {
                textMatrix.postTranslate(offsetX, offsetY)
            }
            lastMoveX = pointerX
            lastMoveY = pointerY

            // Listeners are told the new screen rect after every move step, including steps
            // clamped to zero.
            callbacks.forEach {
                it.onRectChanged(borderRectOnScreen)
            }
        }
    }

    /**
     * The detector is created on the first move and is fed the down event too; onDown returning
     * true lets it follow the whole gesture so onSingleTapUp can fire on a tap without a drag.
     */
    private fun handleMove(event: MotionEvent?) {
        moveWithinBounds(event!!.x, event.y)
        if (gestureDetector == null) {
            gestureDetector =
                GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        callbacks.forEach {
                            it.onTextUpdated(this@DynamicTextView)
                        }
                        adsorption?.handleTouchEvent(e)
                        return true
                    }

                    override fun onDown(e: MotionEvent): Boolean {
                        return true
                    }
                })
        }
        gestureDetector?.onTouchEvent(event)
    }

    /**
     * For example, a 540 px wide display on a 1080 px screen gives 0.5 - 0.05 = 0.45; a width of 0
     * would give -0.05 and falls back to 1.
     */
    private fun updateScaleFactor(width: Int) {
        textScaleFactor = width * 1f / Resources.getSystem().displayMetrics.widthPixels - 0.05f
        if (textScaleFactor <= 0) {
            textScaleFactor = 1f
        }
    }

    /**
     * Measures each newline-separated line with the current paint and returns the widest, giving
     * the natural width for a plain layout.
     */
    private fun measureMaxLineWidth(): Float {
        var maxWidth = 0f
        text?.split("\n")?.forEach {
            val lineWidth = textPaint.measureText(it)
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth
            }
        }
        return maxWidth
    }

    /**
     * 处理缩放拖动事件
     * */
    private fun handleScale(event: MotionEvent?) {
        // Returns when neither an animator nor a static layout exists.
        animatorManager ?: staticLayout ?: return
        if (!handleTouch || !showScale) {
            return
        }

        // For example, a 300 px layout dragged 40 px right gives 340; that is raised to minWidth
        // if smaller and capped at the view width, so 340 in a 320 px view becomes 320.
        var newWidth = (event!!.x - lastScaleX) + (animatorManager?.getLayoutWidth()
            ?: staticLayout!!.width.toFloat())
        if (newWidth < minWidth) {
            newWidth = minWidth
        }

        textWidth = if (newWidth > width) {
            width
        } else {
            newWidth.toInt()
        }

        // true keeps the border's horizontal centre, so the box grows evenly on both sides while
        // scaling.
        updateLayout(textWidth, true)
        lastScaleX = event.x

        if (event.action == MotionEvent.ACTION_DOWN) {
            callbacks.forEach { it.onTextEdited(this) }
        }

        callbacks.forEach {
            it.onRectChanged(borderRectOnScreen)
        }
    }

    /**
     * Builds a StaticLayout with the animator's paint when one exists, else with textPaint, and
     * with spacing multiplier lineSpacing, no extra spacing and no font padding. textWidth and
     * textHeight take the layout's values, and the border is recomputed from them.
     */
    private fun updateLayout(width: Int, scaleWidth: Boolean) {
        val manager = animatorManager
        if (manager != null) {
            val layoutWidth = if (width <= 0) {
                manager.getMaxTextWidth().toInt()
            } else {
                width
            }

            val layout = StaticLayout(
                text, manager.getTextPaint(), layoutWidth, alignment, lineSpacing, 0f, false
            )
            manager.setStaticLayout(layout)
            textWidth = layout.width
            textHeight = layout.height
            updateBorderRect(scaleWidth, textWidth, textHeight)
            postInvalidate()
        } else {
            val layoutWidth = if (width <= 0) {
                measureMaxLineWidth().toInt()
            } else {
                width
            }
            val layout = StaticLayout(
                text, textPaint, layoutWidth, alignment, lineSpacing, 0f, false
            )
            staticLayout = layout
            textWidth = layout.width
            textHeight = layout.height
            updateBorderRect(scaleWidth, textWidth, textHeight)
            postInvalidate()
        }
    }

    /**
     * For example, a 200x80 layout with PADDING 12.5 and iconOffset 20 gives a border of (-12.5,
     * -20, 212.5, 100) when unscaled; when scaled, the same width is recentred on the old centre
     * X.
     */
    private fun updateBorderRect(scaleWidth: Boolean, layoutWidth: Int, layoutHeight: Int) {
        if (scaleWidth) {
            val centerX = borderRect.centerX()
            borderRect.set(
                centerX - layoutWidth * 0.5f - PADDING,
                -iconOffset,
                centerX + layoutWidth * 0.5f + PADDING,
                layoutHeight + iconOffset
            )
        } else {
            borderRect.set(
                -PADDING,
                -iconOffset,
                layoutWidth + PADDING,
                layoutHeight + iconOffset
            )
        }
    }

    /**
     * 加载动画并应用文本规则
     * */
    private fun loadAnimation(effectPath: String, needDecrypt: Boolean) {
        // Captured before applyEffect, which may clear textureName through setTextColor when the
        // effect's own info is used.
        val texture = textureName
        loadJob?.cancel()
        loadJob = coroutineScope.launch {
            // Reloading the same effect over a live animator only relays out the text and reports
            // ready.
            if (effectPath == this@DynamicTextView.effectPath && animatorManager != null) {
                refreshLayout()
                callbacks.forEach {
                    it.conditionReady()
                }
                return@launch
            }

            destroyAnimator()
            // The path is recorded before parsing, but a failed parse leaves animatorManager null,
            // so the next call with the same path reloads instead of taking the shortcut above.
            this@DynamicTextView.effectPath = effectPath
            this@DynamicTextView.needDecrypt = needDecrypt
            val effectModel = try {
                parseEffect(context, effectPath)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("DynamicTextView", "load effect failed: $effectPath", e)
                return@launch
            }
            applyEffect(effectModel, useEffectInfo)
            val animatorManager = DynamicAnimatorManager(context)
            animatorManager.setTextScale(textScaleFactor)
            animatorManager.setMediaInfo(effectModel)
            if (startTime != 0L) {
                animatorManager.setDefaultDelay(startTime)
            }

            if (duration != 0L) {
                animatorManager.setTotalDuration(duration)
            }

            animatorManager.setPreviewMode(inPreviewList)
            // The border extends half the animator's total height plus 4dp above and below the
            // text.
            iconOffset = spacing + animatorManager.getTotalHeight() / 2
            animatorManager.setAnimationCallback(object : AnimationCallback {
                override fun execute() {
                    // Each animation frame requests a redraw, which is what drives the visible
                    // animation.
                    postInvalidate()
                }
            })
            // Published only after it is fully configured, so onDraw and the touch code never see
            // a half-set animator.
            this@DynamicTextView.animatorManager = animatorManager
            setTexture(texture)
            refreshLayout()
            callbacks.forEach {
                it.conditionReady()
            }
        }
    }

    /**
     * 在IO线程读取并解析文字特效配置
     * */
    internal suspend fun parseEffect(context: Context, effectPath: String): TextConfig =
        withContext(Dispatchers.IO) {
            Log.d("DynamicTextView", "effectPath: $effectPath")
            // Collapses doubled slashes in the path before reading. The read uses the needDecrypt
            // field, which loadAnimation has just set from its argument.
            val resource = effectPath.replace("//", "/")
            val json = (FileUtils.readFileContent(
                context, resource, needDecrypt
            )
                ?: throw IllegalArgumentException("can read text effect: $resource"))

            val effect = GsonUtils.fromJson(
                json, TextEffect::class.java
            )
                ?: throw java.lang.IllegalArgumentException("can not parse text effect: $json")

            return@withContext TextConfig.convert(effect)
        }

    /**
     * The direction of copying depends on the flag: with effect info, the effect's values are
     * pushed into the view; without it, the view's current values overwrite the effect model.
     * Rotation always comes from the effect.
     */
    private fun applyEffect(effectModel: TextConfig, useEffectInfo: Boolean) {
        this.effectModel = effectModel
        rotation = effectModel.rotation
        if (useEffectInfo) {
            setTextFont(effectModel.textFont)
            // Pixels back to dp, rounded: 50 px at density 2 gives 25, and 51 px gives 26.
            setTextSize(pxToDp(effectModel.fontSize).toFloat())
            setTextLetterSpace(effectModel.letterSpacing)
            setTextColor(effectModel.textColor)
            setText(effectModel.text)
            setTextAlignment(effectModel.textAlign)
            setTextLineSpace(effectModel.lineSpacing)
        } else {
            effectModel.textFont = fontName
            effectModel.fontSize = dpToPx(textSize)
            effectModel.letterSpacing = letterSpacing
            // A null colour, as when a texture is in use, keeps the effect's own colour.
            textColor?.let {
                effectModel.textColor = it
            }
            effectModel.text = text ?: ""
            effectModel.textAlign = alignmentName ?: "center"
            effectModel.lineSpacing = lineSpacing
        }
    }

    /**
     * Each getter decodes its icon first if it was never drawn, so all three bitmaps exist before
     * they are recycled; the isRecycled check makes a repeated call harmless.
     */
    private fun recycleIcons() {
        if (!bitmapDelete.isRecycled) {
            bitmapDelete.recycle()
        }

        if (!bitmapScale.isRecycled) {
            bitmapScale.recycle()
        }

        if (!bitmapEdit.isRecycled) {
            bitmapEdit.recycle()
        }
    }

    /**
     * Stops, releases and detaches the animator before dropping it, so a late callback cannot
     * invalidate a destroyed view.
     */
    private fun destroyAnimator() {
        animatorManager?.run {
            cancelAnimation()
            release()
            clearCallback()
        }
        animatorManager = null
    }

    /**
     * Computed once from the system display density when the class loads, so they do not follow
     * per-context density changes.
     */
    companion object {
        private val PADDING = dpToPx(6f)
        private val spacing = dpToPx(4f)
        private val iconSize = dpToPx(23f).toInt()
        private val minWidth = dpToPx(10f)
        private val touchSlop = dpToPx(5f)
        private val borderWidth = dpToPx(1f)

        /**
         * Adds 0.5 but keeps the float, so 6dp at density 2 is 12.5 px, not 12 or 13.
         */
        private fun dpToPx(dp: Float): Float {
            return (Resources.getSystem().displayMetrics.density * dp + 0.5f)
        }

        private fun pxToDp(pixel: Float): Int {
            return (pixel / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
    }
}
