/*
 * Builds one filter-list cell in code: a square thumbnail frame holding the picture and four
 * overlay marks, with the name below. The cell shows either a local filter (setFilter, thumbnail
 * from disk or assets) or a shop pack (setShopResourcePackageV2, thumbnail loaded by Glide from a
 * url), and setting one clears the other. Selection colours the frame's padding ring. With a local
 * filter, a faint heart hints that a second tap favours it. clearSelected takes that hint away but
 * leaves a real favourite heart.
 */
package com.cydelor.advanceditor.photoedit.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydelor.advanceditor.editbase.base.ItemWrapper;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.mediabridgelib.bean.Filter;

import java.io.File;
import java.io.InputStream;

/**
 * One row of the filter list: thumbnail and name, with marks for selected, favourite, new, paid
 * kind and a shop pack's download progress.
 */
public class FilterListItemView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#FF4081");
    private final FrameLayout thumbFrame;
    private final ImageView thumbView;
    private final TextView nameView;
    private final TextView favoriteMark;
    private final TextView newMark;
    private final TextView typeMark;
    private final TextView progressText;
    private ItemWrapper item;
    private Filter filter;
    private ResourceInfo resourceInfo;

    public FilterListItemView(Context context) {
        this(context, null);
    }

    public FilterListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The thumbnail side is 56 dp in pixels, and the ring is a 28th of that, at least 1 px. At
        // density 2 the side is 112 px and the ring 4 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        thumbFrame = new FrameLayout(context);
        int border = Math.max(1, size / 28);
        // The padding leaves a ring of the frame's background around the picture, which
        // showSelected and clearSelected colour.
        thumbFrame.setPadding(border, border, border, border);
        addView(thumbFrame, new LayoutParams(size, size));
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbView.setBackgroundColor(Color.GRAY);
        thumbFrame.addView(thumbView, new FrameLayout.LayoutParams(-1, -1));
        // The marks are built only after thumbFrame is assigned, since mark adds each one to it.
        // All of them start hidden.
        favoriteMark = mark(context, "\u2665", Gravity.TOP | Gravity.END);
        newMark = mark(context, "N", Gravity.TOP | Gravity.START);
        typeMark = mark(context, "$", Gravity.BOTTOM | Gravity.END);
        progressText = mark(context, "", Gravity.CENTER);
        nameView = new TextView(context);
        nameView.setSingleLine(true);
        nameView.setTextSize(11);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView mark(Context context, String text, int gravity) {
        TextView mark = new TextView(context);
        mark.setText(text);
        mark.setTextSize(10);
        mark.setTextColor(Color.WHITE);
        mark.setVisibility(GONE);
        thumbFrame.addView(mark, new FrameLayout.LayoutParams(-2, -2, gravity));
        return mark;
    }

    public ItemWrapper getItem() {
        return item;
    }

    public void setItem(ItemWrapper item) {
        this.item = item;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
        // A cell shows a local filter or a shop pack, never both, so setting one drops the other.
        this.resourceInfo = null;
    }

    public void setShopResourcePackageV2(ResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
        this.filter = null;
        // A recycled cell drops the previous pack's percentage or failure mark here.
        progressText.setVisibility(GONE);
    }

    /** A thumbnail picture from the filter's folder: on disk, else in the assets. */
    public void setFilterThumb(String path) {
        // Cancels any Glide load still pending for this view, so a shop url requested for an
        // earlier binding cannot later overwrite the local picture.
        Glide.with(getContext().getApplicationContext()).clear(thumbView);
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            if (new File(path).isFile()) {
                bitmap = BitmapFactory.decodeFile(path);
            } else {
                try (InputStream in = getContext().getAssets().open(path)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
            }
        }
        thumbView.setImageBitmap(bitmap);
    }

    /** A shop pack's thumbnail from its url. */
    public void setThumb(String url) {
        thumbView.setImageDrawable(null);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext().getApplicationContext()).load(url).into(thumbView);
        }
    }

    public void setFilterName(String name, String textColor) {
        nameView.setText(name);
        // textColor must be a string Color.parseColor accepts, such as "#RRGGBB". Other strings
        // throw IllegalArgumentException.
        nameView.setTextColor(Color.parseColor(textColor));
    }

    public void setFavorite(boolean favorite) {
        // Full alpha undoes the faint hint that showSelectedWithFavorite may have shown.
        favoriteMark.setAlpha(1f);
        favoriteMark.setVisibility(favorite ? VISIBLE : GONE);
    }

    public void setFavorite(boolean favorite, boolean animate) {
        setFavorite(favorite);
        if (favorite && animate) {
            // Only a newly shown heart pops from half to full size, over 200 ms.
            favoriteMark.setScaleX(0.5f);
            favoriteMark.setScaleY(0.5f);
            favoriteMark.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    public void showSelected() {
        thumbFrame.setBackgroundColor(SELECTED_COLOR);
        setSelected(true);
    }

    /** Selected, with the favourite mark telling a second tap favours the filter. */
    public void showSelectedWithFavorite() {
        showSelected();
        // Shop packs get no hint, and an existing favourite heart stays as it is.
        if (filter != null && favoriteMark.getVisibility() != VISIBLE) {
            favoriteMark.setAlpha(0.5f);
            favoriteMark.setVisibility(VISIBLE);
        }
    }

    public void clearSelected() {
        thumbFrame.setBackgroundColor(Color.TRANSPARENT);
        setSelected(false);
        // Alpha below 1 marks the hint, so only the hint is hidden. A real favourite heart at full
        // alpha stays.
        if (favoriteMark.getAlpha() < 1f) {
            favoriteMark.setAlpha(1f);
            favoriteMark.setVisibility(GONE);
        }
    }

    public void setAsNew() {
        newMark.setVisibility(VISIBLE);
    }

    /** Hides the new mark; true when it was showing. */
    public boolean clearNewMark() {
        boolean shown = newMark.getVisibility() == VISIBLE;
        newMark.setVisibility(GONE);
        return shown;
    }

    public void showTypeMark() {
        typeMark.setVisibility(VISIBLE);
    }

    public void hideTypeMark() {
        typeMark.setVisibility(GONE);
    }

    public void onDownloadProgress(int progress) {
        // Shows the percent as given, so 42 becomes "42%".
        progressText.setText(progress + "%");
        progressText.setVisibility(VISIBLE);
    }

    public void onDownloadFinished() {
        progressText.setVisibility(GONE);
    }

    public void onDownloadFailed(String source) {
        progressText.setText("!");
        progressText.setVisibility(VISIBLE);
    }
}
