/*
 * Holds one process-wide list of downloadable resource entries and answers lookups by list
 * position. A caller stores the list first, then asks for a file name or a free/pro
 * classification. An empty list or an out-of-range position gives an empty name or FREE.
 */
package com.cydelor.justshot.fxcapture.template.util

import com.cydelor.justshot.AppConfig
import com.cydelor.justshot.fxcapture.template.http.model.ResourceRepo

object FxResManager {

    private var resourceList: MutableList<ResourceRepo.ResourceBean> = mutableListOf()

    var resVersion: Int = 0
        private set

    fun setResourceList(list: MutableList<ResourceRepo.ResourceBean>) {
        // The list is kept by reference, so later changes the caller makes to it are visible here.
        resourceList = list
    }

    fun getResourceList(): MutableList<ResourceRepo.ResourceBean> {
        return resourceList
    }

    fun getFileName(position: Int): String {
        if (resourceList.isEmpty()) {
            return ""
        }
        if (position in 0 until resourceList.size) {
            return resourceList[position].extraObject.fileName
        }
        return ""
    }

    fun getResType(position: Int): RESTYPE {
        val appConfig = AppConfig.getInstance()
        // When the VIP flag is set, every position reports FREE, whatever its chargeLevel.
        if (appConfig.isVipAds) return RESTYPE.FREE
        if (resourceList.isEmpty()) return RESTYPE.FREE
        if (position in 0 until resourceList.size) {
            // Only chargeLevel 1 is free. For example, chargeLevel 0 or 2 gives PRO.
            return if (resourceList[position].chargeLevel == 1) RESTYPE.FREE else RESTYPE.PRO
        }
        return RESTYPE.FREE
    }

    enum class RESTYPE {
        FREE, PRO
    }
}
