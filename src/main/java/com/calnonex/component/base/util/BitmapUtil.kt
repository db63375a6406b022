/*
 * Bitmap helpers: a validity check and a PNG writer.
 */
package com.calnonex.component.base.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtil {
    @JvmStatic
    fun isValid(bitmap: Bitmap?): Boolean {
        // A recycled bitmap, or one with zero width or height, is invalid.
        return bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0
    }

    /** Writes the bitmap as PNG to path, making its folder if needed. */
    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        // PNG ignores the quality value of 100; use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
