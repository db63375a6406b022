/*
 * Describes one editable cell in a static edit: its layer, stroke, filter and blend settings, its
 * stroke, front and mask bitmaps with their paths, and its transform. It also exposes the related
 * layer views, view accessors and lifecycle calls for releasing and recovering bitmaps.
 */
package com.calnonex.component.base.component.static_edit

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.calnonex.component.base.component.static_edit.icellview.ILayer

interface IStaticCellView {
    val layer: ILayer
    val rootPath: String
    var viewType: String
    var isHasDefaultStroke: Boolean
    val isEditable: Boolean
    var isUseDefaultStroke: Boolean
    var strokeResource: String
    var strokeWidth: Float
    var strokeType: Int
    var strokeResIndex: Int
    var filterName: String
    var filterStrength: Float

    var strokeBitmap: Bitmap?
    var frontBitmap: Bitmap
    /**
     * The mask is read-only here and is replaced through setMaskBitmap, which takes a non-null
     * bitmap even though the getter may return null.
     */
    val maskBitmap: Bitmap?
    fun setMaskBitmap(bitmap: Bitmap)
    var p2Bitmap: Bitmap?
    var p2_1Bitmap: Bitmap?
    val translationX: Float
    val translationY: Float
    val scaleX: Float
    val scaleY: Float
    /**
     * Unlike translationTypeLayerViews, this list can be reassigned.
     */
    var imgTypeLayerViews: List<IStaticCellView>
    val translationTypeLayerViews: List<IStaticCellView>
    val translationTypeLayerIds: List<String>
    var strokeImgPath: String
    val layerId: String
    val maskBitmapPath: String
    var frontBitmapPath: String
    var staticElement: IStaticElement
    val context: Context
    var maskImgPath: String
    fun displayFloatRes()
    fun isBlend(): Boolean
    fun setBlend(value: Int)
    fun hasSegmented(): Boolean
    fun setSegmented(value: Boolean)
    val strokeImageView: View?
    val frontStaticImageView: View?
    val maskImageView: View?

    fun getImageLayerBitmap(index: Int): Bitmap?
    fun destroy()
    fun releaseElement()
    fun releaseBitmap()
    fun recoverBitmap()
    /**
     * params defaults to null, so callers may omit it.
     */
    fun addView(targetView: View, params: ViewGroup.LayoutParams? = null)
    fun hideMaskView()
    fun showMaskView()
    /**
     * The engine path follows the same pattern, with a nullable getter paired with a setter that
     * takes a non-null path.
     */
    val engineImgPath: String?
    fun setEngineImgPath(path: String)
}
