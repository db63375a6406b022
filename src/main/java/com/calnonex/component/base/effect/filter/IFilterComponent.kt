package com.calnonex.component.base.effect.filter

/**
 * The filter effect component installed in ComponentFactory.
 */
interface IFilterComponent
