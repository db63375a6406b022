/*
 * Pairs an IAction with a success flag that stays mutable after construction.
 */
package com.calnonex.component.base.component.static_edit

import com.calnonex.component.base.component.static_edit.icellview.IAction

data class ActionResult(var success: Boolean, val action: IAction)
