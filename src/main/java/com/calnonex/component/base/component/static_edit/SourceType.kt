/*
 * Declares three source type constants: ASSEST, LOCAL and REMOTE.
 */
package com.calnonex.component.base.component.static_edit

enum class SourceType {
    ASSEST,
    LOCAL,
    REMOTE
}
