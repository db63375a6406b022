/*
 * Renders one or more lines of text as an EditorItem whose width and height are measured from the
 * text and paints. Each change to the text, size or typeface re-measures the item and then shifts
 * it so its on-screen centre stays where it was. Drawing clips to the display rect, applies the
 * item matrix, and for each line draws the stroke first and the fill on top.
 */
package com.cydelor.common.ui.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * A text item: one or more lines drawn with the text colour, optionally outlined with the stroke
 * colour. setSpacing sets the text size; the item's size follows its text.
 */
public class StrokeTextSticker extends EditorItem {

    /**
     * Default text size in pixels. The stroke width is always size/12, so 48 gives a 4px outline.
     */
    private static final float DEFAULT_SIZE = 48f;

    private CharSequence text = "";
    private final boolean strokeEnabled;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes start at 1x1 and measure never sets them below 1, so mapping the centre never works
     * from a zero size.
     */
    private int width = 1;
    private int height = 1;

    public StrokeTextSticker(Context context, CharSequence text, boolean strokeEnabled) {
        super(context);
        this.strokeEnabled = strokeEnabled;
        fillPaint.setColor(Color.WHITE);
        fillPaint.setTextSize(DEFAULT_SIZE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DEFAULT_SIZE / 12f);
        strokePaint.setTextSize(DEFAULT_SIZE);
        setContentText(text);
    }

    private String[] lines() {
        // The -1 limit keeps trailing empty lines, so "a\n" is two lines and gains height for the
        // blank one.
        return (text == null ? "" : text.toString()).split("\n", -1);
    }

    /** Re-measures the item, keeping its centre where it was. */
    private void measure() {
        // The on-screen centre before resizing; comparing it with the centre afterwards gives the
        // shift that cancels the growth.
        float[] before = {width / 2f, height / 2f};
        getMatrix().mapPoints(before);
        float w = 0;
        for (String line : lines()) {
            w = Math.max(w, fillPaint.measureText(line));
        }
        Paint.FontMetrics fm = fillPaint.getFontMetrics();
        // With a stroke, each side is padded by one stroke width so the outline is not cut at the
        // edges.
        float pad = strokeEnabled ? strokePaint.getStrokeWidth() : 0;
        // With a widest line of 200px and a 4px stroke, width = ceil(200 + 8) = 208. Two lines
        // with ascent -44 and descent 12 give height = ceil(56 * 2 + 8) = 120.
        width = Math.max(1, (int) Math.ceil(w + 2 * pad));
        height = Math.max(1, (int) Math.ceil((fm.descent - fm.ascent) * lines().length + 2 * pad));
        // The centre is kept only once a display rect is set; before that, the new size is just
        // stored.
        if (getDisplayRect() != null) {
            // rebuild the hit bounds for the new size, keeping the transform
            setDisplayRect(getDisplayRect());
            float[] after = {width / 2f, height / 2f};
            getMatrix().mapPoints(after);
            // Moving by before minus after puts the new centre where the old one was.
            translate(before[0] - after[0], before[1] - after[1]);
        }
    }

    @Override
    public void setText(String text) {
        setContentText(text);
    }

    @Override
    public void setContentText(CharSequence text) {
        // null becomes "", so lines() and getId never see null.
        this.text = text == null ? "" : text;
        measure();
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    /** Text size in pixels; 0 keeps the default. */
    @Override
    public void setSpacing(float spacing) {
        // Zero or negative sizes fall back to DEFAULT_SIZE, and the stroke width follows the
        // chosen size.
        float size = spacing > 0 ? spacing : DEFAULT_SIZE;
        fillPaint.setTextSize(size);
        strokePaint.setTextSize(size);
        strokePaint.setStrokeWidth(size / 12f);
        measure();
    }

    @Override
    public void setTextColor(int color) {
        // A colour change does not affect the size, so there is no re-measure.
        fillPaint.setColor(color);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        fillPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
        measure();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        RectF disp = getDisplayRect();
        if (disp != null) {
            canvas.clipRect(disp);
        }
        canvas.concat(getMatrix());
        Paint.FontMetrics fm = fillPaint.getFontMetrics();
        float pad = strokeEnabled ? strokePaint.getStrokeWidth() : 0;
        // The first baseline sits one ascent below the padding; ascent is negative, so subtracting
        // it moves the baseline down.
        float y = pad - fm.ascent;
        for (String line : lines()) {
            // The stroke goes first so the fill covers its inner half and only the outline shows
            // around the letters.
            if (strokeEnabled) {
                canvas.drawText(line, pad, y, strokePaint);
            }
            canvas.drawText(line, pad, y, fillPaint);
            y += fm.descent - fm.ascent;
        }
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getId() {
        // The id follows the text content, so two items with equal text share an id, and changing
        // the text changes the id.
        return text.hashCode();
    }

    @Override
    public int getLayer() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public EditorItem copy() {
        // The new item is built from the text, then the paints are copied over. measure runs again
        // so the size matches the copied text size and typeface before copyState.
        StrokeTextSticker ret = new StrokeTextSticker(getContext(), text, strokeEnabled);
        ret.fillPaint.set(fillPaint);
        ret.strokePaint.set(strokePaint);
        ret.measure();
        copyState(this, ret);
        return ret;
    }
}
