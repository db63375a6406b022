package com.calnonex.component.base.empty_component

import com.calnonex.component.base.effect.makeup.IMakeupComponent

/**
 * Stands in ComponentFactory until a real makeup component is installed.
 */
class EmptyMakeupComponent : IMakeupComponent
