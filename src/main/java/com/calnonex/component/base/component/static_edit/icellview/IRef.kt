package com.calnonex.component.base.component.static_edit.icellview

import android.os.Parcelable

/**
 * A link from a template layer to another layer.
 */
interface IRef : Parcelable {
    val content_constraints: FloatArray?
    val id: String?
    val ref_content_constraints: FloatArray?
    val type: String?
    fun copy(): IRef
}
