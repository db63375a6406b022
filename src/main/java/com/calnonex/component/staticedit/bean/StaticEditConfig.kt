/*
 * Gathers the settings handed to the static editor. On construction it moves the caller's rootPath
 * into sourceRootPath and points rootPath at an edit_template folder under the context's files
 * directory.
 */
package com.calnonex.component.staticedit.bean

import android.content.Context
import com.calnonex.component.base.component.static_edit.IStaticEditConfig
import com.calnonex.component.base.component.static_edit.ProcessMode

class StaticEditConfig(
    override var context: Context,
    override var rootPath: String,
    override var isFromMyStory: Boolean,
    override var templateId: String,
    override var staticEditStoryPath: String? = null,
    override var isDecryt: Boolean = false,
    override var viewWith: Float ,
    override var viewHeight: Float,
    override  val canTouch: Boolean = true,
    override  var processMode: ProcessMode = ProcessMode.LOOSE
) : IStaticEditConfig {
    /**
     * Can only be set inside this class, and init sets it once to the rootPath given to the
     * constructor.
     */
    override var sourceRootPath: String = ""
        private set

    init {
        // keep the given path as the source and work from the app's private template folder
        sourceRootPath = rootPath
        // Replaces the constructor value, so anyone reading rootPath afterwards gets the
        // edit_template folder, not the path they passed in.
        rootPath = "${context?.filesDir.toString()}/edit_template"
    }
}
