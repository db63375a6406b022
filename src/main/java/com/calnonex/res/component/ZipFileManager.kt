/*
 * Streams a downloaded archive body to disk and then extracts it, recording each stage through
 * ResourceStateManager.applyDownloadState and reporting progress or failure to callers.
 * saveZipFile writes the response into a temp_-prefixed file beside the target path and returns
 * that file. It returns null when the body is missing or writing fails. That file is what unzip
 * takes: it extracts it with SevenZUtils into a directory at dstFile's path, deletes the archive,
 * then calls onFail or onSuccess.
 */
package com.calnonex.res.component

import android.content.Context
import android.util.Log
import com.cydelor.common.utils.SevenZUtils
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.util.FileUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response

class ZipFileManager private constructor(){

    companion object{
        /**
         * The holder object creates the single instance when it is first accessed.
         */
        private val instance = InstanceHolder.instance
        fun getInstance(): ZipFileManager {
            return instance
        }
    }
    private object InstanceHolder{
        val instance = ZipFileManager()
    }

    private val TAG = "VibeZipFileManager"

    fun saveZipFile(
        context: Context,
        fileName: String,
        response: Response<ResponseBody>,
        filePath: String,
        url: String,
        callback: IDownloadCallback?
    ): File?{
        val targetFile = File(filePath)
        val targetDir = targetFile.parent
        FileUtils.ensureDirectory(targetDir)
        // The temp file sits in the same directory as filePath, so a target of /a/b/res.7z is
        // written to /a/b/temp_res.7z.
        val targetTempFile = File(targetDir, "temp_${targetFile.name}")
        var fileOutputStream: FileOutputStream? = null
        // A missing body returns null without changing any state or calling the callback.
        val body = response.body() ?: return null

        var currentLength = 0L
        val fileSize = body.contentLength()
        val inputStream = body.byteStream()
        Log.d(TAG, "Start save Zip : $fileName")
        try {
            fileOutputStream  = FileOutputStream(targetTempFile)
            val buffer = ByteArray(4096)
            var bufferLength: Int
            while (inputStream.read(buffer).apply { bufferLength = this } != -1) {
                currentLength += bufferLength
                // contentLength is -1 when the size is unknown, so progress is reported only for a
                // known size. For example, 2048 of 8192 bytes gives 25.
                if (fileSize > 0) {
                    val progress = ((currentLength * 100) / fileSize).toInt()
                    callback?.onProgress(progress)
                }
                fileOutputStream.write(buffer, 0, bufferLength)
                Log.d(TAG, "save zip length: $bufferLength ")
            }
            ResourceStateManager.instance.applyDownloadState(context,fileName, ResourceDownloadState.UN_ZIP)
            Log.d(TAG, "Save Zip Success: $fileName")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ResourceStateManager.instance.applyDownloadState(context,fileName, ResourceDownloadState.SAVE_ZIP_FAILED)
            Log.d(TAG, "Save Zip FileNotFoundException : $fileName")
            callback?.onFail(ResourceDownloadState.SAVE_ZIP_FAILED,"Save Zip FileNotFoundException : " + fileName)
            return null
        }catch (e: IOException) {
            e.printStackTrace()
            ResourceStateManager.instance.applyDownloadState(context,fileName, ResourceDownloadState.SAVE_ZIP_FAILED)
            Log.d(TAG, "Save Zip IOException : $fileName")
            callback?.onFail(ResourceDownloadState.SAVE_ZIP_FAILED,"Save Zip IOException : " + fileName)
            return null
        }finally {
            // Each close has its own try, so a failure closing the output stream does not skip
            // closing the input stream.
            try { fileOutputStream?.close() } catch (e: IOException) { e.printStackTrace() }
            try { inputStream.close() } catch (e: IOException) { e.printStackTrace() }
        }

        ResourceStateManager.instance.applyDownloadState(context,fileName, ResourceDownloadState.UN_ZIP)
        return targetTempFile
    }

    fun unzip(
        context: Context,
        fileName: String,
        downTempFile: File,
        dstFile: File,
        onFail: ((state: ResourceDownloadState, message: String) -> Unit)?,
        onSuccess: ((fileName: String) -> Unit)?
    ){
        Log.d(TAG, "downTempFile: $downTempFile")
        ResourceStateManager.instance.applyDownloadState(context,fileName, ResourceDownloadState.ZIP_ING)
        val srcFilePath: String = downTempFile.absolutePath
        // This resolves to the same path as dstFile, so extraction happens directly into dstFile
        // as a directory.
        val unzipDir = File(dstFile.parent, "/" + dstFile.name)
        Log.d(TAG, "unZpFile path: ${unzipDir.absoluteFile}")
        unzipDir.mkdirs()
        Log.d(TAG, "unZpFile srcFilePath: $srcFilePath")
        // A result of 0 is taken as success; any other value leads to the ZIP_FAILED branch.
        val result = SevenZUtils.extract7z(srcFilePath, unzipDir.absolutePath, false)
        Log.d(TAG, "Unzip result $result")
        // The archive is deleted whether extraction succeeded or not.
        FileUtils.deleteFile(downTempFile)
        if(result != 0) {
            Log.d(TAG, "UnZip failed: $fileName")
            ResourceStateManager.instance.applyDownloadState(context,fileName, ResourceDownloadState.ZIP_FAILED)
            onFail?.invoke(ResourceDownloadState.ZIP_FAILED,"UnZip failed")
        } else {
            // Use the first entry inside the temp location, if any, as the file to move
            var downTemp = downTempFile
            // listFiles returns null when the path is not a directory, and in that case downTemp
            // stays the archive path.
            val files = downTempFile.listFiles()
            if (files != null) {
                downTemp = files[0]
            }
            Log.d(TAG, "Unzip downTempFile $downTemp")
            // The rename result is only logged, and onSuccess is invoked either way.
            val result = downTemp.renameTo(dstFile)
            Log.d(TAG, "renameTo $downTemp,$result")
            onSuccess?.invoke(fileName)
        }
    }
}
