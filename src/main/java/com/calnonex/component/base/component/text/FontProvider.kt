package com.calnonex.component.base.component.text

import android.content.Context
import android.graphics.Typeface

/**
 * Finds the typeface of a font name or font file path.
 */
interface FontProvider {
    fun getTypeface(context: Context, fontPath: String?): Typeface?
}
