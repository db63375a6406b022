package com.calnonex.component.staticedit.bean.typeadapter

import com.calnonex.component.base.component.static_edit.icellview.ITextInfo
import com.calnonex.component.base.utils.json.SerializeAdapter
import com.calnonex.component.staticedit.bean.TextInfo

/**
 * Lets Gson read a layout's ITextInfo fields as TextInfo.
 */
class TextInfoTypeAdapter : SerializeAdapter<ITextInfo, TextInfo>(TextInfo::class.java)
