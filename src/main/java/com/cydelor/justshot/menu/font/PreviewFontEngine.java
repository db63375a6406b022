/*
 * Wraps one FontWidget as an EditEngine. It forwards touches, colour, typeface and text to the
 * widget, draws it on the display canvas, and paints it again into camera frames through
 * renderToBitmap. A cached widgetBounds rectangle is refreshed after touches, text changes and
 * moves, so the display view can test and clamp the widget's centre. setViewSize hands the widget
 * its rectangles, and setWindowRect records the preview window that is used both for pushing the
 * widget back from the edges and for rendering.
 */
package com.cydelor.justshot.menu.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.cydelor.advanceditor.editbase.EditData;
import com.cydelor.advanceditor.editbase.engine.EditEngine;
import com.cydelor.advanceditor.editbase.util.Logger;
import com.cydelor.advanceditor.photoedit.edit.text.EditInterface;
import com.cydelor.advanceditor.photoedit.edit.text.TextItem;
import com.cydelor.advanceditor.photoedit.font.FontWidget;
import com.cydelor.beautyedit.edit.EditBitmap;
import com.cydelor.common.ui.editor.EditWidget;

public class PreviewFontEngine implements EditEngine {

    protected Context context;
    // Widget绘制
    private final FontWidget editor;
    protected Matrix matrix = null;
    // View范围
    protected RectF viewBounds = null;
    // 是否跳过绘制，默认绘制
    private boolean hidden = false;
    // 当前预览区域，用于更新widget的编辑范围
    private final Rect currentRect = new Rect();
    /**
     * Window from the previous setWindowRect call, used to tell which edges moved inward; starts
     * empty.
     */
    private final Rect lastRect = new Rect();
    // Widget区域
    private final RectF widgetBounds = new RectF();

    public PreviewFontEngine(Context context) {
        this.context = context;
        matrix = new Matrix();
        editor = new FontWidget(context);
    }

    /**
     * Gives the widget the full view as both its view and its image rectangle; skipped until
     * setViewSize has supplied a size.
     */
    private void refreshWidgetSize() {
        if (viewBounds == null) {
            Logger.info("PreviewFontEngine", "refreshWidgetSize null ----->");
            return;
        }

        editor.setViewRect(viewBounds);
        editor.setImageRect(viewBounds);
        Logger.info("PreviewFontEngine", "refreshWidgetSize normal ----->");
    }

    private void updateWidgetBounds(TextItem item) {
        if (item != null) {
            final EditWidget widget = item.getWidget();
            widgetBounds.set(widget.getBounds());
            // The bounds are in the widget's local space; mapping them through its matrix gives
            // the on-screen rectangle that clamping uses.
            widget.getMatrix().mapRect(widgetBounds);
        }
    }

    /**
     * Shifts the current item just far enough to put the cached centre on the nearest edge. For
     * example, a centre at (540,1600) with a bottom of 1500 gives dx 0 and dy -100. The cache is
     * then refreshed so that isCenterInside sees the new position.
     */
    public void moveIntoRect(Rect bounds) {
        int cx = (int) widgetBounds.centerX();
        int cy = (int) widgetBounds.centerY();
        TextItem item = editor.getCurrentItem();
        if (item != null) {
            int dx = 0, dy = 0;
            if (cx > bounds.right)
                dx = bounds.right - cx;
            else if (cx < bounds.left)
                dx = bounds.left - cx;
            if (cy > bounds.bottom)
                dy = bounds.bottom - cy;
            else if (cy < bounds.top)
                dy = bounds.top - cy;
            item.getWidget().translate(dx, dy);
            item.update();
            updateWidgetBounds(item);
        }
    }

    /**
     * Points on an edge count as inside. It returns false when there is no view size, no item or
     * no current item, which leads the display view to call moveIntoRect.
     */
    public boolean isCenterInside(Rect bounds) {
        if (viewBounds == null || editor.getItemCount() <= 0)
            return false;

        TextItem item = editor.getCurrentItem();
        if (item == null)
            return false;

        int cx = (int) widgetBounds.centerX();
        if (cx < bounds.left || cx > bounds.right)
            return false;

        int cy = (int) widgetBounds.centerY();
        return !(cy < bounds.top || cy > bounds.bottom);
    }

    @Override
    public void setSkipDraw(boolean skipDraw) {
        // Only this flag gates draw(); setHidden changes the widget's active state instead.
        hidden = skipDraw;
    }

