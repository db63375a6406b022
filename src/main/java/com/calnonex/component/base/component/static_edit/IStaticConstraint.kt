package com.calnonex.component.base.component.static_edit

import android.os.Parcelable

/**
 * Where a cell stands in its parent, one detail per side.
 */
interface IStaticConstraint : Parcelable {
    var left: IStaticConstraintDetail?
    var right: IStaticConstraintDetail?
    var top: IStaticConstraintDetail?
    var bottom: IStaticConstraintDetail?
}
