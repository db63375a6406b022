/*
 * TextElement holds one piece of dynamic text as a mutable data class: its content, font,
 * alignment, size, spacing, colour, texture, paint and shadow style, rotation, parent and text
 * sizes, a nine-float matrix and timing flags, exposed through IDynamicTextConfig. clone builds an
 * independent copy whose matrix array is not shared. equals and hashCode treat the matrix by
 * content. writeToParcel and ElementParcelCreator move every field through a Parcel in one fixed
 * order, so the two must be changed together.
 */
package com.calnonex.text.component.model

import android.os.Parcel
import android.os.Parcelable
import com.calnonex.component.base.component.text.IDynamicTextConfig

/**
 * Each default gives a blank element: alignment "center", paint style "fill", line spacing 1 and a
 * zeroed nine-float matrix. The generated copy() reuses the same matrix array, while clone gives
 * the new element its own array.
 */
data class TextElement(
    override var effectPath: String? = null,
    override var text: String? = null,
    override var textFont: String? = null,
    override var textAlignment: String = "center",
    override var textSize: Float = 0F,
    override var textLineSpacing: Float = 1F,
    override var textLetterSpacing: Float = 0F,
    override var textColor: String? = null,
    override var texture: String? = null,
    var textPaintStyle: String = "fill",
    var textStrokeWidth: Float = 0F,
    var textShadowColor: String? = null,
    var textShadowDx: Float = 0f,
    var textShadowDy: Float = 0f,
    var textShadowRadius: Float = 0f,
    override var textRotation: Float = 0f,
    override var parentWidth: Int = 0,
    override var parentHeight: Int = 0,
    override var textWidth: Int = 0,
    override var textMatrixValue: FloatArray = FloatArray(9),
    override var startTime: Long = 0,
    override var duration: Long = 0,
    override var isFromEditor: Boolean = false,
    override var needDecrypt: Boolean = true,
    override var useEffectInfo: Boolean = false
) : IDynamicTextConfig {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextElement> = ElementParcelCreator()
    }

    /**
     * Starts from a default TextElement and assigns every property from this one. Strings are
     * immutable, so sharing them is harmless. The result is typed as IDynamicTextConfig, so
     * callers that need TextElement members must cast it.
     */
    override fun clone(): IDynamicTextConfig {
        return TextElement().apply {
            effectPath = this@TextElement.effectPath
            text = this@TextElement.text
            textFont = this@TextElement.textFont
            textAlignment = this@TextElement.textAlignment
            textSize = this@TextElement.textSize
            textLineSpacing = this@TextElement.textLineSpacing
            textLetterSpacing = this@TextElement.textLetterSpacing
            textColor = this@TextElement.textColor
            texture = this@TextElement.texture
            textPaintStyle = this@TextElement.textPaintStyle
            textStrokeWidth = this@TextElement.textStrokeWidth
            textShadowColor = this@TextElement.textShadowColor
            textShadowDx = this@TextElement.textShadowDx
            textShadowDy = this@TextElement.textShadowDy
            textShadowRadius = this@TextElement.textShadowRadius
            textRotation = this@TextElement.textRotation
            parentWidth = this@TextElement.parentWidth
            parentHeight = this@TextElement.parentHeight
            // copyOf allocates a new array of the same length, so editing the clone's matrix
            // leaves the source element untouched.
            textMatrixValue = this@TextElement.textMatrixValue.copyOf()
            startTime = this@TextElement.startTime
            duration = this@TextElement.duration
            isFromEditor = this@TextElement.isFromEditor
            textWidth = this@TextElement.textWidth
            needDecrypt = this@TextElement.needDecrypt
            useEffectInfo = this@TextElement.useEffectInfo
        }
    }

    // Compares the matrix by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same runtime class. A null other has a null javaClass and fails
        // here before the cast below.
        if (javaClass != other?.javaClass) return false

        other as TextElement

        if (effectPath != other.effectPath) return false
        if (text != other.text) return false
        if (textFont != other.textFont) return false
        if (textAlignment != other.textAlignment) return false
        if (textSize != other.textSize) return false
        if (textLineSpacing != other.textLineSpacing) return false
        if (textLetterSpacing != other.textLetterSpacing) return false
        if (textColor != other.textColor) return false
        if (texture != other.texture) return false
        if (textPaintStyle != other.textPaintStyle) return false
        if (textStrokeWidth != other.textStrokeWidth) return false
        if (textShadowColor != other.textShadowColor) return false
        if (textShadowDx != other.textShadowDx) return false
        if (textShadowDy != other.textShadowDy) return false
        if (textShadowRadius != other.textShadowRadius) return false
        if (textRotation != other.textRotation) return false
        if (parentWidth != other.parentWidth) return false
        if (parentHeight != other.parentHeight) return false
        if (textWidth != other.textWidth) return false
        // contentEquals is true only when both arrays have the same length and equal elements in
        // each position.
        if (!textMatrixValue.contentEquals(other.textMatrixValue)) return false
        if (startTime != other.startTime) return false
        if (duration != other.duration) return false
        if (isFromEditor != other.isFromEditor) return false
        if (needDecrypt != other.needDecrypt) return false
        return useEffectInfo == other.useEffectInfo
    }

    /**
     * Folds every field into the result with the 31-multiplier scheme, in the same order as
     * equals. Null strings contribute 0. For example, with effectPath null and text "a", the
     * result after two steps is 31 * 0 + 97 = 97.
     */
    override fun hashCode(): Int {
        var result = effectPath?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (textFont?.hashCode() ?: 0)
        result = 31 * result + textAlignment.hashCode()
        result = 31 * result + textSize.hashCode()
        result = 31 * result + textLineSpacing.hashCode()
        result = 31 * result + textLetterSpacing.hashCode()
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (texture?.hashCode() ?: 0)
        result = 31 * result + textPaintStyle.hashCode()
        result = 31 * result + textStrokeWidth.hashCode()
        result = 31 * result + (textShadowColor?.hashCode() ?: 0)
        result = 31 * result + textShadowDx.hashCode()
        result = 31 * result + textShadowDy.hashCode()
        result = 31 * result + textShadowRadius.hashCode()
        result = 31 * result + textRotation.hashCode()
        // Int fields are added without conversion, and the sum wraps on overflow, which only
        // changes the hash value.
        result = 31 * result + parentWidth
        result = 31 * result + parentHeight
        result = 31 * result + textWidth
        // contentHashCode matches the content-based matrix comparison in equals, so two elements
        // with equal matrices in different arrays hash alike.
        result = 31 * result + textMatrixValue.contentHashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + isFromEditor.hashCode()
        result = 31 * result + needDecrypt.hashCode()
        result = 31 * result + useEffectInfo.hashCode()
        return result
    }

    /**
     * 0 marks that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written strictly in constructor order, because createFromParcel passes its reads
     * positionally to the constructor. Adding, removing or reordering a write without the matching
     * read shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(effectPath)
        parcel.writeString(text)
        parcel.writeString(textFont)
        parcel.writeString(textAlignment)
        parcel.writeFloat(textSize)
        parcel.writeFloat(textLineSpacing)
        parcel.writeFloat(textLetterSpacing)
        parcel.writeString(textColor)
        parcel.writeString(texture)
        parcel.writeString(textPaintStyle)
        parcel.writeFloat(textStrokeWidth)
        parcel.writeString(textShadowColor)
        parcel.writeFloat(textShadowDx)
        parcel.writeFloat(textShadowDy)
        parcel.writeFloat(textShadowRadius)
        parcel.writeFloat(textRotation)
        parcel.writeInt(parentWidth)
        parcel.writeInt(parentHeight)
        parcel.writeInt(textWidth)
        // Writes the array length first and then its elements. createFloatArray on the reading
        // side uses that length to rebuild an array of the same size.
        parcel.writeFloatArray(textMatrixValue)
        parcel.writeLong(startTime)
        parcel.writeLong(duration)
        // Booleans travel as ints, 1 for true and 0 for false. The reader counts any nonzero int
        // as true.
        parcel.writeInt(if (isFromEditor) 1 else 0)
        parcel.writeInt(if (needDecrypt) 1 else 0)
        parcel.writeInt(if (useEffectInfo) 1 else 0)
    }

    /**
     * Kotlin evaluates the constructor arguments below left to right, so each read consumes the
     * next value in the order writeToParcel wrote it.
     */
    class ElementParcelCreator : Parcelable.Creator<TextElement> {
        override fun createFromParcel(parcel: Parcel): TextElement {
            // The !! on textAlignment, textPaintStyle and the matrix throws NullPointerException
            // if the parcel holds null there. writeToParcel always writes non-null values for
            // these three, since their types forbid null.
            val element =
                TextElement(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.createFloatArray()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            return element
        }

        /**
         * Returns an array of the requested size filled with nulls, which the Parcelable mechanism
         * then fills in itself.
         */
        override fun newArray(size: Int): Array<TextElement?> {
            return arrayOfNulls(size)
        }
    }
}
