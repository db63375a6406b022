/*
 * Holds one layer's ids, type and video timing, and canReplace reports the separate mutable
 * replaceable flag, which starts false.
 */
package com.calnonex.component.staticedit.bean

import com.calnonex.component.base.component.static_edit.ILayerImageData

class LayerImageData: ILayerImageData {
    override var id: String = ""
    override var referenceId: String = ""
    override var type: String = ""
    var replaceable: Boolean = false

    // 视频元素独有的属性
    override var videoStart: Long = 0L
    override var videoDuration: Long = 0L

    override fun canReplace() = this.replaceable
}
