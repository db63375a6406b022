package com.calnonex.component.base.component.text

/**
 * A text view that plays a text effect's animations.
 */
interface IDynamicTextView : TextView2
