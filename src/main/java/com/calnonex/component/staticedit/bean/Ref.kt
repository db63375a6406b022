/*
 * Holds a reference made of two optional float constraint arrays, an id and a type. These are
 * parceled in a fixed order that the Parcel constructor reads back in the same order. Any field
 * written as null comes back null.
 */
package com.calnonex.component.staticedit.bean

import android.os.Parcel
import android.os.Parcelable
import com.calnonex.component.base.component.static_edit.icellview.IRef

data class Ref(
    override val content_constraints: FloatArray?,
    override val id: String?,
    override val ref_content_constraints: FloatArray?,
    override val type: String?
) : IRef {

    constructor(parcel: Parcel) : this(
        parcel.createFloatArray(),
        parcel.readString(),
        parcel.createFloatArray(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloatArray(content_constraints)
        parcel.writeString(id)
        parcel.writeFloatArray(ref_content_constraints)
        parcel.writeString(type)
    }

    /**
     * Builds a new Ref from the same values. The float arrays are the same array objects, so
     * changing an element through one Ref shows in the other.
     */
    override fun copy(): Ref {
        return Ref(content_constraints,id,ref_content_constraints,type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ref> {
        override fun createFromParcel(parcel: Parcel): Ref {
            return Ref(parcel)
        }

        override fun newArray(size: Int): Array<Ref?> {
            return arrayOfNulls(size)
        }
    }
}
