/*
 * Draws an empty cell as a light fill with an optional icon centered on top, shown only while
 * drawFlag is set and the bitmap is not recycled; reset restores the flag, the fill and visibility
 * but keeps the icon.
 */
package com.calnonex.component.staticedit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * Background of an empty cell: a light fill with the "add" icon in its middle.
 */
class StaticBackgroundView(context: Context) : View(context) {
    private var emptyIcon: Bitmap? = null
    private var drawFlag = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    init {
        setBackgroundColor(EMPTY_COLOR)
    }

    fun setBitmapEmptyIcon(bitmap: Bitmap?) {
        emptyIcon = bitmap
        invalidate()
    }

    fun setDrawFlag(draw: Boolean) {
        drawFlag = draw
        invalidate()
    }

    fun reset() {
        drawFlag = true
        setBackgroundColor(EMPTY_COLOR)
        visibility = VISIBLE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val icon = emptyIcon ?: return
        if (!drawFlag || icon.isRecycled) return
        // The icon side is half the least of width, height and twice the icon width, so a 400x300
        // view with a 100px icon gives min(400, 300, 200) / 2 = 100.
        val size = minOf(width, height, icon.width * 2) / 2f
        val left = (width - size) / 2f
        val top = (height - size) / 2f
        canvas.drawBitmap(icon, null, android.graphics.RectF(left, top, left + size, top + size), paint)
    }

    companion object {
        private val EMPTY_COLOR = Color.parseColor("#EEEEEE")
    }
}
