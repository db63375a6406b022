package com.calnonex.component.base.effect.blur

/**
 * The blur effect component installed in ComponentFactory.
 */
interface IBlurComponent
