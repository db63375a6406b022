package com.calnonex.component.base.component.static_edit.icellview

import android.os.Parcelable

/**
 * An effect a template layer applies to its image (e.g. a bokeh blur).
 */
interface IAction : Parcelable {
    val path: String?
    val type: String?
    var intensity: Float?
    var bokehType: Int?
    fun copy(): IAction
}
