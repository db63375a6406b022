/*
 * Receives static-edit events: readiness, layer clicks by id, taps on empty cells, and the start
 * and end of effect handling.
 */
package com.calnonex.component.base.component.static_edit

import com.calnonex.component.base.BaseComponent

interface IStaticEditCallback : BaseComponent {
    override fun conditionReady()
    fun editAbleMediaLayerClicked(layerId: String)
    fun clickEmptyCellToAddImg()
    fun startHandleEffect()
    fun finishHandleEffect()
}
