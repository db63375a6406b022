package com.calnonex.component.base.component.res

/**
 * The stored download record of one resource: which URL (by its md5) and how far it got.
 */
data class ResourceState(
    val resName: String,
    val type: Int,
    var urlMd5: String,
    var state: ResourceDownloadState
)
