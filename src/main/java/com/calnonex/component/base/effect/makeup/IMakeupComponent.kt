package com.calnonex.component.base.effect.makeup

/**
 * The makeup effect component installed in ComponentFactory.
 */
interface IMakeupComponent
