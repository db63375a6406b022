/*
 * Declares the contract for a layered static image editor in which layers are addressed by string
 * IDs. Callers configure it with a config, callback and rect, and attach views with
 * initManualStaticEditView. They then read layer data, bitmaps, rects and action states by ID, and
 * write processed bitmaps, filters, masks and strokes back through the save methods. Those methods
 * report completion through optional callbacks. Views, layer bitmaps and sources are freed through
 * separate release and clear methods.
 */
package com.calnonex.component.base.component.static_edit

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
import com.calnonex.component.base.component.static_edit.icellview.ILayer
import com.calnonex.component.base.component.sticker.IStickerConfig
import com.calnonex.component.base.component.stroke.StrokeResultInfo
import com.calnonex.component.base.component.text.IDynamicTextConfig

interface IStaticEditComponent {

    fun resetEditableMediaLayerViaId(layerId: String)

    fun updateRectColor(color:Int)

    /**
     * Returns the component types that the template does not support for the given layer, as a
     * list rather than a single value.
     */
    fun getTemplateUnsupportedFeature(layerId: String): List<EnumComponentType>

    fun setConfig(config: IStaticEditConfig)

    /**
     * This overload takes only layer IDs, while the next one pairs one layer ID with a file path.
     */
    fun setBitmapToLayer(layerIds: List<String>)

    fun setBitmapToLayer(layerId: String, path: String)

    /**
     * Each pair carries two strings. The single-pair overload below takes the target layer ID
     * separately.
     */
    fun setResToLayer(pairs: List<Pair<String, String>>)

    fun setResToLayer(pair: Pair<String, String>, layerId: String)

    fun setRect(rect: Rect)

    fun setCallback(callback: IStaticEditCallback?)

    /**
     * The block accepts null, and its Boolean parameter matches the callback type used by
     * autoProcessEffect.
     */
    fun setAutoProcessBlock(block: ((Boolean) -> Unit)?)

    /**
     * The nullable result means an ID and action combination may have no recorded state.
     */
    fun getActionState(id: String, actionId: ActionType): ActionResult?

    fun getStaticEditStoryConfig(): IStoryConfig?

    fun saveStaticEditStoryConfig(folder: String?, config: IStoryConfig?): String?

    fun getMyStoryConfig(): IStoryConfig?

    fun getDynamicTextConfig(): List<IDynamicTextConfig>?

    fun getBgMusicConfig(): IMusicConfig?

    fun getStickerConfig(): List<IStickerConfig>?

    fun getBgColor(): Int

    fun getStaticEditView(): View?

    fun initManualStaticEditView(parent: ViewGroup, touchContainer: ViewGroup, editContainer: ViewGroup)

    fun getCurrentEditCellView(): IStaticCellView?

    fun getCurrentLayerId(): String?

    //设置当前选中的编辑图片id
    fun setCurrentLayerId(layerId: String)

    fun getAllEditableLayerData(): List<ILayerImageData>

    fun getEditableMediaId(): List<String>

    fun updateSelectedLayer(layerImageData: ILayerImageData)

    fun getCellViewViaLayerId(layerId: String): IStaticCellView?

    fun getLayerData(layerId: String): ILayerImageData

    fun getLayerData(): List<ILayerImageData>

    fun getTargetMediaLayerData(layerId: String): List<ILayerImageData>

    /**
     * Width and height default to 0 when omitted, so callers may request a bitmap without giving a
     * size.
     */
    fun getLayerBitmap(layerId: String, width: Int = 0, height: Int = 0): Bitmap?

    fun getMediaLayerBitmapWithBlend(layerId: String): Bitmap?

    fun setManualEditResult(layerId: String, mainBitmap: Bitmap)

    fun resetBitmapForManualFilter(bitmap: Bitmap, layerId: String)

    /**
     * The ratios are not returned. They are delivered asynchronously as LayerRatiosSize entries
     * through the onCublic callback.
     */
    fun getLayoutRatios(context: Context, choosePath: String, isRemote: Boolean, onCublic: (List<LayerRatiosSize>) -> Unit)

    /**
     * Maps a string key to a Point, in contrast to the list form delivered by getLayoutRatios.
     */
    fun getLayerRatios(): Map<String, Point>

    /**
     * The nullable callback receives a Boolean outcome. processEffectByLayerId below does the same
     * for one layer.
     */
    fun autoProcessEffect(callback: ((Boolean) -> Unit)?)

    fun processEffectByLayerId(layerId: String, callback: ((Boolean) -> Unit)?)

