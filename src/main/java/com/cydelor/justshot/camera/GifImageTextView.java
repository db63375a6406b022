/*
 * Compound view that inflates a layout holding an image and a text view into itself and exposes
 * both children so callers can set the picture and caption directly. Every constructor ends in the
 * three-argument one, so inflation runs once per instance.
 */
package com.cydelor.justshot.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sweet.facecamera.selfie.R;

public class GifImageTextView extends LinearLayout {
    private TextView textView;
    private ImageView imageView;

    public GifImageTextView(Context context) {
        this(context, null);
    }

    public GifImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children here, which is why the lookups
        // below find them.
        LinearLayout.inflate(context, R.layout.gif_image_text_view, this);
        imageView = (ImageView) findViewById(sweet.facecamera.selfie.R.id.iv_image);
        textView = (TextView) findViewById(sweet.facecamera.selfie.R.id.tv_txt);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }
}
