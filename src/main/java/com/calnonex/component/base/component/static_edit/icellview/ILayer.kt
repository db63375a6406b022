/*
 * A Parcelable layer holding timing, media paths, references and actions; refs is a MutableList,
 * so links can be changed in place, and copy() returns another ILayer.
 */
package com.calnonex.component.base.component.static_edit.icellview

import android.os.Parcelable

/**
 * One layer of a template layout.
 */
interface ILayer : Parcelable {
    var actions: List<IAction>?
    var blend: Int
    val constraints: FloatArray
    var editable: Int
    var id: String
    var name: String
    var path: String
    var start: Long
    var duration: Long
    var refs: MutableList<IRef>
    var res_path: String?
    val text_info: ITextInfo?
    var type: String?
    var rotation: Float
    var subtype: String?
    fun copy(): ILayer
}
