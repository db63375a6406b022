/*
 * Parcelable holder for resource metadata: ratio, image count, media config strings, file name and
 * category.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable

data class Extra(
    val videoRatio: String,//视频比例
    val resImageNum: Int,//资源图片数量
    val resMediaCfg: List<String>, //媒体配置
    val fileName: String, //文件名称
    val category: Int
) : Parcelable {

    /**
     * Parcel data is positional, so this write order must match createFromParcel exactly. Adding
     * or reordering a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoRatio)
        parcel.writeInt(resImageNum)
        parcel.writeStringList(resMediaCfg)
        parcel.writeString(fileName)
        parcel.writeInt(category)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Extra> {

        override fun createFromParcel(parcel: Parcel): Extra {
            // Reads mirror the write order: string, int, string list, string, int. The !!
            // assertions throw if a parcel holds null in a string or list slot.
            return Extra(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Extra?> {
            return arrayOfNulls(size)
        }
    }
}
