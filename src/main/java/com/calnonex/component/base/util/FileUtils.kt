/*
 * File helpers that write text, create folders, delete files or folders, and copy files.
 */
package com.calnonex.component.base.util

import java.io.File

object FileUtils {
    @JvmStatic
    fun writeStringToFile(content: String, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        // Replaces any existing content, written as UTF-8.
        file.writeText(content)
    }

    @JvmStatic
    fun ensureDirectory(path: String?) {
        if (path == null) return
        val dir = File(path)
        if (!dir.exists()) dir.mkdirs()
    }

    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        // Also removes a whole folder tree; returns false for null or a missing file.
        return file != null && file.exists() && file.deleteRecursively()
    }

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        return path != null && deleteFile(File(path))
    }

    @JvmStatic
    fun copyFile(source: File, target: File) {
        // Overwrites an existing target; throws if the source does not exist.
        source.copyTo(target, true)
    }
}
