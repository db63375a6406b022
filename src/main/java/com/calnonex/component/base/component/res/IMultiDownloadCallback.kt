package com.calnonex.component.base.component.res

/**
 * Listener for a batch download; progress is reported per resource name.
 */
interface IMultiDownloadCallback {
    fun onStart()

    /**
     * 资源下载
     * @param name 资源名
     * @param progress 下载进度
     */
    fun onProgress(name: String, progress: Int)

    /**
     * 下载结束
     */
    fun onFinish(stateList: MutableList<ResourceState>?)


}
