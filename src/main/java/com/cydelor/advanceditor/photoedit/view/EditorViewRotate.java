/*
 * Previews rotation and mirroring of the current photo in a RotateImageView and applies them to
 * the session bitmap on confirm. Button presses are ignored while the preview is animating. Each
 * accepted transform press updates the preview and logs an action event. Confirm reads the
 * rotation and mirror flags from the preview, transforms the session's base bitmap with
 * ImageUtil.transform, stores the result, resets presenter state and closes; cancel closes with
 * -1.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.rotate.RotateImageView;
import com.cydelor.editor.util.ImageUtil;

public class EditorViewRotate extends PhotoEditorViewBase implements View.OnClickListener {

    private RotateImageView rotateImageView;

    public EditorViewRotate(Context context, EditorConfig presenter) {
        super(context, presenter, 20);
        initView();
    }

    public EditorViewRotate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The bottom layout is inflated first because every findViewById below looks up buttons
        // inside it.
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_rotate_bottom, bottomPanel);

        initPanel();
        bottomBarView.setVisibility(GONE);

        // Cancel and confirm get this view as their listener here, but initButtons later sets new
        // listeners on them, so onClick only ever handles the four transform buttons.
        findViewById(R.id.editor_button_cancel).setOnClickListener(this);
        findViewById(R.id.btn_rotate_left).setOnClickListener(this);
        findViewById(R.id.btn_rotate_right).setOnClickListener(this);
        findViewById(R.id.btn_rotate_mirrorx).setOnClickListener(this);
        findViewById(R.id.btn_rotate_mirrory).setOnClickListener(this);
        findViewById(R.id.editor_button_confirm).setOnClickListener(this);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.editor_button_cancel).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
            findViewById(R.id.btn_rotate_left).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
            findViewById(R.id.btn_rotate_right).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
            findViewById(R.id.btn_rotate_mirrorx).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
            findViewById(R.id.btn_rotate_mirrory).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
            findViewById(R.id.editor_button_confirm).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }

        editView.setVisibility(GONE);
        // The preview is added at index 0, beneath the panels and laid out above the bottom panel,
        // and it takes the place of the hidden editView.
        rotateImageView = new RotateImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
        addView(rotateImageView, 0, lp);
        initButtons();

        // Without an image the preview starts empty until resetView loads the bitmap.
        if (hasImage()) {
            loadSourceBitmap();
        }
    }

    private void loadSourceBitmap() {
        Bitmap sourceBitmap = presenter.getImage().getBitmap();
        rotateImageView.setImageBitmap(sourceBitmap);
    }

    @Override
    public void animateIn() {
        post(new Runnable() {
            @Override
            public void run() {
                Animation animationTopToCenter = new TranslateAnimation(0, 0, -topPanel.getHeight(), 0);
                animationTopToCenter.setDuration(300);
                topPanel.startAnimation(animationTopToCenter);

                Animation animationBottomToCenter = new TranslateAnimation(0, 0, bottomPanel.getHeight(), 0);
                animationBottomToCenter.setDuration(300);
                bottomPanel.startAnimation(animationBottomToCenter);

                animationBottomToCenter.setAnimationListener(new Animation.AnimationListener() {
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
                                bottomPanel.setVisibility(VISIBLE);
                                editView.setVisibility(GONE);
                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    protected void initButtons() {
        findViewById(R.id.editor_button_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(-1);
            }
        });
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.editor_button_cancel).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.editor_button_confirm).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
        findViewById(R.id.editor_button_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the transform buttons, confirm is ignored while the preview is still
                // animating.
                if (rotateImageView.isAnimating()) {
                    return;
                }
                Bitmap baseBitmap = presenter.getEditSession().getBitmapHolder().getBitmap(false);
                // Applies the preview's accumulated rotation and both mirror flags in one
                // transform of the session's base bitmap.
                Bitmap resultBitmap = ImageUtil.transform(baseBitmap, rotateImageView.getRotate(), rotateImageView.getMirrorX(), rotateImageView.getMirrorY());
                // A null result leaves the session bitmap unchanged and the panel open.
                if (resultBitmap != null) {
                    presenter.getEditSession().getBitmapHolder().setBitmap(resultBitmap);
                    presenter.resetState();
                    presenter.onBitmapUpdated(resultBitmap);
                    close(0);
                }
            }
        });
    }

    @Override
    public void animateOut(final Animation.AnimationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                rotateImageView.setVisibility(GONE);
                editView.setVisibility(VISIBLE);

                Animation animationCurrentToTop = new TranslateAnimation(0, 0, 0, -topPanel.getHeight());
                animationCurrentToTop.setDuration(300);
                topPanel.startAnimation(animationCurrentToTop);

                Animation animationCurrentToBottom = new TranslateAnimation(0, 0, 0, bottomPanel.getHeight());
                animationCurrentToBottom.setDuration(300);
                animationCurrentToBottom.setAnimationListener(new Animation.AnimationListener() {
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
                bottomPanel.startAnimation(animationCurrentToBottom);
                if (listener != null) {
                    animationCurrentToBottom.setAnimationListener(listener);
                }
            }
        });
    }

    @Override
    protected void resetView() {
        loadSourceBitmap();
        bottomPanel.setVisibility(VISIBLE);
        editView.setVisibility(GONE);
    }


    @Override
    public void onClick(View v) {
        if (rotateImageView.isAnimating()) {
            return;
        }
        String type = null;
        if (v.getId() == R.id.btn_rotate_left) {
            rotateImageView.rotate(-90);
            type = "noneclockwise";
        }
        if (v.getId() == R.id.btn_rotate_right) {
            rotateImageView.rotate(90);
            type = "clockwise";
        }
        if (v.getId() == R.id.btn_rotate_mirrorx) {
            rotateImageView.flipHorizontal();
            type = "horizonalflip";
        }
        if (v.getId() == R.id.btn_rotate_mirrory) {
            rotateImageView.flipVertical();
            type = "verticalflip";
        }
        if (!TextUtils.isEmpty(type)) {
            EventHelper.onEvent(context, "editpage_item_action_click", "rotate", type);
        }
    }
}
