package com.calnonex.component.staticedit.bean.typeadapter

import com.calnonex.component.base.component.static_edit.icellview.IAction
import com.calnonex.component.base.utils.json.SerializeAdapter
import com.calnonex.component.staticedit.bean.Action

/**
 * Lets Gson read a layout's IAction fields as Action.
 */
class ActionTypeAdapter : SerializeAdapter<IAction, Action>(Action::class.java)
