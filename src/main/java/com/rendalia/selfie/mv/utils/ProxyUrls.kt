/*
 * String helpers prepare a media URL for playback: routing it through the SnapMediaProxy HTTP
 * cache server, adding a CDN suffix via ApiManager, or switching http to https for mp4 files.
 * Other helpers check whether a file is downloaded or cached and flatten resource groups by
 * priority. Most extensions return a String, so calls can be chained.
 */
package com.rendalia.selfie.mv.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.danikula.videocache.CacheListener
import com.cydelor.justshot.fxcapture.template.http.model.ResourceRepo
import com.cydelor.justshot.shop.data.ApiManager
import com.cydelor.proxy.SnapMediaProxy
import java.io.File

/**
 * Registers the listener for this URL and returns the receiver unchanged; the listener receives
 * the URL and the cached percentage.
 */
fun String.addProxyListener(context: Context, listener: (String, Int) -> Unit): String {
    SnapMediaProxy.getHttpProxyCacheServer(context).registerCacheListener(object : CacheListener {
        override fun onCacheAvailable(file: File?, url: String?, percentsAvailable: Int) {
            listener (url!!, percentsAvailable)
            // Once the whole video is cached, the listener is removed so calls don't pile up.
            if (percentsAvailable == 100) {
                SnapMediaProxy.getHttpProxyCacheServer(context).unregisterCacheListener(this)
            }
        }
    }, this)

    return this
}

fun String.getVideoProxyUrl(context: Context): String{
    return SnapMediaProxy.getHttpProxyCacheServer(context).getProxyUrl(this)
}

fun String.addCDNSuffix(context: Context): String{
    return ApiManager.addCDNSuffix(context, this)
}
/**
 * Returns whether a file already exists at [path].
 */
fun isDownloaded(path: String?): Boolean {
    // A null path returns false without touching the file system.
    if (path != null && File(path).exists()) {
        Log.d("isTemplateExist", "The resource has been downloaded.")
        return true
    }
    return false
}

fun isCached(context: Context, url : String) = SnapMediaProxy.getHttpProxyCacheServer(context).isCached(url)

fun String.replaceHttps(): String {
    if (this.startsWith("http://", ignoreCase = true) && this.endsWith("mp4", ignoreCase = true) && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
        return this.replace("http://", "https://", ignoreCase = true)
    }
    return this
}

/**
 * 把GroupInfo展开成Resource列表, 先按priority降序排序
 */
fun flattenResources (infos: MutableList<ResourceRepo.GroupInfo>): List<ResourceRepo.ResourceBean> {
    // Sorts the caller's list itself, not a copy, so the caller's list gets reordered.
    if (infos.size > 1) {
        // Swapped arguments sort in descending order: priorities 1, 5, 3 become 5, 3, 1, and ties
        // keep their order.
        infos.sortWith { o1, o2 ->
            compareValues(o2.priority, o1.priority)
        }
    }
    val totalResourceList: MutableList<ResourceRepo.ResourceBean> = ArrayList()
    for (info in infos) {
        // Resources keep their order within each group.
        totalResourceList.addAll(info.resourceList)
    }
    return totalResourceList
}
