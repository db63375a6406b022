/*
 * Implements the resource component. Local and asset paths come from LocalResourceStore, server
 * calls go through ServerRequestManager, and per-resource download state is kept by
 * ResourceStateManager. init supplies the host and the paths that later requests and path builders
 * read. A single download starts in requestRemoteRes, which checks the name and fetches a URL when
 * none is given. It then passes to doDownload, which skips the work when the stored URL MD5
 * matches and the state is ZIP_SUCCESS, and otherwise hands the URL to loadZipFile.
 * requestMultieRemoteRes starts one DownloadTask per entry and reports the collected states once a
 * shared counter reaches zero.
 */
package com.calnonex.res.component

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import com.cydelor.common.utils.Logger
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import com.calnonex.component.base.component.res.IResComponent
import com.calnonex.component.base.component.res.LocalResource
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.ResourceGroup
import com.calnonex.component.base.component.res.ResourceState
import com.calnonex.component.base.component.res.bean.ResType
import com.calnonex.res.component.request.ServerRequestManager
import com.my.tracker.utils.Md5Util
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CompletionService
import java.util.concurrent.ExecutorCompletionService
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

class ResComponent : IResComponent {

    override fun init(context: Context, host: String) {
        ServerRequestManager.setHost(host)
        LocalResourceStore.instance.initPaths(context)
    }

    override fun setDownloadRootPath(rootPath: String) {
        // This is a property on LocalResourceStore, not on an instance, and doDownload builds its
        // target and skip paths from it.
        LocalResourceStore.downloadRootPath = rootPath
    }

    override fun setLocalRootPath(rootPath: String) {
        LocalResourceStore.assetsRootPath = rootPath
    }

    override fun getLocalResGroupJsonPath(type: Int, fileName: String): String {
        return LocalResourceStore.instance.getAssetPath(type, fileName)
    }

    override fun getLocalResPath(context: Context, type: Int, resName: String): String? {
        return LocalResourceStore.instance.getAssetResourcePath(context, type, resName)
    }

    override fun getLocalResource(type: Int, resName: String): LocalResource? {
        return LocalResourceStore.instance.buildLocalResource(type, resName)
    }

    override fun getLocalResourceList(type: Int): MutableList<LocalResource> {
        return LocalResourceStore.instance.listLocalResources(type)
    }

    override fun registerLocalResource(context: Context, type: Int, assetsPath: String) {
        // The assets root plus the type id plus a slash; for example, "/assets/" and type 2 give
        // "/assets/2/".
        val assetRootDir = "${LocalResourceStore.assetsRootPath}$type/"
        LocalResourceStore.instance.copyAssetsRecursively(context, assetsPath, assetRootDir)
    }

    override fun getRemoteResPath(context: Context, type: Int, resName: String): String? {
        return LocalResourceStore.instance.getDownloadResourcePath(context, type, resName)
    }

    override fun getRemoteResGroupList(type: Int): MutableList<String>? {
        return LocalResourceStore.instance.listDownloadedFiles(type)
    }

    override fun getRemoteResGroupList(
        context: Context,
        type: Int,
        failBlock: ((String) -> Unit)?,
        successBlock: ((MutableList<ResourceGroup>) -> Unit)?
    ) {
        // Wraps both blocks so that a null fail or success block is simply not called.
        ServerRequestManager.getInstance().requestResourceGroupList(context, type, { errInfo ->
            failBlock?.invoke(errInfo)
        }, { list ->
            successBlock?.invoke(list)
        })
    }

    override fun requestRemoteRes(
        context: Context,
        resName: String,
        resTypeId: Int,
        url: String?,
        downloadListener: IDownloadCallback?
    ) {
        // 检查参数
        if (TextUtils.isEmpty(resName)) {
            // The state is stored under an empty key because there is no valid name to record it
            // against.
            ResourceStateManager.instance.applyDownloadState(context, "", ResourceDownloadState.PARAMS_ERROR)
            downloadListener?.onFail(ResourceDownloadState.PARAMS_ERROR, "resName parse error")
            return
        }

        // 获取下载地址
        if (TextUtils.isEmpty(url)) {
            // No URL was given, so one is requested from the server by type id and resource name.
            ServerRequestManager.getInstance()
                .requestDownloadUrl(context, resTypeId, resName, {
                    Logger.log(tag, "downloadRes fail:$it")
                    ResourceStateManager.instance
                        .applyDownloadState(context, resName, ResourceDownloadState.NETWORK_ERROR)
                    downloadListener?.onFail(ResourceDownloadState.NETWORK_ERROR, "network error")
                }, {
                    if (TextUtils.isEmpty(it)) {
                        // The server answered with an empty URL: this is reported as
                        // RESOURCE_NOT_EXIST, and unlike the network failure above, no state is
                        // stored.
                        downloadListener?.onFail(ResourceDownloadState.RESOURCE_NOT_EXIST, "network error")
                    } else {
                        Logger.log(tag, "downloadRes success:$it")
                        doDownload(it!!, context, resName, resTypeId, downloadListener)
                    }
                })
        } else {
            doDownload(url!!, context, resName, resTypeId, downloadListener)
        }
    }

