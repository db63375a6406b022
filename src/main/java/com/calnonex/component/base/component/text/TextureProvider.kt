package com.calnonex.component.base.component.text

import android.content.Context
import android.graphics.Bitmap

/**
 * Finds the bitmap of a text texture by its name.
 */
interface TextureProvider {
    fun getTextureBitmap(context: Context, name: String): Bitmap?
}
