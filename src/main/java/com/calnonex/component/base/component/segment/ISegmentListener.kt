package com.calnonex.component.base.component.segment

import android.content.Context

/**
 * Settings of the manual segmentation brush; it also receives the segment callbacks.
 */
interface ISegmentListener : ISegmentCallback {
    val segmentHost: String
    val context: Context
    val paintColor: Int
    val coverColor: Int
    val maskColor: Int
    val paintSize: Float
}
