/*
 * Keeps the list of TextItem objects for the text panel, plus the one now current, all in view
 * coordinates. addText needs the image rect from setImageRect first. Each new text takes the
 * panel's colour and typeface, and setTextColor and setTypeface also apply these to the current
 * text. Touches go through handleTouchEvent: a down on a text makes it current and starts a drag,
 * and an up that never left the slop tells the listener the text was tapped. draw paints every
 * text in list order, then a frame around the current one.
 */
package com.cydelor.advanceditor.photoedit.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.cydelor.advanceditor.photoedit.edit.text.EditInterface;
import com.cydelor.advanceditor.photoedit.edit.text.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts of the text panel, in view coordinates over the shown image: adding, picking (a tap
 * tells the listener), dragging, colour and font of the current text, and drawing with a frame
 * around the current one while active.
 */
public class FontWidget {

    /**
     * Distance in view pixels from the down point. A touch that stays within it on both axes
     * counts as a tap, for example one ending 6 px right and 8 px down.
     */
    private static final float TAP_SLOP = 10f;

    private final Context context;
    private final List<TextItem> items = new ArrayList<>();
    private TextItem current;
    private RectF imageRect;
    private RectF viewRect;
    /**
     * draw frames the current text only when both flags are true, and a down on a text turns both
     * on.
     */
    private boolean selected = true;
    private boolean showControls = true;
    private int textColor = Color.WHITE;
    private Typeface typeface;
    private EditInterface.Listener listener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging, moved;

    public FontWidget(Context context) {
        this.context = context;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    public void setListener(EditInterface.Listener listener) {
        this.listener = listener;
    }

    /** The image's rect in the view: texts are placed and kept inside it. */
    public void setImageRect(RectF rect) {
        // A copy is stored, so later changes to the caller's rect do not move the texts until this
        // is called again.
        imageRect = new RectF(rect);
        for (TextItem item : items) {
            item.setDisplayRect(imageRect);
        }
    }

    public void setViewRect(RectF rect) {
        viewRect = new RectF(rect);
    }

    public int getItemCount() {
        return items.size();
    }

    public TextItem getCurrentItem() {
        return current;
    }

    /** Adds a text in the middle of the image at the given scale and makes it current. */
    public boolean addText(String text, float scale) {
        if (imageRect == null) {
            return false;
        }
        TextItem item = new TextItem(context, text, imageRect);
        item.setTextColor(textColor);
        if (typeface != null) {
            item.setTypeface(typeface);
        }
        // A scale of exactly 1 skips the call. Other values, such as 0.5, resize the new text
        // once.
        if (scale != 1f) {
            item.scale(scale);
        }
        items.add(item);
        current = item;
        return true;
    }

    public void setActiveState(boolean selected, boolean showControls) {
        this.selected = selected;
        this.showControls = showControls;
    }

    public void setTextColor(int color) {
        textColor = color;
        if (current != null) {
            current.setTextColor(color);
        }
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (current != null) {
            current.setTypeface(typeface);
        }
    }

    /** Moves every text. */
    public void translate(float dx, float dy) {
        for (TextItem item : items) {
            item.getWidget().translate(dx, dy);
        }
    }

    /** Re-applies the image rect after the display changed. */
    public void refresh() {
        if (imageRect != null) {
            setImageRect(imageRect);
        }
    }

    /** Removes one text; the last remaining one becomes current. */
    public void removeItem(TextItem item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return;
        }
        items.remove(index);
        // The listener gets the index the text had. For example, removing the second of three
        // reports 1 and makes the third current, while removing the only text leaves none current.
        current = items.isEmpty() ? null : items.get(items.size() - 1);
        if (listener != null) {
            listener.onDeleted(index);
        }
    }

    /** Removes every text. */
    public void reset() {
        items.clear();
        current = null;
    }

    public void destroy() {
        reset();
        listener = null;
    }

    public void draw(Canvas canvas) {
        for (TextItem item : items) {
            item.draw(canvas);
        }
        // The frame is the axis-aligned box of the current text's bounds after its widget matrix,
        // so a rotated text gets the box that encloses it.
        if (current != null && selected && showControls) {
            RectF r = current.getWidget().getBounds();
            current.getWidget().getMatrix().mapRect(r);
            canvas.drawRect(r, framePaint);
        }
    }

    /** Picks and drags texts; false when the touch is on no text. */
    public boolean handleTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                TextItem hit = null;
                // Searching from the end finds the text drawn last, which lies on top where texts
                // overlap.
                for (int i = items.size() - 1; i >= 0 && hit == null; i--) {
                    if (items.get(i).contains(x, y)) {
                        hit = items.get(i);
                    }
                }
                if (hit == null) {
                    dragging = false;
                    return false;
                }
                current = hit;
                selected = showControls = true;
                dragging = true;
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                if (Math.abs(x - downX) > TAP_SLOP || Math.abs(y - downY) > TAP_SLOP) {
                    moved = true;
                }
                // The text moves by the step since the last event even inside the slop, so small
                // drags still move it. The moved flag only decides whether the up counts as a tap.
                current.getWidget().translate(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (!moved && listener != null) {
                    listener.onItemSelected(current);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag without reporting a tap.
                dragging = false;
                return true;
            default:
                // Other actions, such as a second pointer, are consumed only while a drag is on.
                return dragging;
        }
    }
}
