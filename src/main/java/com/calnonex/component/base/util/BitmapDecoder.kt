package com.calnonex.component.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.cydelor.app.XorStreamCopier
import java.io.ByteArrayOutputStream
import java.io.FileInputStream

object BitmapDecoder {
    /**
     * Decodes an image file, passing it through the app's XorStreamCopier first when it is
     * stored encrypted. Null when it cannot be read.
     */
    @JvmStatic
    fun decode(context: Context?, path: String?, needDec: Boolean): Bitmap? {
        if (path == null) return null
        if (!needDec) return BitmapFactory.decodeFile(path)
        return try {
            FileInputStream(path).use { input ->
                val out = ByteArrayOutputStream()
                XorStreamCopier().transfer(input, out)
                val bytes = out.toByteArray()
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
