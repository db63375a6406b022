package com.calnonex.component.base.component.static_edit

import android.os.Parcelable

/**
 * One side of a constraint: a fixed offset and a fraction of the parent.
 */
interface IStaticConstraintDetail : Parcelable {
    var constant: Float
    var percentage: Float
}
