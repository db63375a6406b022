/*
 * Base resource model holding display name, business type, path, charge level, tag flags, origin
 * and preview URL. Defaults are free charge level and local origin. Equality and hashing depend
 * only on the English name that NameParser extracts from resShowName. Parceling carries just a
 * non-null marker, so a resource read back from a parcel has default values in every property.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable
import com.calnonex.component.base.util.NameParser

open class Resource() : Parcelable {

    var resShowName: String? = null //资源名称
    var resTypeId: Int = 0 //资源所属业务类型
    var path: String? = null

    var chargeLevel: String? = CHARGE_FREE // 计费等级

    var subscriptTypeNew = 0 //新标签

    var subscriptYypeHot = 0 //热标签

    var origin: String? = ORIGIN_LOCAL//资源来源类型

    var v1PreviewUrl: String? = null

    /**
     * Writes only the marker 1 that createFromParcel checks. None of the properties is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Resource> {

        /**本地资源 */
        const val ORIGIN_LOCAL = "LOCAL"

        /**远程资源 */
        const val ORIGIN_REMOTE = "REMOTE"
        const val CHARGE_FREE = "1"     //免费

        const val CHARGE_SHARE = "2"    //分享免费

        const val CHARGE_ADS = "3"      //广告免费

        const val CHARGE_VIP = "4"      //VIP  收费

        /**
         * With the marker 1 from writeToParcel this returns a fresh Resource, so resShowName, path
         * and the other properties come back null or default.
         */
        override fun createFromParcel(parcel: Parcel): Resource? {
            // 读到0表示对象为空
            return if (parcel.readInt() != 0) Resource() else null
        }

        override fun newArray(size: Int): Array<Resource?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Two resources are equal when NameParser.extractEnglishName of their resShowName values
     * match, whatever their type, path or origin. Subclass instances pass the is check, so they
     * can equal a plain Resource.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is Resource) {
            return NameParser.extractEnglishName(other.resShowName) == NameParser.extractEnglishName(
                this.resShowName
            )
        } else {
            return false
        }
    }

    /**
     * Uses the same extracted name as equals, so equal resources hash alike in sets and maps.
     */
    override fun hashCode(): Int {
        return NameParser.extractEnglishName(resShowName).hashCode()
    }

}
