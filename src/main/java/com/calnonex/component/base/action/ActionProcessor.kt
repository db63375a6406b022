/*
 * Runs one action on a bitmap: implementations receive the source and last result bitmaps and
 * deliver the output, possibly null, through onResult.
 */
package com.calnonex.component.base.action

import android.content.Context
import android.graphics.Bitmap
import com.calnonex.component.base.component.static_edit.icellview.IAction

interface ActionProcessor {
    /**
     * 处理一个 action，通过回调返回 bitmap
     */
    fun processAction(
        context: Context,
        action: IAction,
        sourceBitmap: Bitmap,
        lastResultBitmap: Bitmap,
        onResult: (Bitmap?) -> Unit
    )
}
