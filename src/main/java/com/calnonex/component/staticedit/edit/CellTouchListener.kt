/*
 * Passes every touch to the optional gesture detector. On moves, it shifts the targets by the
 * finger's raw delta since the last event. The targets are the front images of the cells given to
 * setCellViews, or the touched view when the list is empty. Every event is consumed.
 */
package com.calnonex.component.staticedit.edit

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.calnonex.component.base.component.static_edit.IStaticCellView

/**
 * Touch on a cell's front image: hands the touch to the cell's gesture detector and, when drag
 * is on, moves the images of the cell group with the finger, keeping touchSlop px in the cell.
 */
class CellTouchListener : View.OnTouchListener {
    /**
     * Pixels of each target that must stay inside its parent.
     */
    @JvmField
    var touchSlop: Float = 0f

    @JvmField
    var gestureDetector: GestureDetector? = null

    private var dragEnabled = true
    private var cellViews: List<IStaticCellView> = emptyList()
    private var lastX = 0f
    private var lastY = 0f

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    fun setCellViews(views: List<IStaticCellView>?) {
        cellViews = views ?: emptyList()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> if (dragEnabled) {
                val dx = event.rawX - lastX
                val dy = event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
                // Cells without a front image view are skipped.
                val targets = if (cellViews.isEmpty()) listOf(v) else cellViews.mapNotNull { it.frontStaticImageView }
                targets.forEach { move(it, dx, dy) }
            }
        }
        return true
    }

    private fun move(view: View, dx: Float, dy: Float) {
        val parent = view.parent as? View ?: return
        val maxX = parent.width - touchSlop
        val maxY = parent.height - touchSlop
        // Clamped so touchSlop px stays in view, e.g. parent 1000 wide, view 400, slop 50 allows x
        // from -350 to 950.
        val x = (view.translationX + dx).coerceIn(touchSlop - view.width, maxX)
        val y = (view.translationY + dy).coerceIn(touchSlop - view.height, maxY)
        view.translationX = x
        view.translationY = y
    }
}
