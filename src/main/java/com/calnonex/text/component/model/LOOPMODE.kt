/*
 * Loop modes of a text effect, each paired with its string form.
 */
package com.calnonex.text.component.model

enum class LOOPMODE(val value: String) {
    ONCE("once"),
    INFINITE("infinite"),
    ALWAYSTAY("alwaystay"),
    NONE("none")
}
