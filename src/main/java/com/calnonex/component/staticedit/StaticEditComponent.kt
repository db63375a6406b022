/*
 * Runs a template-based photo editor behind IStaticEditComponent. setConfig copies the template
 * folder into the work folder and reads its layout (and optionally a saved story).
 * initManualStaticEditView then builds the root and touch views, loads the cells after layout, and
 * wires each cell's click to set currentLayerId. Most other methods find a cell by layer id
 * through rootView and store bitmaps, paths or settings on it. Shared state is the current layer,
 * the set of disabled layers and the per-layer action results. setConfig must come first, and
 * cell-based calls return null or do nothing until the view exists and after releaseView.
 */
package com.calnonex.component.staticedit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calnonex.component.base.BaseConfig
import com.calnonex.component.base.ComponentFactory
import com.calnonex.component.base.EnumComponentType
import com.calnonex.component.base.action.ActionProcessor
import com.calnonex.component.base.component.music.IMusicConfig
import com.calnonex.component.base.component.static_edit.ActionResult
import com.calnonex.component.base.component.static_edit.ActionType
import com.calnonex.component.base.component.static_edit.BitmapType
import com.calnonex.component.base.component.static_edit.FloatSource
import com.calnonex.component.base.component.static_edit.ILayerImageData
import com.calnonex.component.base.component.static_edit.ILayerModel
import com.calnonex.component.base.component.static_edit.IStaticCellView
import com.calnonex.component.base.component.static_edit.IStaticConstraint
import com.calnonex.component.base.component.static_edit.IStaticConstraintDetail
import com.calnonex.component.base.component.static_edit.IStaticEditCallback
import com.calnonex.component.base.component.static_edit.IStaticEditComponent
import com.calnonex.component.base.component.static_edit.IStaticEditConfig
import com.calnonex.component.base.component.static_edit.IStaticElement
import com.calnonex.component.base.component.static_edit.IStoryConfig
import com.calnonex.component.base.component.static_edit.LayerRatiosSize
import com.calnonex.component.base.component.static_edit.icellview.IAction
import com.calnonex.component.base.component.static_edit.icellview.ILayer
import com.calnonex.component.base.component.static_edit.icellview.IRef
import com.calnonex.component.base.component.static_edit.icellview.ITextInfo
import com.calnonex.component.base.component.sticker.IStickerConfig
import com.calnonex.component.base.component.stroke.StrokeResultInfo
import com.calnonex.component.base.component.text.IDynamicTextConfig
import com.calnonex.component.base.file.FileUtils
import com.calnonex.component.base.util.BitmapUtil
import com.calnonex.component.base.utils.json.SerializeAdapter
import com.calnonex.component.staticedit.bean.Action
import com.calnonex.component.staticedit.bean.Layer
import com.calnonex.component.staticedit.bean.LayerImageData
import com.calnonex.component.staticedit.bean.LayerModel
import com.calnonex.component.staticedit.bean.Layout
import com.calnonex.component.staticedit.bean.Ref
import com.calnonex.component.staticedit.bean.StaticConstraint
import com.calnonex.component.staticedit.bean.StaticConstraintDetail
import com.calnonex.component.staticedit.bean.StaticElement
import com.calnonex.component.staticedit.bean.TextInfo
import com.calnonex.component.staticedit.view.EditTouchView
import com.calnonex.component.staticedit.view.StaticModelCellView
import com.calnonex.component.staticedit.view.StaticModelRootView
import com.cydelor.facesegment.FaceSegmentView
import com.cydelor.mediabridgelib.bean.Filter
import com.cydelor.render.param.ParamMakeup
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File

/**
 * The static-edit component: loads a template (its layout file in the template folder), shows it
 * as a StaticModelRootView with an EditTouchView for pan and zoom, puts the user's photos into its
 * editable cells, runs the layers' actions and keeps each layer's edit results.
 */
class StaticEditComponent : IStaticEditComponent {

