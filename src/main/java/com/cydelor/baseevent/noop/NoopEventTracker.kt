/*
 * An EventTracker that drops each event passed to onEvent, whatever its arguments.
 */
package com.cydelor.baseevent.noop

import android.content.Context
import com.cydelor.baseevent.EventTracker

class NoopEventTracker : EventTracker {
    override fun onEvent(context: Context?, eventName: String?, params: Map<String, String>?) = Unit
}