    @Override
    public void destroy() {
        editor.destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch the widget rejects also triggers setHidden(false) before returning false.
        if (!editor.handleTouchEvent(event)) {
            setHidden(false);
            return false;
        }
        // 获取文字widget区域
        updateWidgetBounds(editor.getCurrentItem());
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!hidden) {
            editor.draw(canvas);
        }
    }

    @Override
    public void setViewSize(int width, int height) {
        Logger.log("PreviewFontEngine", "DispViewSize %d,%d", width, height);
        // 设置view大小
        viewBounds = new RectF(0, 0, width, height);
        // 设置view大小后更新编辑区域的大小
        refreshWidgetSize();
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    public boolean hasWidgets() {
        return editor.getItemCount() > 0;
    }

    @Override
    public void moveBy(float dx, float dy) {
        editor.translate(dx, dy);
    }

    public void removeWidget() {
        TextItem item = editor.getCurrentItem();
        if (item != null) {
            editor.removeItem(item);
        }
    }

    public void renderToBitmap(Bitmap bitmap, boolean hFlip, int rotation) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Logger.log("PreviewFontEngine", "bitmap size =(" + width + ", " + height + ") ");

        // 1. 初始化
        RectF imageBounds = new RectF(0, 0, width, height);
        // This is the same matrix instance that getMatrix() returns, so every render overwrites
        // it.
        matrix.reset();
        // 2. 转换widget的范围
        // 绘制widget需要调整文本的显示区域
        RectF srcRect = new RectF(currentRect);
        // 3. 根据预览方向调整截图矩阵
        if (rotation > 0) {
            // With rotation, the window centre is first moved onto the bitmap centre, then rotated
            // and scaled about that centre. For angles other than 180, the x factor pairs bitmap
            // height with window width, and the y factor pairs bitmap width with window height.
            matrix.postTranslate(imageBounds.centerX() - srcRect.centerX(),
                    imageBounds.centerY() - srcRect.centerY());
            matrix.postRotate(rotation, imageBounds.centerX(), imageBounds.centerY());
            // 根据旋转效果调整
            if (rotation != 180) {
                matrix.postScale(imageBounds.height() / srcRect.width(),
                        imageBounds.width() / srcRect.height(),
                        imageBounds.centerX(), imageBounds.centerY());
            } else {
                matrix.postScale(imageBounds.width() / srcRect.width(),
                        imageBounds.height() / srcRect.height(),
                        imageBounds.centerX(), imageBounds.centerY());
            }
        } else {
            // Without rotation the window is stretched over the whole bitmap. For example, window
            // (0,200,1080,1640) drawn onto a 720x960 bitmap scales both axes by 2/3 and shifts y
            // by -133.3.
            matrix.setRectToRect(srcRect, imageBounds, Matrix.ScaleToFit.FILL);    // 缩放至正确区域
        }
        // 4. 根据前后选择，调整截图矩阵
        if (hFlip) {
            // Applied last, so the mirror is taken about the bitmap centre in output space.
            matrix.postScale(-1.0f, 1.0f, imageBounds.centerX(), imageBounds.centerY());
        }
        // 绘制
        Canvas canvas = new Canvas(bitmap);
        canvas.setMatrix(matrix);
        // The widget is drawn whatever the hidden flag says, after its active state is set to
        // (false,false).
        editor.setActiveState(false, false);
        editor.draw(canvas);
    }

    public void setColor(int color) {
        editor.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        editor.setTypeface(typeface);
    }

    public void setWindowRect(final Rect windowRect) {
        // 更新内部记录的预览范围值
        currentRect.set(windowRect);

        if (viewBounds != null && editor.getItemCount() > 0) {
            final TextItem item = editor.getCurrentItem();
            if (item != null) {
                // Pushes the widget down when the window top has moved below the widget top. For
                // example, last top 0, new top 200 and widget top 150 give a 50 px shift. The
                // bottom check mirrors this, moving the widget upward.
                if (currentRect.top > lastRect.top && (int) widgetBounds.top < currentRect.top) {
                    item.getWidget().translate(0, currentRect.top - (int) widgetBounds.top);
                    item.update();
                    updateWidgetBounds(item);
                }

                if (currentRect.bottom < lastRect.bottom && (int) widgetBounds.bottom > currentRect.bottom) {
                    item.getWidget().translate(0, currentRect.bottom - (int) widgetBounds.bottom);
                    item.update();
                    updateWidgetBounds(item);
                }
            }
        }
        // Recorded even when there is no widget, so the next call compares against this window.
        lastRect.set(windowRect);
    }

    @Override
    public void reset() {
        editor.reset();
    }

    public void setEditListener(EditInterface.Listener listener) {
        editor.setListener(listener);
    }

    public void setHidden(boolean hidden) {
        editor.setActiveState(hidden, hidden);
    }

    // ================================ Text ================================

    public boolean applyText(String text) {
        // Null or empty text returns false without touching the widget.
        if (!TextUtils.isEmpty(text)) {
            boolean bApply = true;
            TextItem item = editor.getCurrentItem();
            if (item == null) {
                // 添加文字
                bApply = editor.addText(text, 1.0f);
            } else {
                // An existing item keeps its widget and only its text changes, so bApply stays
                // true.
                item.setText(text);
            }
            // 必须重新获取Item，新添加的
            updateWidgetBounds(editor.getCurrentItem());
            return bApply;
        }
        return false;
    }

    /******
     * 特效实现无数据记录
     */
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
        return null;
    }

    @Override
    public void setMatrix(Matrix matrix) {
    }

    @Override
    public boolean applyBitmap(Bitmap bitmap) {
        return false;
    }
}
