/*
 * Hosts a stack of layer cells in a FrameLayout that refits itself to BaseConfig.aspectRatio.
 * loadLayout builds a StaticElement for each Layer of a Layout, while loadStory takes ready
 * elements from an IStoryConfig; both pass each element through addCellView, then add the
 * ControlViews on top and wire reference relations through linkRefLayers. modelCells lists the
 * cell views in the order they were added and is shared by typing, copying, reordering and
 * removal. The LayerRefManager singleton is rebuilt from the layers before any cell is added,
 * because addCellView and linkRefLayers read image and transition ids from it. Selection and image
 * or video replacement then find cells by layer id and push new paths into the chosen cell and
 * into each cell that references it.
 */
package com.calnonex.component.staticedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calnonex.component.base.BaseConfig;
import com.calnonex.component.base.component.static_edit.CellTypeEnum;
import com.calnonex.component.base.component.static_edit.FloatSourceType;
import com.calnonex.component.base.component.static_edit.IStaticCellView;
import com.calnonex.component.base.component.static_edit.IStaticElement;
import com.calnonex.component.base.component.static_edit.IStoryConfig;
import com.calnonex.component.base.component.static_edit.icellview.ILayer;
import com.calnonex.component.base.component.static_edit.icellview.IRef;
import com.calnonex.component.base.util.BitmapUtil;
import com.calnonex.component.base.util.FileUtil;
import com.calnonex.component.base.util.LogUtil;
import com.calnonex.component.base.util.VideoFrameExtractor;
import com.calnonex.component.staticedit.R;
import com.calnonex.component.staticedit.StaticBitmapUtils;
import com.calnonex.component.staticedit.bean.Layer;
import com.calnonex.component.staticedit.bean.LayerRefManager;
import com.calnonex.component.staticedit.bean.Layout;
import com.calnonex.component.staticedit.bean.StaticConstraint;
import com.calnonex.component.staticedit.bean.StaticConstraintDetail;
import com.calnonex.component.staticedit.bean.StaticElement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

/**
 * Root container for the editable cells; it is also its own click listener, so a tap on empty
 * space clears the selection of every child.
 */
public class StaticModelRootView extends FrameLayout implements View.OnClickListener {

    /**
     * Overlay views appended after all cells on each load, which puts them above the cells in
     * z-order; this class only reads the list.
     */
    protected List<ControlView> controlViews = new ArrayList<>();
    /**
     * Recycled and set to null when the view leaves the window.
     */
    protected Bitmap cachedBitmap = null;

    /**
     * Placeholder image handed to every new cell; it is decoded lazily and decoded again after
     * onDetachedFromWindow recycles it.
     */
    protected Bitmap emptyIconBitmap = null;
    /**
     * Size last reported by onSizeChanged, or set through the setters; 0 until then. Elements and
     * StaticBitmapUtils.calculateLayoutParams use it to place cells.
     */
    protected int viewWidth = 0;
    protected int viewHeight = 0;

    /**
     * Set to true by loadStory and false by loadLayout, then copied into each cell created
     * afterwards.
     */
    protected boolean isFromMyStory = false;
    /**
     * Cell views in insertion order; addCellView is the only place entries are added, so each
     * entry is a StaticModelCellView, which addCopiedCell relies on when it casts.
     */
    protected List<IStaticCellView> modelCells = new ArrayList<>();

    /**
     * Passed to each new cell; a change affects only cells created later.
     */
    protected boolean needDec = false;

    /**
     * Set by notifyCellSelected only when the id matches a cell, so an unmatched selection keeps
     * the previous value.
     */
    private String currentElementId;

    private EditUIListener editUIListener;

    private String bgMusicPath;

    private String bgMusicName;

    /**
     * Applied in addCellView, so it must be set before a load for the new cells to pick it up.
     */
    private boolean editable = true;

    /**
     * Read from the Layout in loadLayout and compared in updateViewType, where exactly 1.9 selects
     * the subtype-based rules.
     */
    private float layoutVersion = 1.0F;

    public StaticModelRootView(Context context) {
        this(context, null);
    }

