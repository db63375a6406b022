/*
 * Applies a touch-placed local reshape to a photo: each spot placed on the ReshapeAdjustView
 * overlay becomes a four-float entry (radius, strength, x, flipped y) in the shared SexyParams
 * point list. The centred seek bar only rewrites the newest entry's strength, radius and position,
 * then re-renders. The adjusting flag records whether that newest entry was tuned; an untuned
 * entry is replaced by the next placed spot instead of being kept. Touches on the render view's
 * scale view are forwarded to the overlay, and two-finger moves update the zoom used to shrink new
 * radii. Confirm renders into a fresh bitmap and hands it to the edit engine.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.body.adjustview.CenterSeekBar;
import com.cydelor.advanceditor.photoedit.body.adjustview.ReshapeAdjustView;
import com.cydelor.advanceditor.photoedit.course.SexyCourseActivity;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.param.SexyParams;

public class EditorViewSexy extends EditorViewBodyBase implements CenterSeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {

    private CenterSeekBar centerSeekBar;
    private Bitmap sourceBitmap;
    private SexyParams sexyParams;

    /**
     * Strength written into newly placed points; the seek bar later sets it to (progress - 50) /
     * 250, so progress 0..100 gives -0.2..0.2 and 50 gives 0.
     */
    private float strength = 0.05f;
    /**
     * Set true once the seek bar has written into the newest point, and cleared when a point is
     * placed, so an untouched entry gets replaced by the next placement.
     */
    private boolean adjusting = false;

    /**
     * Zoom factor last read during a two-finger move; radii are divided by it clamped to 1..4,
     * e.g. radius 0.1 at zoom 2 is stored as 0.05, while zoom 0.5 clamps to 1 and leaves 0.1.
     */
    private float effectScale = 1;

    public EditorViewSexy(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditorViewSexy(Context context, EditorConfig params) {
        super(context, params, 44);
        initView();
    }

    /**
     * The isAuto extra tells the tutorial whether it was opened automatically on first show (true)
     * or from the guide button (false).
     */
    private void startCourse(boolean fromAuto) {
        Intent courseIntent = new Intent(context, SexyCourseActivity.class);
        courseIntent.putExtra("isAuto", fromAuto);
        context.startActivity(courseIntent);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Params are fetched first because the overlay and seek-bar listeners write into them; the
        // seek bar stays disabled until onRenderPrepared enables it.
        sexyParams = (SexyParams) getParams();
        centerSeekBar = findViewById(R.id.editor_seekbar);
        centerSeekBar.setOnSeekBarChangeListener(this);
        centerSeekBar.setEnabled(false);

        findViewById(R.id.iv_sexy_guide).setOnClickListener(this);

        initPanel();
        initButtons();
        renderView.getScaleView().setMaxScaleFactor(4f);
        renderView.getScaleView().setOnTouchListener(this);

        // Image and overlay listener are bound here only when a render image already exists;
        // resetView also calls loadImage.
        if (hasImage()) {
            loadImage();
        }
        editView.setEnableScaled(false);

        // When the first-show flag is set, the tutorial opens on its own 300 ms after setup.
        boolean firstShow = EditorConfig.getInstance().getFlag("firstshowcourse");
        if (firstShow) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCourse(true);
                }
            }, 300);
        }
    }

    private void loadImage() {
        sourceBitmap = presenter.getImage().getBitmap();
        renderView.setImage(sourceBitmap);
        // Texture size and then the overlay's width/height ratio come from the bitmap, e.g.
        // 800x1200 gives a ratio of about 0.667.
        renderView.getScaleView().setTextureSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());

        ((ReshapeAdjustView) contentView).setImageScale(1f * sourceBitmap.getWidth() / sourceBitmap.getHeight());
        ((ReshapeAdjustView) contentView).setOnSexyAdjustListener(new ReshapeAdjustView.SexyAdjustListener() {
            @Override
            public void onAdjustBegin() {
                // The seek bar is disabled while a spot is being placed and re-enabled once the
                // point is stored.
                centerSeekBar.setEnabled(false);
            }

            @Override
            public void onAdjustPoint(PointF point, float scale) {
                // Example: with points [A, B] and adjusting false, B is removed and the new C
                // appended, giving [A, C]; after a slider change B would be kept.
                if (!adjusting && !sexyParams.getPoints().isEmpty()) {
                    // replace the last point if the seek bar did not adjust it
                    sexyParams.getPoints().remove(sexyParams.getPoints().size() - 1);
                }

                float[] pos = mapToRender(point);
                // Entry layout: [0] overlay radius divided by the clamped zoom, [1] current
                // strength, [2] render x, [3] render y flipped as 1 minus the mapped value.
                sexyParams.points.add(new float[]{
                        ((ReshapeAdjustView) contentView).getRadius() / Math.min(Math.max(effectScale, 1f), 4f),
                        strength,
                        pos[0],
                        1f - pos[1],
                });

                centerSeekBar.setEnabled(true);
                // The thumb returns to the centre for the new point, and adjusting is cleared so
                // an untuned point is replaced next time.
                centerSeekBar.setProgress(50);
                adjusting = false;
            }
        });
    }

    @Override
    protected void initButtons() {
        View cancel = findViewById(R.id.editor_button_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is ignored while the base reports busy; otherwise the editor is dismissed
                // with -1.
                if (!isBusy()) {
                    close(-1);
                }
            }
        });
        // Ripple backgrounds are set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            cancel.setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
        View ok = findViewById(R.id.editor_button_confirm);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBusy()) {
                    onConfirm();
                }
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            ok.setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
    }

    @Override
    protected void resetView() {
        // Rebinds the image and overlay listener, then shows the overlay in place of editView.
        loadImage();
        bottomPanel.setVisibility(VISIBLE);
        editView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    @Override
    protected View createContentView() {
        return new ReshapeAdjustView(context);
    }

    @Override
    public void onStartTrackingTouch(CenterSeekBar seekBar) {
        ((ReshapeAdjustView) contentView).setEnabled(false);
        ((ReshapeAdjustView) contentView).clearTouch();
        // When the base reports pending changes, onInitialized runs as the slider drag begins.
        if (hasChanges()) {
            onInitialized();
        }
    }

    @Override
    protected void onRenderPrepared() {
        // Once rendering is ready, the overlay and seek bar are enabled together.
        editView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        centerSeekBar.setEnabled(true);
        contentView.setEnabled(true);
    }

    @Override
    protected void initEffectParams() {
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_sexy_bottom, bottomPanel);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        if (fromUser) {
            // While hasChanges is true, slider input is ignored and no point changes.
            if (hasChanges()) {
                return;
            }

            adjusting = true;
            // Example: progress 75 gives 25 / 250 = 0.1 and shows "25%"; progress 0 gives -0.2 and
            // "-50%".
            strength = (progress - 50) / 250.0f;

            strengthText.setVisibility(View.VISIBLE);
            strengthText.setText(progress - 50 + "%");
            strengthText.clearAnimation();

            if (sexyParams != null) {
                float[] pos = mapToRender(((ReshapeAdjustView) contentView).getCenter());
                // If no point exists yet, one is seeded at the overlay's current centre so the
                // slider always has an entry to edit.
                if (sexyParams.points.isEmpty()) {
                    sexyParams.points.add(new float[]{
                            ((ReshapeAdjustView) contentView).getRadius() / Math.min(Math.max(effectScale, 1f), 4f),
                            strength,
                            pos[0],
                            1f - pos[1],
                    });
                }

                // The newest entry is always overwritten whole, so its radius and position follow
                // the overlay's current centre and zoom as well as the strength.
                sexyParams.points.get(sexyParams.points.size() - 1)[0] = ((ReshapeAdjustView) contentView).getRadius() / Math.min(Math.max(effectScale, 1f), 4f);
                sexyParams.points.get(sexyParams.points.size() - 1)[1] = strength;
                sexyParams.points.get(sexyParams.points.size() - 1)[2] = pos[0];
                sexyParams.points.get(sexyParams.points.size() - 1)[3] = 1f - pos[1];
            }

            // The params are pushed to the renderer before the render starts.
            updateRenderEffect();
            startRender();
        }
    }

    @Override
    public void onStopTrackingTouch(CenterSeekBar seekBar) {
        ((ReshapeAdjustView) contentView).setEnabled(true);
        // After the slider is released the overlay is re-enabled, the render refreshed and the
        // load counter bumped.
        startRender();
        incrementLoadCounter();
    }

    @Override
    protected void applyEdit() {
        // The output bitmap matches the source size in ARGB_8888.
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (null != resultBitmap) {
            renderView.saveFrameToBitmap(resultBitmap, new BooleanCallback() {
                @Override
                public void onFlag(boolean arg) {
                    // On success the engine bitmap and the record item are replaced; the close
                    // code tells whether saving succeeded.
                    if (arg) {
                        if (null != presenter && null != resultBitmap) {
                            presenter.updateImage(resultBitmap);
                            presenter.getEditSession().getBitmapHolder().setBitmap(presenter.getImage().getBitmap());
                            presenter.sync();
                        }
                    }
                    close(arg ? 0 : -1);
                }
            });
        }
    }

    @Override
    protected int getEffectId() {
        return 108;
    }

    @Override
    protected boolean isScaleEnabled() {
        return true;
    }

    @Override
    protected boolean isRotateEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_sexy_guide) {
            startCourse(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event returns false so the scale view still handles it for zooming and panning.
        int pointerCount = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (1 == pointerCount) {
                    ((ReshapeAdjustView) contentView).onTouchDown(event);
                    contentView.invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger recentres the slider, cancels the overlay's touch and disables
                // it.
                centerSeekBar.setProgress(50);
                ((ReshapeAdjustView) contentView).cancelTouch();
                ((ReshapeAdjustView) contentView).setEnabled(false);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (2 == pointerCount) {
                    ((ReshapeAdjustView) contentView).setEnabled(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the single finger re-enables the seek bar and completes the overlay
                // touch.
                if (1 == pointerCount) {
                    centerSeekBar.setEnabled(true);
                    ((ReshapeAdjustView) contentView).onTouchUp(event);
                    contentView.invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (1 == pointerCount) {
                    ((ReshapeAdjustView) contentView).onTouchMove(event);
                    contentView.invalidate();
                } else if (2 == pointerCount) {
                    // With two fingers the zoom is read and applied to the overlay, so its
                    // indicator and later radii follow the zoom.
                    effectScale = getMatrixScale();
                    ((ReshapeAdjustView) contentView).setEffectScale(effectScale);
                    ((ReshapeAdjustView) contentView).applyEffectScale();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean canExit() {
        // Exit is allowed without asking the base when no edits were made.
        return !sexyParams.hasEdits() || super.canExit();
    }
}
