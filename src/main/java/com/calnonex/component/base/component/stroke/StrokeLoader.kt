/*
 * Renders a stroke bitmap for a static cell in the given color and returns it through a callback
 * that may receive null.
 */
package com.calnonex.component.base.component.stroke

import android.graphics.Bitmap
import com.calnonex.component.base.component.static_edit.IStaticCellView

/**
 * 描边渲染。
 */
interface StrokeLoader {
    fun loadStrokeBitmap(cellView: IStaticCellView, paintColor: String, callback: (Bitmap?) -> Unit)
}
