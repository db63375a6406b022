/*
 * An EventSink whose onEvent returns Unit without using any of its arguments.
 */
package com.cydelor.baseevent.noop

import android.content.Context
import com.cydelor.baseevent.EventSink

class NoopEventSink : EventSink {
    override fun onEvent(context: Context?, eventName: String?, params: Map<String, String>?) = Unit
}
