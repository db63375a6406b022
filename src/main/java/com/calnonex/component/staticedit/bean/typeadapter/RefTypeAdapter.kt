package com.calnonex.component.staticedit.bean.typeadapter

import com.calnonex.component.base.component.static_edit.icellview.IRef
import com.calnonex.component.base.utils.json.SerializeAdapter
import com.calnonex.component.staticedit.bean.Ref

/**
 * Lets Gson read a layout's IRef fields as Ref.
 */
class RefTypeAdapter : SerializeAdapter<IRef, Ref>(Ref::class.java)
