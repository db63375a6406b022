package com.calnonex.component.base.component.static_edit

/**
 * A saved edit: the state of each cell.
 */
interface IStoryConfig {
    fun getElements(): List<IStaticElement>
}
