/*
 * Shows one element of an editable layout as a stack of child views: a placeholder background,
 * then mask, front-image and stroke views, all sized and transformed together. setupElement is the
 * entry point. It rebuilds the background, then picks loaders from the element's editability, its
 * files and viewType. Each loader replaces old views, sets the front bitmap through setP2Bitmap
 * and calls fitImagesToSize, which restores a saved pan and zoom or centre-crops the image.
 * recordLocationInfo turns the current pan and zoom into normalized rectangles on the element, and
 * getImageLayerBitmap calls it before rendering the cell into an output bitmap. p2Bitmap and
 * p2_1Bitmap are ARGB_8888 copies held by this view: releaseBitmap recycles them, and the lazy
 * getters reload them from the element's paths.
 */
package com.calnonex.component.staticedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydelor.common.utils.DensityUtils;
import com.calnonex.component.base.ComponentConfig;
import com.calnonex.component.base.component.static_edit.CellTypeEnum;
import com.calnonex.component.base.component.static_edit.IStaticCellView;
import com.calnonex.component.base.component.static_edit.IStaticElement;
import com.calnonex.component.base.component.static_edit.icellview.ILayer;
import com.calnonex.component.base.component.static_edit.icellview.IRef;
import com.calnonex.component.base.util.BitmapDecoder;
import com.calnonex.component.base.util.FileUtils;
import com.calnonex.component.base.util.LogUtils;
import com.calnonex.component.staticedit.StaticBitmapUtils;
import com.calnonex.component.staticedit.edit.CellTouchListener;
import com.calnonex.component.staticedit.edit.EditControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 能编辑的CELL
 */
public class StaticModelCellView extends FrameLayout implements IStaticCellView {
    /**
     * Passed as the last argument to BitmapDecoder.decode by the two loaders that read rootPath
     * plus imageName; set it with setNeedDec before setupElement for it to apply.
     */
    protected boolean needDec = false;
    /**
     * Child order sets drawing order: loadImageLayers adds mask, then front, then stroke, so the
     * stroke draws over the front image and the mask draws beneath it.
     */
    protected StaticImageView maskImageView;
    protected StaticImageView strokeImageView;
    public StaticImageView frontImageView;
    protected IStaticElement staticElement;
    protected ControlView controlView;
    /**
     * Handed to the background view only when initBackgroundView creates it, so setBitmapEmptyIcon
     * must be called before setupElement or replaceElement.
     */
    protected Bitmap emptyIconBitmap;
    /**
     * Position of the last single tap in cell coordinates; it is written even when the control
     * view consumed the tap.
     */
    protected PointF touchPoint = new PointF();
    protected StaticBackgroundView backgroundView;
    /**
     * p2Bitmap is what the front view shows and what all sizing math uses; p2_1Bitmap is kept
     * alongside it and, for MyStory cells, may come from a separate P2_1 path.
     */
    private Bitmap p2Bitmap, p2_1Bitmap;
    /**
     * When true, loaders prefer the element's engine or MyStory image over localImageTargetPath,
     * and the cell is deselected after loading.
     */
    private boolean fromMyStory;
    /**
     * Receives selection and empty-cell callbacks; setControlView forwards the value held at that
     * moment, so set this first.
     */
    private EditControl editControl;
    /**
     * Maps bitmap pixels onto the cell with ScaleToFit.START and is rebuilt on every
     * fitImagesToSize; getImageMatrix chains it with the front view's own matrix.
     */
    private Matrix baseMatrix = new Matrix();
    /**
     * View-level switch: a touch listener is attached only when both this is true and the
     * element's editable flag is 1.
     */
    private boolean editable = true;
    /**
     * These four lists are held by reference, and their setters store the caller's list as is, so
     * changes made elsewhere are seen here and the reverse.
     */
    private List<String> imgTypeLayerIds = new ArrayList<>();
    private List<String> translationTypeLayerIds = new ArrayList<>();
    private List<IStaticCellView> imgTypeLayerViews = new ArrayList<>();
    /**
     * Handed to each CellTouchListener through setCellViews; loadEditableImage also adds this cell
     * to it.
     */
    private List<IStaticCellView> translationTypeLayerViews = new ArrayList<>();
    /**
     * Set from outside through setSegmented and cleared by releaseElement.
     */
    private boolean segmented = false;
    /**
     * Defaults to FRONT; setupElement and recordLocationInfo branch on it, so a change applies
     * only from their next call.
     */
    private String viewType = CellTypeEnum.FRONT.getViewType();//view类型（float static 等等）

    /**
     * Runs only for touches on the front image: loaders give it to the CellTouchListener only when
     * a control view exists.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("StaticModelCellView", "Cell Down");
            return super.onDown(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Any scroll hides the control overlay, so it is not left showing at a stale place
            // while the image is dragged.
            if (null != controlView) {
                controlView.setControlViewVisibility(false);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap goes to the control view first. Only when it does not consume the tap is the
            // overlay toggled, the selection reported and sibling selection updated. This path
            // reads staticElement, so it expects an element to be set.
            if (controlView != null && !controlView.onTouchEvent(e)) {
                boolean isVisible = !controlView.isVisible();
                controlView.setControlViewVisibility(isVisible);
                if (editControl != null) {
                    editControl.onCellSelected(staticElement.getLayerId());
                }
                // 同级处理选中互斥
                toggleSelectionInParent();
            }
            touchPoint.set(e.getX(), e.getY());
            // Returning true marks the tap as handled by the detector.
            return true;
        }
    };
    /**
     * Built once in the constructor around gestureListener and shared with each touch listener
     * created later.
     */
    protected GestureDetector gestureDetector;
    /**
     * Empty frame added as the first child; removeAllViews in clearViews removes it along with the
     * image views.
     */
    private FrameLayout container;

    public StaticModelCellView(Context context) {
        this(context, null);
    }

