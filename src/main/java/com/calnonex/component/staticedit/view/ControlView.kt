/*
 * Draws its frame only while both the visibility flag and the media flag are set. Each setter
 * triggers a redraw.
 */
package com.calnonex.component.staticedit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.calnonex.component.staticedit.edit.EditControl

/**
 * The selection frame drawn over a cell that holds an image.
 */
class ControlView(context: Context) : View(context) {
    private var controlVisible = false
    private var hasMedia = false
    private var editControl: EditControl? = null
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        // Two density-independent pixels, so the line looks the same on any screen.
        strokeWidth = 2 * context.resources.displayMetrics.density
    }

    fun setControlViewVisibility(visible: Boolean) {
        controlVisible = visible
        invalidate()
    }

    fun isVisible(): Boolean = controlVisible

    fun setHasMedia(media: Boolean) {
        hasMedia = media
        invalidate()
    }

    fun setEditControl(control: EditControl?) {
        editControl = control
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (controlVisible && hasMedia) {
            // Insetting by half the stroke keeps the whole line inside the view, e.g. at density 3
            // the 6px stroke sits on a rect inset 3px.
            val half = framePaint.strokeWidth / 2
            canvas.drawRect(half, half, width - half, height - half, framePaint)
        }
    }
}
