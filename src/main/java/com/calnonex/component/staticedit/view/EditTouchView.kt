/*
 * Turns touches on this view into dragging and pinch-zooming of the cells in the current layer,
 * moving and scaling each cell's front, stroke and mask image views together. showLayer must run
 * first: it picks the cells, centres their children's pivots, and fixes the front view, its
 * parent, a scale base and the starting offsets; until then onTouch ignores events. onTouch passes
 * each event to a ScaleGestureDetector and then to handleDrag. Both write the shared
 * offsetX/offsetY and the scale, keep the front view at least keepDistance inside the bounds, and
 * report its screen rectangle to rectCallback when that is enabled. Switching layers stores the
 * previous cells and their starting state, and restoreLayers reapplies them.
 */
package com.calnonex.component.staticedit.view

import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import androidx.core.view.children
import com.calnonex.component.base.component.static_edit.IStaticCellView
import com.calnonex.component.staticedit.R
import android.content.Context

class EditTouchView : View, OnTouchListener {
    /**
     * Cells of the layer now being edited; every drag and scale step writes to all three image
     * views of each of them.
     */
    private val cells: MutableList<IStaticCellView> = mutableListOf()
    /**
     * Cells of earlier layers, keyed by layer id; showLayer fills this when it switches away and
     * restoreLayers reads it.
     */
    private val layerCells: MutableMap<String, MutableList<IStaticCellView>> = mutableMapOf()
    /**
     * Offset and scale each earlier layer had when it was shown; showLayer only writes an entry
     * when none exists for that id.
     */
    private val layerStates: MutableMap<String, LayerState> = mutableMapOf()
    private val layerIds: MutableList<String> = mutableListOf()
    private var parentView: View? = null
    private var frontView: View? = null
    /**
     * Reference for the scale limits: applyScale keeps the scale between 0.5 and 4 times this
     * value.
     */
    private var baseScale = 0f
    private var currentScale = 1.0f
    /**
     * Scale at the start of the current pinch; onScale derives every new scale from it instead of
     * stepping from the last result.
     */
    private var startScale = 1.0f
    /**
     * Translation shared by all cells of the current layer; drag moves and scale corrections
     * accumulate here and are then written to every image view.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Offsets and scale recorded at the end of showLayer; restoreLayers returns the current layer
     * to these values.
     */
    private var savedOffsetX = 0f
    private var savedOffsetY = 0f
    private var savedScale = 0f
    private var scaleDetector: ScaleGestureDetector? = null
    private var dragging = false
    var rectCallback: ((rect: Rect) -> Unit)? = null
    private var rectEnabled = false
    var translateEnabled = true
    var scaleEnabled = true
    private var currentLayerId: String = ""

    private var downX = 0f
    private var downY = 0f
    /**
     * The value is in pixels, so at density 2 it is 120 px.
     */
    var keepDistance = 60 * resources.displayMetrics.density // 视图在父布局内至少保持可见的距离

    /**
     * Drag deltas are read only at this finger's index, so a second finger on the screen does not
     * move the cells.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * The origin comes from getLocationOnScreen and the size is the layout size times the scale,
     * truncated to int; with no front view the rectangle is empty at 0,0.
     */
    private fun getScreenRect(): Rect {
        val rect = Rect()
        val screenLoc = intArrayOf(0, 0)
        frontView?.let { it.getLocationOnScreen(screenLoc) }
        val w = frontView?.let { it.width * it.scaleX } ?: 0f
        val h = frontView?.let { it.height * it.scaleY } ?: 0f
        rect.set(
            screenLoc[0],
            screenLoc[1],
            screenLoc[0] + w.toInt(),
            screenLoc[1] + h.toInt()
        )
        return rect
    }

    private fun moveView(view: View, tx: Float, ty: Float) {
        view.translationX = tx
        view.translationY = ty
    }

