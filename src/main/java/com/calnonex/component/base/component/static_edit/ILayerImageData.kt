package com.calnonex.component.base.component.static_edit

/**
 * What the editor knows of one replaceable layer.
 */
interface ILayerImageData {
    var id: String
    var referenceId: String
    var type: String
    var videoStart: Long
    var videoDuration: Long
    fun canReplace(): Boolean
}
