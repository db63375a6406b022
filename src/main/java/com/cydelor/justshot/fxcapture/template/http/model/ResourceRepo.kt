package com.cydelor.justshot.fxcapture.template.http.model

/**
 * The fx template list as the resource server sends it: groups of resources, each group with a
 * priority (FxResManager and flattenResources read it).
 */
class ResourceRepo {
    class GroupInfo(var priority: Int = 0, var resourceList: List<ResourceBean> = emptyList())

    class ResourceBean(var chargeLevel: Int = 0, var extraObject: ExtraObject = ExtraObject())

    class ExtraObject(var fileName: String = "")
}
