/*
 * Logs at Android's debug and error levels.
 */
package com.calnonex.component.base.util

import android.util.Log

object LogUtils {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
