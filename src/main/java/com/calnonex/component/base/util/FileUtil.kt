package com.calnonex.component.base.util

import java.io.File

object FileUtil {
    /** Deletes a folder with everything in it. */
    @JvmStatic
    fun deleteDir(dir: File?): Boolean {
        return dir != null && dir.deleteRecursively()
    }
}
