/*
 * Holds one layer action, made of a path, a type and an optional intensity and bokeh type, and
 * carries it across a Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order, with an int flag before each nullable number.
 */
package com.calnonex.component.staticedit.bean

import android.os.Parcel
import android.os.Parcelable
import com.calnonex.component.base.component.static_edit.icellview.IAction

data class Action(
    override val path: String?,
    override val type: String?,
    override var intensity: Float?,
    override var bokehType: Int?
) : IAction {
    override fun copy(): Action = Action(path, type, intensity, bokehType)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(type)
        // A flag of 1 comes before a present value and a lone 0 marks null, so the reader reads
        // the number only when the flag is nonzero.
        if (intensity != null) {
            parcel.writeInt(1)
            parcel.writeFloat(intensity!!)
        } else parcel.writeInt(0)
        if (bokehType != null) {
            parcel.writeInt(1)
            parcel.writeInt(bokehType!!)
        } else parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Action> {
        override fun createFromParcel(parcel: Parcel): Action {
            return Action(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<Action?> {
            return arrayOfNulls(size)
        }
    }
}
