/*
 * Every property is a val, so the interface offers no setters; copy() is its only member that
 * returns another ITextInfo.
 */
package com.calnonex.component.base.component.static_edit.icellview

import android.os.Parcelable

/**
 * Text settings of a template text layer.
 */
interface ITextInfo : Parcelable {
    val font_name: String
    val font_size: Float
    val line_spacing: Float
    val outline_width: Float
    val paint_style: String
    val place_holder: String
    val second_color: String
    val shadow_offset: Float
    val text_alignment: String
    val text_color: String
    val text_spacing: Float
    val angle: Float
    fun copy(): ITextInfo
}
