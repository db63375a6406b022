package com.cydelor.advanceditor.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.cydelor.advanceditor.editbase.EditData;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.engine.EditEngine;
import com.cydelor.advanceditor.editbase.session.BitmapHolder;
import com.cydelor.advanceditor.editbase.session.EditSession;
import com.cydelor.beautyedit.edit.EditBitmap;

/**
 * Engine of a photo panel: draws the session's current bitmap (or the original while it is
 * shown) fitted into the view, and takes a panel's result into the session and its history.
 */
public class BaseEditEngine implements EditEngine {

    protected Context context;
    protected EditorConfig config;
    /** View bounds, image bounds in view space, and the image-to-view matrix. */
    protected RectF viewRect = null;
    protected RectF imageRect = null;
    protected Matrix displayMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean skipDraw = false;
    protected boolean showOriginal = false;
    private boolean widgetHidden = false;

    public BaseEditEngine(Context context, EditorConfig config) {
        this.context = context;
        this.config = config;
    }

    public EditSession getEditSession() {
        return config.getSession();
    }

    /** The session's bitmap holder; null while no photo is loaded. */
    public BitmapHolder getImage() {
        EditSession session = getEditSession();
        return session == null ? null : session.getBitmapHolder();
    }

    /** The editing's shared parameters (frame name, frame helper). */
    public EditorConfig getEditParams() {
        return config;
    }

    /** Drops a framed bitmap saved earlier and not applied. */
    public void clearCache() {
        config.getFrameHelper().setFrameBitmap(null);
    }

    /** Keeps the renderer's framed bitmap until the frame helper applies it. */
    public void setFrameBitmap(Bitmap bitmap) {
        config.getFrameHelper().setFrameBitmap(bitmap);
    }

    public void setShowOriginal(boolean original) {
        showOriginal = original;
    }

    public void setWidgetHidden(boolean hidden) {
        widgetHidden = hidden;
    }

    /** Takes a panel's result as the new current bitmap and records it in the history. */
    public void onBitmapUpdated(Bitmap bitmap) {
        if (bitmap == null || getEditSession() == null) {
            return;
        }
        getEditSession().getHistory().push(bitmap);
        computeRects();
    }

    /** Sets the current bitmap without recording a step. */
    public boolean updateImage(Bitmap bitmap) {
        if (bitmap == null || getImage() == null) {
            return false;
        }
        getImage().setBitmap(bitmap);
        computeRects();
        return true;
    }

    /** Records the session's current bitmap in the history if a panel set it without doing so. */
    public void sync() {
        if (getEditSession() != null) {
            getEditSession().commit();
        }
    }

    /** Shows the bitmap as the preview, refitted to the view. */
    public void resetPreview(Bitmap bitmap) {
        updateImage(bitmap);
        showOriginal = false;
    }

    /** Drops the panel's transient state (display fit) after the bitmap changed. */
    public void resetState() {
        showOriginal = false;
        computeRects();
    }

    /** The edited image at full resolution. */
    public Bitmap renderToBitmap() {
        return getImage() == null ? null : getImage().getBitmap();
    }

    public boolean hasContent() {
        return false;
    }

    public void applyMatrix(Matrix m) {
        if (viewRect == null || getImage() == null) {
            return;
        }
        displayMatrix.postConcat(m);
        imageRect = new RectF(0, 0, getImage().getWidth(), getImage().getHeight());
        displayMatrix.mapRect(imageRect);
    }

    public void translate(float dx, float dy) {
        Matrix m = new Matrix();
        m.setTranslate(dx, dy);
        applyMatrix(m);
    }

    public void onSizeChanged(int w, int h) {
        viewRect = new RectF(0, 0, w, h);
        computeRects();
    }

    private void computeRects() {
        if (viewRect == null || getImage() == null || getImage().getBitmap() == null) {
            return;
        }
        imageRect = new RectF(0, 0, getImage().getWidth(), getImage().getHeight());
        displayMatrix.reset();
        displayMatrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
        displayMatrix.mapRect(imageRect);
    }

    @Override
    public void setSkipDraw(boolean skipDraw) {
        this.skipDraw = skipDraw;
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        BitmapHolder holder = getImage();
        if (skipDraw || holder == null) {
            return;
        }
        Bitmap bitmap = holder.getBitmap(showOriginal);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (imageRect == null || bitmap.getWidth() != holder.getWidth()) {
            computeRects();
        }
        if (imageRect != null) {
            canvas.drawBitmap(bitmap, null, imageRect, paint);
        }
    }

    @Override
    public void setViewSize(int width, int height) {
        onSizeChanged(width, height);
    }

    @Override
    public Matrix getMatrix() {
        return displayMatrix;
    }

    @Override
    public boolean hasWidgets() {
        return hasContent() && !widgetHidden;
    }

    @Override
    public void moveBy(float dx, float dy) {
        translate(dx, dy);
    }

    @Override
    public void reset() {
        showOriginal = false;
        computeRects();
    }

    @Override
    public EditData getEditData() {
        return null;
    }

    @Override
    public EditBitmap getEditBitmap() {
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        return getImage() == null ? null : getImage().getBitmap();
    }

    @Override
    public void setMatrix(Matrix matrix) {
        displayMatrix.set(matrix);
    }

    @Override
    public boolean applyBitmap(Bitmap bitmap) {
        return updateImage(bitmap);
    }
}
