/*
 * A menu entry view that inflates a fixed layout holding an icon, a title, a tag badge, a divider
 * and a bottom line, with setters for each. The XML constructor reads the icon and title resources
 * from the Item styleable. setTypeTag switches the badge between a new, a pro and a dot image. It
 * shrinks the badge for the dot and restores the size captured at inflation for the others, so
 * initViews must run before any tag change.
 */
package com.cydelor.advanceeditor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.common.utils.DensityUtils;
import com.cydelor.advanceeditor.R;

public class MainItem extends FrameLayout {
    protected ImageView lineImage = null;
    protected ImageView iconImage = null;
    protected ImageView tagImage = null;
    protected TextView titleText = null;
    protected ImageView bottomLine = null;
    /**
     * The tag's inflated layout size is captured once so that restoreTagSize can undo the 8dp dot
     * size.
     */
    private int tagWidth;
    private int tagHeight;

    public MainItem(Context context) {
        super(context);
        initViews();
    }

    public MainItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // A missing image or text attribute yields 0, and setText(0) then hides the title.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Item);
        int image = ta.getResourceId(R.styleable.Item_image, 0);
        int text = ta.getResourceId(R.styleable.Item_text, 0);
        setImage(image);
        setText(text);
        ta.recycle();
    }

    private void initViews() {
        // Inflation must come before the lookups below; the tag size is read here, before
        // setTypeTag can change it.
        inflate(getContext(), R.layout.editor_item_main, this);
        iconImage = findViewById(R.id.editor_main_btn_image);
        titleText = findViewById(R.id.editor_main_btn_text);
        tagImage = findViewById(R.id.editor_image_new_icon);
        tagWidth = tagImage.getLayoutParams().width;
        tagHeight = tagImage.getLayoutParams().height;
        lineImage = findViewById(R.id.main_line_iv);
        bottomLine = findViewById(R.id.iv_bottom_line);
    }

    public void hideBottomLine() {
        bottomLine.setVisibility(View.GONE);
    }

    public void hideLine() {
        lineImage.setVisibility(View.GONE);
    }

    public void showBottomLine() {
        bottomLine.setVisibility(View.VISIBLE);
    }

    public void setImage(int resID) {
        iconImage.setImageResource(resID);
    }

    public void setImagePressed(boolean isPressed) {
        // One flag drives the icon's activated and pressed states and the bottom line's activated
        // state.
        iconImage.setActivated(isPressed);
        iconImage.setPressed(isPressed);
        bottomLine.setActivated(isPressed);
    }

    public void setText(int resStr) {
        // Resource id 0 means there is no title, so the text view is hidden instead of being given
        // text.
        if (resStr != 0) {
            titleText.setText(resStr);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    public void setTypeTag(int type) {
        // 2 shows the new badge, 4 a red dot and 8 the pro badge, while 1 hides the tag; any other
        // value leaves the tag as it is.
        switch (type) {
            case 2:
                restoreTagSize();
                tagImage.setImageResource(R.drawable.edit_tag_new);
                tagImage.setVisibility(VISIBLE);
                break;
            case 4:
                // The 8dp size applies to the dot only; the other tags restore the inflated size.
                ViewGroup.LayoutParams params = tagImage.getLayoutParams();
                params.width = DensityUtils.dpToPx(getContext(), 8.0f);
                params.height = params.width;
                tagImage.setLayoutParams(params);
                tagImage.setImageResource(R.drawable.shape_red_dot);
                tagImage.setVisibility(VISIBLE);
                break;
            case 8:
                restoreTagSize();
                tagImage.setImageResource(R.drawable.edit_tag_pro);
                tagImage.setVisibility(VISIBLE);
                break;
            case 1:
                tagImage.setVisibility(GONE);
                break;
        }
    }

    private void restoreTagSize() {
        // The live params object is edited, so setLayoutParams is needed to make the view lay out
        // again with the saved size.
        ViewGroup.LayoutParams params = tagImage.getLayoutParams();
        params.width = tagWidth;
        params.height = tagHeight;
        tagImage.setLayoutParams(params);
    }
}
