/*
 * Groups five per-level delay values, a shuffle int and five optional lists of TextAnimatorInfo:
 * alphabet, whole, line, word and background. Gson reads them by the SerializedName keys, and the
 * class is a Parcelable so it can be passed between Android components. Each list is parceled as a
 * presence flag, then a count, then each element's own TextAnimatorInfo data. The private Parcel
 * constructor reads this back in the same field order. A null list and an empty list stay distinct
 * after a round trip: null writes only flag 0, while empty writes flag 1 and count 0.
 */
package com.calnonex.text.component.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * title: TextAnimators
 */
data class TextAnimators(
    @SerializedName("background_delay") val backgroundDelay: Long = 0,
    @SerializedName("word_delay") val wordDelay: Long = 0,
    @SerializedName("alphabet_delay") val alphabetDelay: Long = 0,
    @SerializedName("line_delay") val lineDelay: Long = 0,
    @SerializedName("whole_delay") val wholeDelay: Long = 0,
    @SerializedName("shuffle_chars_delays") val shuffleCharsDelays: Int = 0,
    @SerializedName("alphabet_animators") val alphabetAnimators: List<TextAnimatorInfo>? = null,
    @SerializedName("whole_animators") val wholeAnimators: List<TextAnimatorInfo>? = null,
    @SerializedName("line_animators") val lineAnimators: List<TextAnimatorInfo>? = null,
    @SerializedName("word_animators") val wordAnimators: List<TextAnimatorInfo>? = null,
    @SerializedName("background_animators") val backgroundAnimators: List<TextAnimatorInfo>? = null,
) : Parcelable {
    /**
     * Scalars come first, as five longs and then one int, followed by the lists in declaration
     * order. Any reordering here or in writeToParcel must be made in both places, or every later
     * read shifts.
     */
    private constructor(parcel: Parcel) : this(
        backgroundDelay = parcel.readLong(),
        wordDelay = parcel.readLong(),
        alphabetDelay = parcel.readLong(),
        lineDelay = parcel.readLong(),
        wholeDelay = parcel.readLong(),
        shuffleCharsDelays = parcel.readInt(),
        alphabetAnimators = if (parcel.readInt() != 0) {
            val alphabetAnimators: MutableList<TextAnimatorInfo> = mutableListOf()
            // The count is decremented once per element read. For example, a count of 3 reads
            // three TextAnimatorInfo records, and the next readInt is the whole-animators flag.
            var size = parcel.readInt()
            while (size != 0) {
                // Each element consumes its full TextAnimatorInfo layout, including its nested
                // interpolator flag, before the next one starts.
                val item = TextAnimatorInfo.CREATOR.createFromParcel(parcel)
                alphabetAnimators.add(item)
                size--
            }
            alphabetAnimators
        } else null,
        wholeAnimators = if (parcel.readInt() != 0) {
            // Same flag, count and elements layout as the alphabet list.
            val wholeAnimators: MutableList<TextAnimatorInfo> = mutableListOf()
            var size = parcel.readInt()
            while (size != 0) {
                val item = TextAnimatorInfo.CREATOR.createFromParcel(parcel)
                wholeAnimators.add(item)
                size--
            }
            wholeAnimators
        } else null,
        lineAnimators = if (parcel.readInt() != 0) {
            // Same layout again. This third list must stay between whole and word to match the
            // writer.
            val lineAnimators: MutableList<TextAnimatorInfo> = mutableListOf()
            var size = parcel.readInt()
            while (size != 0) {
                val item = TextAnimatorInfo.CREATOR.createFromParcel(parcel)
                lineAnimators.add(item)
                size--
            }
            lineAnimators
        } else null,
        wordAnimators = if (parcel.readInt() != 0) {
            // Same layout; word animators are read fourth.
            val wordAnimators: MutableList<TextAnimatorInfo> = mutableListOf()
            var size = parcel.readInt()
            while (size != 0) {
                val item = TextAnimatorInfo.CREATOR.createFromParcel(parcel)
                wordAnimators.add(item)
                size--
            }
            wordAnimators
        } else null,
        backgroundAnimators = if (parcel.readInt() != 0) {
            // Background animators are read last, so they end the parcel data for this object.
            val backgroundAnimators: MutableList<TextAnimatorInfo> = mutableListOf()
            var size = parcel.readInt()
            while (size != 0) {
                val item = TextAnimatorInfo.CREATOR.createFromParcel(parcel)
                backgroundAnimators.add(item)
                size--
            }
            backgroundAnimators
        } else null,
    )

    /**
     * Writes the scalars, then each list's flag, count and elements. Because Parcel is positional,
     * this order must match the Parcel constructor value for value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(backgroundDelay)
            writeLong(wordDelay)
            writeLong(alphabetDelay)
            writeLong(lineDelay)
            writeLong(wholeDelay)
            writeInt(shuffleCharsDelays)
            // A flag of 1 tells the reader that a count and elements follow; a flag of 0 means
            // null with nothing after it.
            if (alphabetAnimators != null) {
                writeInt(1) // Non-null
                // The count goes before the elements so the reader knows how many records to
                // consume before the next list's flag.
                writeInt(alphabetAnimators.size)
                // Elements are written inline with flags 0, using TextAnimatorInfo's own layout
                // rather than any list wrapper.
                alphabetAnimators.forEach { it.writeToParcel(parcel, 0) }
            } else {
                writeInt(0) // Null
            }
            // Whole animators follow alphabet animators, matching the read order.
            if (wholeAnimators != null) {
                writeInt(1) // Non-null
                writeInt(wholeAnimators.size)
                wholeAnimators.forEach { it.writeToParcel(parcel, 0) }
            } else {
                writeInt(0) // Null
            }
            if (lineAnimators != null) {
                writeInt(1) // Non-null
                writeInt(lineAnimators.size)
                lineAnimators.forEach { it.writeToParcel(parcel, 0) }
            } else {
                writeInt(0) // Null
            }
            if (wordAnimators != null) {
                writeInt(1) // Non-null
                writeInt(wordAnimators.size)
                wordAnimators.forEach { it.writeToParcel(parcel, 0) }
            } else {
                writeInt(0) // Null
            }
            // Background animators are written last, matching the last read in the constructor.
            if (backgroundAnimators != null) {
                writeInt(1) // Non-null
                writeInt(backgroundAnimators.size)
                backgroundAnimators.forEach { it.writeToParcel(parcel, 0) }
            } else {
                writeInt(0) // Null
            }
        }
    }

    /**
     * Returning 0 reports that no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android's Parcelable mechanism looks
         * up to rebuild the object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextAnimators> {
            override fun createFromParcel(source: Parcel): TextAnimators {
                return TextAnimators(source)
            }

            override fun newArray(size: Int): Array<TextAnimators?> {
                return arrayOfNulls(size)
            }
        }
    }
}
