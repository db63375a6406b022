package com.calnonex.component.base.empty_component

import com.calnonex.component.base.effect.beauty.IBeautyComponent

/**
 * Stands in ComponentFactory until a real beauty component is installed.
 */
class EmptyBeautyComponent : IBeautyComponent
