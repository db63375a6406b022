/*
 * Parcelable list entry for one resource group. writeToParcel writes the name, the type id and the
 * name list, and createFromParcel reads them back in that same order. ResourceGroupPage writes and
 * reads groups inline through these two methods, so changing the order breaks both classes.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable

/**
 * One group of the resource server's list: a name and the names of its resources.
 */
data class ResourceGroup(
    val groupName: String,
    val resTypeId: Int,
    val resNames: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupName)
        parcel.writeInt(resTypeId)
        parcel.writeStringList(resNames)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResourceGroup> {
        override fun createFromParcel(parcel: Parcel): ResourceGroup {
            // The !! holds because groupName and resNames are non-null when written.
            return ResourceGroup(parcel.readString()!!, parcel.readInt(), parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<ResourceGroup?> {
            return arrayOfNulls(size)
        }
    }
}