    /**
     * Applies one-finger movement as relative steps: each MOVE adds the distance from the previous
     * event to the shared offset, after clamping it against the parent's edges.
     */
    private fun handleDrag(event: MotionEvent) {
        if (frontView == null || parentView == null) {
            return
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                activePointerId = event.getPointerId(0)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> activePointerId = MotionEvent.INVALID_POINTER_ID

            MotionEvent.ACTION_MOVE -> {
                // A move is ignored when no finger is active, for example after UP or CANCEL has
                // cleared the pointer.
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex == -1) return

                val x = event.getX(pointerIndex)
                val y = event.getY(pointerIndex)

                val detector = scaleDetector
                // 忽略多指手势中的移动
                if (detector != null && !detector.isInProgress) {
                    var dx = x - downX
                    var dy = y - downY
                    val hdis = keepDistance
                    val viewWidth = frontView!!.width * frontView!!.scaleX
                    val viewHeight = frontView!!.height * frontView!!.scaleY
                    // 计算当前视图位置
                    val left = frontView!!.translationX - frontView!!.pivotX * (frontView!!.scaleX - 1f)
                    val top = frontView!!.translationY - frontView!!.pivotY * (frontView!!.scaleY - 1f)
                    // X轴边界检测
                    when {
                        // Example with keepDistance 60: width 200, left -100 and dx -50 would
                        // leave the right edge at 50, so dx becomes 60-100 = -40.
                        dx < 0 -> { // 向左移动
                            if (left + viewWidth <= hdis) {
                                dx = 0f
                            } else if (left + viewWidth + dx < hdis) {
                                dx = hdis - (left + viewWidth)
                            }
                        }

                        // Rightward moves are only limited once the left edge is right of 0.
                        // Example: parent 500, left 400, dx 60 gives dx = 500-400-60 = 40.
                        dx > 0 && left > 0 -> { // 向右移动
                            if (parentView!!.width - left <= hdis) {
                                dx = 0f
                            } else if (parentView!!.width - left - dx < hdis) {
                                dx = parentView!!.width - left - hdis
                            }
                        }
                    }

                    // Y轴边界检测（同理）
                    when {
                        dy < 0 -> { // 向上
                            if (top + viewHeight <= hdis) {
                                dy = 0f
                            } else if (top + viewHeight + dy < hdis) {
                                dy = hdis - (top + viewHeight)
                            }
                        }

                        dy > 0 && top > 0 -> { // 向下
                            if (parentView!!.height - top <= hdis) {
                                dy = 0f
                            } else if (parentView!!.height - top - dy < hdis) {
                                dy = parentView!!.height - top - hdis
                            }
                        }
                    }

                    // The clamped delta accumulates, and each view's translation is set to the
                    // total rather than incremented.
                    offsetX += dx
                    offsetY += dy

                    cells.forEach {
                        it.frontStaticImageView?.let { view -> moveView(view, offsetX, offsetY) }
                        it.strokeImageView?.let { view -> moveView(view, offsetX, offsetY) }
                        it.maskImageView?.let { view -> moveView(view, offsetX, offsetY) }
                    }
                    if (rectEnabled) {
                        rectCallback?.invoke(getScreenRect())
                    }
                }
                // These are updated even during a pinch, so the first move after it does not jump
                // by the distance covered while pinching.
                downX = x
                downY = y
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // For ACTION_POINTER_UP, the masked-off bits of action hold the index of the
                // finger that lifted.
                val pointerIndex = ((event.action and MotionEvent.ACTION_POINTER_INDEX_MASK))
                    .shr(MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // 切换到另一个有效手指
                    val newIndex = if (pointerIndex == 0) 1 else 0
                    downX = event.getX(newIndex)
                    downY = event.getY(newIndex)
                    activePointerId = event.getPointerId(newIndex)
                }
            }
        }
    }

    /**
     * For example, baseScale 2 limits the scale to 1 to 8, so a requested 10 is applied as 8.
     */
    private fun applyScale(view: View, scale: Float) {
        view.scaleX = scale.coerceAtMost(4f * baseScale).coerceAtLeast(0.5f * baseScale)
        view.scaleY = scale.coerceAtMost(4f * baseScale).coerceAtLeast(0.5f * baseScale)
    }

    /**
     * First returns the current layer's cells to the offsets and scale saved by showLayer and
     * resets the shared offsets. Then it applies each stored layer's LayerState to that layer's
     * cells.
     */
    fun restoreLayers() {
        offsetX = savedOffsetX
        offsetY = savedOffsetY
        cells.forEach {
            it.frontStaticImageView?.let { v ->
                moveView(v, savedOffsetX, savedOffsetY)
                applyScale(v, savedScale)
            }
            it.strokeImageView?.let { v ->
                moveView(v, savedOffsetX, savedOffsetY)
                applyScale(v, savedScale)
            }
            it.maskImageView?.let { v ->
                moveView(v, savedOffsetX, savedOffsetY)
                applyScale(v, savedScale)
            }
        }
        layerIds.forEach { layerId ->
            val layer = layerStates[layerId]
            val layerCells = layerCells[layerId]
            if (layer != null && layerCells != null) {
                layerCells.forEach { cell ->
                    cell.frontStaticImageView?.let { v ->
                        moveView(v, layer.offsetX, layer.offsetY)
                        applyScale(v, layer.scale)
                    }
                    cell.strokeImageView?.let { v ->
                        moveView(v, layer.offsetX, layer.offsetY)
                        applyScale(v, layer.scale)
                    }
                    cell.maskImageView?.let { v ->
                        moveView(v, layer.offsetX, layer.offsetY)
                        applyScale(v, layer.scale)
                    }
                }
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The view is its own touch listener, so every touch on it reaches onTouch.
        setOnTouchListener(this)
        scaleDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.OnScaleGestureListener {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    if (frontView == null) return false
                    val scaleFactor = detector.scaleFactor
                    // Because onScale returns false, scaleFactor is the ratio to the span at the
                    // start of the pinch. Growth adds linearly: start 2 and factor 1.5 give 2.5.
                    // Shrinking is weighted by the previous result: start 2, previous 2 and factor
                    // 0.8 give 2 - 0.2*2 = 1.6.
                    currentScale = startScale + if (scaleFactor - 1 >= 0)
                        (scaleFactor - 1)
                    else
                        (scaleFactor - 1) * currentScale
                    // Only the applied view scale is clamped; currentScale keeps the unclamped
                    // value.
                    cells.forEach { cell ->
                        cell.frontStaticImageView?.let { applyScale(it, currentScale) }
                        cell.strokeImageView?.let { applyScale(it, currentScale) }
                        cell.maskImageView?.let { applyScale(it, currentScale) }
                    }
                    // The edge correction runs only when the pinch has shrunk the view, because
                    // shrinking can pull the front view away from an edge it had overlapped.
                    if (currentScale - startScale < 0.0f) {
                        val hdis = keepDistance
                        val vdis = keepDistance
                        val view = frontView as View
                        val viewWidth = view.width * view.scaleX
                        val viewHeight = view.height * view.scaleY
                        val left = view.translationX - view.pivotX * (view.scaleX - 1f)
                        val top = view.translationY - view.pivotY * (view.scaleY - 1f)

                        // 计算修正后的坐标
                        var finalX = 0f
                        var finalY = 0f

                        // X轴方向修正
                        if ((left < 0 && width - (left + viewWidth) > 0) || (left > 0 && width - (left + viewWidth) < 0)) {
                            // Example with keepDistance 60 and width 500: left -150 and scaled
                            // width 180 leave the right edge at 30, so the view is pushed right by
                            // 30.
                            if (left + viewWidth < hdis) {
                                finalX = (hdis - (left + viewWidth)).coerceAtLeast(0f)
                            } else if (width - left < hdis) {
                                finalX = -(hdis - (width - left)).coerceAtLeast(0f)
                            }
                        }

                        // Y轴方向修正
                        if ((top < 0 && this@EditTouchView.height - (top + viewHeight) > 0) ||
                            (top > 0 && this@EditTouchView.height - (top + viewHeight) < 0)
                        ) {
                            if (top + viewHeight < vdis) {
                                finalY = (vdis - (top + viewHeight)).coerceAtLeast(0f)
                            } else if (this@EditTouchView.height - top < vdis) {
                                finalY = -(vdis - (this@EditTouchView.height - top)).coerceAtLeast(
                                    0f
                                )
                            }
                        }

                        // The correction is added to the shared offset, so the next drag continues
                        // from the corrected position.
                        if (finalX != 0f || finalY != 0f) {
                            offsetX += finalX
                            offsetY += finalY

                            val targetX = offsetX
                            val targetY = offsetY
                            cells.forEach {
                                it.frontStaticImageView?.let { v -> moveView(v, targetX, targetY) }
                                it.strokeImageView?.let { v -> moveView(v, targetX, targetY) }
                                it.maskImageView?.let { v -> moveView(v, targetX, targetY) }
                            }
                        }
                    }
                    if (rectEnabled) {
                        rectCallback?.invoke(getScreenRect())
                    }
                    // Returning false keeps the detector accumulating, which keeps scaleFactor
                    // relative to the pinch start, as the formula above needs.
                    return false
                }

                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    // This is read from the view's actual, already clamped scale, so an unclamped
                    // currentScale from the previous pinch does not carry over.
                    startScale = frontView?.scaleX ?: 1f
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    startScale = currentScale
                }
            })
        baseScale = 1f
    }

    /**
     * Events pass through while no layer is shown. Otherwise every event is consumed and dragging
     * stays true until reset.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (frontView == null) {
            return false
        }
        dragging = true
        if (scaleEnabled) {
            // The detector sees the event first, so handleDrag's isInProgress check already
            // reflects this event.
            scaleDetector?.onTouchEvent(event)
        }
        if (translateEnabled) {
            handleDrag(event)
        }
        return true
    }

    /**
     * Clears the current cells, the layer order and the layer states, and drops the view
     * references, so onTouch passes events through until showLayer runs again.
     */
    fun reset() {
        cells.clear()
        layerIds.clear()
        layerStates.clear()
        frontView = null
        parentView = null
        dragging = false
        currentLayerId = ""
        rectEnabled = false
    }

    fun isDragging() = dragging

    /**
     * When the pivot is already centred, as with Android's default pivot, the shift is zero and
     * the translation is left unchanged.
     */
    fun centerPivot(view: View) {
        val w = view.width
        val h = view.height
        val scaledWidth = view.width * view.scaleX
        val scaledHeight = view.height * view.scaleY
        val lastPivotX = view.pivotX
        val lastPivotY = view.pivotY

        // The pivot moves to the centre and translation compensates, so the view does not jump.
        // For example, width 200 at scale 2 with pivot 0 gives scaledWidth 400, and translationX grows by
        // 200 - 100 = 100.
        view.pivotX = w / 2f
        view.pivotY = h / 2f

        val pivotShiftX = view.pivotX - lastPivotX
        val pivotShiftY = view.pivotY - lastPivotY
        if (pivotShiftX != 0f || pivotShiftY != 0f) {
            // pivot值有变更
            if (lastPivotX != 0f && view.pivotX != 0f && 2 * lastPivotX != scaledWidth && 2 * lastPivotY != scaledHeight) {
                // 如果记录的pivot和当前的不一样，认为是修改过pivot值，则使用记录的值来计算
                view.translationX += lastPivotX - view.pivotX
                view.translationY += lastPivotY - view.pivotY
            } else {
                // 没有修改过pivot值，则使用缩放后的尺寸来计算
                view.translationX += scaledWidth / 2f - view.pivotX
                view.translationY += scaledHeight / 2f - view.pivotY
            }

        }
    }

    /**
     * The method returns at once when the list is empty or its first cell has no front image, so
     * the previous layer stays active.
     */
    fun showLayer(layerId: String, views: List<IStaticCellView>, enableRect: Boolean) {
        if (views.isEmpty() || views[0] == null || views[0].frontStaticImageView == null) return
        rectEnabled = enableRect
        // The outgoing layer's cells are copied before cells is overwritten. Its state is the
        // saved values from when it was shown, not its current offsets.
        if (currentLayerId.isNotEmpty()) {
            if (!layerIds.contains(currentLayerId)) {
                layerIds.add(currentLayerId)
            }
            if (cells.isNotEmpty()) {
                layerCells.getOrPut(currentLayerId) { mutableListOf() }.apply { clear() }
                    .addAll(cells)
                if (layerStates[currentLayerId] == null) {
                    layerStates[currentLayerId] = LayerState(savedOffsetX, savedOffsetY, savedScale)
                }
            }
        }
        currentLayerId = layerId
        cells.clear()
        cells.addAll(views)
        views.forEach { cell ->
            for (view in (cell as ViewGroup).children) {
                // Clickable children lose their click and touch handlers while in edit mode, and
                // each child's pivot is centred before the scale is read.
                if (view.isClickable) {
                    view.setOnClickListener(null)
                    view.setOnTouchListener(null)
                }
                centerPivot(view)
            }
        }
        // The first cell's front image is the reference for all bounds checks, and its parent is
        // the reference for the drag limits.
        frontView = cells[0].frontStaticImageView as View
        parentView = frontView!!.parent as View
        startScale = frontView!!.scaleX
        currentScale = startScale
        val scaledTagKey = R.id.view_scaled_tag
        // The base is decided once per front view and cached in a view tag. If the scaled view
        // exactly fills the parent's width or height, its scale becomes the base. For example,
        // width 400 at scale 2.5 in a parent of 1000 gives base 2.5 and limits of 1.25 to 10;
        // otherwise the base is 1.
        baseScale = if (frontView!!.getTag(scaledTagKey) == null) {
            val firstBaseScale =
                if (frontView!!.width * frontView!!.scaleX == parentView!!.width.toFloat() || frontView!!.height * frontView!!.scaleY == parentView!!.height.toFloat()) {
                    currentScale
                } else {
                    1f
                }
            frontView!!.setTag(scaledTagKey, firstBaseScale)
            firstBaseScale
        } else {
            frontView!!.getTag(scaledTagKey) as Float
        }
        // The shared offsets start from the front view's translation, and these values are what
        // restoreLayers later returns to.
        offsetX = frontView!!.translationX
        offsetY = frontView!!.translationY
        savedOffsetX = offsetX
        savedOffsetY = offsetY
        savedScale = currentScale
    }
}
