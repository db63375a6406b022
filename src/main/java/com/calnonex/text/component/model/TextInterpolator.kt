/*
 * Holds one animator's easing settings, read from JSON by Gson and passed around as a Parcelable.
 * Missing JSON keys keep the defaults, which put the control points at (0,0) and (1,1) and set
 * tension to 1. The private Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: type first, then the four control floats, then tension. Changing one order without
 * the other shifts every value.
 */
package com.calnonex.text.component.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The interpolator of an effect animator: a named curve, or "path" with its control points.
 */
data class TextInterpolator(
    @SerializedName("type") val type: String? = null,
    @SerializedName("controlX1") val controlX1: Float = 0f,
    @SerializedName("controlY1") val controlY1: Float = 0f,
    @SerializedName("controlX2") val controlX2: Float = 1f,
    @SerializedName("controlY2") val controlY2: Float = 1f,
    @SerializedName("tension") val tension: Float = 1f
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeFloat(controlX1)
        parcel.writeFloat(controlY1)
        parcel.writeFloat(controlX2)
        parcel.writeFloat(controlY2)
        parcel.writeFloat(tension)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Parcelable
         * machinery looks it up by name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextInterpolator> {
            override fun createFromParcel(source: Parcel): TextInterpolator = TextInterpolator(source)
            override fun newArray(size: Int): Array<TextInterpolator?> = arrayOfNulls(size)
        }
    }
}
