/*
 * Holds optional left, right, top and bottom constraint details and parcels each as a nested
 * Parcelable in that order. writeParcelable records each value's class name, so readParcelable can
 * recreate whichever IStaticConstraintDetail implementation was written. A null side comes back
 * null.
 */
package com.calnonex.component.staticedit.bean

import android.os.Parcel
import android.os.Parcelable
import com.calnonex.component.base.component.static_edit.IStaticConstraint
import com.calnonex.component.base.component.static_edit.IStaticConstraintDetail

class StaticConstraint(
    override var left: IStaticConstraintDetail? = null,
    override var right: IStaticConstraintDetail? = null,
    override var top: IStaticConstraintDetail? = null,
    override var bottom: IStaticConstraintDetail? = null,
) : IStaticConstraint, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(StaticConstraint::class.java.classLoader),
        parcel.readParcelable(StaticConstraint::class.java.classLoader),
        parcel.readParcelable(StaticConstraint::class.java.classLoader),
        parcel.readParcelable(StaticConstraint::class.java.classLoader)
    )

    /**
     * Forwards the caller's flags to each nested detail.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(left, flags)
        parcel.writeParcelable(right, flags)
        parcel.writeParcelable(top, flags)
        parcel.writeParcelable(bottom, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaticConstraint> {
        override fun createFromParcel(parcel: Parcel): StaticConstraint {
            return StaticConstraint(parcel)
        }

        override fun newArray(size: Int): Array<StaticConstraint?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Spelled out because this is not a data class, and it shows each side through that detail's
     * own toString.
     */
    override fun toString(): String {
        return "StaticConstraint(left=$left, right=$right, top=$top, bottom=$bottom)"
    }
}
