/*
 * Groups a list of strings under one group name.
 */
package com.calnonex.component.base.component.static_edit

data class FloatResItem(
    val groupName: String,
    val list: List<String>
)
