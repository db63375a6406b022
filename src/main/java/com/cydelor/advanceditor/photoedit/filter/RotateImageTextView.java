/*
 * Builds a centred vertical column with a light icon, hidden by default, above a text view.
 * Callers set the text and its size in sp, and toggle the icon.
 */
package com.cydelor.advanceditor.photoedit.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The filter name shown over the photo while switching filters, with an optional light icon. */
public class RotateImageTextView extends LinearLayout {
    private final ImageView lightIcon;
    private final TextView textView;

    public RotateImageTextView(Context context) {
        this(context, null);
    }

    public RotateImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        lightIcon = new ImageView(context);
        lightIcon.setVisibility(GONE);
        addView(lightIcon);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // White text with a black shadow of radius 2 and no offset stays readable on both light
        // and dark parts of the photo.
        textView.setShadowLayer(2, 0, 0, Color.BLACK);
        addView(textView);
    }

    /** Shows the text at the given size in sp. */
    public void setTextSizeAndTxt(int size, String text) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setText(text);
    }

    public void setLightIconVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden icon takes no space and the text sits
        // centred alone.
        lightIcon.setVisibility(visible ? VISIBLE : GONE);
    }
}
