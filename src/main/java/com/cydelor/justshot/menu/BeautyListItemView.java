/*
 * A list cell for one beauty option. It inflates item_beauty_list into itself and caches the icon,
 * changed-marker and name views. Callers can then set its thumbnail, name, text colour and
 * selected, enabled and activated states. It also holds the BeautyMode the cell stands for, and a
 * new flag shown by iv_new_filter that setAsNew raises and clearNewFlag lowers.
 */
package com.cydelor.justshot.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sweet.facecamera.selfie.R;

public class BeautyListItemView extends RelativeLayout {
    /**
     * 上下文
     */
    private Context context = null;
    /**
     * 图标 ImageView
     */
    private ImageView beautyIcon = null;
    /**
     * 有更改 View
     */
    private View changedView = null;
    /**
     * 名称 TextView
     */
    private TextView nameView = null;
    /**
     * mode
     */
    private BeautyManager.BeautyMode beautyMode = null;
    /**
     * isNew
     */
    private boolean isNew = false;

    public BeautyListItemView(Context context) {
        super(context);

        // The context is stored before initView because inflation and the colour lookup in
        // setBeautyName(String, int) both use it.
        this.context = context;
        initView();
    }

    public BeautyListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    /**
     * Returns true only when the flag was set and has just been cleared, so the caller can tell
     * whether the marker was actually hidden; a second call in a row returns false.
     */
    public boolean clearNewFlag() {
        if (isNew) {
            isNew = false;
            findViewById(R.id.iv_new_filter).setVisibility(GONE);
            return true;
        }
        return false;
    }

    /**
     * 初始化布局，要重写须调用 super
     */
    protected void initView() {
        RelativeLayout.inflate(context, R.layout.item_beauty_list, this);

        this.beautyIcon = findViewById(R.id.iv_beauty_icon);
        this.changedView = findViewById(R.id.iv_beauty_changed);
        this.nameView = findViewById(R.id.tv_beauty_name);
        nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll repeat indefinitely for names too long to
        // fit.
        nameView.setMarqueeRepeatLimit(-1);
    }

    public void setIconSelected(boolean isSelected) {
        if (null != beautyIcon) {
            beautyIcon.setSelected(isSelected);
        }
    }

    public void setChangedVisible(boolean visible) {
        if (null != changedView) {
            // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
            // when it toggles.
            changedView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public BeautyManager.BeautyMode getBeautyMode() {
        return beautyMode;
    }

    public String getBeautyName() {
        if (null != nameView) {
            return nameView.getText().toString();
        }
        return null;
    }

    public void setAsNew() {
        isNew = true;
        findViewById(R.id.iv_new_filter).setVisibility(VISIBLE);
    }

    public void setBeautyMode(BeautyManager.BeautyMode mode) {
        this.beautyMode = mode;
    }

    public void setBeautyName(String name) {
        if (null != nameView) {
            nameView.setText(name);
        }
    }

    public void setBeautyTheme(boolean isGlColor) {
        // Activated is the inverse of the flag: passing false activates the icon, so its drawable
        // can show a different state.
        beautyIcon.setActivated(!isGlColor);
    }

    public void setBeautyThumb(Bitmap thumb) {
        // A null bitmap leaves the current image in place instead of clearing it.
        if (thumb == null) {
            return;
        }
        if (null != beautyIcon) {
            beautyIcon.setImageBitmap(thumb);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (null != beautyIcon) {
            beautyIcon.setEnabled(enabled);
        }
        if (null != nameView) {
            nameView.setEnabled(enabled);
        }
    }

    public void setBeautyName(String name, String color) {
        if (null != nameView) {
            // Any exception from Color.parseColor, for a malformed or null string, is swallowed;
            // the name is still set and keeps its previous colour.
            try {
                nameView.setTextColor(Color.parseColor(color));
            } catch (Exception e) {
                // ignore
            }

            nameView.setText(name);
        }
    }

    public void setBeautyThumb(int beautyImage) {
        if (null != beautyIcon) {
            beautyIcon.setImageResource(beautyImage);
        }
    }

    @SuppressWarnings("deprecation")
    public void setBeautyName(String name, int color) {
        if (null != nameView) {
            try {
                // The int is a colour resource ID loaded as a ColorStateList, so the text colour
                // can follow view states such as enabled; if loading fails the old colour stays
                // and the name is still set.
                nameView.setTextColor(context.getResources().getColorStateList(color));
            } catch (Exception e) {
                // ignore
            }

            nameView.setText(name);
        }
    }
}
