package com.cydelor.baseevent

import android.content.Context
import com.cydelor.baseevent.noop.NoopEventTracker

/**
 * A receiver of named analytics events with their parameters. [instance] is the app's tracker.
 */
interface EventTracker {
    fun onEvent(context: Context?, eventName: String?, params: Map<String, String>?)

    fun report(context: Context?, eventName: String?, params: Map<String, String>?) {
        onEvent(context, eventName, params)
    }

    companion object {
        @JvmField
        val instance: EventTracker = NoopEventTracker()
    }
}
