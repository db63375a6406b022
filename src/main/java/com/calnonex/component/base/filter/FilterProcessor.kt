/*
 * Applies a Filter to a bitmap at a given intensity with two optional key-value extras, and
 * delivers the result, or null, through a callback. It also exposes captureView and release.
 */
package com.calnonex.component.base.filter

import android.graphics.Bitmap
import android.util.Pair
import android.view.ViewGroup
import com.cydelor.mediabridgelib.bean.Filter

/**
 * 滤镜处理器，提供处理滤镜能力
 */
interface FilterProcessor {
    /**
     * - filter：待处理的滤镜
     * - bitmap：滤镜处理的图片
     * - intensity：滤镜值
     * - callback：处理完成后的回调
     */
    fun applyFilter(
        filter: Filter,
        bitmap: Bitmap,
        intensity: Float,
        extra1: Pair<String, Any>?,
        extra2: Pair<String, Any>?,
        callback: (Bitmap?) -> Unit
    )

    fun captureView(viewGroup: ViewGroup, isResetExpression: Boolean, currBmp: Bitmap?)

    fun release()
}
