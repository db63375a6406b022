/*
 * An EventLogger whose onEvent discards every event and accepts null for each argument.
 */
package com.cydelor.baseevent.noop

import android.content.Context
import com.cydelor.baseevent.EventLogger

class NoopEventLogger : EventLogger {
    override fun onEvent(context: Context?, eventName: String?, params: Map<String, String>?) = Unit
}
