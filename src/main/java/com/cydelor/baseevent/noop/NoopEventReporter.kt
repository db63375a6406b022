/*
 * An EventReporter that accepts onEvent calls, nullable arguments included, and does nothing with
 * them.
 */
package com.cydelor.baseevent.noop

import android.content.Context
import com.cydelor.baseevent.EventReporter

class NoopEventReporter : EventReporter {
    override fun onEvent(context: Context?, eventName: String?, params: Map<String, String>?) = Unit
}
