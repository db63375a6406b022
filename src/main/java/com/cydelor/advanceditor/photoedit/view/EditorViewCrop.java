/*
 * Shows the presenter's current image in a CropImageView placed above the bottom panel, and lets
 * the user choose free or fixed-ratio cropping from a row of buttons. Each ratio button switches
 * the crop view's aspect lock and sets the minimum crop size that confirm enforces. Confirm crops
 * the latest history bitmap with the crop view's rectangle. It then pushes the result onto the
 * edit history, syncs the presenter, refreshes the preview and closes with 0, while cancel closes
 * with -1. animateIn and animateOut slide the top and bottom panels in and out and swap the crop
 * view with the shared edit view.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.editor.crop.CropImageView;
import com.cydelor.editor.util.ImageUtil;

public class EditorViewCrop extends PhotoEditorViewBase implements View.OnClickListener {

    /**
     * Created in initView and inserted at child index 0, so it is drawn beneath the panels that
     * the base layout already holds.
     */
    private CropImageView cropView = null;

    /**
     * The ratio button currently shown as selected. It starts as the free button, and each ratio
     * click clears its selected state before selecting the new button.
     */
    private View selectedButton = null;
    /**
     * Smallest crop width and height that confirm accepts, in the units returned by
     * getTransformRectF. The 200 by 200 defaults match free mode, and onClick sets new values for
     * each ratio.
     */
    private int minWidth = 200;
    private int minHeight = 200;

    /**
     * Instantiates a new crop view.
     *
     * @param context
     *            the context
     * @param presenter
     *            the editor presenter
     */
    public EditorViewCrop(Context context, EditorConfig presenter) {
        super(context, presenter, 5);
        initView();
    }

    public EditorViewCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Initializes the view content.
     */
    private void initView() {
        // add tool panel
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_crop_bottom, bottomPanel);
        initPanel();
        originalButton.setVisibility(View.GONE);
        selectedButton = findViewById(R.id.btn_crop_free);
        View cancel = findViewById(R.id.editor_button_cancel);
        // These click listeners on cancel and confirm are replaced when initButtons runs later in
        // this method, so the handlers set there are the ones that take effect.
        cancel.setOnClickListener(this);
        View confirm = findViewById(R.id.editor_button_confirm);
        confirm.setOnClickListener(this);
        findViewById(R.id.btn_crop_1_1).setOnClickListener(this);
        findViewById(R.id.btn_crop_4_5).setOnClickListener(this);
        findViewById(R.id.btn_crop_free).setOnClickListener(this);
        findViewById(R.id.btn_crop_3_4).setOnClickListener(this);
        findViewById(R.id.btn_crop_4_3).setOnClickListener(this);
        findViewById(R.id.btn_crop_16_9).setOnClickListener(this);
        findViewById(R.id.btn_crop_9_16).setOnClickListener(this);

        cropView = new CropImageView(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Anchoring the crop view above the bottom panel keeps the crop area from sitting under
        // the tool buttons.
        params.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
        addView(cropView, 0, params);

        initButtons();
        // The shared edit view is hidden because the crop view displays the image while this tool
        // is open.
        editView.setVisibility(View.GONE);
        // Without an image the crop view stays empty and no event is sent; otherwise the event
        // records free as the starting mode.
        if (hasImage()) {
            setupCropView();
            EventHelper.onEvent(context, "editpage_item_action_click", "crop", "free");
        }
    }

    private void setupCropView() {
        // Loads the full bitmap from the presenter and starts in free mode with the free button
        // highlighted. This matches the initial selectedButton and the 200 by 200 minimums.
        Bitmap fullbmp = presenter.getImage().getBitmap();
        cropView.setImageBitmap(fullbmp);
        cropView.setGuidelines(2);
        cropView.setFixedAspectRatio(false);
        selectedButton.setSelected(true);
        // The crop view's parent is this view, so it is laid out again against the newly set
        // bitmap.
        cropView.getParent().requestLayout();
    }

    @Override
    public void animateIn() {
        // Posting defers the work, so the topPanel and bottomPanel heights are read when the
        // runnable runs rather than during this call.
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

                bottomAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Once the slide ends, a later pass of the message queue makes the bottom
                        // panel visible and keeps the edit view hidden.
                        post(new Runnable() {

                            @Override
                            public void run() {
                                bottomPanel.setVisibility(View.VISIBLE);
                                editView.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void animateOut(Animation.AnimationListener listener) {
        post(new Runnable() {

            @Override
            public void run() {
                // The crop view is hidden and the edit view shown before the slides start, so the
                // image stays on screen while the panels leave.
                cropView.setVisibility(View.GONE);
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
                    }
                });
                bottomPanel.startAnimation(bottomAnim);

                // The caller's listener replaces the empty one set above, so the caller is told
                // when the bottom panel finishes sliding out.
                if (listener != null)
                    bottomAnim.setAnimationListener(listener);
            }
        });
    }

    @Override
    protected void initButtons() {
        View cancel = findViewById(R.id.editor_button_cancel);

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 closes without saving; the confirm path below closes with 0 after pushing the
                // crop.
                close(-1);
            }

        });
        // Ripple backgrounds need API 21 or later, so older devices keep the background from the
        // layout.
        if (Build.VERSION.SDK_INT >= 21) {
            cancel.setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.editor_button_confirm).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
        findViewById(R.id.editor_button_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In 16:9 mode, a 340 by 191 rectangle is rejected because 340 is below the 355
                // minimum width. The toast is shown and the view stays open.
                RectF rect = cropView.getTransformRectF();
                if (rect.width() < minWidth || rect.height() < minHeight) {
                    Toast.makeText(context, getResources().getText(R.string.adedit_adv_editor_crop_rect_0), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Crops the history's latest bitmap rather than the bitmap given to the crop view.
                // If cropBitmap returns null, nothing is pushed and the view stays open.
                Bitmap bmp = presenter.getEditSession().getHistory().getBitmap(false);
                Bitmap cut = ImageUtil.cropBitmap(bmp, rect);

                if (cut != null) {
                    // Put the stack
                    presenter.getEditSession().getHistory().push(cut);
                    // Synchronize data
                    presenter.sync();
                    // Reset the preview view
                    presenter.resetPreview(cut);
                    // Back to edit view
                    close(0);
                }
            }

        });


    }

    @Override
    protected void resetView() {
        // Reloads the presenter's image into the crop view and restores the bottom panel with the
        // edit view hidden, as initView does.
        setupCropView();
        bottomPanel.setVisibility(View.VISIBLE);
        editView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Each branch moves the highlight from selectedButton to the clicked view, then sets the
        // aspect lock and the minimums that confirm checks.
        String event = null;

        if (view.getId() == R.id.btn_crop_1_1) {
            event = "1:1";
            selectedButton.setSelected(false);
            view.setSelected(true);
            selectedButton = view;

            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(10, 10);
            // Square mode uses the free-mode minimum of 200 on each side.
            minWidth = minHeight = 200;
        } else if (view.getId() == R.id.btn_crop_free) {
            event = "free";
            selectedButton.setSelected(false);
            view.setSelected(true);
            selectedButton = view;

            cropView.setFixedAspectRatio(false);
            minWidth = minHeight = 200;
        } else if (view.getId() == R.id.btn_crop_3_4) {
            event = "3:4";
            selectedButton.setSelected(false);
            view.setSelected(true);
            selectedButton = view;

            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(3, 4);
            // 266 is 200 scaled by 4/3, so in the 3:4 and 4:3 modes the shorter side keeps the 200
            // minimum.
            minWidth = 200;
            minHeight = 266;
        } else if (view.getId() == R.id.btn_crop_4_3) {
            event = "4:3";
            selectedButton.setSelected(false);
            view.setSelected(true);
            selectedButton = view;

            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(4, 3);
            minWidth = 266;
            minHeight = 200;
        } else if (view.getId() == R.id.btn_crop_16_9) {
            event = "16:9";
            selectedButton.setSelected(false);
            view.setSelected(true);
            selectedButton = view;

            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(16, 9);
            // 355 is 200 scaled by 16/9 (about 355.6) with the fraction dropped; 9:16 swaps the
            // two sides.
            minWidth = 355;
            minHeight = 200;
        } else if (view.getId() == R.id.btn_crop_9_16) {
            event = "9:16";
            selectedButton.setSelected(false);
            view.setSelected(true);
            selectedButton = view;

            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(9, 16);
            minWidth = 200;
            minHeight = 355;
        } else if (view.getId() == R.id.btn_crop_4_5) {
            event = "4:5";
            selectedButton.setSelected(false);
            view.setSelected(true);
            selectedButton = view;

            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(4, 5);
            // 250 is 200 scaled by 5/4.
            minWidth = 200;
            minHeight = 250;
        }

        // The chosen mode is reported under crop. A click from an id not matched above leaves
        // event null for this call.
        EventHelper.onEvent(context, "editpage_item_action_click", "crop", event);
    }
}
