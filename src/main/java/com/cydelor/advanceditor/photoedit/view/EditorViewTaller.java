/*
 * Runs an editing screen where the user drags a region on a TallerAdjustView and then moves a
 * center-zero slider to stretch it, re-rendering through renderView after each change. Each drag
 * end appends a point {x, y, scale} with scale 0 to the TallerParam list, and slider moves rewrite
 * that last point. The replacingLastPoint flag links the two listeners: a point the slider never
 * touched is dropped when the next drag ends, so only adjusted regions accumulate. On confirm,
 * applyEdit captures the rendered frame at the size last reported by the frame-size callback and
 * hands it to the presenter.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.body.adjustview.CenterSeekBar;
import com.cydelor.advanceditor.photoedit.body.adjustview.TallerAdjustView;
import com.cydelor.advanceditor.photoedit.course.TallerCourseActivity;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.e.IntIntCallback;
import com.cydelor.render.constant.ScaleType;
import com.cydelor.render.param.TallerParam;

public class EditorViewTaller extends EditorViewBodyBase implements CenterSeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Shared with the renderer as this editor's params; each point is a three-float array {x, y,
     * scale}, where a scale set from the slider is progress offset times 0.3 / 50.
     */
    private TallerParam tallerParams;
    private Bitmap sourceBitmap;
    /**
     * Start as the source bitmap's size and are overwritten by each frame-size callback; applyEdit
     * sizes its output bitmap from the latest values.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private CenterSeekBar centerSeekBar;
    // 为 true 时最后一个点已由滑动条调整，调整结束时不再移除
    private boolean replacingLastPoint = false;

    /**
     * Passes edit mode 45, the same code PhotoEditViewFactory maps to this class.
     */
    public EditorViewTaller(Context context, EditorConfig config) {
        super(context, config, 45);
        init();
    }

    @Override
    protected int getEffectId() {
        return 105;
    }

    @Override
    protected boolean isRotateEnabled() {
        return false;
    }

    @Override
    protected boolean isScaleEnabled() {
        return false;
    }

    /**
     * A newly selected region starts at scale 0, so it has no visible effect until the slider
     * changes it.
     */
    public void addStartPoint(float x, float y) {
        addPoint(x, y, 0);
    }

    private void addPoint(float x, float y, float progress) {
        tallerParams.getPoints().add(new float[]{x, y, progress});
    }

    /**
     * Overwrites the last point's three fields in place; when the list is empty it first appends
     * one, so a slider change before any drag still produces a point.
     */
    public void updateLastPoint(float x, float y, float scale) {
        if (tallerParams.getPoints() == null || tallerParams.getPoints().isEmpty()) {
            addPoint(x, y, scale);
        }
        tallerParams.getPoints().get(tallerParams.getPoints().size() - 1)[0] = x;
        tallerParams.getPoints().get(tallerParams.getPoints().size() - 1)[1] = y;
        tallerParams.getPoints().get(tallerParams.getPoints().size() - 1)[2] = scale;

    }

    public EditorViewTaller(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * tallerParams and centerSeekBar are assigned before setupEditor, which registers listeners
     * that use both; the slider stays disabled until a drag ends or rendering is prepared.
     */
    private void init() {
        tallerParams = (TallerParam) getParams();
        centerSeekBar = findViewById(R.id.editor_seekbar);
        centerSeekBar.setEnabled(false);
        findViewById(R.id.iv_taller_guide).setOnClickListener(this);
        initPanel();
        initButtons();
        if (hasImage()) {
            setupEditor();
        }
        // When the first-show flag is set, the tutorial opens automatically with isAuto true,
        // posted 300 ms later.
        if (EditorConfig.getInstance().getFlag("firstshowcourse")) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCourse(true);
                }
            }, 300);
        }

    }

    @Override
    protected void initButtons() {
        // 取消
        findViewById(R.id.editor_button_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Taps are ignored while isBusy is true.
                if (isBusy()) {
                    return;
                }
                // Cancel here only closes with -1; unlike the base class's cancel, it does not
                // call clearEdit.
                close(-1);
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.editor_button_cancel)
                    .setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }

        // 确定
        findViewById(R.id.editor_button_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isBusy()) {
                    return;
                }
                onConfirm();
            }
        });

        if (Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.editor_button_confirm)
                    .setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
    }

    /**
     * Rebinds the current image through setupEditor, then shows the bottom panel and the adjust
     * overlay instead of editView.
     */
    @Override
    protected void resetView() {
        setupEditor();
        bottomPanel.setVisibility(VISIBLE);
        editView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    /**
     * Reads the presenter's current bitmap and passes its width/height ratio to the adjust view,
     * e.g. a 1080x1920 bitmap gives 0.5625.
     */
    private void setupEditor() {
        sourceBitmap = presenter.getImage().getBitmap();
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        renderView.setImage(sourceBitmap);
        ((TallerAdjustView) contentView).setBmpRatio(sourceBitmap.getWidth() * 1.0f / sourceBitmap.getHeight());
        //记录bitmap的宽高
        renderView.setFrameSizeCallback(new IntIntCallback() {
            @Override
            public void onIntPair(int width, int height) {
                // The frame size reported by the renderer replaces the source size, and the
                // overlay ratio is recomputed from it.
                bitmapWidth = width;
                bitmapHeight = height;
                ((TallerAdjustView) contentView).setBmpRatio(width * 1.0f / height);
                // Posted to the view's queue, so the last point's scale is reapplied to the
                // overlay after this callback returns; with no points nothing is applied.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!tallerParams.getPoints().isEmpty()) {
                            ((TallerAdjustView) contentView).setTallerScale(tallerParams.getPoints().get(tallerParams.getPoints().size() - 1)[2]);
                        }
                    }
                });
            }
        });
        ((TallerAdjustView) contentView).setOnTallerAdjustListener(new TallerAdjustView.OnTallerAdjustListener() {
            @Override
            public void onAdjustStart() {
                // The slider is locked while a region is being dragged, so it cannot edit a point
                // mid-drag.
                centerSeekBar.setEnabled(false);
            }

            @Override
            public void onAdjustEnd(float x, float y) {
                // A trailing point the slider never changed is replaced, not kept: drag, drag,
                // slide leaves one point, while drag, slide, drag leaves two (the slid one plus a
                // new scale-0 one).
                if (!replacingLastPoint && !tallerParams.getPoints().isEmpty()) {
                    tallerParams.getPoints().remove(tallerParams.getPoints().size() - 1);
                }
                addStartPoint(x, y);
                replacingLastPoint = false;
                centerSeekBar.setEnabled(true);
                // Recentres the slider because the new point starts at scale 0, which corresponds
                // to progress 50.
                if (centerSeekBar.getProgress() != 50f) {
                    centerSeekBar.setProgress(50);
                }
            }
        });
        centerSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected View createContentView() {
        return new TallerAdjustView(context);
    }

    @Override
    protected ScaleType getScaleTye() {
        return ScaleType.CENTER;
    }

    @Override
    protected void initEffectParams() {
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_taller_bottom, bottomPanel);
    }

    @Override
    protected void onRenderPrepared() {
        editView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        contentView.setEnabled(true);
        centerSeekBar.setEnabled(true);
    }

    /**
     * Progress becomes a percent offset from 50 and a scale of offset * 0.3 / 50; e.g. progress 75
     * gives 25% and 0.15, progress 0 gives -50% and -0.3. Only user moves count, and none while a
     * render is pending.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onProgressChanged(int progress, boolean fromUser) {
        if (fromUser) {
            if (isRenderPending()) {
                return;
            }
            int day = progress - 50;
            updateLastPoint(((TallerAdjustView) contentView).getTopRatio(),
                    ((TallerAdjustView) contentView).getBottomRatio(), day * 0.3F / 50);
            strengthText.setVisibility(VISIBLE);
            strengthText.setText(day + "%");
            strengthText.clearAnimation();
            // Marks the last point as adjusted, so the next drag end keeps it instead of removing
            // it.
            replacingLastPoint = true;
            startRender();
        }
    }

    @Override
    public void onStartTrackingTouch(CenterSeekBar seekBar) {
        // Region dragging is disabled while the slider is held, so the two inputs never act on the
        // last point at the same time.
        contentView.setEnabled(false);
        if (isRenderPending()) {
            onInitialized();
        }
    }

    @Override
    public void onStopTrackingTouch(CenterSeekBar seekBar) {
        fadeOutProgressText();
        contentView.setEnabled(true);
        refreshOriginalButton();
    }

    @Override
    protected void applyEdit() {
        // The result is committed only when saving the frame succeeds, and the close code tells
        // which.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        if (resultBitmap != null) {
            // Saving is asynchronous: on success the callback stores the result in the presenter,
            // copies the presenter's image into the edit session's bitmap holder and syncs before
            // closing.
            renderView.saveFrameToBitmap(resultBitmap, new BooleanCallback() {
                @Override
                public void onFlag(boolean b) {
                    if (b) {
                        if (presenter != null && resultBitmap != null) {
                            presenter.updateImage(resultBitmap);
                            // Runs after updateImage, so the holder receives the newly stored
                            // image.
                            presenter.getEditSession().getBitmapHolder().setBitmap(presenter.getImage().getBitmap());
                            presenter.sync();
                        }
                    }
                    close(b ? 0 : -1);
                }
            });
        }
    }

    /**
     * Switches the renderer's flag and hides the adjust frame while the original is shown; unlike
     * the base class, this does not call presenter.setShowOriginal.
     */
    @Override
    protected void setOriginal(boolean original) {
        originalButton.setVisibility(VISIBLE);
        if (original) {
            renderView.updateRenderFlag(true);
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_pressed);
            ((TallerAdjustView) contentView).hideAdjustFrame();
        } else {
            renderView.updateRenderFlag(false);
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_normal);
            ((TallerAdjustView) contentView).showAdjustFrame();
        }
    }

    /**
     * isAuto is true for the first-show launch from init and false when the guide icon is tapped.
     */
    private void startCourse(boolean isAuto) {
        Intent intent = new Intent(context, TallerCourseActivity.class);
        intent.putExtra("isAuto", isAuto);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_taller_guide) {
            startCourse(false);
        }
    }

    /**
     * Reports changes when the point params differ from their default or the base class reports
     * any.
     */
    @Override
    public boolean hasChanges() {
        return !tallerParams.isDefault() || super.hasChanges();
    }
}
