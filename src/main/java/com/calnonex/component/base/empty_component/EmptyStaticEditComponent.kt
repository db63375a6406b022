/*
 * Implements IStaticEditComponent without holding any state of its own. The class has no fields
 * and takes no constructor arguments, so nothing is shared between calls and no order of calls is
 * needed to set anything up. getCanvasSize is the one member whose body returns a value: a fresh
 * Point with x and y both 0, so any caller that reads the canvas size from this component gets an
 * empty 0 by 0 size.
 */
package com.calnonex.component.base.empty_component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.cydelor.facesegment.FaceSegmentView
import com.cydelor.mediabridgelib.bean.Filter
import com.cydelor.render.param.ParamMakeup
import com.calnonex.component.base.EnumComponentType
import com.calnonex.component.base.component.music.IMusicConfig
import com.calnonex.component.base.component.static_edit.ActionResult
import com.calnonex.component.base.component.static_edit.ActionType
import com.calnonex.component.base.component.static_edit.BitmapType
import com.calnonex.component.base.component.static_edit.FloatSource
import com.calnonex.component.base.component.static_edit.ILayerImageData
import com.calnonex.component.base.component.static_edit.ILayerModel
import com.calnonex.component.base.component.static_edit.IStaticCellView
import com.calnonex.component.base.component.static_edit.IStaticEditCallback
import com.calnonex.component.base.component.static_edit.IStaticEditComponent
import com.calnonex.component.base.component.static_edit.IStaticEditConfig
import com.calnonex.component.base.component.static_edit.IStoryConfig
import com.calnonex.component.base.component.static_edit.LayerRatiosSize
import com.calnonex.component.base.component.static_edit.icellview.ILayer
import com.calnonex.component.base.component.sticker.IStickerConfig
import com.calnonex.component.base.component.stroke.StrokeResultInfo
import com.calnonex.component.base.component.text.IDynamicTextConfig

/**
 * Nothing in the class is stored or computed from input, so two instances behave the same and one
 * instance behaves the same no matter which methods were called on it before.
 */
class EmptyStaticEditComponent : IStaticEditComponent {
    override fun getStaticEditView(): View = TODO("Not yet implemented")

    override fun getEditableMediaId(): List<String> = TODO("Not yet implemented")

    override fun getLayers(): List<ILayer> = TODO("Not yet implemented")

    override fun getEnabledLayers(): List<ILayer> = TODO("Not yet implemented")

    override fun getCellViewViaLayerId(layerId: String): IStaticCellView? = TODO("Not yet implemented")

    override fun getCurrentEditCellView(): IStaticCellView? = TODO("Not yet implemented")

    override fun getCurrentLayerId(): String? = TODO("Not yet implemented")

    override fun isAboveMediaLayer(layerId: String): Boolean = TODO("Not yet implemented")

    override fun isBelowMediaLayer(layerId: String): Boolean = TODO("Not yet implemented")

    override fun enableLayerViaId(layerId: String, enable: Boolean) = TODO("Not yet implemented")

    override fun hideLayers(excludeLayerId: String) = TODO("Not yet implemented")

    override fun showAllLayers() = TODO("Not yet implemented")

    override fun hideLayersExcludeRefLayers(excludeLayerId: String) = TODO("Not yet implemented")

    override fun releaseView() = TODO("Not yet implemented")

    override fun setConfig(config: IStaticEditConfig) = TODO("Not yet implemented")

    override fun setCallback(callback: IStaticEditCallback?) = TODO("Not yet implemented")

    /**
     * A new Point is built on each call, so a caller that changes the x or y of the returned
     * object does not affect the value returned by later calls. The no-argument Point constructor
     * leaves both coordinates at 0, so the result is always (0, 0). Code that divides by this
     * width or height must therefore handle zero.
     */
    override fun getCanvasSize(): Point = Point()

    override fun getLayerRatios(): Map<String, Point> = TODO("Not yet implemented")

