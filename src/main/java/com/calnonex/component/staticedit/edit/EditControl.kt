package com.calnonex.component.staticedit.edit

/**
 * Hears the taps on a template's cells.
 */
interface EditControl {
    fun onCellSelected(layerId: String?)
    fun onEmptyCellClick(layerId: String?)
}