    public StaticModelRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Registers the click listener and decodes the placeholder up front, so the first addCellView
     * already has an icon.
     */
    public StaticModelRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(this);
        loadEmptyIcon();
    }


    /**
     * For each media id and image id the manager lists, finds that cell and stores its image-ref
     * and transition ids. It then scans every cell, flags the referenced ones with setRefOtherCell
     * and collects them into two view lists. Ids with no cell are skipped. Example: media "3" with
     * image refs ["5"] and transitions ["7"] gives image views [cell 5] and transition views [cell
     * 3, cell 7].
     */
    private void linkRefLayers(LayerRefManager layerRefManager) {
        List<String> mediaIds = layerRefManager.getMediaIds();
        List<String> translationLayerIds = layerRefManager.getImageIds();
        List<String> layerIds = new ArrayList<String>();
        layerIds.addAll(mediaIds);
        layerIds.addAll(translationLayerIds);
        for (String mediaId : layerIds) {
            StaticModelCellView imgCell = findCellView(mediaId);
            if (imgCell == null) continue;
            imgCell.setImgTypeLayerIds(layerRefManager.getImageRefIds(mediaId));
            imgCell.setTranslationTypeLayerIds(layerRefManager.getTransitionIds(mediaId));

            List<IStaticCellView> imgCellViews = new ArrayList<>();
            List<IStaticCellView> translationView = new ArrayList<>();
            for (IStaticCellView cell : modelCells) {
                // The two checks are independent, so a cell named in both lists is added to both
                // view lists.
                if (imgCell.getImgTypeLayerIds().contains(cell.getStaticElement().getLayerId())) {
                    cell.getStaticElement().setRefOtherCell(true);
                    imgCellViews.add(cell);
                }
                if (imgCell.getTranslationTypeLayerIds().contains(cell.getStaticElement().getLayerId())) {
                    cell.getStaticElement().setRefOtherCell(true);
                    translationView.add(cell);
                }
            }
            imgCell.setImgTypeLayerViews(imgCellViews);
            // The source cell itself is placed first in its own transition view list, ahead of the
            // cells it links to.
            translationView.add(0, imgCell);
            imgCell.setTranslationTypeLayerViews(translationView);
        }
    }

    /**
     * Decodes only when the bitmap is null or not valid, so repeated calls reuse one shared
     * bitmap.
     */
    private void loadEmptyIcon() {
        if (!BitmapUtil.isValid(emptyIconBitmap)) {
            emptyIconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.empty_icon);
        }
    }

    /**
     * Uses exact float equality with 1.9F. loadStory never sets layoutVersion, so story cells are
     * typed with whatever version the last loadLayout or setLayoutVersion left.
     */
    private void updateViewType(IStaticCellView cell) {
        if(layoutVersion == 1.9F){
            updateViewTypeLegacy(cell);
        }else{
            updateViewTypeByRefs(cell);
        }
    }

    /**
     * Editable media always becomes FRONT, whatever its subtype. Other cells map subtype
     * Background to BG, Copy to COPY and Float to FLOAT; any other or null subtype gives STATIC,
     * because Objects.equals tolerates null.
     */
    private void updateViewTypeLegacy(IStaticCellView cell) {
        IStaticElement element = cell.getStaticElement();
        if (element.getEditbale() == 1 && Objects.equals(element.getType(), "media")) {
            cell.setViewType(CellTypeEnum.FRONT.getViewType());
        } else {
            if (Objects.equals(element.getSubType(), "Background")) {
                cell.setViewType(CellTypeEnum.BG.getViewType());
            } else if (Objects.equals(element.getSubType(), "Copy")) {
                cell.setViewType(CellTypeEnum.COPY.getViewType());
            } else if(Objects.equals(element.getSubType(), "Float")) {
                cell.setViewType(CellTypeEnum.FLOAT.getViewType());
            } else {
                cell.setViewType(CellTypeEnum.STATIC.getViewType());
            }
        }
    }

    /**
     * Editable media becomes FRONT. Any other cell is typed by the refs of its layer: BG if any
     * ref has type "image", FLOAT if refs exist but none is an image, and STATIC if refs are null
     * or empty. Example: refs [transition, image] gives BG, and refs [transition] gives FLOAT.
     */
    private void updateViewTypeByRefs(IStaticCellView cell) {
        IStaticElement element = cell.getStaticElement();
        if (element.getEditbale() == 1 && Objects.equals(element.getType(), "media")) {
            cell.setViewType(CellTypeEnum.FRONT.getViewType());
        }else{
            ILayer layer = cell.getLayer();
            List<IRef> refs = layer.getRefs();
            if(refs != null){
                int refSize = refs.size();
                if(refSize > 0) {
                    String cellType = CellTypeEnum.FLOAT.getViewType();
                    for (int i = 0; i < refSize; i++) {
                        IRef ref = refs.get(i);
                        if (Objects.equals(ref.getType(), "image")) {
                            cellType = CellTypeEnum.BG.getViewType();
                            break;
                        }
                    }
                    cell.setViewType(cellType);
                    return;
                }
            }
            cell.setViewType(CellTypeEnum.STATIC.getViewType());
        }
    }

    /**
     * Clears state built from the previous image: the segmentation flag, the stroke image (only
     * when both bitmap and view exist), the mask path, and the element's story paths, engine path
     * and last location constraint. The replace methods call it before they set new paths.
     */
    private void resetCell(StaticModelCellView cell){
        cell.setSegmented(false);
        if ((cell.getStrokeBitmap() != null) && (cell.getStrokeImageView() != null)) {
            cell.getStrokeImageView()
                    .setImageBitmap(null);
        }
        // 置空掩码路径
        cell.setMaskImgPath("");
        IStaticElement element = cell.getStaticElement();

        element.setMyStoryBitmapPath("");
        element.setMyStoryP2_1Path("");
        element.setEngineImgPath(null);
        element.setLastLocationConstraint(null);
    }

    /**
     * Sets each cell's current LayoutParams object on the cell and on its control view again,
     * which makes them lay out anew; the width and height arguments are only logged. ControlViews
     * and other non-cell children are skipped.
     */
    private void updateConstraints(int width, int height) {
        LogUtil.d("StaticModelRootView", "updateConstraint viewWidth=" + width + " viewHeight=" + height);
        if (getChildCount() <= 0) return;
        FrameLayout.LayoutParams lp;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof StaticModelCellView) {
                final StaticModelCellView cell = (StaticModelCellView) view;
                lp = (FrameLayout.LayoutParams) cell.getLayoutParams();
                cell.setLayoutParams(lp);
                if (cell.getControlView() != null) {
                    cell.getControlView().setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Clones the cell whose layer id is fromCopyPath and uses toCopyPath as the clone's layer id,
     * layer name, path and folder. Example: "12" gives image name "/12/staticImage/material.png"
     * and the folder rootPath + "/12/". Returns null when the source id has no cell.
     */
    public IStaticCellView addCopiedCell(String fromCopyPath, String toCopyPath) {
        IStaticCellView selectedCell = findCellView(fromCopyPath);
        if (selectedCell == null) return null;
        IStaticElement fromElement = selectedCell.getStaticElement();
        IStaticElement elementCopy = fromElement.copy();

        elementCopy.setLayerPath(toCopyPath);
        String imgPath = "/" + toCopyPath + "/staticImage/"
                + "material.png";
        elementCopy.setImageName(imgPath);

        ILayer layer = elementCopy.getLayer();
        layer.setName(toCopyPath);
        layer.setPath(toCopyPath);

        String dstDir = elementCopy.getRootPath() + "/" + toCopyPath + "/";
        layer.setRes_path(imgPath);
        File imgDir = new File(dstDir);
        imgDir.deleteOnExit();
        // Creates the clone's folder under the element's root path; mkdirs does nothing if the
        // folder already exists.
        imgDir.mkdirs();

        elementCopy.setLayerId(toCopyPath);
        elementCopy.getLayer().setId(toCopyPath);

        LayerRefManager layerRefManager = LayerRefManager.Companion.getInstance();
        ILayer fromLayer = fromElement.getLayer();
        ILayer toLayer = elementCopy.getLayer();

        // The transition must be registered before addCellView, because addCellView and the
        // linkRefLayers pass below both read ref ids from the manager.
        layerRefManager.linkTransition(fromLayer,toLayer);
        addCellView(elementCopy, layerRefManager);

        // link layers
        postInvalidate();
        linkRefLayers(layerRefManager);
        // Retypes every cell after linking, since updateViewTypeByRefs depends on refs that may
        // have changed.
        for(int i=0; i<this.modelCells.size(); i++) {
            updateViewType(modelCells.get(i));
        }
        //link 完之后重新设置Float类型视图的转场关系
        for(int i = 0; i< modelCells.size(); i++) {
            // FLOAT cells get their id lists read again from the manager after typing, because the
            // type is only known once linking is done.
            StaticModelCellView cell = (StaticModelCellView) modelCells.get(i);
            if(cell.getViewType().equals(CellTypeEnum.FLOAT.getViewType()) ){
                cell.setTranslationTypeLayerIds(layerRefManager.getTransitionIds(cell.getLayerId()));
                cell.setImgTypeLayerIds(layerRefManager.getImageRefIds(cell.getLayerId()));
            }
        }
        // addCellView appends, so the last entry is the new clone.
        return modelCells.get(modelCells.size()-1);
    }


    /**
     * Creates a cell that fills the parent, except that non-"ani_text" elements get layout params
     * computed from their constraints and the current view size. The cell is added as a child and
     * appended to modelCells, which keeps the two orders the same.
     */
    protected void addCellView(IStaticElement ele, LayerRefManager layerRefManager) {
        final StaticModelCellView cellView = new StaticModelCellView(getContext());
        cellView.setEditable(editable);
        loadEmptyIcon();
        cellView.setBitmapEmptyIcon(emptyIconBitmap);
        cellView.setNeedDec(needDec);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (!Objects.equals(ele.getType(), "ani_text")) {
            StaticBitmapUtils.calculateLayoutParams(ele, lp, viewWidth,
                    viewHeight);
        }
        addView(cellView, lp);
        cellView.setIsFromMyStory(isFromMyStory);
        if (ele.getEditbale() == 1 && ele.getLayerId() != null) {
            TextUtils.isEmpty(ele.getLayerId());
        }
        // Sets early image-ref ids from the manager; linkRefLayers later overwrites them for ids
        // it lists.
        if (ele.getLayerId() != null && layerRefManager != null) {
            cellView.setImgTypeLayerIds(layerRefManager.getImageRefIds(ele.getLayerId()));
        }
        // The element must be assigned before updateViewType, which reads it, and the type must be
        // set before replaceElement runs.
        cellView.staticElement = ele;
        updateViewType(cellView);
        cellView.replaceElement(ele);
        // Only editable elements react to taps. The listener reads the layer id when the tap
        // happens, so a later id change is respected.
        if(ele.getEditbale() == 1) {
            cellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyCellSelected(cellView.staticElement.getLayerId());
                }
            });
        }

        modelCells.add(cellView);
    }

    /**
     * 获取最后一个图片类型的图层
     */
    public StaticModelCellView getLastImgTypeCell(String textLayerId) {
        // Returns the cell for the last id in the given cell's image-ref list, or null when that
        // list is empty or the last id has no cell. textLayerId must name an existing cell.
        StaticModelCellView modelCellView = findCellView(textLayerId);
        List<String> layers = modelCellView.getImgTypeLayerIds();
        if (layers.size() > 0) {
            String lastImgLayerId = layers.get(layers.size() - 1);
            return findCellView(lastImgLayerId);
        }
        return null;
    }

    /**
     * Linear scan over the children that returns the first cell whose layer id equals the
     * argument, or null. Non-cell children such as ControlViews are skipped. Each cell needs a
     * non-null layer id because equals is called on it.
     */
    public StaticModelCellView findCellView(String layerId) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof StaticModelCellView) {
                StaticModelCellView cellView = (StaticModelCellView) view;
                if (cellView.getStaticElement().getLayerId().equals(layerId)) {
                    return cellView;
                }
            }
        }
        return null;

    }

    public String getBgMusicName() {
        return bgMusicName;
    }

    public String getBgMusicPath() {
        return bgMusicPath;
    }

    public String getCurrentElementId() {
        return currentElementId;
    }

    /**
     * Scans modelCells in insertion order for the first element of type "media", editable or not;
     * returns null if none exists.
     */
    public String getFirstMediaViewId() {
        IStaticCellView selectedCell;
        String selectedLayerId = null;
        for (int i = 0; i < modelCells.size(); i++) {
            selectedCell = modelCells.get(i);
            if (Objects.equals(selectedCell.getStaticElement().getType(),
                    "media")) {
                selectedLayerId = selectedCell.getLayerId();
                break;
            }
        }
        return selectedLayerId;
    }

    /**
     * Builds a new list on each call with the cells currently typed FLOAT, in modelCells order.
     */
    public List<IStaticCellView> getFloatMediaCells() {
        List<IStaticCellView> floatMedia = new ArrayList<>();
        IStaticCellView cell;
        for (int i = 0; i < modelCells.size(); i++) {
            cell = modelCells.get(i);
            if (cell.getViewType().equals(CellTypeEnum.FLOAT.getViewType())) {
                floatMedia.add(cell);
            }
        }
        return floatMedia;
    }

    public float getLayoutVersion() {
        return layoutVersion;
    }

    /**
     * Returns the internal list itself, not a copy, so callers share it with this view.
     */
    public List<IStaticCellView> getModelCells() {
        return modelCells;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Finds the cell with the target layer id, records it as current and takes its local source
     * path. The listener is called even when nothing matched, and then receives null.
     */
    public void notifyCellSelected(String targetLayerId) {

        String srcImgPath = null;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof StaticModelCellView) {
                StaticModelCellView cacheModel = (StaticModelCellView) view;
                IStaticElement ele = cacheModel.getStaticElement();
                if (ele.getLayerId().equals(targetLayerId)) {
                    currentElementId = targetLayerId;
                    srcImgPath = ele.getLocalImageSrcPath();
                    break;
                }
            }
        }

        if (editUIListener != null)
            editUIListener.onImageSelected(srcImgPath);
    }

    /**
     * Checks the layout first and the story config second; either failure logs and returns before
     * any existing cells are cleared. Elements are added in config order, each given the global
     * aspect ratio and the current view size.
     */
    public void loadStory(IStoryConfig storyConfig, Layout aniLayersBean) {
        if (aniLayersBean == null || aniLayersBean.getLayers() == null
                || aniLayersBean.getLayers().isEmpty()) {
            LogUtil.e("StaticModelRootView", "aniLayersBean param error");
            return;
        }else if(storyConfig == null ||storyConfig.getElements() == null
                || storyConfig.getElements().isEmpty()){
            LogUtil.e("StaticModelRootView", "myStoryConfig param error");
            return;
        }
        isFromMyStory = true;
        // Removes every child, including ControlViews, which the loop below adds again.
        clearCells();

        List<Layer> layers = aniLayersBean.getLayers();

        LayerRefManager layerRefManager = LayerRefManager.Companion.getInstance();
        // Must run before addCellView, which reads image-ref ids from the manager.
        layerRefManager.rebuild(layers);


        List<IStaticElement> eles = storyConfig.getElements();
        for (int i = 0; i < eles.size(); i++) {
            IStaticElement ele = eles.get(i);
            ele.setAspectRatio(BaseConfig.aspectRatio);
            ele.setViewWidth(getViewWidth());
            ele.setViewHeight(getViewHeight());
            addCellView(ele, layerRefManager);
        }
        // Added after the cells so they draw above them.
        for (ControlView controlView : controlViews) {
            addView(controlView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        postInvalidate();
        // link layers
        linkRefLayers(layerRefManager);
    }


    /**
     * Builds one StaticElement per kept layer and adds a cell for each. The version is stored
     * before any cell is created, so typing in addCellView already uses the new value.
     */
    public void loadLayout(Layout aniLayersBean) {
        if (aniLayersBean == null || aniLayersBean.getLayers().isEmpty()) {
            LogUtil.e("StaticModelRootView", "aniLayersBean param error");
            return;
        }
        layoutVersion = aniLayersBean.getVersion();
        isFromMyStory = false;
        clearCells();
        List<Layer> layers = aniLayersBean.getLayers();

        LayerRefManager layerRefManager = LayerRefManager.Companion.getInstance();
        layerRefManager.rebuild(layers);

        // A missing, empty or unparsable bg_color leaves 0, since Color.parseColor throws on bad
        // input. Example: "#FF0000" gives 0xFFFF0000.
        String copy = aniLayersBean.getBg_color();
        int defaultColor = 0;
        if (copy != null && !copy.isEmpty()) {
            try {
                defaultColor = Color.parseColor(copy);
            } catch (Exception e) {
                // 颜色格式无效时保持 0
            }
        }
        // Text layers never get a cell, and non-editable image layers are skipped when res_path is
        // empty. Every other layer, including editable image layers without a path, is kept.
        for (Layer layer : layers) {
            if (Objects.equals(layer.getType(), "text")) {
                continue;
            } else if (Objects.equals(layer.getType(), "image")
                    && layer.getEditable() == 0) {
                if(TextUtils.isEmpty(layer.getRes_path())){
                    continue;
                }
            }
            IStaticElement ele = new StaticElement();
            ele.setLayerId(layer.getId());
            ele.setBlend(layer.getBlend());
            ele.setLayerPath(layer.getPath());
            ele.setCanvasWidth(aniLayersBean.getCanvasSize().x);
            ele.setType(layer.getType());
            ele.setRootPath(aniLayersBean.getRootPath());

            ele.setImageName(layer.getRes_path());

            // Array entries 0 to 3 become top, left, bottom and right, so each layer needs at
            // least four constraint values.
            float[] constraints = layer.getConstraints();
            StaticConstraint arcConstraint = new StaticConstraint();
            arcConstraint.setTop(new StaticConstraintDetail(0, constraints[0]));
            arcConstraint.setLeft(new StaticConstraintDetail(0, constraints[1]));
            arcConstraint.setBottom(new StaticConstraintDetail(0, constraints[2]));
            arcConstraint.setRight(new StaticConstraintDetail(0, constraints[3]));
            ele.setConstraints(arcConstraint);
            ele.setEditbale(layer.getEditable());
            ele.setLayer(layer);
            ele.setBgColor(defaultColor);
            ele.setSubType(layer.getSubtype());
            ele.setAspectRatio(BaseConfig.aspectRatio);
            ele.setViewWidth(getViewWidth());
            ele.setViewHeight(getViewHeight());
            addCellView(ele, layerRefManager);
        }

        for (ControlView controlView : controlViews) {
            addView(controlView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        postInvalidate();
        // link layers
        linkRefLayers(layerRefManager);

        // Retypes every cell once linkRefLayers has set up the refs.
        for(int i=0; i<this.modelCells.size(); i++) {
            updateViewType(modelCells.get(i));
        }
    }

    /**
     * Only asks each cell to record its location info; nothing is stopped or removed.
     */
    public  void pauseAllCells() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof StaticModelCellView) {
                StaticModelCellView cellView = (StaticModelCellView) view;
                cellView.recordLocationInfo();
            }
        }
    }


    /**
     * Each cell first clears its views and recycles its image views, then all children are removed
     * and modelCells is emptied. The controlViews list itself is kept, so the next load adds the
     * same overlays again.
     */
    public void clearCells() {
        // With no children there is nothing to release, and modelCells is returned unchanged.
        if (getChildCount() <= 0) return;
        StaticModelCellView cell;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof StaticModelCellView) {
                cell = (StaticModelCellView) view;
                cell.clearViews();
                cell.recycleImageViews();
            }
        }
        removeAllViews();
        modelCells.clear();
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("StaticModelRootView", "onClick");
        // Deselects every child, ControlViews included.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setSelected(false);
        }
    }

    /**
     * After this the placeholder is null; loadEmptyIcon decodes it again for the next cell.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (emptyIconBitmap != null && !emptyIconBitmap.isRecycled()) {
            emptyIconBitmap.recycle();
            emptyIconBitmap = null;
        }
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * When w/h differs from BaseConfig.aspectRatio by more than 0.001, the view fits the ratio by
     * width first and falls back to height when the result is too tall. Example with ratio 0.75:
     * 1080x1920 becomes 1080x1440, and 1080x1000 becomes 750x1000. viewWidth and viewHeight keep
     * the incoming w and h.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.d("StaticModelRootView", "onSizeChanged w=" + w + " h=" + h);
        int fnW = w, fnH = h;
        if (Math.abs(1f * w / h - BaseConfig.aspectRatio) > 0.001f) {
            LogUtil.d("StaticModelRootView", "change width height");
            ViewGroup.LayoutParams param = getLayoutParams();
            param.width = w;
            // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
            param.height = (int) (w / BaseConfig.aspectRatio + 0.5f);
            if (param.height > h) {
                param.height = h;
                param.width = (int) (h * BaseConfig.aspectRatio + 0.5f);
            }
            setLayoutParams(param);

            fnW = param.width;
            fnH = param.height;
        }
        viewWidth = w;
        viewHeight = h;

        final int finalWidth = fnW, finalHeight = fnH;
        // Posting defers the update until the current layout pass has finished.
        post(new Runnable() {
            @Override
            public void run() {
                updateConstraints(finalWidth, finalHeight);
            }
        });
        LogUtil.d("StaticModelRootView", "final fnW=" + fnW + " fnH=" + fnH);
    }

    /**
     * Removes the transition cells linked to a float cell, skipping the float's own id. It deletes
     * each removed cell's folder rootPath/path/, removes the cell from modelCells and from the
     * children, and destroys it. Afterwards both of the float's transition lists are cleared.
     */
    public void removeTranslationLayers(String floatLayoutId) {
        StaticModelCellView floatCellView = findCellView(floatLayoutId);
        if (floatCellView == null) return;
        List<String> translationLayerIds = floatCellView.getTranslationTypeLayerIds();
        List<String> allTranslationIds = new ArrayList<>();
        for(int i = 0; i < translationLayerIds.size(); i++) {
            String translationLayerId = translationLayerIds.get(i);
            if(translationLayerId.equals(floatLayoutId)) continue;
            StaticModelCellView translationCellView = findCellView(translationLayerId);
            // A linked cell is removed only if its id, read as an integer, is at least 999 or the
            // cell is typed FLOAT. Ids that reach this check must be numeric, or Integer.parseInt
            // throws NumberFormatException.
            if(translationCellView != null && (Integer.parseInt(translationLayerId) >= 999  || translationCellView.getViewType().equals(CellTypeEnum.FLOAT.getViewType()))){
                String dir = translationCellView.getRootPath() + "/" + translationCellView.getLayer().getPath() + "/";
                File file = new File(dir);
                FileUtil.deleteDir(file);
                modelCells.remove(translationCellView);
                removeView(translationCellView);
                translationCellView.destroy();
                allTranslationIds.add(translationLayerId);
            }
        }
        floatCellView.getTranslationTypeLayerIds().clear();
        floatCellView.getTranslationTypeLayerViews().clear();
        // Drops the removed ids from the list read at the start.
        translationLayerIds.removeAll(allTranslationIds);
    }

    /**
     * 刷新
     */
    public void refreshCell(String floatLayoutId) {
        // Resets the local images of every cell whose layer id matches; the loop does not stop at
        // the first match.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof StaticModelCellView) {
                StaticModelCellView cellView = (StaticModelCellView) view;
                if (cellView.getStaticElement().getLayerId().equals(floatLayoutId)) {
                    cellView.resetLocalImages();
                }
            }
        }
    }

    /**
     * Finds the modelCells indexes of the source and the float (the last match wins, and 0 is used
     * if an id is absent), then takes the float out and puts it back. BELOW inserts it at the
     * source's index in both modelCells and the children. ABOVE inserts it after the source in
     * modelCells but appends the view at the top of the children. Example: [S, A, F] becomes [F,
     * S, A] with BELOW and [S, F, A] with ABOVE.
     */
    public void reorderFloatLayer(String sourceId, String floatLayoutId, FloatSourceType floatSourceType) {
        FrameLayout floatLayout = findCellView(floatLayoutId);
        findCellView(sourceId);
        int targetIndex=0,reorderIndex=0;
        for(int i=0; i< modelCells.size(); i++) {
            IStaticCellView cell = modelCells.get(i);
            if(cell.getLayerId().equals(sourceId)) {
                targetIndex = i;
            }
            if(cell.getLayerId().equals(floatLayoutId)) {
                reorderIndex = i;
            }
        }
        removeView(floatLayout);
        IStaticCellView remove = modelCells.get(reorderIndex);
        modelCells.remove(remove);
        if(floatSourceType==FloatSourceType.BELOW) {
            modelCells.add(targetIndex,remove);
            addView(floatLayout,targetIndex,floatLayout.getLayoutParams());
        }
        else if(floatSourceType==FloatSourceType.ABOVE) {
            // Appends when the source is last, because inserting at size + 1 would be out of
            // range.
            if((targetIndex+1)>=modelCells.size())
                modelCells.add(remove);
            else
                modelCells.add(targetIndex+1,remove);
            addView(floatLayout,floatLayout.getLayoutParams());
        }
    }

    public void setBgMusicName(String bgMusicName) {
        this.bgMusicName = bgMusicName;
    }

    public void setBgMusicPath(String bgMusicPath) {
        this.bgMusicPath = bgMusicPath;
    }

    public void setCurrentElementId(String currentElementId) {
        this.currentElementId = currentElementId;
    }

    public void setEditUIListener(EditUIListener editUIListener) {
        this.editUIListener = editUIListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setIsFromMyStory(boolean isFromMyStory) {
        this.isFromMyStory = isFromMyStory;
    }

    public void setLayoutVersion(float layoutVersion) {
        this.layoutVersion = layoutVersion;
    }

    public void setNeedDec(boolean needDec) {
        this.needDec = needDec;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }




    /**
     * Acts only on the first cell with the id whose new file exists; a missing file leaves that
     * cell untouched and the scan goes on. The cell gets the new path as both source and target,
     * and so does each cell in its image-ref list, with the engine path cleared. Each ref id must
     * resolve to a cell.
     */
    public void replaceImage(String targetLayerId, String newImgPath) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof StaticModelCellView) {
                StaticModelCellView cellController = (StaticModelCellView) view;
                IStaticElement ele = cellController.getStaticElement();
                if (Objects.equals(ele.getLayerId(), targetLayerId)) {
                    File newImg = new File(newImgPath);
                    if(newImg.exists()) {
                        resetCell(cellController);
                        ele.setLocalImageSrcPath(newImgPath);

                        ele.setLocalImageTargetPath(newImgPath);
                        // The ref ids are read before setupElement runs.
                        List<String> refCellLayerIds = cellController.getImgTypeLayerIds();
                        cellController.setupElement(ele);
                        for (String refCellLayerId : refCellLayerIds) {
                            StaticModelCellView refCellView = findCellView(refCellLayerId);

                            IStaticElement eleTemp = refCellView.staticElement;
                            resetCell(refCellView);
                            eleTemp.setLocalImageSrcPath(newImgPath);
                            eleTemp.setLocalImageTargetPath(newImgPath);
                            eleTemp.setEngineImgPath(null);
                            refCellView.setupElement(eleTemp);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * pathPair.first is the source file and pathPair.second an optional target. The matched cell
     * uses the second path as target when it is non-empty and the first path otherwise. Each cell
     * in its image-ref list is reset, given a path and set up again, and the method returns after
     * the first cell whose source file exists.
     */
    public void replaceVideoImage(String targetLayerId, Pair<String, String> pathPair) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof StaticModelCellView) {
                StaticModelCellView cellController = (StaticModelCellView) view;
                IStaticElement ele = cellController.getStaticElement();
                String sourcePath = pathPair.getFirst();
                String requestedTargetPath = pathPair.getSecond();
                if (Objects.equals(ele.getLayerId(), targetLayerId)) {
                    File sourceFile = new File(sourcePath);
                    if (sourceFile.exists()) {
                        ele.setLocalImageSrcPath(sourcePath);
                        if (requestedTargetPath != null && !requestedTargetPath.equals("")) {
                            ele.setLocalImageTargetPath(requestedTargetPath);
                        } else {
                            ele.setLocalImageTargetPath(sourcePath);
                        }
                        ele.setEngineImgPath(null);
                        resetCell(cellController);
                        List<String> refCellLayerIds = cellController.getImgTypeLayerIds();
                        // Also clears the saved location, so setupElement places the new media
                        // from its default constraints.
                        ele.setLastLocationConstraint(null);
                        cellController.setupElement(ele);
                        for (String refCellLayerId : refCellLayerIds) {
                            StaticModelCellView refCellView = findCellView(refCellLayerId);
                            IStaticElement eleTemp = refCellView.staticElement;
                            eleTemp.setLastLocationConstraint(null);
                            resetCell(refCellView);
                            if (requestedTargetPath != null && !requestedTargetPath.equals("")) {
                                // With a non-empty second path, each ref cell gets a frame from
                                // the first path, saved as a PNG named by the current millis under
                                // the cache's video_thumb folder. A failed save is logged, and the
                                // first path is set instead.
                                Bitmap bitmap = VideoFrameExtractor.VideoFrameCompanion.getVideoFrame(sourcePath);
                                String targetPath = getContext().getCacheDir() + "/video_thumb/" + System.currentTimeMillis() + ".png";
                                try {
                                    // Makes a mutable ARGB_8888 copy of the extracted frame before
                                    // saving it.
                                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                    BitmapUtil.saveBitmap(bitmap, targetPath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    targetPath = sourcePath;
                                }
                                eleTemp.setLocalImageTargetPath(targetPath);
                                eleTemp.setLocalImageSrcPath(targetPath);
                            } else {
                                eleTemp.setLocalImageTargetPath(sourcePath);
                                eleTemp.setLocalImageSrcPath(sourcePath);
                            }
                            eleTemp.setEngineImgPath(null);
                            refCellView.setupElement(eleTemp);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Receives the selected cell's local source path, or null when the selected id matched no
     * cell.
     */
    public interface EditUIListener {
        void onImageSelected(String imgPath);
    }
}