    public StaticModelCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaticModelCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets separate pointers go to different children, so two-finger gestures on overlapping
        // views are split.
        setMotionEventSplittingEnabled(true);
        gestureDetector = new GestureDetector(context, gestureListener);
        container = new FrameLayout(context);
        this.addView(container);
    }

    /**
     * Used for BG and COPY cells. It builds a mask and a front view but no stroke view, gives both
     * bitmap fields the same image and attaches no touch listener.
     */
    private void showLocalImage() {
        String staticImagePath = staticElement.getLocalImageTargetPath();
        // For elements of type "image" the engine output is used; otherwise the MyStory bitmap.
        // This path matters only when fromMyStory is true.
        String frontBitmapPath = Objects.equals(staticElement.getType(), "image") ? staticElement.getEngineImgPath() : staticElement.getMyStoryBitmapPath();
        if (null == staticImagePath) {
            LogUtils.error("StaticModelCellView", "null==localImageTargetPath");
            return;
        }
        // Example: fromMyStory true with an empty MyStory path falls back to localImageTargetPath;
        // fromMyStory false always uses localImageTargetPath.
        String path = fromMyStory ? (frontBitmapPath == null || frontBitmapPath.isEmpty() ? staticImagePath : frontBitmapPath) : staticImagePath;
        Bitmap bitmap = StaticBitmapUtils.loadBitmap(getContext(), path);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Old views are removed before new ones are made, so repeated setup does not stack
        // duplicate children.
        if (maskImageView != null) {
            removeView(maskImageView);
            maskImageView = null;
        }
        maskImageView = new StaticImageView(getContext());
        addView(maskImageView, layoutParams);

        if (frontImageView != null) {
            removeView(frontImageView);
            frontImageView = null;
        }

        frontImageView = new StaticImageView(getContext());
        frontImageView.setLayoutParams(layoutParams);
        // The front view is created first, because setP2Bitmap pushes the copy to whichever front
        // view exists when it runs.
        setP2_1Bitmap(bitmap);
        setP2Bitmap(bitmap);
        addView(frontImageView);

        // Kept invisible until fitImagesToSize sizes it; if the cell has no size yet, it stays
        // hidden until onSizeChanged runs the posted fit.
        frontImageView.setVisibility(View.INVISIBLE);

        fitImagesToSize(getWidth(), getHeight());
        // With a local image present this also hides the control overlay.
        setSelected(false);
    }

    /**
     * Replaces the placeholder view. For editable elements a click on it reports an empty cell,
     * but only while no local target image is set; for other elements it draws nothing and stays
     * transparent.
     */
    private void initBackgroundView() {
        if (backgroundView != null) {
            removeView(backgroundView);
            backgroundView = null;
        }
        backgroundView = new StaticBackgroundView(getContext());
        backgroundView.setBitmapEmptyIcon(emptyIconBitmap);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(backgroundView, layoutParams);

        // Editable is stored as an int, and only the value 1 counts as editable.
        if (staticElement.getEditbale() == 1) {
            backgroundView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editControl != null) {
                        if (TextUtils.isEmpty(staticElement.getLocalImageTargetPath())) {
                            editControl.onEmptyCellClick(staticElement.getLayerId());
                        }
                    }
                }
            });
        } else {
            backgroundView.setDrawFlag(false);
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Cell size that also works before layout: the measured size when both sides are non-zero,
     * otherwise the element's view size minus the constraint margins. Example: viewWidth 1000 with
     * left 0.1 and right 0.2 gives 1000 × 0.7 = 700.
     */
    private Point getCellViewSizeWithoutLayout() {
        int parentWidth = this.getWidth();
        int parentHeight = this.getHeight();
        if (parentWidth == 0 || parentHeight == 0) {
            // Only the width has a fallback (100 when viewWidth is 0); the height uses viewHeight
            // as it is.
            int baseWidth = staticElement.getViewWidth() == 0 ? 100 : staticElement.getViewWidth();
            parentWidth = (int) (baseWidth * (1.0f - staticElement.getConstraints().getLeft().getPercentage() - staticElement.getConstraints().getRight().getPercentage()));
            parentHeight = (int) (staticElement.getViewHeight() * (1.0f - staticElement.getConstraints().getTop().getPercentage() - staticElement.getConstraints().getBottom().getPercentage()));
        }
        return new Point(parentWidth, parentHeight);
    }

    /**
     * Front-view size, or when the view is not laid out, the bitmap's aspect fitted inside the
     * cell. It expects getP2Bitmap to return a bitmap.
     */
    private Point getFrontImgViewSizeWithOutLayout() {
        int frontImageViewWidth = frontImageView.getWidth();
        int frontImageViewHeight = frontImageView.getHeight();

        if (frontImageViewWidth == 0 || frontImageViewHeight == 0) {
            Point parentPoint = getCellViewSizeWithoutLayout();
            int parentWidth = parentPoint.x;
            int parentHeight = parentPoint.y;
            Bitmap bitmap = getP2Bitmap();

            frontImageViewWidth = parentWidth;
            // The product is divided as integers first. Example: cell 700×500 with bitmap 1200×800
            // gives 700 × 800 / 1200 = 466, and 466.5 truncates to 466, which fits under 500, so
            // the result is 700×466.
            frontImageViewHeight = (int) ((frontImageViewWidth * bitmap.getHeight()) / bitmap.getWidth() + 0.5f);
            // Too tall for the cell: height is clamped and width rederived. A 800×1200 bitmap in
            // 700×500 gives height 500 and width 500 × 800 / 1200 = 333.
            if (frontImageViewHeight > parentHeight) {
                frontImageViewHeight = parentHeight;
                frontImageViewWidth = (int) ((frontImageViewHeight * bitmap.getWidth()) / bitmap.getHeight() + 0.5f);
            }
        }
        return new Point(frontImageViewWidth, frontImageViewHeight);
    }

    /**
     * Size of the whole layout the cell sits in: the element's view size, or the real parent's
     * size when either value is zero. The parent is cast to ViewGroup.
     */
    private Point getParentViewSizeWithOutLayout() {
        int parentViewWidth = staticElement.getViewWidth();
        int parentViewHeight = staticElement.getViewHeight();
        if (parentViewWidth == 0 || parentViewHeight == 0) {
            parentViewWidth = ((ViewGroup) this.getParent()).getWidth();
            parentViewHeight = ((ViewGroup) this.getParent()).getHeight();
        }

        return new Point(parentViewWidth, parentViewHeight);
    }

    /**
     * Used for FRONT cells that have a local target image. It builds the mask, front and stroke
     * views, hides the placeholder, attaches drag handling when editable and loads the stroke
     * image.
     */
    private void loadImageLayers() {
        String staticImagePath = staticElement.getLocalImageTargetPath();
        String frontBitmapPath = Objects.equals(staticElement.getType(), "image") ? staticElement.getEngineImgPath() : staticElement.getMyStoryBitmapPath();
        if (null == staticImagePath) {
            LogUtils.error("StaticModelCellView", "null==localImageTargetPath");
            return;
        }
        String path = fromMyStory ? (frontBitmapPath == null || frontBitmapPath.isEmpty() ? staticImagePath : frontBitmapPath) : staticImagePath;
        Bitmap bitmap = StaticBitmapUtils.loadBitmap(getContext(), path);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (maskImageView != null) {
            removeView(maskImageView);
            maskImageView = null;
        }
        maskImageView = new StaticImageView(getContext());
        addView(maskImageView, layoutParams);

        if (frontImageView != null) {
            removeView(frontImageView);
            frontImageView = null;
        }

        frontImageView = new StaticImageView(getContext());
        frontImageView.setLayoutParams(layoutParams);
        // p2Bitmap always takes the chosen path; p2_1Bitmap takes the same bitmap unless a MyStory
        // cell has its own P2_1 path.
        setP2Bitmap(bitmap);
        if (fromMyStory) {
            String myStoryP2Path = staticElement.getMyStoryP2_1Path();
            if (myStoryP2Path != null && !myStoryP2Path.isEmpty()) {
                bitmap = StaticBitmapUtils.loadBitmap(getContext(), myStoryP2Path);
            }
        }
        setP2_1Bitmap(bitmap);
        addView(frontImageView);

        if (strokeImageView != null) {
            removeView(strokeImageView);
            strokeImageView = null;
        }

        strokeImageView = new StaticImageView(getContext());
        addView(strokeImageView, layoutParams);

        frontImageView.setVisibility(View.INVISIBLE);

        // Fitting runs after all three image views exist, so mask and stroke get the same size and
        // transform as the front view.
        fitImagesToSize(getWidth(), getHeight());
        if (backgroundView != null) {
            backgroundView.setVisibility(View.GONE);
        }
        if (staticElement.getEditbale() == 1 && editable) {
            CellTouchListener touchListener = new CellTouchListener();
            touchListener.setDragEnabled(false);
            // Touch slop is 60 dp turned into pixels with the display density.
            touchListener.touchSlop = getResources().getDisplayMetrics().density * 60.0f;
            // Without a control view no detector is forwarded, so taps on the image do not reach
            // gestureListener.
            touchListener.gestureDetector = controlView != null ? gestureDetector : null;
            frontImageView.setOnTouchListener(touchListener);
            // Unlike loadEditableImage, this does not add the cell to translationTypeLayerViews;
            // it only passes the current list on.
            touchListener.setCellViews(this.translationTypeLayerViews);

        }
        if (fromMyStory) {
            setSelected(false);
        }
        String strokeBitmapPath = staticElement.getStrokeImgPath();
        // A stroke image is loaded only when the element has a non-empty stroke path; otherwise
        // the stroke view stays empty.
        Bitmap stroke = strokeBitmapPath == null || strokeBitmapPath.isEmpty() ? null : StaticBitmapUtils.loadBitmap(getContext(), staticElement.getStrokeImgPath());
        if (stroke != null) {
            strokeImageView.setImageBitmap(stroke);
        }
    }

    /**
     * Loads an editable element's own image from rootPath plus imageName. It removes the mask and
     * stroke views without rebuilding them, so the front view is the only image view left, and it
     * registers this cell in its drag group.
     */
    private void loadEditableImage() {
        String staticImagePath = staticElement.getRootPath() + File.separator + staticElement.getImageName();
        // If decoding yields null, setP2Bitmap clears p2Bitmap, and the getP2Bitmap call inside
        // fitImagesToSize then tries the element's engine, MyStory or local target path instead.
        Bitmap bitmap = BitmapDecoder.decode(getContext(), staticImagePath, needDec);


        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (maskImageView != null) {
            removeView(maskImageView);
            maskImageView = null;
        }


        if (frontImageView != null) {
            removeView(frontImageView);
            frontImageView = null;
        }

        frontImageView = new StaticImageView(getContext());
        frontImageView.setLayoutParams(layoutParams);
        setP2Bitmap(bitmap);


        addView(frontImageView);
        if (strokeImageView != null) {
            removeView(strokeImageView);
            strokeImageView = null;
        }

        frontImageView.setVisibility(View.INVISIBLE);
        fitImagesToSize(getWidth(), getHeight());

        if (backgroundView != null) {
            backgroundView.setVisibility(View.GONE);
        }

        if (staticElement.getEditbale() == 1 && editable) {

            CellTouchListener touchListener = new CellTouchListener();
            touchListener.setDragEnabled(false);
            touchListener.touchSlop = getResources().getDisplayMetrics().density * 60.0f;
            touchListener.gestureDetector = controlView != null ? gestureDetector : null;
            frontImageView.setOnTouchListener(touchListener);

            // Added only once, so repeated setup does not put the same cell in the drag group
            // twice.
            if (!translationTypeLayerViews.contains(this)) {
                translationTypeLayerViews.add(this);
            }
            touchListener.setCellViews(this.translationTypeLayerViews);
        }
        if (fromMyStory) {
            setSelected(false);
        }
    }

    /**
     * Non-editable elements: shows the root image with no mask, stroke or touch handling. If
     * decoding fails it returns before touching any view, leaving earlier views as they were.
     */
    private void loadStaticImage() {
        String staticImagePath = staticElement.getRootPath() + File.separator + staticElement.getImageName();
        Bitmap bitmap = BitmapDecoder.decode(getContext(), staticImagePath, needDec);
        if (bitmap == null) {
            return;
        }
        if (frontImageView != null) {
            removeView(frontImageView);
            frontImageView = null;
        }

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frontImageView = new StaticImageView(getContext());
        frontImageView.setLayoutParams(layoutParams);
        setP2Bitmap(bitmap);
        addView(frontImageView);
        // Made visible at once; fitImagesToSize then sets its size and transform.
        frontImageView.setVisibility(View.VISIBLE);
        fitImagesToSize(getWidth(), getHeight());
        if (backgroundView != null) {
            backgroundView.setVisibility(View.GONE);
        }
    }

    /**
     * Rotation is set on the whole cell, so every child view rotates with it.
     */
    private void applyLayerRotation() {
        this.setRotation(staticElement.getLayer().getRotation());
    }

    /**
     * Makes selection exclusive among siblings: this cell flips its own state and every other
     * child becomes unselected. Example: if this cell was selected, all children end unselected.
     */
    private void toggleSelectionInParent() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            for (int i = 0; i < parentGroup.getChildCount(); i++) {
                View child = parentGroup.getChildAt(i);
                child.setSelected(child == this && !child.isSelected());
            }
        }
    }

    /**
     * FLOAT cells: stores the front view's pan, zoom and pivot on the element as normalized
     * rectangles and picks one as the crop area, depending on whether the layer has a floating
     * scale reference.
     */
    private void recordFloatLocation() {
        if (null != frontImageView) {
            boolean isLandscape = false;
            // Either floating_scale_x or floating_scale_y is enough to choose the cell-relative
            // crop instead of the parent-relative one.
            for (int i = 0; i < getLayer().getRefs().size(); i++) {
                IRef ref = getLayer().getRefs().get(i);
                if ("floating_scale_y".equals(ref.getType())) {
                    isLandscape = true;
                } else if ("floating_scale_x".equals(ref.getType())) {
                    isLandscape = true;
                }
            }
            Point layoutPoint = getCellViewSizeWithoutLayout();
            RectF rectF = new RectF();
            int parentWidth = layoutPoint.x;
            int parentHeight = layoutPoint.y;

            Point frontStaticImageViewWithoutLayoutPoint = getFrontImgViewSizeWithOutLayout();
            Point parentWithoutLayoutPoint = getParentViewSizeWithOutLayout();
            // Offset of the cell inside the parent layout from its constraint margins. Example:
            // parent width 1000 with left 0.1 gives 100.
            float parentX = parentWithoutLayoutPoint.x * staticElement.getConstraints().getLeft().getPercentage();
            float parentY = parentWithoutLayoutPoint.y * staticElement.getConstraints().getTop().getPercentage();

            // Scaling by s about pivot p moves the left edge by −p × (s − 1). Example: translation
            // 20, pivot 100, scale 1.5 gives 20 − 50 = −30 inside the cell, or 70 in a parent with
            // offset 100.
            float[] topLeftInParent = new float[]{parentX + frontImageView.getTranslationX() - frontImageView.getPivotX() * (frontImageView.getScaleX() - 1),
                    parentY + frontImageView.getTranslationY() - frontImageView.getPivotY() * (frontImageView.getScaleY() - 1)};
            float frontStaticImageViewWidth = frontStaticImageViewWithoutLayoutPoint.x * frontImageView.getScaleX();
            float frontStaticImageViewHeight = frontStaticImageViewWithoutLayoutPoint.y * frontImageView.getScaleY();
            // 相对于父布局的位置
            rectF.left = (topLeftInParent[0] * 1.0f / parentWithoutLayoutPoint.x);
            // rectF is the scaled cell window in fractions of the parent size; its right and
            // bottom use the cell size times scale, not the front image size.
            rectF.top = (topLeftInParent[1]) * 1.0f / parentWithoutLayoutPoint.y;
            rectF.right = (topLeftInParent[0] + parentWidth * frontImageView.getScaleX()) * 1.0f / parentWithoutLayoutPoint.x;
            rectF.bottom = (topLeftInParent[1] + parentHeight * frontImageView.getScaleY()) * 1.0f / parentWithoutLayoutPoint.y;

            // Same pivot-corrected corner without the parent offset, giving the crop in fractions
            // of the cell.
            float[] cropPoint = new float[]{
                    frontImageView.getTranslationX() - frontImageView.getPivotX() * (frontImageView.getScaleX() - 1),
                    frontImageView.getTranslationY() - frontImageView.getPivotY() * (frontImageView.getScaleY() - 1)};
            // 相对于 cell 的裁剪位置
            RectF cropRect = new RectF();
            cropRect.left = (cropPoint[0] * 1.0f / parentWidth);
            cropRect.top = (cropPoint[1]) * 1.0f / parentHeight;
            cropRect.right = (cropPoint[0] + frontStaticImageViewWidth) * 1.0f / parentWidth;
            cropRect.bottom = (cropPoint[1] + frontStaticImageViewHeight) * 1.0f / parentHeight;

            // Uses the raw translation with no pivot term. fitImagesToSize applies it again
            // together with the saved pivot, so the two round-trip.
            float[] locationConstraint = new float[]{frontImageView.getTranslationX(),
                    frontImageView.getTranslationY()};
            RectF locationRect = new RectF();
            locationRect.left = (locationConstraint[0] * 1.0f / parentWidth);
            locationRect.top = locationConstraint[1] * 1.0f / parentHeight;
            locationRect.right = (locationConstraint[0] + frontStaticImageViewWidth) * 1.0f / parentWidth;
            locationRect.bottom = (locationConstraint[1] + frontStaticImageViewHeight) * 1.0f / parentHeight;

            staticElement.setLastLocationConstraint(locationRect);
            staticElement.setPivotX(frontImageView.getPivotX());
            staticElement.setPivotY(frontImageView.getPivotY());

            // A last parent width above zero is what makes fitImagesToSize restore this saved
            // state rather than centre-crop.
            staticElement.setLastParentWidth(parentWithoutLayoutPoint.x);
            staticElement.setCropArea(isLandscape ? cropRect : rectF);
        }
    }

    /**
     * Non-float cells: saves translation, scale and pivot as a cell-relative rectangle, then gets
     * the crop area by mapping the front view's bounds through its view matrix.
     */
    private void recordStaticLocation() {
        if (frontImageView == null) {
            return;
        }

        // Cell and front sizes come from the layout-independent helpers, so this also works when
        // called before layout.
        Point layoutPoint = getCellViewSizeWithoutLayout();
        int parentWidth = layoutPoint.x;
        int parentHeight = layoutPoint.y;
        Point frontStaticImageViewLayoutPoint = getFrontImgViewSizeWithOutLayout();
        if (frontImageView != null) {
            float[] locationConstraint = new float[]{frontImageView.getTranslationX(),
                    frontImageView.getTranslationY()};
            float frontStaticImageViewWidth = frontStaticImageViewLayoutPoint.x * frontImageView.getScaleX();
            float frontStaticImageViewHeight = frontStaticImageViewLayoutPoint.y * frontImageView.getScaleY();
            RectF cropRect = new RectF();
            cropRect.left = (locationConstraint[0] * 1.0f / parentWidth);
            cropRect.top = locationConstraint[1] * 1.0f / parentHeight;
            cropRect.right = (locationConstraint[0] + frontStaticImageViewWidth) * 1.0f / parentWidth;
            cropRect.bottom = (locationConstraint[1] + frontStaticImageViewHeight) * 1.0f / parentHeight;
            staticElement.setLastLocationConstraint(cropRect);
            staticElement.setPivotX(frontImageView.getPivotX());
            staticElement.setPivotY(frontImageView.getPivotY());
        }
        staticElement.setLastParentWidth(parentWidth);
        RectF cropRect = new RectF(0, 0, 0, 0);
        ImageView imgView = frontImageView;
        if (imgView != null) {
            // The view matrix holds translation, scale about the pivot and any rotation set on the
            // front view.
            Matrix matrix = imgView.getMatrix();
            Matrix holdMatrix = new Matrix();
            holdMatrix.setRectToRect(new RectF(0, 0, frontStaticImageViewLayoutPoint.x, frontStaticImageViewLayoutPoint.y)
                    , new RectF(0, 0, 1.f, 1.f)
                    , Matrix.ScaleToFit.CENTER);
            cropRect = new RectF(0, 0, frontStaticImageViewLayoutPoint.x, frontStaticImageViewLayoutPoint.y);
            // After mapping, cropRect is the front image's displayed rectangle in cell
            // coordinates.
            matrix.mapRect(cropRect);
            float width = cropRect.width();
            float height = cropRect.height();
            // Negating the displayed top-left gives where the cell's origin falls inside the
            // displayed image.
            float curCutoutTransX = -cropRect.left;
            float curCutoutTransY = -cropRect.top;
            float longEndX;
            float longEndY;
            // In both branches the window's far corner works out to the cell's width and height
            // past that origin. Example: cell 700×500, displayed rect at (−50, −20) sized 1000×800
            // gives crop (0.05, 0.025, 0.75, 0.65).
            if (1.0f * parentHeight / parentWidth > (float) frontStaticImageViewLayoutPoint.y / frontStaticImageViewLayoutPoint.x) {
                longEndY = curCutoutTransY + parentHeight;
                longEndX = parentHeight / (1.0f * parentHeight / parentWidth) + curCutoutTransX;
            } else {
                longEndX = parentWidth + curCutoutTransX;
                longEndY = parentWidth * (1.0f * parentHeight / parentWidth) + curCutoutTransY;
            }
            cropRect.left = curCutoutTransX / width;
            cropRect.top = curCutoutTransY / height;
            cropRect.right = longEndX / width;
            cropRect.bottom = longEndY / height;
        }
        staticElement.setCropArea(cropRect);
    }

    /**
     * The element is stored before the null check, so a null element clears the field but leaves
     * the views. The placeholder is created first so it is the bottom child. Existing image views
     * are not cleared first; each loader removes its own old views.
     */
    public void setupElement(IStaticElement staticElement) {
        this.staticElement = staticElement;
        if (staticElement == null) {
            return;
        }

        // The root image loads only when imageName is non-empty and its file exists; editable
        // elements get loadEditableImage, others loadStaticImage.
        initBackgroundView();
        //render static
        if (this.staticElement.getImageName() != null && !this.staticElement.getImageName().equals("")) {
            String bitmapPath = this.staticElement.getRootPath() + File.separator + this.staticElement.getImageName();
            File file = new File(bitmapPath);
            if (file.exists()) {
                if (this.staticElement.getEditbale() == 1) {
                    //can edit
                    loadEditableImage();
                } else {
                    //load static bitmap
                    loadStaticImage();
                }
            }
        }
        // FLOAT cells stop after the root-image stage. Other types then load the local target
        // image, but only when its file exists, which replaces the front view made above.
        if (!viewType.equals(CellTypeEnum.FLOAT.getViewType())) {
            if (viewType.equals(CellTypeEnum.FRONT.getViewType())) {
                if (null != this.staticElement.getLocalImageTargetPath() && new File(this.staticElement.getLocalImageTargetPath()).exists()) {
                    loadImageLayers();
                }
            } else if (viewType.equals(CellTypeEnum.BG.getViewType()) || viewType.equals(CellTypeEnum.COPY.getViewType())) {
                if (null != this.staticElement.getLocalImageTargetPath() && new File(this.staticElement.getLocalImageTargetPath()).exists()) {
                    showLocalImage();
                }
            } else if (viewType.equals(CellTypeEnum.STATIC.getViewType())) {
                // static cells need no extra rendering
            }
        }
        // Applied last, so the cell's rotation follows the element's current layer on every setup.
        this.applyLayerRotation();
    }

    @Override
    public void destroy() {
        // Removes the child views; p2Bitmap and p2_1Bitmap are not recycled here, releaseBitmap
        // does that.
        clearViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled cell returns false without passing events to its children.
        if (isEnabled()) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public void displayFloatRes() {
        // Re-runs setup with the current element without clearing first, relying on each loader's
        // remove-before-add.
        setupElement(getStaticElement());
    }

    /**
     * Sizes the front view to the bitmap's aspect inside the given size and gives mask and stroke
     * the same size. It then either restores the element's saved location or centre-crops, and
     * finally shows the front and stroke views.
     */
    public void fitImagesToSize(int parentWidth, int parentHeight) {
        // A zero size means the cell is not laid out yet; onSizeChanged calls this again once it
        // is.
        if (null == frontImageView || parentWidth <= 0 || parentHeight <= 0) {
            return;
        }
        if (null == getP2Bitmap() || null == frontImageView.getLayoutParams()) {
            LogUtils.debug("StaticModelCellView", "null == staticImageView.getImageBitmap()||null==staticImageView.getLayoutParams()");
            return;
        }
        Bitmap bitmap = getP2Bitmap();

        ViewGroup.LayoutParams params = frontImageView.getLayoutParams();
        params.width = parentWidth;

        // Integer division before the + 0.5f. Example: bitmap 1200×800 in 700×500 gives 466, under
        // 500, so the layout is 700×466.
        params.height = (int) ((parentWidth * bitmap.getHeight()) / bitmap.getWidth() + 0.5f);
        if (params.height > parentHeight) {
            params.height = parentHeight;
            params.width = (int) ((parentHeight * bitmap.getWidth()) / bitmap.getHeight() + 0.5f);
        }

        frontImageView.setLayoutParams(params);

        // Transforms are reset first, so old pan and zoom do not combine with the values applied
        // below.
        frontImageView.setTranslationX(0);
        frontImageView.setTranslationY(0);
        frontImageView.setScaleX(1);
        frontImageView.setScaleY(1);

        if (strokeImageView != null) {
            ViewGroup.LayoutParams layoutParams = strokeImageView.getLayoutParams();
            layoutParams.height = params.height;
            layoutParams.width = params.width;
            strokeImageView.setLayoutParams(layoutParams);
            strokeImageView.setTranslationX(0);
            strokeImageView.setTranslationY(0);
            strokeImageView.setScaleX(1);
            strokeImageView.setScaleY(1);
        }
        if (maskImageView != null) {
            ViewGroup.LayoutParams layoutParams = maskImageView.getLayoutParams();
            layoutParams.width = params.width;
            layoutParams.height = params.height;
            maskImageView.setLayoutParams(layoutParams);
            maskImageView.setTranslationX(0);
            maskImageView.setTranslationY(0);
            maskImageView.setScaleX(1);
            maskImageView.setScaleY(1);
        }
        baseMatrix.reset();
        // START keeps the bitmap's top-left at the cell's top-left, matching the front view's
        // layout at (0,0).
        baseMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, parentWidth, parentHeight), Matrix.ScaleToFit.START);
        // The saved rectangle is used only when a last parent width above zero was recorded.
        if (staticElement != null && staticElement.getLastLocationConstraint() != null && staticElement.getLastParentWidth() > 0) {
            RectF locationRect = staticElement.getLastLocationConstraint();
            frontImageView.setPivotX(staticElement.getPivotX());
            frontImageView.setPivotY(staticElement.getPivotY());

            if (null != strokeImageView) {
                strokeImageView.setPivotX(staticElement.getPivotX());

                strokeImageView.setPivotY(staticElement.getPivotY());
            }
            if (null != maskImageView) {
                maskImageView.setPivotX(staticElement.getPivotX());

                maskImageView.setPivotY(staticElement.getPivotY());
            }
            // Example: cell 700×500, saved rect (0.1, 0.2, 0.9, 0.8), layout 700×466: left 70, top
            // 100, scaleX 560 / 700 = 0.8, scaleY 300 / 466 ≈ 0.644.
            float left = locationRect.left * parentWidth;
            float top = locationRect.top * parentHeight;
            float right = locationRect.right * parentWidth;
            float bottom = locationRect.bottom * parentHeight;
            float scaleX = (right - left) / params.width;
            float scaleY = (bottom - top) / params.height;
            frontImageView.setScaleX(scaleX);
            // NaN happens only when both the saved height and the layout height are zero; the
            // front view then falls back to scale 1.
            if (Float.isNaN(scaleY)) {
                frontImageView.setScaleY(1);
            } else {
                frontImageView.setScaleY(scaleY);
            }
            frontImageView.setTranslationX(left);
            frontImageView.setTranslationY(top);
            if (null != strokeImageView) {
                strokeImageView.setScaleX(scaleX);
                strokeImageView.setScaleY(scaleY);
                strokeImageView.setTranslationX(left);
                strokeImageView.setTranslationY(top);
            }
            if (null != maskImageView) {
                maskImageView.setScaleX(scaleX);
                maskImageView.setScaleY(scaleY);
                maskImageView.setTranslationX(left);
                maskImageView.setTranslationY(top);
            }

        } else {
            // Centre-crop: the layout already fills one cell side exactly, so only the short side
            // gives a scale above 1, and the larger scale is used to cover the cell.
            float xScale = 1.0f, yScale = 1.0f;
            int staticViewWidth = params.width < parentWidth ? params.width : parentWidth;
            if (staticViewWidth < parentWidth) {
                xScale = 1.0f * parentWidth / staticViewWidth;
            }
            int staticViewHeight = params.height < parentHeight ? params.height : parentHeight;
            if (staticViewHeight < parentHeight) {
                yScale = 1.0f * parentHeight / staticViewHeight;
            }
            // Pivot 0 makes scaling grow from the top-left, so the translations below alone centre
            // the image.
            frontImageView.setPivotX(0f);

            frontImageView.setPivotY(0f);
            float scale = Math.max(xScale, yScale);
            frontImageView.setScaleX(scale);
            frontImageView.setScaleY(scale);
            if (null != strokeImageView) {
                strokeImageView.setPivotX(0f);

                strokeImageView.setPivotY(0f);
                strokeImageView.setScaleX(scale);
                strokeImageView.setScaleY(scale);
            }
            if (null != maskImageView) {
                maskImageView.setPivotX(0f);

                maskImageView.setPivotY(0f);
                maskImageView.setScaleX(scale);
                maskImageView.setScaleY(scale);
            }

            // Example: layout 700×466 in 700×500 gives scale 500 / 466 ≈ 1.073 and width ≈ 751, so
            // translationX ≈ −25.6; the height is exactly 500, so there is no vertical shift.
            float frontScaleImgWidth = params.width * scale;
            float frontScaleImgHeight = params.height * scale;
            if (frontScaleImgWidth > parentWidth) {
                //横向移动
                frontImageView.setTranslationX(-(frontScaleImgWidth - parentWidth) / 2);
                if (null != maskImageView) {
                    maskImageView.setTranslationX(-(frontScaleImgWidth - parentWidth) / 2);
                }
                if (null != strokeImageView) {
                    strokeImageView.setTranslationX(-(frontScaleImgWidth - parentWidth) / 2);
                }
            }
            if (frontScaleImgHeight > parentHeight) {
                //纵向移动
                frontImageView.setTranslationY(-(frontScaleImgHeight - parentHeight) / 2);
                if (null != maskImageView) {
                    maskImageView.setTranslationY(-(frontScaleImgHeight - parentHeight) / 2);
                }
                if (null != strokeImageView) {
                    strokeImageView.setTranslationY(-(frontScaleImgHeight - parentHeight) / 2);
                }
            }
        }
        // Mask visibility is left alone here; showMaskView and hideMaskView control it.
        frontImageView.setVisibility(View.VISIBLE);

        if (strokeImageView != null) {
            strokeImageView.setVisibility(View.VISIBLE);
        }
    }

    public ControlView getControlView() {
        return controlView;
    }

    @Override
    @Nullable
    public String getEngineImgPath() {
        return staticElement.getEngineImgPath();
    }

    @Override
    @NotNull
    public String getFilterName() {
        return staticElement.getFilterName();
    }

    /**
     * Returns p2Bitmap, decoding it from the element's paths first if it is missing or recycled.
     */
    @Override
    @NotNull
    public Bitmap getFrontBitmap() {
        return getP2Bitmap();
    }

    @Override
    @NotNull
    public String getFrontBitmapPath() {
        return staticElement.getLocalImageTargetPath();
    }

    /**
     * Renders this cell into a new ARGB_8888 bitmap bitmapWidth wide, with its height from
     * ComponentConfig.ASPECT_RATIO. It returns null when the cell, its front view, its element or
     * the parent has no size.
     */
    @Override
    @Nullable
    public Bitmap getImageLayerBitmap(int bitmapWidth) {
        if (0 >= this.getWidth() || null == this.frontImageView || null == staticElement) {
            return null;
        }

        // Location is recorded first, so the element's saved rectangles match what is about to be
        // drawn.
        this.recordLocationInfo();
        ViewGroup parentView = ((ViewGroup) getParent());
        int layoutWidth = parentView.getWidth();
        if (layoutWidth <= 0) {
            return null;
        }
        // The + 0.5f rounds the float height to the nearest pixel before the cast.
        int bitmapHeight = (int) (bitmapWidth * 1.0f / ComponentConfig.ASPECT_RATIO + 0.5f);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // 计算元素在输出图上的位置
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // calculateLayoutParams places the element at output scale through margins and size; the
        // clip keeps the drawing inside that box.
        StaticBitmapUtils.calculateLayoutParams(staticElement, layoutParams, bitmapWidth, bitmapHeight);
        // 只在该区域内按输出宽度缩放绘制
        canvas.clipRect(new Rect((int) (layoutParams.leftMargin + 0.5f),
                (int) (layoutParams.topMargin + 0.5f),
                (int) (layoutParams.leftMargin + layoutParams.width + 1.0f),
                (int) (layoutParams.topMargin + layoutParams.height + 1.0f)));

        // Canvas steps run in order: move to the element's box, then scale by output width over
        // on-screen parent width. Example: 1080 output over a 540 parent gives scale 2.
        canvas.translate(layoutParams.leftMargin, layoutParams.topMargin);
        float scale = (bitmapWidth * 1.0f) / layoutWidth;
        canvas.scale(scale, scale);
        draw(canvas);
        return resultBitmap;
    }

    /**
     * Bitmap-to-screen mapping: baseMatrix first, then the front view's transform. A new Matrix is
     * returned, so callers may change it without affecting baseMatrix.
     */
    public Matrix getImageMatrix() {
        Matrix holdMatrix = new Matrix(baseMatrix);
        if (null != frontImageView) {
            holdMatrix.postConcat(frontImageView.getMatrix());
        }
        return holdMatrix;
    }

    public List<String> getImgTypeLayerIds() {
        return imgTypeLayerIds;
    }

    @Override
    @NotNull
    public List<IStaticCellView> getImgTypeLayerViews() {
        return imgTypeLayerViews;
    }

    @Override
    @NotNull
    public ILayer getLayer() {
        return staticElement.getLayer();
    }

    /**
     * Null when there is no front view; otherwise the same lazily reloaded p2Bitmap as
     * getFrontBitmap.
     */
    @Nullable
    public Bitmap getLayerBitmap() {
        if (null != frontImageView) {
            return getP2Bitmap();
        }
        return null;
    }

    @Override
    @NotNull
    public String getLayerId() {
        return staticElement.getLayerId();
    }

    @Override
    @Nullable
    public Bitmap getMaskBitmap() {
        if (null != maskImageView) {
            return maskImageView.getImageBitmap();
        }
        return null;
    }

    @Override
    @NotNull
    public String getMaskBitmapPath() {
        // Both mask path getters return the element's cutout mask path.
        return staticElement.getCutoutMaskPath();
    }

    @Override
    @NotNull
    public String getMaskImgPath() {
        return staticElement.getCutoutMaskPath();
    }

    /**
     * Lazy reload when p2Bitmap is null or recycled. It reads the engine image for "image"
     * elements or the MyStory bitmap for others, falling back to the local target path. The
     * decoded bitmap is kept as is, not copied, and pushed to the front view; it returns null when
     * there is no path or decoding fails.
     */
    @Override
    @Nullable
    public Bitmap getP2Bitmap() {
        if (null == p2Bitmap || p2Bitmap.isRecycled()) {
            String photoPath = Objects.equals(staticElement.getType(), "image") ? staticElement.getEngineImgPath() : staticElement.getMyStoryBitmapPath();
            if (photoPath == null || photoPath.isEmpty()) {
                photoPath = getStaticElement().getLocalImageTargetPath();
            }
            if (null != photoPath && !photoPath.isEmpty()) {
                p2Bitmap = BitmapFactory.decodeFile(photoPath);
                // setFrontBitmap posts on its own; this check only decides whether it is called
                // now or from a posted task.
                if (DensityUtils.isMainThread()) {
                    setFrontBitmap(p2Bitmap);
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setFrontBitmap(p2Bitmap);
                        }
                    });
                }
            }
        }
        return p2Bitmap;
    }

    /**
     * Same reload rule as getP2Bitmap but with the MyStory P2_1 path, and the result is not pushed
     * to any view.
     */
    @Override
    @Nullable
    public Bitmap getP2_1Bitmap() {
        if (null == p2_1Bitmap || p2_1Bitmap.isRecycled()) {
            String photoPath = Objects.equals(staticElement.getType(), "image") ? staticElement.getEngineImgPath() : staticElement.getMyStoryP2_1Path();
            if (photoPath == null || photoPath.isEmpty()) {
                photoPath = getStaticElement().getLocalImageTargetPath();
            }
            if (null != photoPath && !photoPath.isEmpty()) {
                p2_1Bitmap = BitmapFactory.decodeFile(photoPath);
            }
        }
        return p2_1Bitmap;
    }

    @Override
    @NotNull
    public String getRootPath() {
        return staticElement.getRootPath();
    }

    /**
     * These overrides return the View's own transform values unchanged.
     */
    @Override
    public float getRotationY() {
        return super.getRotationY();
    }

    @Override
    public float getScaleX() {
        return super.getScaleX();
    }

    @Override
    public float getScaleY() {
        return super.getScaleY();
    }

    @Override
    public IStaticElement getStaticElement() {
        return staticElement;
    }

    /**
     * Null when there is no stroke view. If the view's bitmap is missing or recycled, it reloads
     * from the stroke path when one is set and hands the result to the view, off the main thread
     * through a posted task.
     */
    @Override
    @Nullable
    public Bitmap getStrokeBitmap() {
        if (null == strokeImageView) {
            return null;
        }
        Bitmap stroke = strokeImageView.getImageBitmap();
        if (stroke == null || stroke.isRecycled()) {
            if (staticElement.getStrokeImgPath() != null && !staticElement.getStrokeImgPath().isEmpty()) {
                stroke = StaticBitmapUtils.loadBitmap(getContext(), staticElement.getStrokeImgPath());
            }
            if (DensityUtils.isMainThread()) {
                setStrokeBitmap(stroke);
            } else {
                Bitmap finalStroke = stroke;
                post(new Runnable() {
                    @Override
                    public void run() {
                        setStrokeBitmap(finalStroke);
                    }
                });
            }
        }
        return stroke;
    }

    @Override
    @NotNull
    public String getStrokeImgPath() {
        return staticElement.getStrokeImgPath();
    }

    @Override
    public int getStrokeResIndex() {
        return staticElement.getStrokeResIndex();
    }

    @Override
    @NotNull
    public String getStrokeResource() {
        return staticElement.getStrokeResource();
    }

    @Override
    public int getStrokeType() {
        return staticElement.getStrokeType();
    }

    @Override
    public float getStrokeWidth() {
        return staticElement.getStrokeWidth();
    }

    @Override
    public List<String> getTranslationTypeLayerIds() {
        return translationTypeLayerIds;
    }

    @Override
    public List<IStaticCellView> getTranslationTypeLayerViews() {
        return translationTypeLayerViews;
    }

    @Override
    public float getTranslationX() {
        return super.getTranslationX();
    }

    @Override
    @NotNull
    public String getViewType() {
        return viewType;
    }

    @Override
    public boolean hasSegmented() {
        return segmented;
    }

    @Override
    public void hideMaskView() {
        if (maskImageView != null) {
            maskImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Blend is stored as an int; only 1 counts as true.
     */
    @Override
    public boolean isBlend() {
        return staticElement.getBlend() == 1;
    }

    @Override
    public boolean isEditable() {
        return staticElement.getEditbale() == 1;
    }

    @Override
    public boolean isHasDefaultStroke() {
        return staticElement.getHasDefaultStroke();
    }

    @Override
    public boolean isUseDefaultStroke() {
        return staticElement.getUseDefaultStroke();
    }

    /**
     * The element is assigned before the null check, so null clears the field and leaves the
     * views. Otherwise every child is removed and the cell is rebuilt from the element.
     */
    public void replaceElement(IStaticElement staticElement) {
        this.staticElement = staticElement;
        if (null == staticElement) {
            LogUtils.error("StaticModelCellView", "null==staticElement");
            return;
        }
        clearViews();
        setupElement(staticElement);
    }

    /**
     * Returns the cell to its empty state: shows the placeholder, deletes a copied target image,
     * clears the image paths and the saved location, then rebuilds. With no target path, only the
     * background and root-image stages run.
     */
    public void resetLocalImages() {
        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
        }
        // 目标文件与源文件不同时才删除目标文件
        if (staticElement.getLocalImageSrcPath() != null && !staticElement.getLocalImageSrcPath().equals(staticElement.getLocalImageTargetPath())) {
            // Deleted only when a source path exists and differs from the target. Equal paths or a
            // null source keep the file.
            FileUtils.deleteFile(staticElement.getLocalImageTargetPath());
        }

        clearViews();
        // The saved location is also dropped, so the next image starts from a centre-crop instead
        // of the old pan and zoom.
        staticElement.setLocalImageTargetPath(null);
        staticElement.setLocalImageSrcPath(null);
        staticElement.setLastLocationConstraint(null);
        this.frontImageView = null;

        replaceElement(staticElement);
    }

    /**
     * Fitting is posted to run after this layout pass with the new size. It resets the front
     * transform to the saved location or centre-crop, so pan and zoom not yet recorded are lost.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.post(new Runnable() {
            @Override
            public void run() {
                fitImagesToSize(w, h);
            }
        });
    }

    /**
     * Records location for the current viewType. A null element records nothing. A cell with no
     * size is first fitted to its computed size, so the front view has a defined transform.
     */
    public void recordLocationInfo() {
        if (null == staticElement) {
            // 什么都记录不了
            return;
        }

        if (getWidth() <= 0 || getHeight() <= 0) {
            //无法获取当前的位置信息
            LogUtils.error("StaticModelCellView", "recordLocationInfo getWidth()<=0||getHeight()<=0");
            // This fit also resets the front transform to the saved rectangle or centre-crop
            // before it is recorded.
            Point layoutPoint = getCellViewSizeWithoutLayout();
            fitImagesToSize(layoutPoint.x, layoutPoint.y);
        }


        // FLOAT cells record parent-relative data and pick a crop by reference type; all other
        // types record cell-relative data.
        if (viewType.equals(CellTypeEnum.FLOAT.getViewType())) {
            recordFloatLocation();
        } else {
            recordStaticLocation();
        }
    }

    /**
     * Always resets the background. With no children it returns before releaseElement; otherwise
     * it releases the image views' elements and removes every child, including container and
     * background. The fields still reference the removed views.
     */
    public void clearViews() {
        if (null != backgroundView) {
            backgroundView.reset();
        }
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }
        releaseElement();
        removeAllViews();
    }

    /**
     * Each getter reloads only when its bitmap is missing or recycled, so calling this on a loaded
     * cell changes nothing.
     */
    @Override
    public void recoverBitmap() {
        getP2Bitmap();
        getP2_1Bitmap();
        getStrokeBitmap();
    }

    /**
     * Recycles the two held copies and the front and stroke view bitmaps, then clears the fields;
     * setP2Bitmap(null) also empties the front view. The next getP2Bitmap call reloads from disk.
     */
    @Override
    public void releaseBitmap() {
        if (null != p2Bitmap && !p2Bitmap.isRecycled()) {
            p2Bitmap.recycle();
        }
        if (null != p2_1Bitmap && !p2_1Bitmap.isRecycled()) {
            p2_1Bitmap.recycle();
        }

        if (null != frontImageView) {
            frontImageView.recycleBitmap();
        }
        if (null != strokeImageView) {
            strokeImageView.recycleBitmap();
            strokeImageView.setImageBitmap(null);
        }
        setP2Bitmap(null);
        setP2_1Bitmap(null);
    }

    /**
     * Clears each image view's element and resets the segmented flag; no view is removed.
     */
    @Override
    public void releaseElement() {
        if (frontImageView != null) {
            frontImageView.clearElement();
        }
        if (strokeImageView != null) {
            strokeImageView.clearElement();
        }
        if (maskImageView != null) {
            maskImageView.clearElement();
        }
        segmented = false;
    }

    /**
     * Recycles the bitmaps in all three image views, including the mask, but leaves p2Bitmap and
     * p2_1Bitmap untouched.
     */
    public void recycleImageViews() {
        if (frontImageView != null) {
            frontImageView.recycleBitmap();
        }
        if (strokeImageView != null) {
            strokeImageView.recycleBitmap();
        }
        if (maskImageView != null) {
            maskImageView.recycleBitmap();
        }
    }

    /**
     * Used only when initBackgroundView next creates the placeholder.
     */
    public void setBitmapEmptyIcon(Bitmap bitmap) {
        this.emptyIconBitmap = bitmap;
    }

    @Override
    public void setBlend(int blend) {
        staticElement.setBlend(blend);
    }

    /**
     * The argument is dereferenced, so it must not be null; an EditControl set after this call
     * does not reach the control view.
     */
    public void setControlView(ControlView controlView) {
        this.controlView = controlView;
        this.controlView.setEditControl(editControl);
    }

    public void setEditControl(EditControl editControl) {
        this.editControl = editControl;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void setEngineImgPath(@NotNull String url) {
        staticElement.setEngineImgPath(url);
    }

    @Override
    public void setFilterName(@NotNull String name) {
        staticElement.setFilterName(name);
    }

    @Override
    public void setFilterStrength(float strength) {
        staticElement.setFilterStrength(strength);
    }

    /**
     * The bitmap is applied on a later main-thread turn, even when called from the main thread.
     */
    @Override
    public void setFrontBitmap(Bitmap bitmap) {
        if (frontImageView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    frontImageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Only stores the path; nothing reloads until setupElement or replaceElement runs.
     */
    @Override
    public void setFrontBitmapPath(@NotNull String filePaht) {
        staticElement.setLocalImageTargetPath(filePaht);
    }

    @Override
    public void setHasDefaultStroke(boolean hasDefaultStroke) {
        staticElement.setHasDefaultStroke(hasDefaultStroke);
    }

    public void setImgTypeLayerIds(List<String> imgTypeLayerIds) {
        this.imgTypeLayerIds = imgTypeLayerIds;
    }

    /**
     * Unchecked cast: the caller's list is stored and used directly.
     */
    @Override
    public void setImgTypeLayerViews(@NotNull List<? extends IStaticCellView> imgTypeLayerViews) {
        this.imgTypeLayerViews = (List<IStaticCellView>) imgTypeLayerViews;
    }

    public void setIsFromMyStory(boolean fromMyStory) {
        this.fromMyStory = fromMyStory;
    }

    /**
     * Posted like setFrontBitmap, and ignored when no mask view exists.
     */
    @Override
    public void setMaskBitmap(@NotNull Bitmap bitmap) {
        if (null != maskImageView) {
            post(new Runnable() {
                @Override
                public void run() {
                    maskImageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    @Override
    public void setMaskImgPath(@NotNull String path) {
        staticElement.setCutoutMaskPath(path);
    }

    public void setNeedDec(boolean needDec) {
        this.needDec = needDec;
    }

    /**
     * Keeps a mutable ARGB_8888 copy, so the caller's bitmap stays theirs to recycle; the copy is
     * what the front view shows. Null clears both the field and the front view.
     */
    @Override
    public void setP2Bitmap(Bitmap bitmap) {
        if (bitmap != null) {
            p2Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (DensityUtils.isMainThread()) {
                setFrontBitmap(p2Bitmap);
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setFrontBitmap(p2Bitmap);
                    }
                });
            }
        } else {
            p2Bitmap = null;
            if (DensityUtils.isMainThread()) {
                setFrontBitmap(null);
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setFrontBitmap(null);
                    }
                });
            }
        }
    }

    /**
     * Stored as a mutable copy or null; unlike setP2Bitmap, no view is updated.
     */
    @Override
    public void setP2_1Bitmap(Bitmap bitmap) {
        if (bitmap != null) {
            p2_1Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            p2_1Bitmap = null;
        }
    }

    @Override
    public void setSegmented(boolean segmented) {
        this.segmented = segmented;
    }

    /**
     * Also drives the overlay: with a local image, the overlay follows the new selection and is
     * marked as having media; without one, it is only marked as having no media. Needs an element
     * when a control view is set.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (controlView != null) {
            if (!TextUtils.isEmpty(staticElement.getLocalImageTargetPath())) {
                controlView.setHasMedia(true);
                controlView.setControlViewVisibility(selected);
            } else {
                controlView.setHasMedia(false);
            }
        }
    }

    @Override
    public void setStaticElement(IStaticElement staticElement) {
        this.staticElement = staticElement;
    }

    /**
     * On the main thread the stroke view is updated at once; otherwise the update is posted to the
     * stroke view.
     */
    @Override
    public void setStrokeBitmap(@NotNull Bitmap bitmap) {
        if (strokeImageView != null) {
            if (DensityUtils.isMainThread()) {
                Bitmap oldBitmap = strokeImageView.getImageBitmap();
                strokeImageView.setImageBitmap(bitmap);
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    oldBitmap.isRecycled();
                }
            } else {
                strokeImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap oldBitmap = strokeImageView.getImageBitmap();
                        strokeImageView.setImageBitmap(bitmap);
                        if (oldBitmap != null && !oldBitmap.isRecycled()) {
                            oldBitmap.isRecycled();
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces the field only; the given view is not added as a child here.
     */
    public void setStrokeImageView(StaticImageView strokeImageView) {
        this.strokeImageView = strokeImageView;
    }

    @Override
    public void setStrokeImgPath(@NotNull String strokePath) {
        staticElement.setStrokeImgPath(strokePath);
    }

    @Override
    public void setStrokeResIndex(int resIndex) {
        staticElement.setStrokeResIndex(resIndex);
    }

    @Override
    public void setStrokeResource(@NotNull String resource) {
        staticElement.setStrokeResource(resource);
    }

    @Override
    public void setStrokeType(int type) {
        staticElement.setStrokeType(type);
    }

    @Override
    public void setStrokeWidth(float width) {
        staticElement.setStrokeWidth(width);
    }

    public void setTranslationTypeLayerIds(List<String> translationTypeLayerIds) {
        this.translationTypeLayerIds = translationTypeLayerIds;
    }

    /**
     * Also updates the current front view's touch listener, so a new drag group applies without
     * reloading.
     */
    public void setTranslationTypeLayerViews(List<IStaticCellView> translationTypeLayerViews) {
        this.translationTypeLayerViews = translationTypeLayerViews;
        if (this.frontImageView != null) {
            CellTouchListener touchListener = this.frontImageView.getTouchListener();
            if (null != touchListener) {
                touchListener.setCellViews(translationTypeLayerViews);
            }
        }
    }

    @Override
    public void setUseDefaultStroke(boolean useDefaultStroke) {
        staticElement.setUseDefaultStroke(useDefaultStroke);
    }

    /**
     * Takes effect on the next setupElement or recordLocationInfo call.
     */
    @Override
    public void setViewType(@NotNull String viewType) {
        this.viewType = viewType;
    }

    @Override
    public void showMaskView() {
        if (maskImageView != null) {
            maskImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public StaticImageView getFrontStaticImageView() {
        return frontImageView;
    }

    @Override
    public ImageView getMaskImageView() {
        return maskImageView;
    }

    @Override
    public StaticImageView getStrokeImageView() {
        return strokeImageView;
    }

    @Override
    public float getFilterStrength() {
        return staticElement.getFilterStrength();
    }
}
