/*
 * Pairs a layer id with its source path, output path and an optional thumbnail bitmap, and sends
 * them through a Parcel. equals and hashCode both use all four fields, so equal models hash alike.
 */
package com.calnonex.component.staticedit.bean

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.calnonex.component.base.component.static_edit.ILayerModel

data class LayerModel(
    override var layerId: String,
    override var layerSrcPath: String? = null,
    override var layerPath: String? = null,
    @Transient
    override var thumbBitmap: Bitmap? = null,
) : ILayerModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is LayerModel) {
            layerId == other.layerId
                    && layerSrcPath == other.layerSrcPath
                    && layerPath == other.layerPath
                    && thumbBitmap == other.thumbBitmap
        } else false
    }

    override fun hashCode(): Int {
        var result = layerId.hashCode()
        // A null field adds 0, so a model with only layerId set hashes to 29791 (31 cubed) times
        // the hash of layerId.
        result = 31 * result + (layerSrcPath?.hashCode() ?: 0)
        result = 31 * result + (layerPath?.hashCode() ?: 0)
        result = 31 * result + (thumbBitmap?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(layerId)
        parcel.writeString(layerSrcPath)
        parcel.writeString(layerPath)
        // A flag of 1 is followed by the bitmap's own parcel form, which Bitmap.CREATOR reads
        // back; a lone 0 means no thumbnail.
        if (thumbBitmap != null) {
            parcel.writeInt(1)
            thumbBitmap!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)

    }

    companion object CREATOR : Parcelable.Creator<LayerModel> {
        override fun createFromParcel(parcel: Parcel): LayerModel {
            return LayerModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { Bitmap.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<LayerModel?> {
            return arrayOfNulls(size)
        }
    }
}