    override fun getLayoutRatios(
        context: Context,
        layoutPath: String,
        isManualLayout: Boolean,
        finishBlock: (List<LayerRatiosSize>) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun getTargetMediaLayerData(layerId: String): List<ILayerImageData> = TODO("Not yet implemented")

    override fun getAllEditableLayerData(): List<ILayerImageData> = TODO("Not yet implemented")

    override fun getAllLayerData(): List<ILayerImageData> = TODO("Not yet implemented")

    override fun getBgMusicConfig(): IMusicConfig? = TODO("Not yet implemented")

    override fun getMyStoryConfig(): IStoryConfig? = TODO("Not yet implemented")

    override fun setCurrentLayerId(layerId: String) = TODO("Not yet implemented")

    override fun setRect(rect: Rect) = TODO("Not yet implemented")

    override fun getLayerScreenRect(layerId: String): Rect? = TODO("Not yet implemented")

    override fun getLayerBitmapRect(layerId: String): Rect? = TODO("Not yet implemented")

    override fun getModelDuration(): Long = TODO("Not yet implemented")

    override fun isAdjustChanged(): Boolean = TODO("Not yet implemented")

    override fun resetTouchViewPivot(view: View) = TODO("Not yet implemented")

    override fun processEffectByLayerId(layerId: String, block: ((success: Boolean) -> Unit)?) = TODO("Not yet implemented")

    override fun autoProcessEffect(block: ((success: Boolean) -> Unit)?) = TODO("Not yet implemented")

    override fun setAutoProcessBlock(block: ((success: Boolean) -> Unit)?) = TODO("Not yet implemented")

    override fun getLayerData(): List<ILayerImageData> = TODO("Not yet implemented")

    override fun getLayerData(layerId: String): ILayerImageData = TODO("Not yet implemented")

    override fun getLayerActionsState(layerId: String): Boolean = TODO("Not yet implemented")

    override fun getLayerActionsResultList(layerId: String): List<ActionResult> = TODO("Not yet implemented")

    override fun getActionState(layerId: String, actionType: ActionType): ActionResult? = TODO("Not yet implemented")

    override fun retryActions(layerId: String, finishBlock: (Boolean) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun setResToLayer(imgPaths: List<Pair<String, String>>) {
        TODO("Not yet implemented")
    }

    override fun setResToLayer(imgPath: Pair<String, String>, layerId: String) {
        TODO("Not yet implemented")
    }

    override fun setBitmapToLayer(imgPaths: List<String>) {
        TODO("Not yet implemented")
    }

    override fun setBitmapToLayer(imgPath: String, layerId: String) {
        TODO("Not yet implemented")
    }

    override fun setManualEditResult(layerId: String, p2_1Bitmap: Bitmap) {
        TODO("Not yet implemented")
    }

    override fun getLayerBitmap(layerId: String, width: Int, height: Int): Bitmap? {
        TODO("Not yet implemented")
    }

    override fun getLayerBitmapForManualEdit(layerId: String): Bitmap? {
        TODO("Not yet implemented")
    }

    override fun saveEditResult(type: BitmapType) = TODO("Not yet implemented")

    override fun saveStaticEditStoryConfig(templateDir: String?, payload: IStoryConfig?): String? = TODO("Not yet implemented")

    override fun getStaticEditStoryConfig(): IStoryConfig? = TODO("Not yet implemented")

    override fun getDynamicTextConfig(): List<IDynamicTextConfig>? = TODO("Not yet implemented")

    override fun getStickerConfig(): List<IStickerConfig>? = TODO("Not yet implemented")

    override fun getBgCellViewViaFrontLayerId(layerId: String): IStaticCellView? = TODO("Not yet implemented")

    override fun getMediaLayerBitmapWithBlend(layerId: String): Bitmap = TODO("Not yet implemented")

    override fun getTemplateUnsupportedFeature(layerId: String): List<EnumComponentType> = TODO("Not yet implemented")

    override fun getMediaImageLayers(): List<ILayerModel> = TODO("Not yet implemented")

    override fun getMediaImageCount(): Int = TODO("Not yet implemented")

    override fun getBgColor(): Int = TODO("Not yet implemented")

    override fun clearSource() {
        TODO("Not yet implemented")
    }

    override fun refreshLayerRect(rect: Rect, color: Int, itemWidth: Float, index: Int) {
        TODO("Not yet implemented")
    }

    override fun replaceFloatSource(newSource: FloatSource, layerId: String) {
        TODO("Not yet implemented")
    }

    override fun updateRectColor(color: Int) {
        TODO("Not yet implemented")
    }

    override fun updateSelectedLayer(layerData: ILayerImageData) {
        TODO("Not yet implemented")
    }

    override fun releaseLayerBitmap() {
        TODO("Not yet implemented")
    }

    override fun initManualStaticEditView(
        staticEditViewContainer: ViewGroup,
        staticEditTouchViewContainer: ViewGroup,
        selectedRectContainer: ViewGroup,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveFilterResult(
        frontFilter: Filter?,
        frontIntensity: Float,
        frontLayerId: String,
        bgFilter: Filter?,
        bgIntensity: Float,
        bgLayerId: String,
        callback: (() -> Unit)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveFilterResult(
        layerId: String,
        filter: Filter?,
        intensity: Float,
        filterBitmap: Bitmap,
        callback: (() -> Unit)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveStrokeResult(
        layerId: String,
        strokeResultInfo: StrokeResultInfo,
        callback: (() -> Unit)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveMakeupResult(
        layerId: String,
        makupItem: ParamMakeup.MakeupItem?,
        intensity: Float,
        makeupBitmap: Bitmap,
        callback: (() -> Unit)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveBeautyResult(
        layerId: String,
        rIntensity: Float,
        nIntensity: Float,
        makeupBitmap: Bitmap,
        callback: (() -> Unit?)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveSegmentResult(
        layerId: String,
        maskBitmap: Bitmap,
        segmentBitmap: Bitmap,
        sourceBitmap: Bitmap,
        callback: (() -> Unit?)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveMultiExpResult(
        layerId: String,
        makeupBitmap: Bitmap,
        callback: (() -> Unit?)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveSegmentMask(
        layerId: String,
        maskBitmap: Bitmap,
        callback: (() -> Unit?)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveBlurResult(
        layerId: String,
        blurType: FaceSegmentView.BokehType,
        intensity: Int,
        blurBitmap: Bitmap,
        callback: (() -> Unit)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun updateBackground(
        layerId: String,
        newBackground: Bitmap,
        callback: (() -> Unit)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveBackgroundResult(
        layerId: String,
        newBackground: Bitmap,
        callback: (() -> Unit?)?,
    ) {
        TODO("Not yet implemented")
    }

    override fun resetEditableMediaLayerViaId(layerId: String) {
        TODO("Not yet implemented")
    }

    override fun showAllLayerBitmap() {
        TODO("Not yet implemented")
    }

    override fun updateTargetLayerImg(
        bitmap: Bitmap,
        localPath: String,
        layerId: String,
        type: BitmapType,
    ) {
        TODO("Not yet implemented")
    }

    override fun updateTargetLayerImg(
        bitmap: Bitmap,
        layerId: String,
        type: BitmapType,
    ) {
        TODO("Not yet implemented")
    }

    override fun resetBitmapForManualFilter(
        bitmap: Bitmap,
        layerId: String,
    ) {
        TODO("Not yet implemented")
    }

    override fun saveAdjustEdit() {
        TODO("Not yet implemented")
    }

    override fun cancelAdjustEdit() {
        TODO("Not yet implemented")
    }
}
