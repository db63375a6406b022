/*
 * Applies a drag-driven slimming warp to a photo. SlimAdjustView reports the start, moves and end
 * of a drag; each callback writes a touch state (0, 1, 2), a radius from the slider strength and
 * zoom, and the mapped centre into the shared SlimParams, then re-renders. The seek bar only sets
 * the brush strength and the overlay's scale, which take effect on the next drag. Touches on the
 * render view's scale view are forwarded to the overlay, ignoring moves within 10 px of the down
 * point. Confirm prepares the effect, renders into a new bitmap and hands it to the edit engine.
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
import android.widget.SeekBar;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.body.adjustview.SlimAdjustView;
import com.cydelor.advanceditor.photoedit.course.SlimCourseActivity;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.param.SlimParams;

public class EditorViewSlim extends EditorViewBodyBase implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    private SeekBar seekBar;
    private Bitmap sourceBitmap;
    private SlimParams slimParams;

    /**
     * Brush strength, kept in 0.1..0.3 by the seek bar; initView also resets it to 0.1.
     */
    private float strength = 0.1f;
    /**
     * Image size cached as floats from the loaded bitmap.
     */
    private float imageWidth;
    private float imageHeight;

    /**
     * Position of the last ACTION_DOWN, used to tell a tap from a drag.
     */
    private PointF lastTouchPoint = new PointF();

    public EditorViewSlim(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditorViewSlim(Context context, EditorConfig params) {
        super(context, params, 43);
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        slimParams = (SlimParams) getParams();
        seekBar = findViewById(R.id.editor_seekbar);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setEnabled(false);
        // API 23 and above get a selector progress drawable; older versions get a plain one.
        if (Build.VERSION.SDK_INT >= 23) {
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.adedit_palybar_bg_selector));
        } else {
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.adedit_playbar_bg));
        }
        findViewById(R.id.iv_slim_guide).setOnClickListener(this);
        strength = 0.1f;
        initPanel();
        initButtons();
        // Zoom is capped at 4, matching the 1..4 clamp used when computing the radius.
        renderView.getScaleView().setMaxScaleFactor(4f);
        renderView.getScaleView().setOnTouchListener(this);

        if (hasImage()) {
            loadImage();
        }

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

        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        // Texture size is the cached float size truncated back to int.
        renderView.getScaleView().setTextureSize((int) imageWidth, (int) imageHeight);

        ((SlimAdjustView) contentView).setImageScale(1f * sourceBitmap.getWidth() / sourceBitmap.getHeight());
        ((SlimAdjustView) contentView).setOnAfinarAdjustLintener(new SlimAdjustView.SlimAdjustListener() {
            @Override
            public void onAdjustStart(PointF startPoint, PointF endPoint) {
                // While the base reports pending changes, drag starts and moves are ignored.
                if (hasChanges()) {
                    return;
                }
                seekBar.setEnabled(false);
                // touchState is 0 on start, 1 on move and 2 on end, so the renderer can tell the
                // drag phases apart.
                slimParams.touchState = 0;

                // Example: strength 0.2 at zoom 2 gives radius 0.2 / 2 / 2 = 0.05; zoom 0.5 clamps
                // to 1 and gives 0.1.
                float scale = Math.min(Math.max(getMatrixScale(), 1), 4);
                slimParams.radius = strength / scale / 2f;
                // The start uses startPoint, while move and end use endPoint; y is flipped as 1
                // minus the mapped value.
                slimParams.center.x = mapToRender(startPoint)[0];
                slimParams.center.y = 1f - mapToRender(startPoint)[1];

                updateRenderEffect();
                startRender();
            }

            @Override
            public void onAdjustMove(PointF startPoint, PointF endPoint) {
                if (hasChanges()) {
                    return;
                }
                seekBar.setEnabled(false);
                slimParams.touchState = 1;

                float scale = Math.min(Math.max(getMatrixScale(), 1), 4);
                slimParams.radius = strength / scale / 2f;
                slimParams.center.x = mapToRender(endPoint)[0];
                slimParams.center.y = 1f - mapToRender(endPoint)[1];

                updateRenderEffect();
                startRender();
            }

            @Override
            public void onAdjustEnd(PointF startPoint, PointF endPoint) {
                // At drag end with pending changes, onInitialized runs and nothing is written.
                if (hasChanges()) {
                    onInitialized();
                    return;
                }

                // The seek bar is re-enabled only once a drag ends normally.
                seekBar.setEnabled(true);
                slimParams.touchState = 2;

                float scale = Math.min(Math.max(getMatrixScale(), 1), 4);
                slimParams.radius = strength / scale / 2f;
                slimParams.center.x = mapToRender(endPoint)[0];
                slimParams.center.y = 1f - mapToRender(endPoint)[1];

                updateRenderEffect();
                startRender();

                // The load counter goes up once per finished drag, not per move.
                incrementLoadCounter();
            }
        });
    }

    /**
     * Straight-line distance in view pixels from the down point, e.g. dx 6 and dy 8 give 10, which
     * is not over the threshold of 10.
     */
    private float touchDistance(MotionEvent event) {
        float dx = event.getX() - lastTouchPoint.x;
        float dy = event.getY() - lastTouchPoint.y;

        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void startCourse(boolean fromAuto) {
        Intent courseIntent = new Intent(context, SlimCourseActivity.class);
        courseIntent.putExtra("isAuto", fromAuto);
        context.startActivity(courseIntent);
    }

    @Override
    protected void initButtons() {
        View cancel = findViewById(R.id.editor_button_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBusy()) {
                    return;
                }
                close(-1);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cancel.setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        View ok = findViewById(R.id.editor_button_confirm);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBusy()) {
                    return;
                }
                onConfirm();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ok.setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
    }

    @Override
    protected void resetView() {
        loadImage();
        bottomPanel.setVisibility(VISIBLE);
        editView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        // The overlay indicator is refreshed 500 ms after the overlay is shown again.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((SlimAdjustView) contentView).refreshIndicator();
            }
        }, 500);
    }

    @Override
    protected View createContentView() {
        return new SlimAdjustView(context);
    }

    @Override
    protected void onRenderPrepared() {
        editView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((SlimAdjustView) contentView).refreshIndicator();
            }
        }, 500);
        seekBar.setEnabled(true);
        contentView.setEnabled(true);
    }

    @Override
    protected void initEffectParams() {
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_afinar_bottom, bottomPanel);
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
    protected int getEffectId() {
        // The effect id depends on the API level: 117 on Lollipop and above, 133 below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return 117;
        } else {
            return 133;
        }
    }

    @Override
    protected void applyEdit() {
        // The effect is prepared again before the render is saved.
        updateRenderEffect();
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (null != resultBitmap) {
            renderView.saveFrameToBitmap(resultBitmap, new BooleanCallback() {
                @Override
                public void onFlag(boolean arg) {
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
    public void onClick(View v) {
        if (v.getId() == R.id.iv_slim_guide) {
            startCourse(false);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Example: progress 50 gives 0.1 + 50 * 0.2 / 100 = 0.2, and 100 gives 0.3; slimParams
            // is unchanged until the next drag.
            strength = 0.1f + progress * 0.2f / 100;
            ((SlimAdjustView) contentView).setScale(strength);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The overlay stays disabled while the slider is held so a drag can't start at the same
        // time.
        contentView.setEnabled(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        contentView.setEnabled(true);
        // The indicator is refreshed 300 ms after the slider is released.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((SlimAdjustView) contentView).refreshIndicator();
            }
        }, 300);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event returns false so the scale view still handles zooming and panning.
        int pointerCount = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is stored before forwarding; touchDistance measures from it.
                lastTouchPoint.x = event.getX();
                lastTouchPoint.y = event.getY();
                ((SlimAdjustView) contentView).onTouchDown(event);
                ((SlimAdjustView) contentView).updateTouch(event);
                contentView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                ((SlimAdjustView) contentView).onTouchUp(event);
                ((SlimAdjustView) contentView).updateTouch(event);
                contentView.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // ignore small moves so a tap does not start a drag
                if (1 == pointerCount && touchDistance(event) > 10) {
                    ((SlimAdjustView) contentView).onTouchMove(event);
                    ((SlimAdjustView) contentView).updateTouch(event);
                    contentView.invalidate();
                }
                break;
            // A second finger cancels the overlay's drag, refreshes its indicator and disables it.
            case MotionEvent.ACTION_POINTER_DOWN:
                ((SlimAdjustView) contentView).cancelTouch();
                ((SlimAdjustView) contentView).refreshIndicator();
                ((SlimAdjustView) contentView).setEnabled(false);
                break;
        }
        return false;
    }

    @Override
    public boolean canExit() {
        // Exit is allowed without asking the base when no edits were made.
        return !slimParams.hasEdits() || super.canExit();
    }
}
