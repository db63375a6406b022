package com.calnonex.component.staticedit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.calnonex.component.staticedit.edit.CellTouchListener

/**
 * One image layer of a cell (front, mask or stroke).
 */
class StaticImageView(context: Context) : ImageView(context) {
    private var touchListener: CellTouchListener? = null

    fun getImageBitmap(): Bitmap? = (drawable as? BitmapDrawable)?.bitmap

    fun getTouchListener(): CellTouchListener? = touchListener

    override fun setOnTouchListener(l: OnTouchListener?) {
        touchListener = l as? CellTouchListener
        super.setOnTouchListener(l)
    }

    /** Drops the image and frees its pixels. */
    fun recycleBitmap() {
        val bitmap = getImageBitmap()
        setImageDrawable(null)
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /** Drops the image, leaving the bitmap to whoever else holds it. */
    fun clearElement() {
        setImageDrawable(null)
    }
}
