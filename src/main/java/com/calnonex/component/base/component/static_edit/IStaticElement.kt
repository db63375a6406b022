/*
 * Describes a static edit element: a Parcelable set of mutable layout, filter, stroke, crop and
 * file path properties tied to an optional ILayer. copy() produces another element, and
 * isFloatLayer classifies the element from its layer's type, editable flag and ref types.
 */
package com.calnonex.component.base.component.static_edit

import android.graphics.RectF
import android.os.Parcelable
import com.calnonex.component.base.component.static_edit.icellview.ILayer

interface IStaticElement : Parcelable {
    var editbale: Int
    var layerPath: String?
    var layerId: String?
    var type: String?
    var pivotX: Float
    var pivotY: Float
    var viewWidth: Int
    var viewHeight: Int
    var aspectRatio: Float
    var filterName: String?
    var filterStrength: Float
    var bgFilterName: String?
    var bgFilterStrength: Float
    var subType: String?
    var canvasWidth: Int
    var imageName: String?
    var layer: ILayer?
    var cropArea: RectF?
    var useDefaultStroke: Boolean
    var lastParentWidth: Int
    var lastLocationConstraint: RectF?
    var hasDefaultStroke: Boolean
    var strokeResource: String
    var strokeImgPath: String?
    var strokeWidth: Float
    var strokeType: Int
    var localImageSrcPath: String?
    var localImageTargetPath: String?
    var constraints: IStaticConstraint?
    var strokeResIndex: Int
    var rootPath: String?
    var engineImgPath: String?
    var cutoutMaskPath: String?
    var isRefOtherCell: Boolean
    var myStoryP2_1Path: String?
    var myStoryBitmapPath: String?
    var blend: Int
    var bgColor: Int

    fun copy(): IStaticElement

    /**
     * An editable image layer is floating when it has no refs, or when every ref is a
     * transition or floating-scale ref.
     */
    fun isFloatLayer(): Boolean {
        // The non-null assertion throws NullPointerException when layer is null, so callers must
        // set it first.
        if (layer!!.type == "image" && layer?.editable == 1) {
            var isFloat = true
            val refs = layer?.refs
            // A null or empty refs list leaves isFloat true.
            if (refs != null && refs.size > 0) {
                for (ref in refs) {
                    // Matching is by substring, and a null ref type becomes empty and counts as
                    // non-floating. For example, types ["transition_in", "mask"] give false
                    // because of "mask".
                    if (!ref.type.orEmpty().contains("transition")
                        && !ref.type.orEmpty().contains("floating_scale_x")
                        && !ref.type.orEmpty().contains("floating_scale_y")
                    ) {
                        isFloat = false
                    }
                }
            }
            // The loop does not stop early, but any non-matching ref has already set false.
            return isFloat
        }
        // Layers that are not images, or whose editable is not 1, are never floating.
        return false
    }
}