    /**
     * Set by setConfig. While it is null, defaults apply: cells are touchable, files are read
     * without decryption, and result paths fall back to the source image's folder.
     */
    private var config: IStaticEditConfig? = null
    /**
     * Parsed template. It is null before setConfig, or when the layout file cannot be read or
     * parsed; then layer lists are empty, the canvas falls back to 1080x1920 and the root view
     * loads nothing.
     */
    private var layout: Layout? = null
    /**
     * Created by initManualStaticEditView and cleared by releaseView. Every cell lookup goes
     * through it.
     */
    private var rootView: StaticModelRootView? = null
    /**
     * Starts GONE. saveAdjustEdit and cancelAdjustEdit hide it again when a pan-and-zoom edit
     * ends.
     */
    private var touchView: EditTouchView? = null
    private var callback: IStaticEditCallback? = null
    /**
     * Told the combined outcome of autoProcessEffect, after that call's own callback.
     */
    private var autoProcessBlock: ((Boolean) -> Unit)? = null
    /**
     * Last cell clicked or set through setCurrentLayerId. The edit-UI listener reports it, and
     * getCurrentEditCellView and saveEditResult act on it.
     */
    private var currentLayerId: String? = null
    private var rect: Rect? = null
    private var rectColor: Int = Color.WHITE
    private var storyConfig: IStoryConfig? = null
    /**
     * Ids turned off through enableLayerViaId. They are left out of the enabled and media layer
     * lists, and showAllLayers keeps them GONE.
     */
    private val disabledLayers = mutableSetOf<String>()
    /**
     * Per layer id, one result per action from that layer's last processEffectByLayerId run; each
     * run replaces the whole list.
     */
    private val actionResults = mutableMapOf<String, MutableList<ActionResult>>()

    override fun setConfig(config: IStaticEditConfig) {
        this.config = config
        val template = File(config.sourceRootPath)
        val work = File(config.rootPath)
        // When the paths differ, the work folder is wiped and refilled with a fresh copy, so edits
        // never write into the template. When both resolve to the same absolute path, the folder
        // is used in place.
        if (template.absolutePath != work.absolutePath) {
            work.deleteRecursively()
            template.copyRecursively(work, true)
        }
        // The layout is read from the work copy. Its rootPath points at the work folder, and the
        // global aspect ratio becomes width over height, e.g. a 1080x1920 canvas gives 0.5625.
        layout = readLayout(config.context, File(work, LAYOUT_FILE).absolutePath, config.isDecryt)?.also {
            it.rootPath = config.rootPath
            val canvas = it.getCanvasSize()
            BaseConfig.aspectRatio = canvas.x.toFloat() / canvas.y
        }
        // A story is read only when the edit comes from a saved story and a path is given.
        // Otherwise storyConfig is null and the bare layout is shown.
        storyConfig = config.staticEditStoryPath?.takeIf { config.isFromMyStory }?.let { readStory(it) }
    }

