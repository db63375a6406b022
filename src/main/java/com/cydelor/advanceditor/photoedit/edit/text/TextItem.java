package com.cydelor.advanceditor.photoedit.edit.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.cydelor.common.ui.editor.EditWidget;
import com.cydelor.common.ui.editor.StrokeTextSticker;

/** One text placed over the photo: its widget (text, colour, font, place) and drawing. */
public class TextItem {

    private final StrokeTextSticker widget;

    public TextItem(Context context, String text, RectF displayRect) {
        widget = new StrokeTextSticker(context, text, true);
        widget.setDisplayRect(new RectF(displayRect));
        widget.setCenter(50, 50);
    }

    public EditWidget getWidget() {
        return widget;
    }

    public void setText(String text) {
        widget.setText(text);
    }

    public String getText() {
        return widget.getText().toString();
    }

    public void setTextColor(int color) {
        widget.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        widget.setTypeface(typeface);
    }

    /** Scales the text about its centre. */
    public void scale(float factor) {
        widget.scale(factor, factor);
    }

    public boolean contains(float x, float y) {
        return widget.contains(x, y);
    }

    /** Carries the text over to a new display rect, keeping its relative place. */
    public void setDisplayRect(RectF rect) {
        widget.setDisplayRect(new RectF(rect));
    }

    /** Re-measures the widget after its matrix was changed from outside. */
    public void update() {
        widget.setDisplayRect(widget.getDisplayRect());
    }

    public void draw(Canvas canvas) {
        widget.draw(canvas);
    }
}
