/*
 * An EventDispatcher whose onEvent ignores its context, event name and parameters, including
 * nulls.
 */
package com.cydelor.baseevent.noop

import android.content.Context
import com.cydelor.baseevent.EventDispatcher

class NoopEventDispatcher : EventDispatcher {
    override fun onEvent(context: Context?, eventName: String?, params: Map<String, String>?) = Unit
}
