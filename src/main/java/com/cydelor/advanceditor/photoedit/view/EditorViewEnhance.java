/*
 * Shows the presenter's image in an EnhanceFilterView and lets the user adjust seven levels with
 * one shared seek bar: brightness, vignette, contrast, shadow, color temperature, saturation and
 * sharpness. A horizontal list chooses which level the seek bar edits. levelValues keeps each
 * level's 0 to 100 progress by type, and applyCurrentValue pushes the current type's value to both
 * the seek bar and the filter view. On confirm, if any level differs from its default, the filter
 * view renders a frame into a new bitmap, which becomes the preview before the image is pushed
 * onto the edit history and the view closes with 0. The animations slide the panels, fade the fade
 * view and swap the filter view with the shared edit view.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.advanceditor.editbase.util.Logger;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.adapter.EnhanceAdapter;
import com.cydelor.advanceditor.photoedit.adapter.EnhanceItem;
import com.cydelor.render.e.BooleanCallback;

public class EditorViewEnhance extends PhotoEditorViewBase
        implements SeekBar.OnSeekBarChangeListener {
    /**
     * Type key of the level the seek bar edits. 1 is brightness, matching the keys in
     * initDefaultValues, and a list click replaces it with the item's type.
     */
    private int currentType = 1;
    private RecyclerView filterList;
    private EnhanceFilterView filterView;
    /**
     * Bitmap handed to the filter view by loadOriginalBitmap.
     */
    private Bitmap previewBitmap;
    /**
     * Progress for each type on the seek bar's 0 to 100 scale. Defaults are 50 for centered levels
     * and 0 for the rest, and hasChanges compares against these defaults.
     */
    private SparseIntArray levelValues;

    public EditorViewEnhance(Context context, EditorConfig presenter) {
        super(context, presenter, 41);
        init();
    }

    public EditorViewEnhance(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: levelValues and the filter view must exist before applyCurrentValue runs,
     * because it reads the map and every branch writes to filterView.
     */
    private void init() {
        setTitle(R.string.adedit_edt_lbl_facetrim);
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_enhance_bottom, bottomPanel);
        initPanel();
        initButtons();
        editView.setEnableScaled(false);
        strengthSeekBar.setMax(100);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        initDefaultValues();
        initFilterList();
        addFilterView();
        // Applies the brightness default to the seek bar and filter view before any image is
        // loaded.
        applyCurrentValue();
        if (hasImage()) {
            loadOriginalBitmap();
        }
    }

    private void addFilterView() {
        // The filter view is added hidden at child index 0, above the bottom panel; animateIn and
        // resetView make it visible.
        filterView = new EnhanceFilterView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
        filterView.setVisibility(View.GONE);
        addView(filterView, 0, params);
    }

    private void applyCurrentValue() {
        // SparseIntArray.get returns 0 for a key that was never put. setProgress can fire
        // onProgressChanged, which stores the same value and calls this method again; the nested
        // setProgress leaves the value unchanged, so the listener does not fire again.
        int progress = levelValues.get(currentType);
        Logger.log("EditorViewEnhance", "progress " + progress + " type " + currentType);
        strengthSeekBar.setProgress(progress);

        switch (currentType) {
            case 1:
                filterView.setBrightness(progress);
                break;

            case 2:
                filterView.setVignette(progress);
                break;

            case 3:
                filterView.setContrast(progress);
                break;

            case 4:
                filterView.setShadow(progress);
                break;

            case 5:
                filterView.setColortemprature(progress);
                break;

            case 6:
                filterView.setSaturation(progress);
                break;

            case 7:
                filterView.setSharpness(progress);
                break;

            // A type outside 1 to 7 reapplies every stored level instead of a single one.
            default:
                applyAllValues(levelValues);
                break;
        }
    }

    private void reportAction(String name) {
        EventHelper.onEvent(context, "editpage_item_action_click", "enhance", name);
    }

    private void initFilterList() {
        filterList = findViewById(R.id.rl_enhance);

        // Forcing left-to-right keeps the list order unchanged under right-to-left locales. The
        // setter needs API 17 (JELLY_BEAN_MR1) or later.
        int api = android.os.Build.VERSION.SDK_INT;
        if (api >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            filterList.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        LinearLayoutManager linearLayout = new LinearLayoutManager(context);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(linearLayout);


        EnhanceAdapter adapter = new EnhanceAdapter(context);
        filterList.setAdapter(adapter);
        adapter.setOnItemClickListener(new EnhanceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EnhanceItem item) {
                // Switching type reloads that type's stored progress into the seek bar, so each
                // level keeps its own value across switches. The item's name is reported as the
                // action.
                currentType = item.getType();
                applyCurrentValue();
                reportAction(item.getName());
            }
        });
    }

    private void initDefaultValues() {
        // keys: 1 brightness, 2 vignette, 3 contrast, 4 shadow,
        // 5 color temperature, 6 saturation, 7 sharpness
        levelValues = new SparseIntArray();
        levelValues.put(1, 50);
        levelValues.put(2, 0);
        levelValues.put(3, 50);
        levelValues.put(4, 0);
        levelValues.put(5, 50);
        levelValues.put(6, 50);
        levelValues.put(7, 0);

        levelValues.clone();
    }

    private void loadOriginalBitmap() {
        // Also shows the strength panel, which animateIn checks when deciding whether to slide
        // that panel in with the bottom panel.
        previewBitmap = presenter.getImage().getBitmap();
        filterView.setImage(previewBitmap);
        strengthPanel.setVisibility(View.VISIBLE);
    }

    private void applyAllValues(SparseIntArray values) {
        // Writes all seven stored levels to the filter view regardless of currentType; the default
        // branch of applyCurrentValue relies on this.
        filterView.setBrightness(values.get(1));
        filterView.setContrast(values.get(3));
        filterView.setVignette(values.get(2));
        filterView.setShadow(values.get(4));
        filterView.setColortemprature(values.get(5));
        filterView.setSaturation(values.get(6));
        filterView.setSharpness(values.get(7));
    }

    @Override
    public void animateIn() {
        post(new Runnable() {

            @Override
            public void run() {
                // toolbar effect
                Animation topAnim = new TranslateAnimation(0, 0, -topPanel.getHeight(), 0);
                topAnim.setDuration(300);
                topPanel.startAnimation(topAnim);

                // bottom panel effect
                Animation bottomAnim = new TranslateAnimation(0, 0, bottomPanel.getHeight(), 0);
                bottomAnim.setDuration(300);
                bottomPanel.startAnimation(bottomAnim);
                // The same translate animation object drives the strength panel, so both panels
                // slide up together when the strength panel is showing.
                if (strengthPanel.getVisibility() == View.VISIBLE) {
                    strengthPanel.startAnimation(bottomAnim);
                }

                // The fade view goes from transparent to opaque over 300 ms. The end of this fade,
                // not the slides, triggers the visibility swap below.
                AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
                alphaAnim.setDuration(300);
                fadeView.startAnimation(alphaAnim);

                alphaAnim.setAnimationListener(new AlphaAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // After the fade, the panels and filter view are shown and the
                                // edit view is hidden, so the filter view displays the image.
                                topPanel.setVisibility(View.VISIBLE);
                                bottomPanel.setVisibility(View.VISIBLE);
                                filterView.setVisibility(View.VISIBLE);
                                editView.setVisibility(View.GONE);

                                AlphaAnimation anim = new AlphaAnimation(1, 0.99f);
                                anim.setDuration(600);
                                editView.startAnimation(anim);
                            }
                        });
                    }
                });

                // The seek bar is made visible at once, while the panels are still sliding.
                strengthSeekBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void animateOut(Animation.AnimationListener listener) {
        post(new Runnable() {

            @Override
            public void run() {
                // The filter view is hidden and the edit view shown first, so the image stays on
                // screen during the exit animations.
                filterView.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);

                // toolbar effect
                Animation topAnim = new TranslateAnimation(0, 0, 0, -topPanel.getHeight());
                topAnim.setDuration(300);
                topPanel.startAnimation(topAnim);

                // bottom panel effect
                Animation bottomAnim = new TranslateAnimation(0, 0, 0, bottomPanel.getHeight());
                bottomAnim.setDuration(300);

                bottomAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The strength panel is hidden only after the bottom slide ends, so it
                        // moves out with the panel instead of vanishing at the start.
                        strengthPanel.setVisibility(View.GONE);
                    }
                });
                bottomPanel.startAnimation(bottomAnim);
                if (strengthPanel.getVisibility() == View.VISIBLE) {
                    strengthPanel.startAnimation(bottomAnim);
                }

                editView.resetScale();

                // fade layer effect
                AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
                alphaAnim.setDuration(300);
                fadeView.startAnimation(alphaAnim);

                // The caller is notified when the fade layer finishes, not when the panels do.
                if (listener != null) {
                    alphaAnim.setAnimationListener(listener);
                }
            }
        });
    }

    @Override
    protected void initButtons() {
        View cancel = findViewById(R.id.editor_button_cancel);

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 closes without applying anything; applyEdit closes with 0.
                close(-1);
            }

        });
        if (Build.VERSION.SDK_INT >= 21) {
            cancel.setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }


        View moreTxt = findViewById(R.id.editor_button_confirm);
        moreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEdit();
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            moreTxt.setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
    }

    /**
     * Reset the View to the beginning state
     */
    @Override
    protected void resetView() {
        // Reloads the presenter image into the filter view and restores the tool's visible state.
        // levelValues and currentType are left as they are, so stored levels carry over.
        loadOriginalBitmap();
        bottomPanel.setVisibility(View.VISIBLE);
        editView.setVisibility(View.GONE);
        filterView.setVisibility(View.VISIBLE);
        strengthSeekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        StringBuilder builder = new StringBuilder();
        // Every change, whether from the user or from setProgress, is stored under currentType and
        // reapplied to the filter view.
        levelValues.put(currentType, progress);
        applyCurrentValue();

        // clearAnimation cancels any fade still running from an earlier change, so the label shows
        // at once.
        strengthText.clearAnimation();
        strengthText.setVisibility(View.VISIBLE);

        // Types 1, 3, 5 and 6 are centered on 50, so the label shows an offset: progress 75 shows
        // 25% and 0 shows -50%. The other types show raw progress, so vignette at 30 shows 30%.
        if (currentType == 1 ||
                currentType == 3 ||
                currentType == 5 ||
                currentType == 6) {
            builder.append(progress - 50);
            builder.append("%");
        } else {
            builder.append(progress);
            builder.append("%");
        }
        strengthText.setText(builder.toString());
        this.fadeOutProgressText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void setOriginal(boolean up) {
        // Shows the original button, switches its background between pressed and normal to match
        // up, and passes the same flag to the filter view's render flag.
        originalButton.setVisibility(View.VISIBLE);
        originalButton.setBackgroundResource(up ? R.drawable.adedit_but_original_pressed : R.drawable.adedit_but_original_normal);
        filterView.updateRenderFlag(up);
    }

    @Override
    public boolean hasChanges() {
        // True when any level differs from its default in initDefaultValues; for example,
        // brightness at 51 counts as a change. Changes tracked by the base class count too.
        boolean adjustChanged = levelValues.get(1) != 50
                || levelValues.get(2) != 0
                || levelValues.get(3) != 50
                || levelValues.get(4) != 0
                || levelValues.get(5) != 50
                || levelValues.get(6) != 50
                || levelValues.get(7) != 0;
        return adjustChanged || super.hasChanges();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips forwarding when the filter view has not been created.
        if (filterView != null) {
            filterView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (filterView != null) {
            filterView.pause();
        }
    }

    /**
     * Renders only when hasChanges is true; otherwise the view closes with 0 and nothing is
     * pushed. The target matches the input's width and height in ARGB_8888, and saveFrameToBitmap
     * reports through the callback. A false result leaves the view open with no history entry.
     */
    public void applyEdit() {
        if (hasChanges()) {
            final Bitmap input = presenter.getImage().getBitmap();
            final Bitmap target = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
            filterView.saveFrameToBitmap(target, new BooleanCallback() {
                @Override
                public void onFlag(boolean result) {
                    if (!result) {
                        return;
                    }
                    // The push reads the current image after resetPreview(target), so these two
                    // calls must stay in this order.
                    EditorViewEnhance.this.presenter.resetPreview(target);
                    EditorViewEnhance.this.presenter.getEditSession().getHistory().push(EditorViewEnhance.this.presenter.getImage().getBitmap());
                    EditorViewEnhance.this.close(0);
                }
            });
        } else {
            EditorViewEnhance.this.close(0);
        }
    }
}
