/*
 * Tracks each resource's download state in a shared in-memory map backed by ResourceStateStore,
 * and drives downloading, unpacking and registering a zipped resource. loadZipFile asks the server
 * manager for the file. On success, it saves and unzips the file through ZipFileManager inside a
 * GlobalScope coroutine, handles same-named font files, then records ZIP_SUCCESS and calls
 * onFinish. Download failures go through applyDownloadState before onFail. State writes reach both
 * the map and the store, but reads differ: getResourceState falls back to the store, while
 * getDownloadState sees only the map.
 */
package com.calnonex.res.component

import android.content.Context
import android.util.Log
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.ResourceState
import com.calnonex.component.base.component.res.bean.ResType
import com.calnonex.component.base.util.FileUtils
import com.calnonex.component.base.util.FontManager
import com.calnonex.res.component.request.ServerRequestManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class ResourceStateManager {

    private val logTag = "ResourceStateManager"

    /**
     * 保存资源状态到本地
     * @param context
     * @param resourceState 资源状态
     */
    fun saveResourceState(context: Context, resourceState: ResourceState) {
        // The cache entry is keyed by resName and replaced on every save, before the state is
        // persisted.
        resourceStates[resourceState.resName] = resourceState
        ResourceStateStore.getInstance().saveResourceState(context, resourceState)
    }

    fun updateDownloadState(context: Context,resName:String,resourceDownloadState: ResourceDownloadState) {
        val resourceState: ResourceState? = ResourceStateStore.getInstance().getResourceState(context, resName)
        // Nothing is written when the store holds no state for resName, so only resources saved
        // earlier get their state updated.
        resourceState?.let {
            it.state = resourceDownloadState
            ResourceStateStore.getInstance().saveResourceState(context, it)
        }
    }

    /**
     * 加载资源文件
     * @param downloadUrl 下载地址
     * @param unZipPath 资源zip解压路径
     * @param resTypeId 资源类型id
     * @param context
     * @param resName 资源名称
     * @param downloadListener 下载回调
     */
    fun loadZipFile(
        downloadUrl: String,
        unZipPath: String,
        resTypeId: Int,
        context: Context,
        resName: String,
        downloadListener: IDownloadCallback?
    ) {
        // onStart fires before the request is issued, so listeners receive it even when the
        // download fails at once.
        downloadListener?.onStart()
        // On failure, the error code is passed to applyDownloadState as the new download state
        // before onFail is called.
        ServerRequestManager.getInstance().downloadResource(context, resName,
            downloadUrl,
            { errcode, errInfo ->
                applyDownloadState(context, resName, errcode)
                downloadListener?.onFail(errcode, errInfo)
            }, { response ->
                Log.d(logTag, "Download Success Block")
                // Saving and unzipping run in a GlobalScope coroutine, so the rest of this chain
                // runs off the calling thread and is tied to no lifecycle.
                GlobalScope.launch {
                    val downloadPath = "${LocalResourceStore.downloadRootPath}${resTypeId}/$resName/"
                    val downTempFile = ZipFileManager.getInstance()
                        .saveZipFile(
                            context,
                            resName,
                            response,
                            downloadPath,
                            downloadUrl,
                            downloadListener
                        )
                    Log.d(logTag, "downTempFile===> $downTempFile")
                    // If saveZipFile returns null, this method calls neither onFail nor onFinish;
                    // saveZipFile receives the listener itself.
                    downTempFile?.let {
                        // An unzip failure reaches the listener but leaves the recorded download
                        // state unchanged.
                        ZipFileManager.getInstance()
                            .unzip(context, resName, downTempFile, File(unZipPath),
                                { errcode, errInfo ->
                                    downloadListener?.onFail(errcode, errInfo)
                                }, {
                                    Log.d(logTag, "Unzip Success: $it")
                                    // Fonts report the path without a trailing slash, such as
                                    // ".../download/<fontId>/Sans"; other types end in "/".
                                    val resultPath = if (resTypeId == ResType.FONT.id) {
                                        "${LocalResourceStore.downloadRootPath}${resTypeId}/$resName"
                                    } else {
                                        "${LocalResourceStore.downloadRootPath}${resTypeId}/$resName/"
                                    }

                                    if (resTypeId == ResType.FONT.id) {
                                        val fontDirectory =
                                            "${LocalResourceStore.downloadRootPath}${resTypeId}"
                                        val downloadFile = File(fontDirectory)
                                        downloadFile.listFiles()?.forEach {
                                            val fontName = it.name
                                            // substringBeforeLast drops only the final extension,
                                            // so "Sans.otf" and "Sans.ttf" both match resName
                                            // "Sans", while "Sans.bold.otf" gives "Sans.bold" and
                                            // does not.
                                            val fontFileName = fontName?.substringBeforeLast(".")
                                            //遍历字体目录，对与资源同名的字体文件进行替换
                                            if (fontFileName == resName) {
                                                Log.d(
                                                    logTag,
                                                    "handleFontFile: ${it.absoluteFile},$fontFileName,$resName"
                                                )
                                                replaceFileViaTemp(it, resName)
                                                if (it.absoluteFile.toString()
                                                        .endsWith(FontManager.getOtfSuffix())
                                                ) {
                                                    // Only matches ending in FontManager's otf suffix
                                                    // are added to fontNames.
                                                    FontManager.fontNames.add(resName)
                                                }
                                            }
                                        }
                                    }
                                    // ZIP_SUCCESS is recorded only after the font files are
                                    // handled, so onFinish always follows the state change.
                                    applyDownloadState(
                                        context,
                                        resName,
                                        ResourceDownloadState.ZIP_SUCCESS
                                    )
                                    downloadListener?.onFinish(resultPath)
                                })
                    }
                }
            })
    }

    @Synchronized
    fun applyDownloadState(context: Context, fileName: String, downloadState: ResourceDownloadState) {
        // The cached entry changes only if it is present. The persisted state goes through
        // updateDownloadState either way, which does nothing when no state is stored.
        if (resourceStates.containsKey(fileName)) {
            resourceStates[fileName]!!.state = downloadState
        }
        updateDownloadState(context, fileName, downloadState)
    }

    /**
     * 将文件复制到临时文件后再重命名回原文件
     */
    private fun replaceFileViaTemp(sourceFile: File, fileName: String) {
        // The temp file sits in the same directory and is named from fileName plus "temp.font", so
        // "Sans" gives "Sanstemp.font".
        val tempFile = File("${sourceFile.parent}/${fileName}temp.font")
        FileUtils.copyFile(sourceFile, tempFile)
        // The copy is renamed over the original, and the rename result is only logged, not
        // checked.
        val renamed = tempFile.renameTo(sourceFile)
        Log.d(logTag, "renameTo $tempFile,$renamed")
    }

    fun getResourceState(context: Context, resName: String): ResourceState? {
        // A state found in the store is returned but not put into the cache.
        return if (resourceStates.containsKey(resName)) {
            resourceStates[resName]
        } else ResourceStateStore.getInstance().getResourceState(context, resName)
    }

    @Synchronized
    fun getDownloadState(fileName: String): ResourceDownloadState {
        val resourceState: ResourceState? = resourceStates[fileName]
        // Only the in-memory map is consulted, so a resource missing from it reports EMPTY even
        // when the store has a state.
        val downState = resourceState?.state ?: ResourceDownloadState.EMPTY
        Log.d(logTag, "ResourceState: $downState")
        return downState
    }

    companion object {

        private object ManagerHolder{
            val manager = ResourceStateManager()
        }

        val instance: ResourceStateManager = ManagerHolder.manager

        /**
         * 维护每个资源的加载状态
         */
        val resourceStates: MutableMap<String, ResourceState> = mutableMapOf()
    }
}
