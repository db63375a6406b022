@file:JvmName("w")

package androidx.core.h

import android.view.View
import android.view.ViewGroup

/**
 * Returns the child view at [index], or throws [IndexOutOfBoundsException] if there is none.
 */
fun ViewGroup.a(index: Int): View {
    // Out-of-range getChildAt yields null; this throws with the index and size instead.
    return getChildAt(index)
            ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
}

/**
 * Returns a [Sequence] over the child views of this group.
 */
fun ViewGroup.b(): Sequence<View> = object : Sequence<View> {
    override fun iterator() = this@b.c()
}

/**
 * Returns a [MutableIterator] over the child views; remove() detaches the last returned child.
 */
fun ViewGroup.c(): MutableIterator<View> = object : MutableIterator<View> {
    var index = 0
    override fun next() = (this@c.getChildAt(index++) ?: throw IndexOutOfBoundsException())
    override fun hasNext() = index < this@c.childCount
    // Stepping back means the child that shifts into this slot is not skipped by next().
    override fun remove() = this@c.removeViewAt(--index)
}
