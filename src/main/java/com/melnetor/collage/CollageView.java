/*
 * Custom View that renders a collage: a white background, one bitmap per template cell, optional
 * cover overlays, optional white grid lines, a fading-in watermark and a retake bar over the
 * selected cell. Cell rects are in units where the content height is 1. scale, derived in
 * setImages from the first image's width, turns them into pixels of a content area
 * aspectRatio*scale wide and scale high. matrix then fits that area, centered, into the view.
 * setCollage must run before setImages, which reads cells[0]. Taps are mapped back through the
 * inverted matrix to pick a cell, and saving draws the same content unmapped into a bitmap of
 * content size.
 */
package com.melnetor.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydelor.common.utils.DensityUtils;
import com.cydelor.layout.BitmapSpec;
import com.cydelor.layout.RectCalculator;
import com.cydelor.support.MiscUtils;

public class CollageView extends View {

    private CollageTemplate collage = null;
    /**
     * Indexed in parallel with cells: drawCells reads bitmaps[i] for each cell, so the array must
     * be at least as long as cells.
     */
    private Bitmap[] bitmaps = null;

    /**
     * Maps content pixels to view pixels. It is reset to null whenever the size, template or
     * images change, and onDraw rebuilds it.
     */
    private Matrix matrix = null;
    /**
     * 0 draws no grid; 1, 2 and any other value select the line width in drawGridLines.
     */
    private int gridMode;

    private OnLayoutParamsDoneListener layoutListener;

    public CollageView(Context context) {
        super(context);
        initPaints();
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }


    public CollageTemplate getCollage() {
        return collage;
    }

    private RectF createContentRect() {
        // For example, aspectRatio 1.5 and scale 800 give a 1200x800 content rect.
        return new RectF(0, 0, aspectRatio*scale, scale);
    }

    private Paint backgroundPaint;

    /**
     * Background and grid are drawn under the concatenated matrix, while cells are mapped by hand
     * into device Rects, so both passes line up. With a null matrix, as when saving, everything is
     * drawn in content pixels.
     */
    private void drawCells(Canvas canvas, Matrix canvasMatrix) {
        canvas.save();
        if (canvasMatrix != null) {
            canvas.concat(canvasMatrix);
        }
        drawBackground(canvas);
        canvas.restore();

        for (int i = 0; i < cells.length; i++) {
            Bitmap bitmap = bitmaps[i];
            RectF cell = cells[i];
            // Copy, so the scaling below does not change the rect stored in cells.
            RectF cellRect = new RectF(cell);
            cellRect.left *= scale;
            cellRect.top *= scale;
            cellRect.right *= scale;
            cellRect.bottom *= scale;
            if (canvasMatrix != null) {
                canvasMatrix.mapRect(cellRect);
            }
            Rect actualRect = MiscUtils.toRect(cellRect);

            if (bitmap != null && !bitmap.isRecycled() && collage != null) {
                // When the template path contains "c_1_1", the bitmap is clipped to a circle. The
                // circle is drawn into an offscreen layer, then SRC_IN keeps bitmap pixels only
                // where the circle is. The center y is top plus half the width, so the circle
                // fills the top square of the cell.
                if (collage.getPath().contains("c_1_1")){
                    int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(),canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawCircle(actualRect.exactCenterX(), actualRect.top+(actualRect.width()/2f), actualRect.width()/2f, circlePaint);
                    circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bitmap,null, actualRect, circlePaint);
                    // Cleared so later draws with circlePaint are not composited with SRC_IN.
                    circlePaint.setXfermode(null);
                    canvas.restoreToCount(saveCount);
                }else {
                    canvas.drawBitmap(bitmap,null, actualRect, null);
                }
            }

            if (covers != null && covers[i] != null) {
                // The filter turns on anti-aliasing and bitmap filtering, and it stays set on the
                // canvas for every later draw, including the watermark.
                canvas.setDrawFilter(drawFilter);
                canvas.drawBitmap(covers[i], null, actualRect, null);
            }

        }

