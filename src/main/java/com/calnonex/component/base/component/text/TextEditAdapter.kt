/*
 * No-op implementation of every TextEditListener callback, including conditionReady, so a subclass
 * overrides only the events it needs.
 */
package com.calnonex.component.base.component.text

import android.graphics.Rect

open class TextEditAdapter : TextEditListener {
    override fun onRectChanged(rect: Rect) {
    }

    override fun onTextSelected(textView: TextView2) {
    }

    override fun onTextUpdated(textView: TextView2) {
    }

    override fun onTextDeleted(textView: TextView2) {
    }

    override fun onTextEdited(textView: TextView2) {
    }

    override fun conditionReady() {
    }

}
