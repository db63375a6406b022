package com.calnonex.component.base.empty_component

import com.calnonex.component.base.effect.blur.IBlurComponent

/**
 * Stands in ComponentFactory until a real blur component is installed.
 */
class EmptyBlurComponent : IBlurComponent
