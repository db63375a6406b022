/*
 * Builds a cut-out of an input bitmap away from the main thread and returns it through a callback.
 * simpleSegmentWithoutUI first asks createColoredBitmap for a solid color layer the same size as
 * the input. On a coroutine, it sets the engine's cloud option, passes both bitmaps to doIt, and
 * masks a copy of the source with the color layer. The callback receives the masked result and the
 * color layer, and the engine is destroyed after the callback returns.
 */
package com.calnonex.component.base.component.segment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.cydelor.facesegment.FaceSegmentEngine
import com.calnonex.component.base.util.CloudSegmentUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

interface ISegmentComponent {
    fun setSegmentCallback(iSegmentListener : ISegmentListener)

    fun simpleSegmentWithoutUI(
        context: Context,
        bit: Bitmap,
        color: Int,
        resultBlock : ((Bitmap?, Bitmap?) -> Unit)
    ) {
        // MainScope dispatches the launched block on the main thread, so resultBlock runs there.
        val scope = MainScope()
        val applicationContext = context.applicationContext
        val engine = FaceSegmentEngine(applicationContext)
        createColoredBitmap(color, bit).let {
            if (it != null) {
                scope.launch {
                    // Engine work and drawing run on Dispatchers.Default, and await suspends
                    // without blocking the main thread.
                    val result = async(Dispatchers.Default) {
                        val lastMaskcloud = CloudSegmentUtil.isCloudEnabled(applicationContext)
                        engine.useCloudAlgorithm(lastMaskcloud)
                        engine.doIt(
                            arrayOf(bit),
                            arrayOf(it)
                        )
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        val frontLayer = Bitmap.createBitmap(
                            bit.width,
                            bit.height,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(frontLayer)
                        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                        canvas.drawBitmap(bit, 0F, 0F, paint)
                        // DST_IN keeps the source pixels already drawn, scaled by the alpha of the
                        // color layer as it stands after doIt. For example, a pixel with alpha 128
                        // there leaves the source pixel at about half its alpha.
                        paint.xfermode =
                            PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                        canvas.drawBitmap(it, 0F, 0F, paint)
                        frontLayer
                    }.await()
                    resultBlock(result, it)
                    // The engine is destroyed only after resultBlock has returned.
                    engine.destroy()
                }
            } else {
                // This branch runs only for a recycled input, and the callback is called
                // synchronously with two nulls.
                resultBlock(null, null)
                engine.destroy()
            }
        }
    }

    /**
     * 创建一个带颜色的背景图作为Mask
     */
    private fun createColoredBitmap(
        color: Int,
        bitmap: Bitmap
    ): Bitmap? {
        // A recycled bitmap cannot be measured or drawn, so it yields null instead of a layer.
        if (bitmap.isRecycled) return null
        val result =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawColor(color)
        return result
    }
}