    fun isAboveMediaLayer(layerId: String): Boolean

    fun getLayers(): List<ILayer>

    fun getEnabledLayers(): List<ILayer>

    fun retryActions(layerId: String, complete: (Boolean) -> Unit)

    fun getCanvasSize(): Point

    fun getModelDuration(): Long

    /**
     * This overload adds targetImgPath, and the one below takes only the origin path.
     */
    fun updateTargetLayerImg(bitmap: Bitmap, originImgPath: String, targetImgPath: String, bitmapType: BitmapType)

    fun updateTargetLayerImg(bitmap: Bitmap, originImgPath: String, bitmapType: BitmapType)

    /**
     * When omitted, maxStoryBgRef defaults to 1, ratio to 0f and padding to 0.
     */
    fun refreshLayerRect(onFinalLayerRect: Rect, maxStoryBgRef: Int = 1, ratio: Float = 0f, padding: Int = 0)

    fun getLayerActionsResultList(id: String): List<ActionResult>

    fun saveEditResult(bitmapType: BitmapType)

    fun showAllLayers()

    fun isBelowMediaLayer(layerId: String): Boolean

    fun showAllLayerBitmap()

    fun updateBackground(layerId: String, bitmap: Bitmap, callback: (() -> Unit)?)

    fun releaseView()

    fun getMediaImageCount(): Int

    fun getMediaImageLayers(): List<ILayerModel>

    fun getLayerBitmapRect(id: String): Rect?

    fun getLayerScreenRect(layerId: String): Rect?

    fun hideLayers(layerId: String)

    fun hideLayersExcludeRefLayers(id: String)

    fun getLayerActionsState(sourceId: String): Boolean

    /**
     * The callback is nullable, and its function type returns Unit?, as in the other save methods
     * declared this way.
     */
    fun saveSegmentResult(
        layerId: String,
        maskBitmap: Bitmap,
        sourceBitmap: Bitmap,
        bitmap: Bitmap,
        callback: (() -> Unit?)?
    )

    fun resetTouchViewPivot(view: View)

    fun saveBackgroundResult(
        layerId: String,
        bitmap: Bitmap,
        callback: (() -> Unit?)?
    )

    /**
     * This overload takes filter first and adds a blend filter, blend strength and blend ID. Both
     * strengths default to 0f.
     */
    fun saveFilterResult(
        filter: Filter?,
        strength: Float = 0f,
        layerId: String,
        blendFilter: Filter?,
        blendStrength: Float = 0f,
        filterBlendId: String,
        onComplete: (() -> Unit)?
    )

    /**
     * This overload starts with layerId and takes an explicit bitmap instead of blend parameters.
     */
    fun saveFilterResult(
        layerId: String,
        filter: Filter?,
        strength: Float = 0f,
        bitmap: Bitmap,
        onComplete: (() -> Unit)?
    )

    fun saveMakeupResult(
        layerId: String,
        makeupItem: ParamMakeup.MakeupItem?,
        strength: Float = 0f,
        bitmap: Bitmap,
        onComplete: (() -> Unit)?
    )

    fun saveStrokeResult(id: String, cutoutKey: StrokeResultInfo, callback: (() -> Unit)?)

    /**
     * Although named mainBitmap, the first parameter is a String.
     */
    fun saveBlurResult(
        mainBitmap: String,
        type: FaceSegmentView.BokehType,
        blurParam: Int,
        bitmap: Bitmap,
        callback: (() -> Unit)?
    )

    fun saveBeautyResult(
        mainBitmap: String,
        strength: Float = 0f,
        smoothness: Float = 0f,
        bitmap: Bitmap,
        callback: (() -> Unit?)?
    )

    fun saveMultiExpResult(mainBitmap: String, bitmap: Bitmap, callback: (() -> Unit?)?)

    fun saveSegmentMask(mainBitmap: String, mask: Bitmap, callback: (() -> Unit?)?)

    fun getBgCellViewViaFrontLayerId(id: String): IStaticCellView?

    fun replaceFloatSource(source: FloatSource, referenceID: String)

    fun getAllLayerData(): List<ILayerImageData>

    /**
     * This method, saveAdjustEdit and cancelAdjustEdit form the check, commit and discard steps of
     * an adjustment edit.
     */
    fun isAdjustChanged(): Boolean

    fun saveAdjustEdit()

    fun cancelAdjustEdit()

    fun releaseLayerBitmap()

    fun clearSource()

    fun getLayerBitmapForManualEdit(layerId: String): Bitmap?

    fun enableLayerViaId(layerId: String, enable: Boolean)
}
