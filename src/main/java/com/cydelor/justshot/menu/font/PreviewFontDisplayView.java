/*
 * Draws the font preview engine and passes it single-finger touches, snapping the text widget back
 * when a gesture ends with its centre outside the touch area. That area is the overlap of the
 * preview and view rectangles, recomputed by either setter.
 */
package com.cydelor.justshot.menu.font;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.cydelor.advanceditor.editbase.engine.EditEngine;
import com.cydelor.advanceditor.editbase.view.ScaledDisplayView;

public class PreviewFontDisplayView extends ScaledDisplayView {

    private static final String TAG = "PreviewFontDisplayView";

    // 当前预览区域
    private final Rect previewRect = new Rect();
    // 当前View区域, 与预览区域取交集，作为触控范围
    private final Rect viewRect = new Rect();
    // 触控范围，即允许文字出现的区域
    private final Rect boundsRect = new Rect();
    protected PreviewFontEngine engine;

    public PreviewFontDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableScaled(false);
    }

    private void updateBounds() {
        // When the two rectangles don't overlap, setIntersect returns false and leaves boundsRect
        // as it was, which is the empty (0,0,0,0) rectangle until an overlap has been found.
        final boolean bChanged = boundsRect.setIntersect(previewRect, viewRect);
        Log.d(TAG, "computeBounds " + bChanged + ", bounds=" + boundsRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (engine == null) return false;

        boolean bHandled = false;
        // Multi-finger events skip the engine and go on to the superclass handling below.
        if (1 == event.getPointerCount()) {
            bHandled = engine.dispatchTouchEvent(event);
            if (bHandled) {
                int action = event.getAction();
                // The widget is snapped back only when the gesture ends, so it can be dragged
                // outside the area while the finger is still down.
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                        && !engine.isCenterInside(boundsRect)) {
                    // move widget
                    engine.moveIntoRect(boundsRect);
                }
            }
        }

        Log.d(TAG, "---bHandled---- " + bHandled);
        if (bHandled) {
            invalidate();
            return true;
        }

        engine.setHidden(false);
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    public void setEngine(EditEngine engine) {
        super.setEngine(engine);
        // Casts whatever getEngine() returns, so an engine of any other type fails here.
        this.engine = (PreviewFontEngine) getEngine();
    }

    public void setPreviewRect(Rect rect) {
        previewRect.set(rect);
        updateBounds();
    }

    public void setViewRect(int l, int t, int r, int b) {
        viewRect.set(l, t, r, b);
        updateBounds();
    }

}
