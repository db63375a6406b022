package com.calnonex.component.base.util

import android.content.Context

object CloudSegmentUtil {
    private const val PREFS = "segment_config"
    private const val KEY_CLOUD = "cloud_enabled"

    /** Whether segmentation runs on the cloud algorithm rather than on the device. */
    @JvmStatic
    fun isCloudEnabled(context: Context): Boolean {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_CLOUD, false)
    }
}
