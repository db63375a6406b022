package com.calnonex.component.base.empty_component

import android.graphics.Bitmap
import com.calnonex.component.base.component.static_edit.IStaticCellView
import com.calnonex.component.base.component.stroke.StrokeLoader

/**
 * Stands in ComponentFactory until a real stroke component is installed: no stroke.
 */
class EmptyStrokeComponent : StrokeLoader {
    override fun loadStrokeBitmap(cellView: IStaticCellView, paintColor: String, callback: (Bitmap?) -> Unit) {
        callback(null)
    }
}
