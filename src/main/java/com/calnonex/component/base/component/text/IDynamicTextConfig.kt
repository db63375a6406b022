/*
 * Mutable Parcelable settings for one animated text. They hold its effect, text and style, its
 * placement by parent size, text width and a matrix, its timing, and flags such as needDecrypt.
 * clone() returns another config.
 */
package com.calnonex.component.base.component.text

import android.os.Parcelable

/**
 * Settings of one animated text placed on an edit.
 */
interface IDynamicTextConfig : Parcelable {
    var effectPath: String?
    var text: String?
    var textFont: String?
    var textAlignment: String
    var textSize: Float
    var textLineSpacing: Float
    var textLetterSpacing: Float
    var textColor: String?
    var texture: String?
    var textRotation: Float
    var parentWidth: Int
    var parentHeight: Int
    var textWidth: Int
    var textMatrixValue: FloatArray
    var startTime: Long
    var duration: Long
    var isFromEditor: Boolean
    var needDecrypt: Boolean
    var useEffectInfo: Boolean
    fun clone(): IDynamicTextConfig
}
