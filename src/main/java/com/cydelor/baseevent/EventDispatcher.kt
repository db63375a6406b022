package com.cydelor.baseevent

import android.content.Context

/**
 * A receiver of named analytics events with their parameters.
 */
interface EventDispatcher {
    fun onEvent(context: Context?, eventName: String?, params: Map<String, String>?)
}
