/*
 * Declares one no-argument callback, execute, that implementers run.
 */
package com.calnonex.text.component.animation

/**
 * title: AnimationCallback
 */
interface AnimationCallback {
    fun execute()
}
