/*
 * Holds the state of one element: image source and target paths, crop area, filter and
 * background-filter settings, stroke settings and view and canvas sizes. It implements
 * IStaticElement and Android Parcelable. copy() builds a new element field by field. writeToParcel
 * and StaticElementCreator.createFromParcel store and restore the same properties in one fixed
 * order, and the framework reaches the creator through the static CREATOR field. A property added
 * to the constructor needs matching edits in copy, toString, writeToParcel and createFromParcel,
 * at the same position in the last two.
 */
package com.calnonex.component.staticedit.bean

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.calnonex.component.base.component.static_edit.IStaticConstraint
import com.calnonex.component.base.component.static_edit.IStaticElement
import com.calnonex.component.base.component.static_edit.icellview.ILayer

/**
 * Every constructor parameter has a default, so StaticElement() yields an element that copy() then
 * fills, and the parameter order here is the argument order createFromParcel relies on. cropArea
 * defaults to a zero-sized RectF rather than null, and strokeResource is the only non-null String,
 * defaulting to empty.
 */
data class StaticElement(
    override var layerId: String? = null,
    override var type: String? = null,
    override var editbale: Int = 0,
    override var imageName: String? = null,
    override var localImageSrcPath: String? = null,
    override var localImageTargetPath: String? = null,
    override var lastParentWidth: Int = 0,
    override var lastLocationConstraint: RectF? = null,
    override var cropArea: RectF? = RectF(0f, 0f, 0f, 0f),
    override var rootPath: String? = null,
    override var pivotX: Float = 0f, // 控件坐标中心x
    override var pivotY: Float = 0f, // 控件坐标中心y

    override var layer: ILayer? = null,
    override var constraints: IStaticConstraint? = null,
    override var filterName: String? = null,
    override var filterStrength: Float = 0f,

    override var cutoutMaskPath: String? = null,
    override var bgFilterName: String? = null,
    override var bgFilterStrength: Float = 0f,
    override var isRefOtherCell: Boolean = false,
    override var engineImgPath: String? = null,

    override var strokeWidth: Float = 10f,
    override var strokeResource: String = "",
    override var strokeResIndex: Int = -1,
    override var hasDefaultStroke: Boolean = false,
    override var useDefaultStroke: Boolean = true,
    override var strokeType: Int = 0,
    override var strokeImgPath: String? = null,

    override var viewWidth: Int = 0,

    override var viewHeight: Int = 0,
    override var canvasWidth: Int = 0,
    override var layerPath: String? = null,
    override var blend: Int = 0,
    override var bgColor: Int = 0,
    override var myStoryBitmapPath: String? = "",
    override var myStoryP2_1Path: String? = "",
    override var subType: String? = "",
    override var aspectRatio: Float = 1f, // 宽高比

) : IStaticElement, Parcelable {

    // Returns a new element holding this one's values; whether each nested object is shared or
    // duplicated is decided field by field below.
    override fun copy(): IStaticElement {
        val copyElm = StaticElement()
        copyElm.layerId = this.layerId
        copyElm.type = this.type
        copyElm.editbale = this.editbale
        copyElm.imageName = this.imageName
        copyElm.localImageSrcPath = this.localImageSrcPath
        copyElm.localImageTargetPath = this.localImageTargetPath

        copyElm.lastParentWidth = this.lastParentWidth
        // This RectF is assigned by reference, unlike cropArea, so both elements point at the same
        // rectangle object.
        copyElm.lastLocationConstraint = this.lastLocationConstraint

        // The crop rectangle is rebuilt so changing one element's crop does not move the other's.
        // If this cropArea is null the copy keeps its default RectF(0, 0, 0, 0) instead of null.
        this.cropArea?.let {
            copyElm.cropArea = RectF(it.left, it.top, it.right, it.bottom)
        }
        copyElm.rootPath = this.rootPath
        copyElm.pivotX = this.pivotX
        copyElm.pivotY = this.pivotY

        // Delegates to the layer's own copy(); a null layer stays null.
        copyElm.layer = this.layer?.copy()
        // Assigned by reference, so both elements hold the same IStaticConstraint instance.
        copyElm.constraints = this.constraints
        copyElm.filterName = this.filterName
        copyElm.filterStrength = this.filterStrength
        copyElm.cutoutMaskPath = this.cutoutMaskPath
        copyElm.bgFilterName = this.bgFilterName
        copyElm.bgFilterStrength = this.bgFilterStrength
        copyElm.isRefOtherCell = this.isRefOtherCell
        // the engine image path is not carried over to the copy
        copyElm.engineImgPath = ""
        copyElm.strokeWidth = this.strokeWidth
        copyElm.strokeResource = this.strokeResource
        copyElm.strokeResIndex = this.strokeResIndex
        copyElm.hasDefaultStroke = this.hasDefaultStroke
        copyElm.useDefaultStroke = this.useDefaultStroke
        copyElm.strokeType = this.strokeType
        copyElm.strokeImgPath = this.strokeImgPath
        copyElm.viewWidth = this.viewWidth
        copyElm.viewHeight = this.viewHeight
        copyElm.canvasWidth = this.canvasWidth
        copyElm.layerPath = this.layerPath
        copyElm.blend = this.blend
        copyElm.bgColor = this.bgColor
        copyElm.myStoryBitmapPath = this.myStoryBitmapPath
        copyElm.myStoryP2_1Path = this.myStoryP2_1Path
        copyElm.subType = this.subType
        copyElm.aspectRatio = this.aspectRatio
        return copyElm
    }

    // Lists the properties in constructor order. strokeResource is wrapped in single quotes so an
    // empty value prints as ''. layer and constraints print through their own toString().
    override fun toString(): String {
        return "StaticElement(layerId=$layerId, type=$type, editbale=$editbale" +
                ", imageName=$imageName, localImageSrcPath=$localImageSrcPath" +
                ", localImageTargetPath=$localImageTargetPath, lastParentWidth=$lastParentWidth" +
                ", lastLocationConstraint=$lastLocationConstraint, cropArea=$cropArea" +
                ", rootPath=$rootPath, pivotX=$pivotX, pivotY=$pivotY, layer=$layer" +
                ", constraints=$constraints, filterName=$filterName" +
                ", filterStrength=$filterStrength, cutoutMaskPath=$cutoutMaskPath" +
                ", bgFilterName=$bgFilterName, bgFilterStrength=$bgFilterStrength" +
                ", isRefOtherCell=$isRefOtherCell, engineImgPath=$engineImgPath, strokeWidth=$strokeWidth" +
                ", strokeResource='$strokeResource', strokeResIndex=$strokeResIndex" +
                ", hasDefaultStroke=$hasDefaultStroke, useDefaultStroke=$useDefaultStroke" +
                ", strokeType=$strokeType, strokeImgPath=$strokeImgPath" +
                ", viewWidth=$viewWidth, viewHeight=$viewHeight, canvasWidth=$canvasWidth" +
                ", layerPath=$layerPath, blend=$blend, bgColor=$bgColor" +
                ", myStoryBitmapPath=$myStoryBitmapPath, myStoryP2_1Path=$myStoryP2_1Path" +
                ", subType=$subType, aspectRatio=$aspectRatio)"
    }

    // Zero means the parcel carries no flagged special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes each property in constructor order, and createFromParcel reads them back by position.
    // Inserting, removing or reordering a write without the matching read shifts every later value
    // into the wrong field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(layerId)
        parcel.writeString(type)
        parcel.writeInt(editbale)
        parcel.writeString(imageName)
        parcel.writeString(localImageSrcPath)
        parcel.writeString(localImageTargetPath)
        parcel.writeInt(lastParentWidth)
        // Nullable RectF and nested objects go through writeParcelable, which records the object's
        // class (or null) so the reading side can rebuild the right type.
        parcel.writeParcelable(lastLocationConstraint, flags)
        parcel.writeParcelable(cropArea, flags)
        parcel.writeString(rootPath)
        parcel.writeFloat(pivotX)
        parcel.writeFloat(pivotY)
        parcel.writeParcelable(layer, flags)
        parcel.writeParcelable(constraints, flags)
        parcel.writeString(filterName)
        parcel.writeFloat(filterStrength)
        parcel.writeString(cutoutMaskPath)
        parcel.writeString(bgFilterName)
        parcel.writeFloat(bgFilterStrength)
        // Booleans are stored as ints, 1 for true and 0 for false; the creator turns them back
        // with readInt() != 0.
        parcel.writeInt(if (isRefOtherCell) 1 else 0)
        parcel.writeString(engineImgPath)
        parcel.writeFloat(strokeWidth)
        parcel.writeString(strokeResource)
        parcel.writeInt(strokeResIndex)
        parcel.writeInt(if (hasDefaultStroke) 1 else 0)
        parcel.writeInt(if (useDefaultStroke) 1 else 0)
        parcel.writeInt(strokeType)
        parcel.writeString(strokeImgPath)
        parcel.writeInt(viewWidth)
        parcel.writeInt(viewHeight)
        parcel.writeInt(canvasWidth)
        parcel.writeString(layerPath)
        parcel.writeInt(blend)
        parcel.writeInt(bgColor)
        parcel.writeString(myStoryBitmapPath)
        parcel.writeString(myStoryP2_1Path)
        parcel.writeString(subType)
        parcel.writeFloat(aspectRatio)
    }

    class StaticElementCreator : Parcelable.Creator<StaticElement> {
        /**
         * readParcelable is given StaticElement's class loader so the nested RectF, layer and
         * constraint classes can be resolved. The readString()!! for strokeResource matches the
         * non-null field, which writeToParcel always writes as a non-null string.
         */
        override fun createFromParcel(parcel: Parcel): StaticElement {
            // Arguments are passed by position and must follow the write order. For example, the
            // fourth read is imageName because the third value written was the editbale int.
            return StaticElement(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable(StaticElement::class.java.classLoader),
                parcel.readParcelable(StaticElement::class.java.classLoader),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readParcelable(StaticElement::class.java.classLoader),
                parcel.readParcelable(StaticElement::class.java.classLoader),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat()
            )
        }

        /**
         * The framework calls this when reading arrays of elements, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<StaticElement?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaticElement> =
            StaticElementCreator()

    }
}
