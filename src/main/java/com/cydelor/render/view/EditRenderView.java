/*
 * Image-editing render view that shows one bitmap through an EditRenderSurface and tracks where
 * that image lands inside the view. setImage and size changes recompute imageArea, which is the
 * image rectangle scaled to fit and centred in the view. refreshLayout then either stretches the
 * surface over the whole view or shrinks it to exactly that rectangle, depending on
 * surfaceViewSizeFixed. The layout request is posted to the view's message queue, so it runs after
 * the current layout pass instead of inside it.
 */
package com.cydelor.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cydelor.common.utils.Logger;
import com.cydelor.render.constant.ScaleType;
import com.cydelor.render.constant.SrcType;
import com.cydelor.ui.scaledview.ScaledTextureView;

public class EditRenderView extends RenderViewBase<EditRenderSurface> {

    /**
     * When true (the value after construction), the surface fills the view; when false, it is
     * sized and offset to imageArea. A change takes effect only on the next refreshLayout.
     */
    private boolean surfaceViewSizeFixed = true;
    /**
     * Image bounds in view pixels; stays null until an image and a non-zero view size are both
     * known (see getImageArea).
     */
    private RectF imageArea;

    public EditRenderView(Context context) {
        super(context, false, SrcType.IMG_TEX);
    }

    public EditRenderView(Context context, AttributeSet attrs) {
        super(context, attrs, false, SrcType.IMG_TEX);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.info("EditRenderView", "onSizeChanged w " + w + " h " + h
                + " sw " + getWidth() + " sh " + getHeight());
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLayout();
    }

    @Override
    public void createSurface(boolean mirrored, int srcType) {
        surface = new EditRenderSurface(getContext().getApplicationContext());
    }

    public boolean isRenderDisabled(int type) {
        return !surface.isRenderEnabled(type);
    }

    private void updateImageArea() {
        if (getWidth() == 0 || getHeight() == 0 || surface == null ||
                surface.getImageHeight() == 0 || surface.getImageWidth() == 0) {
            return;
        }

        // CENTER keeps the aspect ratio and centres the result. A 1000x500 image in a 1080x1920
        // view scales by min(1.08, 3.84) = 1.08 to 1080x540, giving imageArea (0, 690, 1080,
        // 1230).
        RectF src = new RectF(0, 0, surface.getImageWidth(), surface.getImageHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        Matrix scaleMat = new Matrix();
        scaleMat.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        scaleMat.mapRect(src);
        imageArea = src;
    }

    public void refreshLayout() {
        Logger.info("EditRenderView", "refreshLayout Surface w " + surface.getImageWidth() +
                " h " + surface.getImageHeight() + " w " + getWidth() + " h " + getHeight() +
                " fixed " + surfaceViewSizeFixed);
        if (getWidth() == 0 || getHeight() == 0 || surface == null ||
                surface.getImageHeight() == 0 || surface.getImageWidth() == 0) {
            return;
        }

        updateImageArea();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surface.getLayoutParams();
        if (surfaceViewSizeFixed) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            params.leftMargin = 0;
            params.topMargin = 0;
            params.rightMargin = 0;
        } else {
            params.leftMargin = (int) imageArea.left;
            params.topMargin = (int) imageArea.top;
            // The right margin mirrors the left one so the horizontally centred rectangle stays
            // centred; the bottom margin is not touched in either branch.
            params.rightMargin = (int) imageArea.left;
            params.width = (int) imageArea.width();
            params.height = (int) imageArea.height();
        }

        this.post(new Runnable() {
            @Override
            public void run() {
                surface.requestLayout();
            }
        });
    }

    public void setRenderScaleType(ScaleType type) {
        surface.setRenderScaleType(type);
    }

    public void setImage(Bitmap image) {
        surface.setImage(image);
        updateImageArea();
    }

    public RectF getImageArea() {
        // Returns an empty rectangle instead of null before the area is first computed. Later
        // computations assign a new RectF, so an instance returned earlier is not updated.
        if (imageArea == null) {
            imageArea = new RectF();
        }
        return imageArea;
    }

    public int getImageHeight() {
        return surface.getImageHeight();
    }

    public int getImageWidth() {
        return surface.getImageWidth();
    }

    public ScaledTextureView getScaleView() {
        return surface;
    }

    public void setSurfaceViewSizeFixed(boolean surfaceViewSizeFixed) {
        this.surfaceViewSizeFixed = surfaceViewSizeFixed;
    }
}
