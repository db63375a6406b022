package com.calnonex.component.base.component.res

/**
 * Listener for a single resource download; onFail carries a ResourceDownloadState and an optional
 * message.
 */
interface IDownloadCallback {
    /**
     * 下载开始
     */
    fun onStart()

    /**
     * 下载进度变化
     * @param progress 当前进度
     */
    fun onProgress(progress: Int)

    /**
     * 下载失败
     * @param downloadState [ResourceDownloadState]
     */
    fun onFail(downloadState: ResourceDownloadState, msg: String?)

    /**
     * 下载结束
     * @param path 本地路径
     */
    fun onFinish(path: String?)
}
