package com.calnonex.component.base.file

import android.content.Context
import com.cydelor.app.XorStreamCopier
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

object FileUtils {
    /**
     * Reads a text file, passing it through the app's XorStreamCopier first when it is stored
     * encrypted. Null when the file cannot be read.
     */
    @JvmStatic
    fun readFileContent(context: Context?, path: String?, needDecrypt: Boolean): String? {
        if (path == null || !File(path).isFile) return null
        return try {
            FileInputStream(path).use { input ->
                val out = ByteArrayOutputStream()
                if (needDecrypt) XorStreamCopier().transfer(input, out) else input.copyTo(out)
                out.toString("UTF-8")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
