/*
 * No-op IResComponent: setup calls do nothing, lookups return null, false or empty values, and no
 * download or list request calls back.
 */
package com.calnonex.component.base.empty_component

import android.content.Context
import android.util.Pair
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import com.calnonex.component.base.component.res.IResComponent
import com.calnonex.component.base.component.res.LocalResource
import com.calnonex.component.base.component.res.ResourceGroup

/**
 * Stands in ComponentFactory until the res component is installed: no resources.
 */
class EmptyResComponent : IResComponent {
    override fun init(context: Context, channelId: String) {}
    override fun setDownloadRootPath(path: String) {}
    override fun setLocalRootPath(path: String) {}
    /**
     * Neither onError nor onSuccess is called, so a caller waiting on this list gets no answer at
     * all.
     */
    override fun getRemoteResGroupList(
        context: Context,
        type: Int,
        onError: ((String) -> Unit)?,
        onSuccess: ((MutableList<ResourceGroup>) -> Unit)?
    ) {
    }
    /**
     * Always false, so no resource is ever reported as needing an update.
     */
    override fun isUpdateRes(context: Context, resName: String, type: Int, version: String): Boolean = false
    override fun getRemoteResGroupList(type: Int): MutableList<String>? = null
    /**
     * The callback is never called, just as for the multi-resource request below.
     */
    override fun requestRemoteRes(context: Context, resName: String, type: Int, filePath: String?, callback: IDownloadCallback?) {}
    override fun requestMultieRemoteRes(context: Context, resNames: Map<String, Pair<Int, String?>>, callback: IMultiDownloadCallback?) {}
    override fun getRemoteResPath(context: Context, resType: Int, resName: String): String? = null
    override fun getLocalResPath(context: Context, resType: Int, resName: String): String? = null
    override fun registerLocalResource(context: Context, resType: Int, resName: String) {}
    /**
     * Returns a new empty list on each call, so anything added to it is not kept.
     */
    override fun getLocalResourceList(resType: Int): MutableList<LocalResource> = mutableListOf()
    override fun getLocalResource(resType: Int, resName: String): LocalResource? = null
    /**
     * The return type is non-null, so this gives an empty string where the other path lookups give
     * null.
     */
    override fun getLocalResGroupJsonPath(resType: Int, resName: String): String = ""
}