    override fun initManualStaticEditView(parent: ViewGroup, touchContainer: ViewGroup, editContainer: ViewGroup) {
        val context = parent.context
        val root = StaticModelRootView(context)
        root.setEditable(config?.canTouch ?: true)
        root.setNeedDec(config?.isDecryt ?: false)
        // The tap reports the current layer id, so nothing is sent until some cell has been
        // selected.
        root.setEditUIListener { currentLayerId?.let { id -> callback?.editAbleMediaLayerClicked(id) } }
        parent.addView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val touch = EditTouchView(context)
        touch.visibility = View.GONE
        touchContainer.addView(touch, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        rootView = root
        touchView = touch
        // Loading waits for post so the root view is attached first. The block reads layout when
        // it runs, so without a layout no cells load and conditionReady is never sent.
        root.post {
            val story = storyConfig
            val layout = layout ?: return@post
            // A saved story takes precedence over the bare layout.
            if (story != null) root.loadStory(story, layout) else root.loadLayout(layout)
            root.modelCells.forEach { cell ->
                (cell as View).setOnClickListener {
                    currentLayerId = cell.layerId
                    // An editable cell whose image has not been replaced asks the host to add one.
                    // The cell is marked selected in either case.
                    if (cell.isEditable && cell.staticElement.localImageTargetPath.isNullOrEmpty()) {
                        callback?.clickEmptyCellToAddImg()
                    }
                    root.notifyCellSelected(cell.layerId)
                }
            }
            // Sent only after every cell exists and has its click listener, so the host can start
            // calling cell-based methods.
            callback?.conditionReady()
        }
    }

    override fun getStaticEditView(): View? = rootView

    override fun setCallback(callback: IStaticEditCallback?) {
        this.callback = callback
    }

    override fun setAutoProcessBlock(block: ((Boolean) -> Unit)?) {
        autoProcessBlock = block
    }

    override fun setRect(rect: Rect) {
        this.rect = rect
    }

    override fun updateRectColor(color: Int) {
        rectColor = color
    }

    override fun refreshLayerRect(onFinalLayerRect: Rect, maxStoryBgRef: Int, ratio: Float, padding: Int) {
        // Copies the rect and shrinks it by padding on every side, e.g. (0,0,100,200) with padding
        // 10 gives (10,10,90,190).
        rect = Rect(onFinalLayerRect).apply { inset(padding, padding) }
    }

    // ---- layers ----

    override fun getLayers(): List<ILayer> = layout?.layers ?: emptyList()

    /**
     * Layer order follows the layout; disabled ids are dropped.
     */
    override fun getEnabledLayers(): List<ILayer> = getLayers().filter { it.id !in disabledLayers }

    /**
     * The state is recorded even when no cell view exists yet, so showAllLayers applies it later.
     * Disabling an id twice keeps a single entry.
     */
    override fun enableLayerViaId(layerId: String, enable: Boolean) {
        if (enable) disabledLayers.remove(layerId) else disabledLayers.add(layerId)
        cell(layerId)?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    override fun getCanvasSize(): Point = layout?.getCanvasSize() ?: Point(1080, 1920)

    /**
     * Model length is the latest layer end, e.g. layers (start 0, duration 3000) and (1000, 2500)
     * give 3500. No layers gives 0.
     */
    override fun getModelDuration(): Long = getLayers().maxOfOrNull { it.start + it.duration } ?: 0L

    /**
     * A missing or unparseable colour string gives transparent instead of throwing.
     */
    override fun getBgColor(): Int = layout?.bg_color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT

    /**
     * Only enabled layers that are editable media, in layout order.
     */
    override fun getEditableMediaId(): List<String> = mediaLayers().map { it.id }

    override fun getMediaImageCount(): Int = mediaLayers().size

    override fun getMediaImageLayers(): List<ILayerModel> = mediaLayers().map { layer ->
        val element = cell(layer.id)?.staticElement
        // A layer without a cell still yields a model, with null paths and a null bitmap.
        LayerModel(layer.id, element?.localImageSrcPath, element?.localImageTargetPath, cell(layer.id)?.layerBitmap)
    }

    /**
     * Compares list positions with the first media layer. With layers [bg, media, text], text is
     * above and bg is below. The first media layer itself is neither, and an unknown id or a
     * layout with no media layer gives false. Disabled layers still count here.
     */
    override fun isAboveMediaLayer(layerId: String): Boolean {
        val index = getLayers().indexOfFirst { it.id == layerId }
        val first = getLayers().indexOfFirst { isMedia(it) }
        return index >= 0 && first >= 0 && index > first
    }

    override fun isBelowMediaLayer(layerId: String): Boolean {
        val index = getLayers().indexOfFirst { it.id == layerId }
        val first = getLayers().indexOfFirst { isMedia(it) }
        return index >= 0 && first >= 0 && index < first
    }

    override fun getTemplateUnsupportedFeature(layerId: String): List<EnumComponentType> {
        val layer = getLayers().firstOrNull { it.id == layerId } ?: return emptyList()
        // Blur is reported only when the layer has actions and the registered blur component
        // cannot process them, the same test processEffectByLayerId uses.
        return if (!layer.actions.isNullOrEmpty() && ComponentFactory.instance.blurComponent !is ActionProcessor) {
            listOf(EnumComponentType.BLUR)
        } else emptyList()
    }

    // ---- layer data ----

    override fun getCurrentEditCellView(): IStaticCellView? = currentLayerId?.let { cell(it) }

    override fun getCurrentLayerId(): String? = currentLayerId

    override fun setCurrentLayerId(layerId: String) {
        currentLayerId = layerId
        // The root view is kept in step with the same id.
        rootView?.currentElementId = layerId
    }

    override fun getCellViewViaLayerId(layerId: String): IStaticCellView? = cell(layerId)

    /**
     * The background cell is the first img-type layer id the front cell lists; if it lists none,
     * the result is null.
     */
    override fun getBgCellViewViaFrontLayerId(id: String): IStaticCellView? =
        cell(id)?.imgTypeLayerIds?.firstOrNull()?.let { cell(it) }

    override fun getAllEditableLayerData(): List<ILayerImageData> = mediaLayers().map { data(it) }

    /**
     * All layers, including disabled ones; getLayerData() below keeps only enabled ones.
     */
    override fun getAllLayerData(): List<ILayerImageData> = getLayers().map { data(it) }

    override fun getLayerData(): List<ILayerImageData> = getEnabledLayers().map { data(it) }

    override fun getLayerData(layerId: String): ILayerImageData =
        getLayers().firstOrNull { it.id == layerId }?.let { data(it) } ?: LayerImageData().apply { id = layerId }

    override fun getTargetMediaLayerData(layerId: String): List<ILayerImageData> =
        getLayers().filter { layer -> layer.refs.any { it.id == layerId } }.map { data(it) }

    override fun updateSelectedLayer(layerImageData: ILayerImageData) {
        setCurrentLayerId(layerImageData.id)
    }

    // ---- photos ----

    override fun setBitmapToLayer(layerIds: List<String>) {
        // The given image paths fill the editable media layers in order.
        getEditableMediaId().zip(layerIds).forEach { (id, path) -> setBitmapToLayer(id, path) }
    }

    override fun setBitmapToLayer(layerId: String, path: String) {
        // Does nothing before the view is built.
        rootView?.replaceImage(layerId, path)
    }

    override fun setResToLayer(pairs: List<Pair<String, String>>) {
        // Each pair's first value is taken as the layer id.
        pairs.forEach { setResToLayer(it, it.first) }
    }

    override fun setResToLayer(pair: Pair<String, String>, layerId: String) {
        // Only pair.second is passed on; the target layer comes from layerId.
        rootView?.replaceVideoImage(layerId, kotlin.Pair(pair.second, ""))
    }

    override fun resetEditableMediaLayerViaId(layerId: String) {
        cell(layerId)?.resetLocalImages()
    }

    override fun replaceFloatSource(source: FloatSource, referenceID: String) {
        // The above image replaces the referenced layer itself, and the below image replaces every
        // img-type layer it lists. A null side is skipped, and the float layers are then reordered
        // by the source type.
        source.above?.let { rootView?.replaceImage(referenceID, it) }
        source.below?.let { below -> cell(referenceID)?.imgTypeLayerIds?.forEach { rootView?.replaceImage(it, below) } }
        rootView?.reorderFloatLayer(referenceID, referenceID, source.type)
    }

    override fun clearSource() {
        // Only enabled editable media layers are reset.
        mediaLayers().forEach { resetEditableMediaLayerViaId(it.id) }
    }

    // ---- bitmaps ----

    override fun getLayerBitmap(layerId: String, width: Int, height: Int): Bitmap? {
        val cell = cell(layerId) ?: return null
        // A width of 0 or less falls back to the root view's width, or 0 when there is no view.
        val w = if (width > 0) width else rootView?.width ?: 0
        val bitmap = cell.getImageLayerBitmap(w) ?: return null
        // Scales only when a positive height differs from the result, e.g. a 1080x1000 result with
        // height 1200 becomes w x 1200.
        return if (height > 0 && height != bitmap.height) Bitmap.createScaledBitmap(bitmap, w, height, true) else bitmap
    }

    override fun getMediaLayerBitmapWithBlend(layerId: String): Bitmap? = getLayerBitmap(layerId)

    /**
     * Prefers p2_1Bitmap over the plain layer bitmap.
     */
    override fun getLayerBitmapForManualEdit(layerId: String): Bitmap? = cell(layerId)?.p2_1Bitmap ?: cell(layerId)?.layerBitmap

    override fun setManualEditResult(layerId: String, mainBitmap: Bitmap) {
        cell(layerId)?.p2Bitmap = mainBitmap
    }

    override fun resetBitmapForManualFilter(bitmap: Bitmap, layerId: String) {
        cell(layerId)?.p2Bitmap = bitmap
    }

    override fun updateTargetLayerImg(bitmap: Bitmap, originImgPath: String, targetImgPath: String, bitmapType: BitmapType) {
        // The file is written first. Then every cell whose source path or layer id equals
        // originImgPath is pointed at the new file and bitmap; which fields change depends on
        // bitmapType.
        BitmapUtil.saveBitmap(bitmap, targetImgPath)
        cellsWithSource(originImgPath).forEach { cell ->
            when (bitmapType) {
                BitmapType.STROKE -> {
                    cell.strokeImgPath = targetImgPath
                    cell.strokeBitmap = bitmap
                }
                BitmapType.FRONT -> {
                    cell.setEngineImgPath(targetImgPath)
                    cell.p2Bitmap = bitmap
                }
                BitmapType.BG -> {
                    cell.maskImgPath = targetImgPath
                    cell.setMaskBitmap(bitmap)
                }
            }
        }
    }

    override fun updateTargetLayerImg(bitmap: Bitmap, originImgPath: String, bitmapType: BitmapType) {
        // Result path example: origin /x/a.jpg, type FRONT and rootPath /w give
        // /w/result/a_front.png.
        updateTargetLayerImg(bitmap, originImgPath, resultPath(originImgPath, bitmapType.name.lowercase()), bitmapType)
    }

    override fun saveEditResult(bitmapType: BitmapType) {
        // Acts on the current cell. No selection, no bitmap of that type, or no source path ends
        // the call quietly.
        val cell = getCurrentEditCellView() as? StaticModelCellView ?: return
        val bitmap = when (bitmapType) {
            BitmapType.STROKE -> cell.strokeBitmap
            BitmapType.FRONT -> cell.layerBitmap
            BitmapType.BG -> cell.maskBitmap
        } ?: return
        val origin = cell.staticElement.localImageSrcPath ?: return
        updateTargetLayerImg(bitmap, origin, bitmapType)
    }

    override fun saveSegmentResult(layerId: String, maskBitmap: Bitmap, sourceBitmap: Bitmap, bitmap: Bitmap, callback: (() -> Unit?)?) {
        val cell = cell(layerId) ?: return
        // The mask, front bitmap and segmented flag all go to the one cell; the callback runs even
        // when the id matches no cell.
        cell.setMaskBitmap(maskBitmap)
        cell.p2Bitmap = bitmap
        cell.setSegmented(true)
        callback?.invoke()
    }

    override fun saveSegmentMask(mainBitmap: String, mask: Bitmap, callback: (() -> Unit?)?) {
        // mainBitmap is matched by cellsWithSource as a source path or layer id, not used as image
        // data.
        cellsWithSource(mainBitmap).forEach { it.setMaskBitmap(mask) }
        callback?.invoke()
    }

    override fun saveBackgroundResult(layerId: String, bitmap: Bitmap, callback: (() -> Unit?)?) {
        // Writes to the background cell of the given front layer, not to that layer itself.
        updateBackground(layerId, bitmap) { callback?.invoke() }
    }

    override fun updateBackground(layerId: String, bitmap: Bitmap, callback: (() -> Unit)?) {
        // The cast holds because the lookup goes through cell, which returns StaticModelCellView.
        // The callback runs whether or not a background cell was found.
        getBgCellViewViaFrontLayerId(layerId)?.let { (it as StaticModelCellView).p2Bitmap = bitmap }
        callback?.invoke()
    }

    override fun saveFilterResult(
        filter: Filter?, strength: Float, layerId: String, blendFilter: Filter?, blendStrength: Float,
        filterBlendId: String, onComplete: (() -> Unit)?
    ) {
        // Only the filter names and strengths are recorded on the cell's element; no bitmap
        // changes here.
        cell(layerId)?.staticElement?.let {
            it.filterName = filter?.name
            it.filterStrength = strength
            it.bgFilterName = blendFilter?.name
            it.bgFilterStrength = blendStrength
        }
        onComplete?.invoke()
    }

    override fun saveFilterResult(layerId: String, filter: Filter?, strength: Float, bitmap: Bitmap, onComplete: (() -> Unit)?) {
        // Unlike the overload above, this one also replaces the cell's front bitmap.
        cell(layerId)?.let {
            it.staticElement.filterName = filter?.name
            it.staticElement.filterStrength = strength
            it.p2Bitmap = bitmap
        }
        onComplete?.invoke()
    }

    override fun saveMakeupResult(layerId: String, makeupItem: ParamMakeup.MakeupItem?, strength: Float, bitmap: Bitmap, onComplete: (() -> Unit)?) {
        // Only the bitmap is stored; the makeup item and strength are not kept here.
        cell(layerId)?.p2Bitmap = bitmap
        onComplete?.invoke()
    }

    override fun saveStrokeResult(id: String, cutoutKey: StrokeResultInfo, callback: (() -> Unit)?) {
        // Each stroke field is copied only when it is non-null, so partial info keeps the cell's
        // other stroke settings.
        cell(id)?.let { cell ->
            cutoutKey.strokeType?.let { cell.strokeType = it }
            cutoutKey.strokeWidth?.let { cell.strokeWidth = it }
            cutoutKey.isUseDefaultStroke?.let { cell.isUseDefaultStroke = it }
            cutoutKey.strokeRes?.let { cell.strokeResource = it }
            cutoutKey.strokeResIndex?.let { cell.strokeResIndex = it }
        }
        callback?.invoke()
    }

    override fun saveBlurResult(mainBitmap: String, type: FaceSegmentView.BokehType, blurParam: Int, bitmap: Bitmap, callback: (() -> Unit)?) {
        // Every cell sharing that source or id gets the same bitmap.
        cellsWithSource(mainBitmap).forEach { it.p2Bitmap = bitmap }
        callback?.invoke()
    }

    override fun saveBeautyResult(mainBitmap: String, strength: Float, smoothness: Float, bitmap: Bitmap, callback: (() -> Unit?)?) {
        cellsWithSource(mainBitmap).forEach { it.p2Bitmap = bitmap }
        callback?.invoke()
    }

    override fun saveMultiExpResult(mainBitmap: String, bitmap: Bitmap, callback: (() -> Unit?)?) {
        cellsWithSource(mainBitmap).forEach { it.p2Bitmap = bitmap }
        callback?.invoke()
    }

    // ---- actions ----

    override fun getActionState(id: String, actionId: ActionType): ActionResult? =
        actionResults[id]?.firstOrNull { it.action.type == actionId.type }

    override fun getLayerActionsResultList(id: String): List<ActionResult> = actionResults[id] ?: emptyList()

    /**
     * A layer with no recorded run has an empty list and so counts as succeeded.
     */
    override fun getLayerActionsState(sourceId: String): Boolean = getLayerActionsResultList(sourceId).all { it.success }

    override fun autoProcessEffect(callback: ((Boolean) -> Unit)?) {
        // Every layer with actions runs, disabled ones included, in layout order.
        val ids = getLayers().filter { !it.actions.isNullOrEmpty() }.map { it.id }
        var ok = true
        // Outcomes are ANDed, e.g. true, false, true gives false. processEffectByLayerId always
        // reports before it returns, so ok is complete after the loop.
        ids.forEach { id -> processEffectByLayerId(id) { ok = ok && it } }
        callback?.invoke(ok)
        autoProcessBlock?.invoke(ok)
    }

    override fun retryActions(layerId: String, complete: (Boolean) -> Unit) {
        processEffectByLayerId(layerId, complete)
    }

    /**
     * Runs the layer's actions in order on its photo, each on the last result, with the layer's
     * mask; the actions are handed to the blur component when it processes actions.
     */
    override fun processEffectByLayerId(layerId: String, callback: ((Boolean) -> Unit)?) {
        val cell = cell(layerId)
        val layer = getLayers().firstOrNull { it.id == layerId }
        val source = cell?.layerBitmap
        // Null when the registered blur component is not an ActionProcessor; every action is then
        // recorded as failed.
        val processor = ComponentFactory.instance.blurComponent as? ActionProcessor
        // A missing cell, layer or source bitmap fails at once, before startHandleEffect, and
        // leaves the earlier results in place.
        if (cell == null || layer == null || source == null) {
            callback?.invoke(false)
            return
        }
        this.callback?.startHandleEffect()
        val results = mutableListOf<ActionResult>()
        // A failed action leaves last unchanged, so the next action works on the previous output.
        var last: Bitmap = source
        layer.actions.orEmpty().forEach { action ->
            val mask = cell.maskBitmap
            if (processor == null || mask == null) {
                results.add(ActionResult(false, action))
            } else {
                // Results and last are read after the loop, so only outputs delivered before
                // processAction returns are counted and chained.
                processor.processAction(cell.context, action, mask, last) { out ->
                    results.add(ActionResult(out != null, action))
                    if (out != null) last = out
                }
            }
        }
        actionResults[layerId] = results
        // Identity check: p2Bitmap changes only when at least one action produced output.
        if (last !== source) cell.p2Bitmap = last
        this.callback?.finishHandleEffect()
        // A layer with no actions has an empty list and reports true.
        callback?.invoke(results.all { it.success })
    }

    // ---- show / hide ----

    override fun showAllLayers() {
        // Turns cells back on while keeping disabled layers GONE.
        rootView?.modelCells?.forEach { (it as View).visibility = if (it.layerId in disabledLayers) View.GONE else View.VISIBLE }
    }

    override fun showAllLayerBitmap() {
        // Bitmaps are recovered before visibility is restored.
        rootView?.modelCells?.forEach { it.recoverBitmap() }
        showAllLayers()
    }

    override fun hideLayers(layerId: String) {
        // INVISIBLE keeps the hidden cells' layout space, so the kept cell does not move.
        rootView?.modelCells?.forEach { if (it.layerId != layerId) (it as View).visibility = View.INVISIBLE }
    }

    override fun hideLayersExcludeRefLayers(id: String) {
        // The cell itself plus every img-type layer it lists stays visible.
        val keep = (cell(id)?.imgTypeLayerIds.orEmpty() + id).toSet()
        rootView?.modelCells?.forEach { if (it.layerId !in keep) (it as View).visibility = View.INVISIBLE }
    }

    override fun getLayerBitmapRect(id: String): Rect? {
        val view = cell(id) ?: return null
        // Coordinates are relative to the cell's parent.
        return Rect(view.left, view.top, view.right, view.bottom)
    }

    override fun getLayerScreenRect(layerId: String): Rect? {
        val view = cell(layerId) ?: return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Screen coordinates, e.g. a 300x400 cell at (50, 120) gives (50,120,350,520).
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    // ---- pan and zoom ----

    override fun resetTouchViewPivot(view: View) {
        touchView?.centerPivot(view)
    }

    /**
     * True while the touch view is dragging, or when any cell has moved or changed scaleX; only
     * translation and scaleX are compared.
     */
    override fun isAdjustChanged(): Boolean = touchView?.isDragging() == true ||
            rootView?.modelCells?.any { it.translationX != 0f || it.translationY != 0f || it.scaleX != 1f } == true

    override fun saveAdjustEdit() {
        // Cell positions are recorded before the touch view is hidden.
        rootView?.modelCells?.forEach { (it as? StaticModelCellView)?.recordLocationInfo() }
        touchView?.visibility = View.GONE
    }

    override fun cancelAdjustEdit() {
        touchView?.restoreLayers()
        touchView?.visibility = View.GONE
    }

    // ---- story ----

    override fun getStaticEditStoryConfig(): IStoryConfig? =
        rootView?.modelCells?.let { cells -> StoryConfig(cells.map { it.staticElement }) }

    override fun getMyStoryConfig(): IStoryConfig? = storyConfig

    override fun saveStaticEditStoryConfig(folder: String?, config: IStoryConfig?): String? {
        // Writes only the element list as JSON to story.json in folder, overwriting any earlier
        // file, and returns its path. readStory reads the same file back.
        if (folder == null || config == null) return null
        val file = File(folder, STORY_FILE)
        file.parentFile?.mkdirs()
        file.writeText(gson().toJson(config.getElements()))
        return file.absolutePath
    }

    override fun getDynamicTextConfig(): List<IDynamicTextConfig>? = null

    override fun getBgMusicConfig(): IMusicConfig? = null

    override fun getStickerConfig(): List<IStickerConfig>? = null

    // ---- ratios ----

    override fun getLayoutRatios(context: Context, choosePath: String, isRemote: Boolean, onCublic: (List<LayerRatiosSize>) -> Unit) {
        // Reads another template folder's layout, not the loaded one, using the current decrypt
        // setting. A missing or unparseable file gives an empty list.
        val layout = readLayout(context, File(choosePath, LAYOUT_FILE).absolutePath, config?.isDecryt ?: false)
        onCublic(layout?.let { ratios(it).map { (id, size) -> LayerRatiosSize(id, size.x, size.y) } } ?: emptyList())
    }

    override fun getLayerRatios(): Map<String, Point> = layout?.let { ratios(it) } ?: emptyMap()

    // ---- release ----

    override fun releaseLayerBitmap() {
        rootView?.modelCells?.forEach { it.releaseBitmap() }
    }

    override fun releaseView() {
        // Afterwards every cell-based method returns null or does nothing until
        // initManualStaticEditView runs again. Layout, config and action results are kept.
        rootView?.clearCells()
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        (touchView?.parent as? ViewGroup)?.removeView(touchView)
        rootView = null
        touchView = null
    }

    // ---- helpers ----

    private fun cell(layerId: String): StaticModelCellView? = rootView?.findCellView(layerId)

    /**
     * Both conditions must hold: editable set to 1 and type "media".
     */
    private fun isMedia(layer: ILayer) = layer.editable == 1 && layer.type == "media"

    private fun mediaLayers(): List<ILayer> = getEnabledLayers().filter { isMedia(it) }

    /**
     * Matches each cell's source path or layer id, so callers may pass either.
     */
    private fun cellsWithSource(path: String): List<StaticModelCellView> =
        rootView?.modelCells.orEmpty().filterIsInstance<StaticModelCellView>()
            .filter { it.staticElement.localImageSrcPath == path || it.layerId == path }

    private fun data(layer: ILayer): ILayerImageData = LayerImageData().apply {
        id = layer.id
        // Takes the first ref's id only. Start and duration are copied as video timing, and
        // replaceable mirrors isMedia.
        referenceId = layer.refs.firstOrNull()?.id ?: ""
        type = layer.type ?: ""
        replaceable = isMedia(layer)
        videoStart = layer.start
        videoDuration = layer.duration
    }

    /** Pixel size of each editable media layer on the template canvas. */
    private fun ratios(layout: Layout): Map<String, Point> {
        val canvas = layout.getCanvasSize()
        // Constraints are read as canvas fractions: indices 1 and 3 are taken off the width and 0
        // and 2 off the height. A 1080x1920 canvas with [0.1, 0.05, 0.1, 0.05] gives 972x1536.
        // Layers with fewer than four constraints are skipped.
        return layout.layers.filter { isMedia(it) && it.constraints.size >= 4 }.associate { layer ->
            val c = layer.constraints
            layer.id to Point(
                Math.round(canvas.x * (1 - c[1] - c[3])),
                Math.round(canvas.y * (1 - c[0] - c[2]))
            )
        }
    }

    private fun resultPath(originImgPath: String, kind: String): String {
        // Without a config, the result folder sits beside the source image.
        val root = config?.rootPath ?: File(originImgPath).parent
        return "$root/result/${File(originImgPath).nameWithoutExtension}_$kind.png"
    }

    private fun readLayout(context: Context, path: String, decrypt: Boolean): Layout? {
        val json = FileUtils.readFileContent(context, path, decrypt) ?: return null
        // Parse errors are swallowed and give null, the same as an unreadable file.
        return runCatching { gson().fromJson(json, Layout::class.java) }.getOrNull()
    }

    private fun readStory(path: String): IStoryConfig? {
        // Accepts either a folder holding story.json or a direct path to the file.
        val file = File(path, STORY_FILE).takeIf { it.isFile } ?: File(path).takeIf { it.isFile } ?: return null
        val elements = runCatching { gson().fromJson(file.readText(), Array<StaticElement>::class.java) }.getOrNull()
        return elements?.let { StoryConfig(it.toList()) }
    }

    /**
     * Each adapter maps an interface field type to its concrete bean, so layouts and stories can
     * be deserialized. A new instance is built on each call.
     */
    private fun gson(): Gson = GsonBuilder()
        .registerTypeAdapter(IRef::class.java, SerializeAdapter<IRef, Ref>(Ref::class.java))
        .registerTypeAdapter(IAction::class.java, SerializeAdapter<IAction, Action>(Action::class.java))
        .registerTypeAdapter(ITextInfo::class.java, SerializeAdapter<ITextInfo, TextInfo>(TextInfo::class.java))
        .registerTypeAdapter(ILayer::class.java, SerializeAdapter<ILayer, Layer>(Layer::class.java))
        .registerTypeAdapter(IStaticConstraint::class.java, SerializeAdapter<IStaticConstraint, StaticConstraint>(StaticConstraint::class.java))
        .registerTypeAdapter(IStaticConstraintDetail::class.java, SerializeAdapter<IStaticConstraintDetail, StaticConstraintDetail>(StaticConstraintDetail::class.java))
        .create()

    /** A saved edit: the cells' elements. */
    private class StoryConfig(private val elements: List<IStaticElement>) : IStoryConfig {
        override fun getElements(): List<IStaticElement> = elements
    }

    companion object {
        /** The layout file of a template folder. */
        const val LAYOUT_FILE = "layout.json"
        /**
         * Shared by saveStaticEditStoryConfig and readStory.
         */
        private const val STORY_FILE = "story.json"
    }
}