    override fun requestMultieRemoteRes(
        context: Context,
        resourceMap: Map<String, Pair<Int, String?>>,
        callback: IMultiDownloadCallback?
    ) {
        // Synchronized because each task's callbacks add to this list, possibly from different
        // threads.
        val resultList: MutableList<ResourceState> = Collections.synchronizedList(mutableListOf<ResourceState>())
        val count = AtomicInteger(resourceMap.size)
        // With an empty map, onFinish gets null at once; the pool below is still created and shut
        // down with no tasks.
        if (count.get() == 0) {
            callback?.onFinish(null)
        }
        val executor: ExecutorService = Executors.newCachedThreadPool()
        var service: CompletionService<String>
        try {
            service = ExecutorCompletionService(executor)
            val futures: MutableList<Future<String>> = ArrayList()
            for (entry in resourceMap) {
                val future = service.submit(DownloadTask(entry.key, entry, futures, service, context, callback, resultList, count))
                futures.add(future)
            }
            for (i in futures.indices) {
                // Waits only until each task's call has returned; the final report comes from the
                // shared counter in the callbacks, not from these futures.
                service.take()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            executor.shutdown()
        }
    }

    private inner class DownloadTask(
        private val key: String,
        private val entry: Map.Entry<String, Pair<Int, String?>>,
        private val futures: MutableList<Future<String>>,
        private val service: CompletionService<String>,
        private val context: Context,
        private val callback: IMultiDownloadCallback?,
        private val resultList: MutableList<ResourceState>,
        private val count: AtomicInteger,
    ): Callable<String> {

        override fun call(): String {
            // Every entry ends in exactly one onFinish or onFail, and each one decrements count.
            // For example, with two entries count starts at 2: the first result drops it to 1, the
            // second to 0, and that result triggers onFinish with both states.
            this@ResComponent.requestRemoteRes(context, key, entry.value.first, entry.value.second, object : IDownloadCallback {
                override fun onStart() {
                }

                override fun onProgress(progress: Int) {
                    callback?.onProgress(key, progress)
                }

                override fun onFinish(path: String?) {
                    // Reads the state that the download flow stored under this key.
                    var resourceState = ResourceStateManager.instance.getResourceState(context, key)
                    resultList.add(resourceState!!)
                    if (count.decrementAndGet() == 0) {
                        callback?.onFinish(resultList)
                    }
                }

                override fun onFail(errcode: ResourceDownloadState, errmsg: String?) {
                    var resourceState = ResourceStateManager.instance.getResourceState(context, key)
                    // A failure can happen before any state is saved, such as a network error
                    // while fetching the URL. A state is then built from the entry's type id, its
                    // URL (or an empty string when missing) and the error code.
                    if (resourceState == null) {
                        resourceState = ResourceState(
                            key,
                            entry.value.first,
                            if (TextUtils.isEmpty(entry.value.second)) "" else entry.value.second!!,
                            errcode
                        )
                    }
                    resultList.add(resourceState)
                    if (count.decrementAndGet() == 0) {
                        callback?.onFinish(resultList)
                    }
                }

            })
            return entry.key
        }
    }

    /**
     * 是否需要更新
     */
    override fun isUpdateRes(context: Context, resName: String, type: Int, downloadUrl: String): Boolean {
        val resourceState = ResourceStateManager.instance.getResourceState(context, resName)
        // Returns true when nothing is stored, when the stored MD5 belongs to a different URL, or
        // when the last state is not ZIP_SUCCESS. For example, the same URL with state ZIP_SUCCESS
        // gives false.
        return resourceState == null || Md5Util.md5(downloadUrl) != resourceState.urlMd5 || resourceState.state != ResourceDownloadState.ZIP_SUCCESS
    }

    private val tag = "ResComponent"
    private fun doDownload(
        url: String,
        context: Context,
        resName: String,
        type: Int,
        callback: IDownloadCallback?
    ) {
        var state = ResourceStateManager.instance.getResourceState(context, resName)
        if (state == null) {
            // A first-seen resource is saved with an empty third field and state EMPTY, so the MD5
            // check below fails and the download goes ahead.
            state = ResourceState(resName, type, "", ResourceDownloadState.EMPTY)
            ResourceStateManager.instance.saveResourceState(context, state)
        }
        if (Md5Util.md5(url) == state.urlMd5 && state.state == ResourceDownloadState.ZIP_SUCCESS) {
            // Fonts resolve to a file path, and other types to a directory ending in a slash. For
            // example, root "/d/", type 3 and name "a" give "/d/3/a/" for a non-font.
            val filePath = if (type == ResType.FONT.id) {
                LocalResourceStore.downloadRootPath + type + "/" + resName
            } else {
                LocalResourceStore.downloadRootPath + type + "/" + resName + "/"
            }
            callback?.onFinish(filePath)
            Logger.log(tag, "local is latest")
            if (state.state != ResourceDownloadState.ZIP_SUCCESS) {
                ResourceStateManager.instance.applyDownloadState(context, resName, ResourceDownloadState.ZIP_SUCCESS)
            }
            return
        }
        // 保存MD5
        state.urlMd5 = Md5Util.md5(url)
        ResourceStateManager.instance.saveResourceState(context, state)
        val fileRoot = LocalResourceStore.downloadRootPath + type
        // The type directory is passed as the root, and the caller's callback is handed on for the
        // download's progress and result.
        ResourceStateManager.instance.loadZipFile(url, fileRoot, type, context, resName, callback)
    }
}
