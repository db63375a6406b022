package com.calnonex.component.base.component.static_edit

/**
 * The role of a cell in a template.
 */
enum class CellTypeEnum(private val viewType: String) {
    FRONT("front"),
    BG("bg"),
    COPY("copy"),
    FLOAT("float"),
    STATIC("static");

    fun getViewType(): String = viewType
}
