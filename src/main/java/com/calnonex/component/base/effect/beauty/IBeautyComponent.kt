package com.calnonex.component.base.effect.beauty

/**
 * The beauty effect component installed in ComponentFactory.
 */
interface IBeautyComponent
