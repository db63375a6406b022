/*
 * Extends BaseComponent with one callback, onSegmentReady, which takes no arguments.
 */
package com.calnonex.component.base.component.segment

import com.calnonex.component.base.BaseComponent

interface ISegmentCallback: BaseComponent {

    fun onSegmentReady()


}
