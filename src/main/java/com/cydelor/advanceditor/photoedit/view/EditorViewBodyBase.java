/*
 * Base for edit panels backed by the render engine: it creates an EditRenderView, registers the
 * subclass's effect from getEffectId, and layers the subclass's content view above it, both
 * filling the area above the bottom panel. All of this runs from this class's constructor, before
 * any subclass field initialisers, so the abstract getters and initEffectParams see subclass
 * fields at default values. The render view's prepared callback records readiness and then calls
 * onRenderPrepared. Subclasses count finished edits with incrementLoadCounter; isModified combines
 * that count with the renderer's disabled flag, and onConfirm either hands the edit to applyEdit
 * or closes.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.render.constant.ScaleType;
import com.cydelor.render.param.EffectParam;
import com.cydelor.render.view.EditRenderView;
import com.cydelor.render.view.RenderViewBase;

public abstract class EditorViewBodyBase extends PhotoEditorViewBase {
    protected Context context;
    protected EditRenderView renderView = null;
    protected View contentView;
    protected int effectId = 0;
    /**
     * Reset to 0 during construction and raised only through incrementLoadCounter.
     */
    private int loadCounter = 0;
    /**
     * Set by the prepared callback and not cleared in this class, so isRenderPending stays false
     * after the first prepare.
     */
    private boolean renderPrepared;
    private boolean busy;
    /**
     * Copied from the abstract getters during construction and passed to the scale view's touch
     * handling in initRenderView.
     */
    protected boolean rotateEnabled = false;
    protected boolean scaleEnabled = false;

    public EditorViewBodyBase(Context context, EditorConfig editorConfig, int mode) {
        super(context, editorConfig, mode);
        initBase(context);
    }

    public EditorViewBodyBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBase(context);
    }

    protected abstract void initEffectParams();

    protected abstract View createContentView();

    protected abstract void onRenderPrepared();

    protected abstract boolean isRotateEnabled();

    protected abstract boolean isScaleEnabled();

    protected abstract int getEffectId();

    @SuppressLint("ShowToast")
    protected void onInitialized() {
    }

    protected void incrementLoadCounter() {
        ++loadCounter;
    }

    protected void resetLoadCounter() {
        loadCounter = 0;
    }

    /**
     * Defaults to false; an override that returns true shows the original button in
     * refreshOriginalButton and lets onConfirm reach applyEdit.
     */
    protected boolean hasChanges() {
        return false;
    }

    protected abstract void applyEdit();

    /** True while a confirmed edit is being saved. */
    protected boolean isBusy() {
        return busy;
    }

    /** True until the renderer is ready for the effect. */
    protected boolean isRenderPending() {
        return !renderPrepared;
    }

    /** The original button shows once there is an edit to compare. */
    protected void refreshOriginalButton() {
        originalButton.setVisibility(hasChanges() ? View.VISIBLE : View.INVISIBLE);
    }

    @SuppressLint("ShowToast")
    private void initBase(Context context) {
        // processFrame runs before initEffectParams so effectId is already valid there.
        // initRenderView runs before initContentView because the content view goes in at index 1,
        // above the render view at index 0.
        resetLoadCounter();
        this.context = context;
        editView.setEnableScaled(false); // don't support scale
        renderView = new EditRenderView(this.context);
        effectId = renderView.processFrame(getEffectId(), 0);
        rotateEnabled = isRotateEnabled();
        scaleEnabled = isScaleEnabled();
        initEffectParams();
        initRenderView();
        initContentView();
    }

    @Override
    public void animateIn() {
        post(new Runnable() {
            @Override
            public void run() {
                Animation animation = new TranslateAnimation(0, 0, -topPanel.getHeight(), 0);
                animation.setDuration(300);
                topPanel.startAnimation(animation);
                animation = new TranslateAnimation(0, 0, bottomPanel.getHeight(), 0);
                animation.setDuration(300);
                bottomPanel.startAnimation(animation);
                animation = new AlphaAnimation(0, 1);
                animation.setDuration(300);
                fadeView.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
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
                                topPanel.setVisibility(View.VISIBLE);
                                bottomPanel.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void animateOut(final Animation.AnimationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                renderView.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                Animation animation = new TranslateAnimation(0, 0, 0, -topPanel.getHeight());
                animation.setDuration(300);
                topPanel.startAnimation(animation);
                animation = new TranslateAnimation(0, 0, 0, bottomPanel.getHeight());
                animation.setDuration(300);
                bottomPanel.startAnimation(animation);
                editView.reset();
                animation = new AlphaAnimation(1, 0);
                animation.setDuration(300);
                fadeView.startAnimation(animation);
                if (listener != null) {
                    animation.setAnimationListener(listener);
                }
            }
        });
    }

    /**
     * Placed at index 1, over the render view at index 0, and limited to the area above the bottom
     * panel.
     */
    protected void initContentView() {
        contentView = createContentView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
        addView(contentView, 1, layoutParams);
        contentView.setEnabled(false);
    }

    /**
     * The scale type from getScaleTye (FILL unless overridden), the fixed surface size and the
     * touch flags are set before the view is added. The prepared callback sets renderPrepared
     * before calling onRenderPrepared, so isRenderPending() is already false inside that hook.
     */
    protected void initRenderView() {
        if (null != renderView) {
            renderView.setRenderScaleType(getScaleTye());
            renderView.setSurfaceViewSizeFixed(true);
            renderView.getScaleView().setTouchEnabled(rotateEnabled, scaleEnabled);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
            addView(renderView, 0, params);
            renderView.setRenderPreparedCallback(new RenderViewBase.RenderPreparedCallback() {

                @Override
                public void onPrepared() {
                    renderPrepared = true;
                    onRenderPrepared();
                }
            });
        }
    }

    // get current activate EffectParam
    protected EffectParam getParams() {
        // Looks up the param for effectId on every call, so callers get whatever object the render
        // view currently holds.
        if (null != renderView) {
            return renderView.getParamById(effectId);
        }
        return null;
    }

    protected ScaleType getScaleTye() {
        return ScaleType.FILL;
    }

    @Override
    protected void setOriginal(boolean pressed) {
        originalButton.setVisibility(View.VISIBLE);
        if (pressed) {
            renderView.updateRenderFlag(true);
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_pressed);
        } else {
            renderView.updateRenderFlag(false);
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_normal);
        }
    }

    @Override
    public boolean isModified() {
        // loadCounter counts the edits finished so far (a drag or a slider release).
        return renderView.isRenderDisabled(effectId) || loadCounter > 0 || super.isModified();
    }

    protected void startRender() {
        if (renderView != null) {
            renderView.requestRender();
        }
    }

    protected void updateRenderEffect() {
        if (renderView != null) renderView.setEngineMode(effectId);
    }

    protected float getMatrixScale() {
        // Index 0 of Android's 3x3 Matrix values is MSCALE_X, so with rotation it holds scale
        // times cos(angle); for example, a pure 2x zoom returns 2.0.
        Matrix matrix = renderView.getScaleView().getTouchMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        return values[0];
    }

    protected float[] mapToRender(PointF p) {
        // The point is copied into a new two-element array and mapped in place through the scale
        // view, so the PointF itself is left unchanged.
        float[] f = new float[] {
                p.x, p.y
        };
        renderView.getScaleView().mapPoints(f);
        return f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renderView != null) {
            renderView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (renderView != null) renderView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (renderView != null) renderView.pause();
    }

    @Override
    public void onConfirm() {
        // hasChanges alone can send the edit to applyEdit even when isModified is false, for
        // example when a subclass edit never raised loadCounter.
        if (this.isModified() || hasChanges()) {
            // A modified edit returns after applyEdit without calling finish here. close(0) runs
            // only when nothing changed.
            busy = true;
            this.applyEdit();
            return;
        }
        close(0);
    }
}
