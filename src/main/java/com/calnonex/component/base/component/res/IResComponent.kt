package com.calnonex.component.base.component.res

import android.content.Context
import android.util.Pair

/**
 * 资源组件
 */
interface IResComponent {
    /**
     * 初始化，执行初始化工作
     * @param context 上下文
     * @param channelId 渠道id
     */
    fun init(context: Context, channelId: String)

    /**
     * Downloaded and local resources get their root directories from separate setters.
     */
    fun setDownloadRootPath(path: String)
    fun setLocalRootPath(path: String)

    /**
     * Asynchronous overload: the group list arrives through onSuccess and failures arrive as a
     * message through onError. Either callback may be null. The overload taking only a type
     * returns names directly instead.
     */
    fun getRemoteResGroupList(context: Context, type: Int, onError: ((String) -> Unit)?, onSuccess: ((MutableList<ResourceGroup>) -> Unit)?)    /**
     * 比对本地是否有资源需要更新
     * @param resName 待更新的资源名称
     * @param type 业务类型
     * @param version 比对的版本号
     */
    fun isUpdateRes(context: Context, resName: String, type: Int, version: String): Boolean

    /**
     * 获取远程资源组列表
     * @param type 业务类型
     */
    fun getRemoteResGroupList(type: Int): MutableList<String>?

    /**
     * 下载资源，通过回调返回结果
     * @param resName 资源名
     * @param type 业务类型
     * @param callback 回调
     */
    fun requestRemoteRes(context: Context, resName: String, type: Int, filePath: String? , callback: (IDownloadCallback)?)

    /**
     * 批量下载资源，通过回调返回结果
     * @param resNames 资源名及其类型和路径
     * @param callback 回调
     */
    fun requestMultieRemoteRes(context: Context, resNames: Map<String, Pair<Int, String?>>, callback: (IMultiDownloadCallback)?)

    /**获取远程资源的路径  */
    fun getRemoteResPath(context: Context, resType: Int, resName: String): String?


    /**获取本地资源的路径  */
    fun getLocalResPath(context: Context, resType: Int, resName: String): String?


    /** 将本地资源添加到本地资源列表 */
    fun registerLocalResource(context: Context, resType: Int, resName: String)

    /**获取本地资源列表  */
    fun getLocalResourceList(resType: Int): MutableList<LocalResource>

    /**  获取本地资源 */
    fun getLocalResource(resType: Int, resName: String): LocalResource?

    /**
     *  获取标识json路径
     * */
    fun getLocalResGroupJsonPath(resType: Int , resName : String) : String

}
