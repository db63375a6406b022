/*
 * Keeps the filesystem locations for bundled and downloaded resources and turns the entries under
 * them into resource records. initPaths must run first, because it fills the lateinit root paths
 * in the companion and every path-building method reads them; calling any of those methods earlier
 * throws. copyAssetsRecursively can mirror an APK asset tree into files. buildLocalResource and
 * listLocalResources then read that copy under assetsRootPath/<resTypeId>/, while the download
 * variants read downloadRootPath/<resTypeId>/. The class is a process-wide singleton reached
 * through instance.
 */
package com.calnonex.res.component

import android.content.Context
import com.calnonex.component.base.component.res.LocalResource
import com.calnonex.component.base.component.res.Resource
import com.calnonex.component.base.component.res.bean.ResType
import com.calnonex.component.base.util.FileUtils
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

/**
 * The constructor is private; the single object is created lazily by StoreHolder and exposed as
 * instance.
 */
class LocalResourceStore private constructor() {


    companion object {
        private object StoreHolder {
            val instance = LocalResourceStore()
        }

        private var resourceList:MutableList<Resource> = mutableListOf()

        private var resourceMap:MutableMap<Int, MutableList<Resource>> = mutableMapOf()

        /**
         * Both roots end with "/", so callers append the type id directly: ".../files/assets/"
         * plus 3 gives ".../files/assets/3".
         */
        lateinit var downloadRootPath: String
        lateinit var assetsRootPath: String
        val instance = StoreHolder.instance
        private var appContext: Context? = null
    }

    fun copyAssetsRecursively(context: Context, oldPath: String, newPath: String) {
        try {
            val fileNames = context.assets.list(oldPath)

            // AssetManager.list returns an empty array for a plain file, so a non-empty result
            // means a directory, and each child is copied one level deeper.
            if (fileNames!!.isNotEmpty()) {       //如果是目录
                val file = File(newPath)
                if (!file.exists()) file.mkdirs()

                //如果是目录,递归遍历文件
                fileNames.map { copyAssetsRecursively(context, "$oldPath/$it", "$newPath/$it") }
            } else { //如果是文件
                // Copies the asset in 1024-byte chunks until read returns -1.
                context.assets.open(oldPath).use { ins ->
                FileOutputStream(File(newPath)).use { fos ->

                val buffer = ByteArray(1024)
                var byteCount: Int
                do {
                    byteCount = ins.read(buffer)
                    if (byteCount != -1) {
                        fos.write(buffer, 0, byteCount)
                    }
                } while (byteCount != -1)

                fos.flush()
                ins.close()
                fos.close()
                }
                }
            }
        } catch (e: Exception) {
            // Errors are only printed. Each recursive call has its own catch, so a failing child
            // does not stop its siblings from being copied.
            e.printStackTrace()
        }
    }

    fun buildLocalResource(resTypeId:Int, resName:String):LocalResource? {
        val resPath = "$assetsRootPath$resTypeId/$resName"
        val resFile = File(resPath)
        // JSON entries, missing paths, and empty or unlistable directories produce no resource.
        if (!resFile.exists() || resFile.name.endsWith(".json")) {
            return null
        }

        if (resFile.isDirectory) {
            if (resFile.listFiles() == null || resFile.listFiles()!!.isEmpty()) {
                return null
            }
        }

        var thumb = ""
        // If several entries contain "thumb", the last one listed wins; if none do, the preview
        // stays empty.
        if (resFile.isDirectory) {
            resFile.listFiles()?.forEach {
                if (it.name.contains("thumb")) {
                    thumb = it.absolutePath
                }
            }
        }
        var name = resFile.name
        // Fonts are shown without their extension, so "Sans.ttf" becomes "Sans".
        if (resTypeId == ResType.FONT.id) {
            name = resFile.nameWithoutExtension
        }
        val jsonObject = JSONObject()
        // The same name fills both language keys, giving {"en":"Sans","cn":"Sans"}.
        jsonObject.put("en", name).put("cn", name)

        val resource = LocalResource()
        resource.resTypeId = resTypeId
        resource.resShowName = jsonObject.toString()
        resource.path = resFile.absolutePath
        resource.v1PreviewUrl = thumb
        return resource
    }

    fun listLocalResources(resTypeId:Int):MutableList<LocalResource> {
        val list = mutableListOf<LocalResource>()
        val assetsRoot = "${assetsRootPath}${resTypeId}/"
        val assetsPath = File(assetsRoot)
        if (!assetsPath.exists() ||
            !assetsPath.isDirectory ||
            assetsPath.listFiles() == null ||
            assetsPath.listFiles()!!.isEmpty()
        ) {
            // A missing or empty type directory yields an empty list, not null.
            return list
        }

        val paths = assetsPath.listFiles()
        paths!!.forEach {
            val localResource = buildLocalResource(resTypeId, it.name)
            if (localResource != null) {
                list.add(localResource)
            }
        }

        return list
    }

    fun getAssetPath(resTypeId: Int, fileName: String):String {
        return "$assetsRootPath$resTypeId/$fileName"
    }

    /**
     * Returns null when the type directory is absent, unlike listLocalResources, which returns an
     * empty list.
     */
    fun listDownloadedFiles(resTypeId:Int):MutableList<String>? {
        val downloadRoot = "${downloadRootPath}${resTypeId}/"
        val typeDir = File(downloadRoot)
        return if (typeDir.exists() && typeDir.isDirectory) typeDir.list().toMutableList() else null
    }

    /**
     * @param context
     * @param resTypeId 资源类型id，参照ResType
     * @param resName 资源名称
     * @return 资源路径(如果是目录，以"/"结束）
     */
    fun getAssetResourcePath(context: Context, resTypeId:Int, resName:String):String? {
        val resPath = "$assetsRootPath$resTypeId/$resName"
        val resFile = File(resPath)
        if (!resFile.exists()) {
            return null
        }

        // A directory path gets a trailing separator so callers can append child names; a file
        // path is returned as is.
        return if (resFile.isDirectory) {
            resFile.absolutePath + File.separator
        } else {
            resFile.absolutePath
        }
    }

    /**
     * @param context
     * @param resTypeId 资源类型id，参照ResType
     * @param resName 资源名称
     * @return 资源路径(如果是目录，以"/"结束）
     */
    fun getDownloadResourcePath(context: Context, resTypeId:Int, resName:String):String? {
        val resPath = "$downloadRootPath$resTypeId/$resName"
        val resFile = File(resPath)
        if (!resFile.exists()) {
            return null
        }

        return if (resFile.isDirectory) {
            resFile.absolutePath + File.separator
        } else {
            resFile.absolutePath
        }
    }

    /**
     * 初始化 Asset 相关路径
     */
    fun initPaths(appContext: Context) {
        // Keeps the application context rather than the caller's, so an activity passed here is
        // not retained.
        Companion.appContext = appContext.applicationContext
        downloadRootPath = "${appContext.filesDir.absolutePath}/download/"
        assetsRootPath = "${appContext.filesDir.absolutePath}/assets/"
    }

    /**
     * 存储资源json文件
     */
    fun saveResourceJson(context: Context, json: String, resTypeId:Int) {
        // The JSON is written to filesDir/<resTypeId>, beside the assets and download roots rather
        // than inside them.
        val jsonPath = "${context.filesDir}/$resTypeId"
        FileUtils.writeStringToFile(json, jsonPath)
    }
}
