/*
 * Implements FontProvider by loading a typeface through FontManager for the given font path, and
 * returns null when the path is null.
 */
package com.cydelor.text.font

import android.content.Context
import android.graphics.Typeface
import com.calnonex.component.base.component.text.FontProvider
import com.calnonex.component.base.util.FontManager

class TypefaceProvider : FontProvider {
    override fun getTypeface(context: Context, fontPath: String?): Typeface? {
        return fontPath?.let {
            FontManager.loadTypeface(context, fontPath)
        }
    }

}
