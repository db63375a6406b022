/*
 * Enumerates three source-type choices: ABOVE, BELOW and BOTH.
 */
package com.calnonex.component.base.component.static_edit

enum class FloatSourceType {
    ABOVE, BELOW, BOTH
}
