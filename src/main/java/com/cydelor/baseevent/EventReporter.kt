package com.cydelor.baseevent

import android.content.Context

/**
 * A receiver of named analytics events with their parameters.
 */
interface EventReporter {
    fun onEvent(context: Context?, eventName: String?, params: Map<String, String>?)
}
