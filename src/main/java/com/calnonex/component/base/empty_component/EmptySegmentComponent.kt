package com.calnonex.component.base.empty_component

import com.calnonex.component.base.component.segment.ISegmentComponent
import com.calnonex.component.base.component.segment.ISegmentListener

/**
 * Stands in ComponentFactory until a real segment component is installed: no brush view.
 */
class EmptySegmentComponent : ISegmentComponent {
    override fun setSegmentCallback(iSegmentListener: ISegmentListener) {
    }
}
