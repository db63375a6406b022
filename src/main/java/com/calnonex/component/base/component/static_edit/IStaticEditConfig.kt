/*
 * All members are mutable except canTouch and sourceRootPath, which implementations only expose
 * for reading.
 */
package com.calnonex.component.base.component.static_edit

import android.content.Context

/**
 * Settings of one static-edit session.
 */
interface IStaticEditConfig {
    var context: Context
    var rootPath: String
    var isFromMyStory: Boolean
    var templateId: String
    var staticEditStoryPath: String?
    var isDecryt: Boolean
    var viewWith: Float
    var viewHeight: Float
    val canTouch: Boolean
    var processMode: ProcessMode
    val sourceRootPath: String
}
