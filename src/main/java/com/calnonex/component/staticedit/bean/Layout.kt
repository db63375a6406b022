/*
 * Holds a template layout description and carries it across an Android Parcel. The fields are
 * written in a fixed order that the Parcel constructor reads back in the same order. The layer
 * list travels as a count followed by each Layer's own parcel data. getCanvasSize turns the
 * brace-wrapped canvas_size text into a Point.
 */
package com.calnonex.component.staticedit.bean

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable

data class Layout(var rootPath: String = "",
                  val aspect_ratio: String,
                  var canvas_size: String,
                  var layers: List<Layer>,
                  val version: Float,
                  val bg_color: String?) : Parcelable {
    /**
     * Strips braces and spaces, then splits on commas, so "{1080, 1920}" becomes "1080,1920" and
     * returns Point(1080, 1920). It also overwrites canvas_size with the stripped text, so later
     * calls and writeToParcel see that form. Text with fewer than two parts, or with parts that
     * are not integers, throws.
     */
    fun getCanvasSize(): Point {
        canvas_size = canvas_size.replace("{","").replace(" ","")
            .replace("}","").replace(" ","")
        val split = canvas_size.split(",").toTypedArray()
        val x = split[0].toInt()
        val y = split[1].toInt()
        return Point(x,y)
    }

    /**
     * The first three reads use !!, so a null string there throws, while bg_color may come back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<Layer>().let {
            // Reads the count written by writeToParcel and rebuilds that many layers through
            // Layer.CREATOR. A count of zero leaves the list empty.
            var num = parcel.readInt()
            while (num-- > 0){
                it.add(Layer.CREATOR.createFromParcel(parcel))
            }
            it
        },
        parcel.readFloat(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(rootPath)
            writeString(aspect_ratio)
            writeString(canvas_size)
            writeInt(layers.size)
            layers.forEach {
                it.writeToParcel(this,0)
            }
            writeFloat(version)
            writeString(bg_color)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Layout> {
        override fun createFromParcel(parcel: Parcel): Layout {
            return Layout(parcel)
        }

        override fun newArray(size: Int): Array<Layout?> {
            return arrayOfNulls(size)
        }
    }
}
