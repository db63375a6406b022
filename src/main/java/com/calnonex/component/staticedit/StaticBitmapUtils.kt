package com.calnonex.component.staticedit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.FrameLayout
import com.calnonex.component.base.component.static_edit.IStaticElement

object StaticBitmapUtils {
    /** Decodes an image file; null when it is missing or unreadable. */
    @JvmStatic
    fun loadBitmap(context: Context?, path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        return BitmapFactory.decodeFile(path)
    }

    /**
     * Places a cell by its element's constraints: left and top are the offsets of its left and
     * top edges, right and bottom those of its right and bottom edges from the parent's right and
     * bottom, each a fraction of the parent plus a constant.
     */
    @JvmStatic
    fun calculateLayoutParams(element: IStaticElement, params: FrameLayout.LayoutParams, width: Int, height: Int) {
        val constraints = element.constraints ?: return
        val left = width * (constraints.left?.percentage ?: 0f) + (constraints.left?.constant ?: 0f)
        val top = height * (constraints.top?.percentage ?: 0f) + (constraints.top?.constant ?: 0f)
        val right = width * (constraints.right?.percentage ?: 0f) + (constraints.right?.constant ?: 0f)
        val bottom = height * (constraints.bottom?.percentage ?: 0f) + (constraints.bottom?.constant ?: 0f)
        params.leftMargin = Math.round(left)
        params.topMargin = Math.round(top)
        params.width = Math.round(width - left - right)
        params.height = Math.round(height - top - bottom)
    }
}
