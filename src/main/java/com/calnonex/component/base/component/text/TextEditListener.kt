/*
 * Events a TextView2 reports to its host: frame changes, selection, updates, deletion and edits,
 * plus the BaseComponent contract it inherits.
 */
package com.calnonex.component.base.component.text

import android.graphics.Rect
import com.calnonex.component.base.BaseComponent

interface TextEditListener : BaseComponent {
    fun onRectChanged(rect: Rect)
    fun onTextSelected(textView: TextView2)
    fun onTextUpdated(textView: TextView2)
    fun onTextDeleted(textView: TextView2)
    fun onTextEdited(textView: TextView2)
}
