/*
 * Holds one animator's settings. Gson reads them by the SerializedName keys, and each field has a
 * default. The class is also a Parcelable, so it can be passed between Android components.
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order.
 * The nullable interpolator travels as a presence flag, followed by its own parcel data only when
 * it is present.
 */
package com.calnonex.text.component.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * title: TextAnimatorInfo
 */
data class TextAnimatorInfo(
    @SerializedName("type") val type: String? = null,
    @SerializedName("duration") val duration: Long = 500,
    @SerializedName("startTime") val startTime: Long = 0,
    @SerializedName("reverse") val reverse: Int = 0,
    @SerializedName("from") val from: Float = 0f,
    @SerializedName("to") val to: Float = 0f,
    @SerializedName("blinks") val blinks: Int = 1,
    @SerializedName("direction") val direction: String = "",
    @SerializedName("interpolator") val interpolator: TextInterpolator? = null,
    @SerializedName("include_parent_delay") val includeParentDelay: Int = 0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel holds values
     * by position, not by key. The interpolator is read only when its flag int is non-zero.
     */
    private constructor(parcel: Parcel) : this(
        type = parcel.readString(),
        duration = parcel.readLong(),
        startTime = parcel.readLong(),
        reverse = parcel.readInt(),
        from = parcel.readFloat(),
        to = parcel.readFloat(),
        blinks = parcel.readInt(),
        direction = parcel.readString()!!,
        interpolator = if (parcel.readInt() != 0) TextInterpolator.CREATOR.createFromParcel(parcel) else null,
        includeParentDelay = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
            writeLong(duration)
            writeLong(startTime)
            writeInt(reverse)
            writeFloat(from)
            writeFloat(to)
            writeInt(blinks)
            writeString(direction)
            // The flag lets the reader know whether TextInterpolator data follows, so a null
            // interpolator adds only a single int.
            if (interpolator != null) {
                writeInt(1) // Non-null
                interpolator.writeToParcel(parcel, 0)
            } else {
                writeInt(0) // Null
            }
            writeInt(includeParentDelay)
        }
    }

    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextAnimatorInfo> {
            override fun createFromParcel(source: Parcel): TextAnimatorInfo {
                return TextAnimatorInfo(source)
            }

            override fun newArray(size: Int): Array<TextAnimatorInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
