package com.calnonex.component.base

/**
 * Common callback of every component: the component is ready to be used.
 */
interface BaseComponent {
    fun conditionReady()
}
