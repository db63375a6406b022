/*
 * Applies a bokeh blur to a bitmap with a face-segmentation engine. The action's numeric bokeh
 * type picks a kernel shape, and that kernel's bytes are read from an app asset. The engine
 * receives the source image, the mask, the kernel and the intensity. A copy of the blurred source
 * is then passed to the callback. processAction does all of this on the caller's thread and calls
 * finishBlock once per call.
 */
package com.calnonex.component.blur

import android.content.Context
import android.graphics.Bitmap
import com.cydelor.facesegment.FaceSegmentEngine
import com.cydelor.facesegment.FaceSegmentView
import com.calnonex.component.base.action.ActionProcessor
import com.calnonex.component.base.effect.blur.IBlurComponent
import com.calnonex.component.base.component.static_edit.icellview.IAction
import kotlinx.coroutines.MainScope
import java.io.ByteArrayOutputStream

class BlurComponent : ActionProcessor, IBlurComponent {
    private val scope = MainScope()

    /**
     * 通过数字类型获得BokehType
     * @param bokehType 类型
     * @return BokehType
     */
    private fun toBokehType(bokehType: Int?): FaceSegmentView.BokehType {
        // 1 maps to DISK, 2 to TRIANGLE and 3 to HEXAGONAL; null, 0 or any other number falls back
        // to HEART.
        return when (bokehType) {
            1 -> FaceSegmentView.BokehType.DISK
            2 -> FaceSegmentView.BokehType.TRIANGLE
            3 -> FaceSegmentView.BokehType.HEXAGONAL
            else -> FaceSegmentView.BokehType.HEART
        }
    }

    /**
     * 读取模糊文件
     */
    private fun loadKernel(context: Context, type: FaceSegmentView.BokehType): ByteArray {
        // Each shape has its own asset under defocusKernel, and the when covers every BokehType,
        // so a path is always chosen; a missing asset makes open throw.
        context.assets.open(
            when (type) {
                FaceSegmentView.BokehType.DISK -> "defocusKernel/Disk"
                FaceSegmentView.BokehType.TRIANGLE -> "defocusKernel/Triangle"
                FaceSegmentView.BokehType.HEXAGONAL -> "defocusKernel/Hexagonal"
                FaceSegmentView.BokehType.HEART -> "defocusKernel/Heart"
            }
        ).use { inputStream ->
        val outStream = ByteArrayOutputStream()
        var len: Int
        val buffer = ByteArray(1024)
        // The loop copies up to 1024 bytes per pass and ends when read returns -1 at the end of
        // the stream.
        while (inputStream.read(buffer).also { len = it } > 0) {
            outStream.write(buffer, 0, len)
            outStream.flush()
        }
        val data = outStream.toByteArray()
        outStream.close()
        return data
        }
    }

    override fun processAction(
        context: Context,
        action: IAction,
        maskBitmap: Bitmap,
        sourceBitmap: Bitmap,
        finishBlock: (Bitmap?) -> Unit
    ) {
        val type = toBokehType(action.bokehType)
        val application = context.applicationContext
        val kernel = loadKernel(application, type)
        // A new engine is built for every call, and the source image is loaded with resetImage
        // before the mask is copied in.
        val faceSegmentEngine = FaceSegmentEngine(application)
        faceSegmentEngine.resetImage(sourceBitmap, 0)
        faceSegmentEngine.copyImag(maskBitmap, 2)
        // Intensity goes through toInt, so a fractional 7.9 would become 7, and a null intensity
        // passes 0.
        faceSegmentEngine.doBokehEffect(sourceBitmap, maskBitmap, kernel, action.intensity?.toInt() ?: 0)
        // The callback receives a mutable ARGB_8888 copy rather than sourceBitmap itself.
        val bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
        finishBlock(bitmap)
    }
}
