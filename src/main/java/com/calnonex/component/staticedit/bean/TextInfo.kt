/*
 * Holds immutable text-style values behind ITextInfo and moves them across Android Parcels.
 * writeToParcel writes the twelve fields in declaration order, and the Parcel constructor reads
 * them back in the same order and types. CREATOR is the entry point Android's Parcelable machinery
 * uses to rebuild instances.
 */
package com.calnonex.component.staticedit.bean

import android.os.Parcel
import android.os.Parcelable

import com.calnonex.component.base.component.static_edit.icellview.ITextInfo

data class TextInfo(
    override val font_name: String,
    override val font_size: Float,
    override val line_spacing: Float,
    override val outline_width: Float,
    override val paint_style: String,
    override val place_holder: String,
    override val second_color: String,
    override val shadow_offset: Float,
    override val text_alignment: String,
    override val text_color: String,
    override val text_spacing: Float,
    override val angle: Float
): ITextInfo, Parcelable {
    /**
     * Reads must match writeToParcel field for field; any change in order or type shifts every
     * later value, and readString()!! throws if a string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    /**
     * Builds a new TextInfo with identical values and returns it typed as the interface.
     */
    override fun copy(): ITextInfo {
        return TextInfo(
            font_name,
            font_size,
            line_spacing,
            outline_width,
            paint_style,
            place_holder,
            second_color,
            shadow_offset,
            text_alignment,
            text_color,
            text_spacing,
            angle
        );
    }

    /**
     * Keep this order in step with the Parcel constructor; a new field must be added at the same
     * position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(font_name)
        parcel.writeFloat(font_size)
        parcel.writeFloat(line_spacing)
        parcel.writeFloat(outline_width)
        parcel.writeString(paint_style)
        parcel.writeString(place_holder)
        parcel.writeString(second_color)
        parcel.writeFloat(shadow_offset)
        parcel.writeString(text_alignment)
        parcel.writeString(text_color)
        parcel.writeFloat(text_spacing)
        parcel.writeFloat(angle)
    }

    /**
     * Zero follows the Parcelable convention that the contents hold no special objects such as
     * file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Android to find it; newArray returns an array filled
     * with nulls.
     */
    companion object CREATOR : Parcelable.Creator<TextInfo> {
        override fun createFromParcel(parcel: Parcel): TextInfo {
            return TextInfo(parcel)
        }

        override fun newArray(size: Int): Array<TextInfo?> {
            return arrayOfNulls(size)
        }
    }
}
