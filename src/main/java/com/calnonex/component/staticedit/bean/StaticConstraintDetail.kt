/*
 * Holds one constraint side as a constant offset and a percentage, defaulting to 0 and 1. It
 * parcels them as two floats that are read back in the same order.
 */
package com.calnonex.component.staticedit.bean

import android.os.Parcel
import android.os.Parcelable
import com.calnonex.component.base.component.static_edit.IStaticConstraintDetail

data class StaticConstraintDetail(override var constant: Float = 0F, override var percentage: Float = 1F) : IStaticConstraintDetail,
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat()
    )

    /**
     * The floats carry no names, so constant must be written before percentage to match the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(constant)
        parcel.writeFloat(percentage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaticConstraintDetail> {
        override fun createFromParcel(parcel: Parcel): StaticConstraintDetail {
            return StaticConstraintDetail(parcel)
        }

        override fun newArray(size: Int): Array<StaticConstraintDetail?> {
            return arrayOfNulls(size)
        }
    }
}
