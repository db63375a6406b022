package com.calnonex.component.base.component.static_edit

import android.graphics.Bitmap
import android.os.Parcelable

/**
 * A media layer with its source and current image.
 */
interface ILayerModel : Parcelable {
    var layerId: String
    var layerSrcPath: String?
    var layerPath: String?
    var thumbBitmap: Bitmap?
}
