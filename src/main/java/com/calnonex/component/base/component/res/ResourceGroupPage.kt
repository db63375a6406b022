/*
 * Parcelable page of resource groups: a start offset, the groups, and whether more data can be
 * loaded. The group list is written as a count followed by each group's own parcel form, and read
 * back by looping that count with ResourceGroup.CREATOR.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable

data class ResourceGroupPage(
    val start: Int,//分页起始位置
    val groupList: List<ResourceGroup>,
    val haveData: Boolean //是否有数据可加载
): Parcelable{
    
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is start, count, groups, then the flag as 1 or 0. createFromParcel reads in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(start)
        dest.writeInt(groupList.size)
        groupList.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(if (haveData)1 else 0)
    }
    companion object CREATOR : Parcelable.Creator<ResourceGroupPage>{
        override fun createFromParcel(parcel: Parcel): ResourceGroupPage {
            val start = parcel.readInt()
            var size = parcel.readInt()
            val list = ArrayList<ResourceGroup>(size)
            // Reads exactly the written count: for example, size 3 reads three groups, then the
            // flag. A size of 0 gives an empty list.
            while(size != 0){
                list.add(ResourceGroup.CREATOR.createFromParcel(parcel))
                size--
            }
            val hasData = parcel.readInt() != 0
            return ResourceGroupPage(start, list, hasData)
        }

        override fun newArray(size: Int): Array<ResourceGroupPage?> {
            return arrayOfNulls(size)
        }
    }

}