        if (gridMode != 0) {
            canvas.save();
            if (canvasMatrix != null) {
                canvas.concat(canvasMatrix);
            }
            drawGridLines(canvas, gridMode);
            canvas.restore();
        }
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawRect(0, 0, (int)(aspectRatio*scale) , (int)scale, backgroundPaint);
    }

    private Paint gridPaint = null;
    private void drawGridLines(Canvas canvas, int gridMode) {
        int w = (int)(aspectRatio*scale);

        int h = (int)scale;
        int p = 0;
        if (gridMode == 1) {
            // Width is a fraction of the content width, then made odd. For example, w=1200 gives 9
            // in mode 1, 15 in mode 2, and 24→25 otherwise.
            p = w / 128; // Bold
        } else if (gridMode == 2) {
            p = w / 80;
        } else {
            p = w / 50;
        }
        if (p % 2 == 0) {
            p++; // to make it odd if it is even
        }

        if (gridPaint == null) {
            gridPaint = new Paint();
        }
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStrokeWidth(p);

        for (RectF cell : cells) {
            float left = cell.left*scale;
            float right = cell.right*scale;
            float top = cell.top*scale;
            float bottom = cell.bottom*scale;
            // Edges on the content border are pushed inward by half the stroke (integer p/2), so
            // the whole line stays visible. Inner edges sit exactly on the cell boundary and are
            // drawn by both neighbouring cells.
            float hline = Math.max(left, p / 2);
            float vline = Math.max(top, p / 2);
            float w2 = Math.min(right, w - p / 2);
            float h2 = Math.min(bottom, h - p / 2);
            canvas.drawLine(left, vline, right, vline, gridPaint);
            canvas.drawLine(left, h2, right, h2, gridPaint);
            canvas.drawLine(hline, top, hline, bottom, gridPaint);
            canvas.drawLine(w2, top, w2, bottom, gridPaint);
        }
    }

    private PaintFlagsDrawFilter drawFilter = null;

    private void initPaints() {
        // Forces software rendering of this view, including the saveLayer compositing used for
        // circular cells.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        // Clears no flags and sets anti-aliasing and bitmap filtering on every paint drawn while
        // the filter is active.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
    }

    private Paint bitmapPaint = null;
    private void updateMatrix() {
        // Before layout, the width is 0 and matrix stays null. onDraw then draws in content pixels
        // and retries on the next frame.
        if (getWidth() == 0) {
            return;
        }
        int topMargin = 0;
        int bottomMargin = 0;
        RectF viewRect = new RectF(0, topMargin, getWidth(), getHeight() - bottomMargin);

        RectF contentRect = createContentRect();
        matrix = new Matrix();
        // CENTER keeps the aspect ratio. For example, 1200x800 content in a 600x600 view scales by
        // 0.5 to 600x400 and is shifted 100 px down.
        matrix.setRectToRect(contentRect, viewRect, Matrix.ScaleToFit.CENTER);
    }

    private RectF[] cells = null;
    /**
     * Taken from the template in setCollage. covers[i], when present, is drawn over the bitmap of
     * cell i.
     */
    private Bitmap[] covers = null;

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both a template and images are set. Then the cells, the watermark
        // at the current fade alpha and the retake bar are drawn in that order.
        if (collage == null) {
            return;
        }
        if (bitmaps == null) {
            return;
        }
        if (matrix == null) {
            updateMatrix();
        }

        drawCells(canvas, matrix);
        if (watermark != null) {
            drawWatermark(canvas, watermark, matrix, animAlpha);
        }

        if (selectedIndex > -1) {
            drawRetakeButton(canvas, selectedIndex);
        }

        // While a fade is running, this queues its next step. The redraw that step triggers comes
        // back here, forming the animation loop.
        scheduleAnimation();
    }

    /**
     * Pixels per cell unit, set by setImages; aspectRatio comes from the template. Both stay at 1
     * until set.
     */
    private float scale = 1.0f;
    private float aspectRatio = 1.0f;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        matrix = null;
        if (layoutListener != null) {
            // Posted to the view's handler, so the listener runs later on the UI thread, outside
            // onSizeChanged. It receives scale truncated to an int.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    layoutListener.onLayoutParamsDone((int)scale, aspectRatio);
                }
            });
        }
    }

    private OnCollageClickListener clickListener = null;
    private float[] touchPoint = new float[2];
    private float downX = 0, downY = 0;
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            // Gestures with more than one pointer are not consumed.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (matrix == null) {
                    break;
                }

                // A tap is an UP within 20dp of the DOWN on both axes. Anything farther is a drag
                // and changes no selection.
                int tol = DensityUtils.dpToPx(getContext(), 20);
                float dx = Math.abs(downX - event.getX());
                float dy = Math.abs(downY - event.getY());
                if (dx < tol && dy < tol) {
                    // pseudo click
                    touchPoint[0] = event.getX();
                    touchPoint[1] = event.getY();
                    Matrix invertMatrix = new Matrix();
                    // The inverse maps view pixels back to content pixels, the space where cells
                    // times scale live.
                    matrix.invert(invertMatrix);
                    invertMatrix.mapPoints(touchPoint);
                    touchPoint[0] = (int)touchPoint[0];
                    touchPoint[1] = (int)touchPoint[1];

                    // Points left of or above the content, such as the centering margin, deselect.
                    // Points right of or below it match no cell and also deselect, through the
                    // loop below.
                    if (touchPoint[0] < 0 || touchPoint[1] < 0) {
                        selectCell(-1);
                        break;
                    }

                    boolean hasTouch = false;
                    // Searched from last to first, so where cells overlap the later one, which is
                    // drawn on top, wins.
                    for (int i = cells.length - 1; i > -1; i--) {
                        float left = cells[i].left*scale;
                        float right = cells[i].right*scale;
                        float top = cells[i].top*scale;
                        float bottom =  cells[i].bottom*scale;
                        RectF cellRect = new RectF(left, top, right, bottom);
                        if (cellRect.contains((int)touchPoint[0], (int)touchPoint[1])) {
                            selectCell(i);
                            hasTouch = true;
                            break;
                        }
                    }

                    if (!hasTouch) {
                        selectCell(-1);
                    }
                }
                break;
        }
        return true;
    }

    private BitmapSpec watermark = null;
    private void drawWatermarkFull(Canvas canvas, BitmapSpec watermark) {
        // Used when saving: it ends any fade, so the watermark is drawn unmapped at full opacity
        // in content pixels.
        stopAnimation();
        drawWatermark(canvas, watermark, null, 255);
    }

    private void drawWatermark(Canvas canvas, BitmapSpec watermark, Matrix matrix, int alpha) {
        // Decoded from resources on every call, which includes every animation frame.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), watermark.resourceId);

        canvas.setDrawFilter(drawFilter);
        // Computed in content pixels from scale and aspectRatio, then mapped into view space when
        // a matrix is given.
        RectF watermarkRect = RectCalculator.calculateRectFByRatio((int) scale, aspectRatio, watermark, getContext().getResources());
        if (matrix != null) {
            matrix.mapRect(watermarkRect);
        }
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap,null, watermarkRect, paint);
    }

    private Bitmap retakeIcon = null;
    private Paint maskPaint = null;

    /**
     * Draws a translucent 40dp bar across the bottom of the selected cell with retakeIcon centered
     * in it. selectCell loads retakeIcon in the same step that sets selectedIndex, so the icon
     * exists whenever onDraw calls this.
     */
    private void drawRetakeButton(Canvas canvas, int index) {
        RectF cell = cells[index];
        RectF cellRect = new RectF(cell);
        cellRect.left *= scale;
        cellRect.right *= scale;
        cellRect.top *= scale;
        cellRect.bottom *= scale;
        matrix.mapRect(cellRect);

        int buttonHeight = DensityUtils.dpToPx(getContext(), 40);
        float left = cellRect.left;
        float right = cellRect.right;
        float bottom = cellRect.bottom;
        float top = cellRect.bottom - buttonHeight;
        if (maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setColor(Color.parseColor("#9FFF396E"));
            maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        canvas.drawRect(left, top, right, bottom, maskPaint);
        float x = cellRect.left + cellRect.width()/2 - retakeIcon.getWidth()/2;
        float y = cellRect.bottom - (buttonHeight/2) - retakeIcon.getHeight()/2;
        canvas.drawBitmap(retakeIcon, x, y, null);
    }

    private int selectedIndex = -1;
    private Paint circlePaint = null;

    public void setWatermarkAndAnimate(BitmapSpec watermark) {
        // The fade restarts from alpha 0 and adds 24 per step until it reaches 255.
        this.watermark = watermark;
        startAnimation();
    }

    public void saveCollageFile(String path) {
        saveCollageFileWithWatermark(path, watermark);
    }

    public void saveCollageFileWithWatermark(String path, BitmapSpec watermark) {
        // Output is content size, e.g. 1200x800, with no view matrix, so the file keeps the
        // images' resolution. Passing a watermark also stops any fade running on the view.
        int w = (int)(aspectRatio*scale);
        int h = (int)scale;
        Bitmap bitmap = null;
        while (true) {
            try {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                break;
            } catch (OutOfMemoryError e) {
                throw e;
            }

        }
        Canvas canvas = new Canvas(bitmap);
        drawCells(canvas, null);

        if (watermark != null) {
            drawWatermarkFull(canvas, watermark);
        }

        BitmapSaver.save(bitmap, path);
    }

    /**
     * Copies cells, covers and aspect ratio from c, which must be non-null, and drops the matrix.
     * It must come before setImages, which divides by cells[0].width().
     */
    public synchronized void setCollage(CollageTemplate c) {
        collage = c;
        matrix = null;

        cells = collage.getCellRects();
        covers = collage.getCoverBitmaps();
        this.aspectRatio = (float) collage.getAspectRatio();
        postInvalidate();
    }


    public synchronized void setImages(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
        matrix = null;
        float bw = bitmaps[0].getWidth();
        // Chosen so the first image fills the first cell at its own width. For example, a
        // 600px-wide bitmap in a cell 0.5 units wide gives scale 1200, a content area 1200 px
        // high. bitmaps must hold at least one image.
        scale = bw * 1.0f / cells[0].width();

        if (scale <= 0) {
            // the image size is invalid
            if (clickListener != null) {
                // Reported only when a click listener is set; the early return sits inside that
                // check.
                clickListener.onError(getResources().getString(R.string.invalid_file));
                return;
            }
        }
        postInvalidate();
    }

    // clicking listener
    public interface OnCollageClickListener {
        /**
         * onCellSelected fires only when a cell that is already selected is tapped again.
         * onCellDeselected fires on every selectCell(-1).
         */
        public void onCellSelected(CollageView view, int index);
        public void onCellDeselected();

        public void onError(String des);
    }

    public interface OnLayoutParamsDoneListener {
        /**
         * Called after each size change with scale truncated to an int.
         */
        public void onLayoutParamsDone(int scale, float aspectRatio);
    }

    public void setOnCollageClickListener(OnCollageClickListener l) {
        clickListener = l;
    }

    public void setOnLayoutParamsDoneListener(OnLayoutParamsDoneListener l) {
        layoutListener = l;
    }

    //---------------------- 动画 -------------------------

    private int animAlpha = 0;
    /**
     * Guarded by lock. From 0, the fade takes 11 steps of 50 ms: 0, 24 … 240, then 264 is clamped
     * to 255, and stopAnimation leaves the final alpha at 254.
     */
    private boolean animating = false;
    private Object lock = new Object();
    Runnable animRunnable = new Runnable() {

        @Override
        public void run() {
            animAlpha = animAlpha + 24;
            if (animAlpha > 255) {
                animAlpha = 255;
                stopAnimation();
            }
            postInvalidate();
        }
    };

    private void scheduleAnimation() {
        synchronized(lock) {
            if (!animating) return;
        }

        // 254 or more means finished. Since stopAnimation sets 254, no further step is queued
        // after it runs.
        if (animAlpha < 254) {
            getHandler().postDelayed(animRunnable, 50);
        }
    }

    private void startAnimation() {
        synchronized(lock) {
            animating = true;
            animAlpha = 0;
            postInvalidate();
        }
    }

    private void stopAnimation() {
        synchronized(lock) {
            animating = false;
            animAlpha = 254;
        }
    }

    public void setWaterMark(BitmapSpec w) {
        // Compared by reference, so passing the same object does nothing. Unlike
        // setWatermarkAndAnimate, this does not restart the fade.
        if (w == this.watermark) {
            return;
        }
        this.watermark = w;
        postInvalidate();
    }

    public void selectCell(int index) {
        // Without a click listener nothing happens, not even storing the index. The first tap on a
        // cell only selects it and shows the retake bar. -1 reports deselection and hides the bar.
        if (clickListener != null) {
            if (index == -1) {
                clickListener.onCellDeselected();
            }

            if (selectedIndex == index && index > -1) {
                clickListener.onCellSelected(this, index);
            }
            selectedIndex = index;

            if (retakeIcon == null) {
                retakeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.collage_btn_retake);
            }
            postInvalidate();
        }
    }
}
