/*
 * Describes one editable layer with its actions, refs, constraints, timing and text info, and lets
 * it be deep-copied and sent through a Parcel. copy duplicates the nested actions, refs and text
 * info through their own copy methods, while equals and hashCode look only at id. writeToParcel
 * writes the fields in a fixed order that CREATOR.createFromParcel reads back one for one, so
 * adding or moving a field means changing both.
 */
package com.calnonex.component.staticedit.bean

import android.os.Parcel
import android.os.Parcelable
import com.calnonex.component.base.component.static_edit.icellview.IAction
import com.calnonex.component.base.component.static_edit.icellview.ILayer
import com.calnonex.component.base.component.static_edit.icellview.IRef
import com.calnonex.component.base.component.static_edit.icellview.ITextInfo

data class Layer(
    override var actions: List<IAction>?,
    override var blend: Int,
    override val constraints: FloatArray,
    override var editable: Int,
    override var id: String,
    override var name: String,
    override var path: String,
    override var start: Long,
    override var duration: Long,
    override var refs: MutableList<IRef>,
    override var res_path: String? = "",
    override val text_info: ITextInfo?,
    override var type: String?,
    override var rotation: Float,
    override var subtype: String? = "",
) : ILayer {

    /**
     * A null actions list comes back as an empty list in the copy, and the constraints array is
     * passed on as the same instance, so element changes show in both layers.
     */
    override fun copy(): ILayer {
        val actions = mutableListOf<IAction>()
        this.actions?.forEach {
            actions.add(it.copy())
        }
        val refs = mutableListOf<IRef>()
        this.refs.forEach {
            refs.add(it.copy())
        }
        return Layer(
            actions, blend, constraints, editable, id, name, path,
            start, duration, refs, res_path, text_info?.copy(), type, rotation, subtype
        )
    }

    /**
     * Replaces the data-class equality: two layers with the same id are equal whatever their other
     * fields, so sets and maps keep one Layer per id; hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        return other is Layer && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // actions goes out as a presence flag, then the count, then each item, matching the nested
        // read in createFromParcel.
        if (actions != null) {
            parcel.writeInt(1)
            parcel.writeInt(actions!!.size)
            actions!!.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else parcel.writeInt(0)
        parcel.writeInt(blend)
        parcel.writeFloatArray(constraints)
        parcel.writeInt(editable)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeLong(start)
        parcel.writeLong(duration)
        // refs is never null, so only the count comes first, with no presence flag.
        parcel.writeInt(refs.size)
        refs.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(res_path)
        // writeParcelable records a null text_info itself, and readParcelable returns null for it.
        parcel.writeParcelable(text_info, flags)
        parcel.writeString(type)
        parcel.writeFloat(rotation)
        parcel.writeString(subtype)
    }

    companion object CREATOR : Parcelable.Creator<Layer> {
        override fun createFromParcel(parcel: Parcel): Layer {
            return Layer(
                // presence flag, then the element count
                parcel.readInt().takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    mutableListOf<IAction>().apply {
                        repeat(size) { add(parcel.readParcelable(Layer::class.java.classLoader)!!) }
                    }
                },
                parcel.readInt(),
                parcel.createFloatArray()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                mutableListOf<IRef>().apply {
                    repeat(parcel.readInt()) { add(parcel.readParcelable(Layer::class.java.classLoader)!!) }
                },
                parcel.readString(),
                parcel.readParcelable(Layer::class.java.classLoader),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Layer?> {
            return arrayOfNulls(size)
        }
    }


}
