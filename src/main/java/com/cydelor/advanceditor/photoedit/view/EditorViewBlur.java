/*
 * Lets the user blur part of a photo: a render view draws the image through a blur effect, and a
 * mask view on top chooses off, radial or linear blur and collects the mask. initBlurSource gives
 * the presenter's bitmap to the render view, registers the effect and passes the bitmap size to
 * the mask view. When a touch ends, the mask view's callback writes the mask into the effect param
 * and requests a frame. Both views stay hidden until animateIn finishes or resetView runs, and
 * animateOut hides them again. On confirm, a modified image is rendered into a new bitmap, handed
 * to the presenter, and the panel closes.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.blur.BlurMaskViewNew;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.param.ParamBlurAlphaMix;
import com.cydelor.render.view.EditRenderView;

/**
 * 模糊
 *
 */
public class EditorViewBlur extends PhotoEditorViewBase implements View.OnClickListener {
    /**
     * Set to null by onDestroy; the touch callbacks, frame requests and lifecycle methods check
     * for that before using it.
     */
    private EditRenderView renderView;
    private BlurMaskViewNew blurMaskView;
    private TextView offButton, radialButton, linearButton;
    /**
     * Index returned by processFrame in initBlurSource, used both to fetch blurParam and as the
     * argument to setEngineMode.
     */
    private int effectId = 0;
    private ParamBlurAlphaMix blurParam;
    /**
     * Taken from the presenter in initBlurSource; its size goes to the mask view and sets the size
     * of the bitmap onConfirm renders into.
     */
    private Bitmap sourceBitmap;

    public EditorViewBlur(Context context, EditorConfig editorConfig) {
        super(context, editorConfig, 42);
        init();
    }

    public EditorViewBlur(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The two views are inserted at indexes 0 and 1, so they draw beneath the other children. They
     * fill the space above the bottom panel and start hidden until animateIn or resetView shows
     * them.
     */
    private void addViews() {
        renderView = new EditRenderView(context);
        renderView.setDebugMode(true);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
        renderView.setVisibility(View.GONE);
        addView(renderView, 0, params);

        blurMaskView = new BlurMaskViewNew(context);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
        blurMaskView.setVisibility(View.GONE);
        addView(blurMaskView, 1, params);
    }

    /**
     * Reports the chosen tab as radial, linear or off under the blur item.
     */
    private void reportBlurAction(String action) {
        EventHelper.onEvent(context, "editpage_item_action_click",
                "blur", action);
    }

    private void renderFrame() {
        if (renderView != null) {
            renderView.requestRender();
        }
    }

    /**
     * Order matters: the bottom layout must be inflated before the tab buttons are looked up, and
     * addViews must run before initBlurSource, which writes into renderView and blurMaskView.
     */
    private void init() {
        inflate(getContext(), R.layout.adedit_editor_panel_blur_bottom, bottomPanel);
        initPanel();
        initButtons();
        addViews();
        // Without an image the source setup is skipped here; resetView calls initBlurSource again
        // without this check.
        if (hasImage()) {
            initBlurSource();
        }
        editView.setEnableScaled(false);

        int id = R.id.tv_blur_off;
        offButton = findViewById(id);
        radialButton = findViewById(R.id.tv_blur_radial);
        linearButton = findViewById(R.id.tv_blur_linear);
        offButton.setOnClickListener(this);
        radialButton.setOnClickListener(this);
        linearButton.setOnClickListener(this);
        // The panel opens with the Off tab selected.
        updateTabs(id);
    }

    @Override
    protected void initButtons() {
        int id = R.id.editor_button_cancel;
        findViewById(id).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        close(-1);
                    }
                });
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById(id).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
        id = R.id.editor_button_confirm;
        findViewById(id).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onConfirm();
                    }
                });
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById(id).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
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
    protected void resetView() {
        initBlurSource();
        bottomPanel.setVisibility(View.VISIBLE);
        editView.setVisibility(View.GONE);
        renderView.setVisibility(View.VISIBLE);
        blurMaskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        updateTabs(id);
        ParamBlurAlphaMix.TYPE type;
        if (id == R.id.tv_blur_radial) {
            type = ParamBlurAlphaMix.TYPE.CIRCLE;
        } else if (id == R.id.tv_blur_linear) {
            type = ParamBlurAlphaMix.TYPE.LINEAR;
        } else {
            type = ParamBlurAlphaMix.TYPE.NONE;
        }
        blurMaskView.setBlurType(type);
        updateRenderEffect();
        renderFrame();
        reportBlurAction(id == R.id.tv_blur_radial ? "radial"
                : id == R.id.tv_blur_linear ? "linear" : "off");
    }

    /**
     * Each call reads the presenter's current bitmap, so resetView picks up whatever image the
     * presenter holds at that point.
     */
    private void initBlurSource() {
        sourceBitmap = presenter.getImage().getBitmap();
        renderView.setImage(sourceBitmap);
        effectId = renderView.processFrame(136, 0);
        blurParam = (ParamBlurAlphaMix) renderView.getParamById(effectId);
        blurMaskView.setBitmapSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // Both callbacks turn the effect on. A plain touch-up, or a mask view with no mask, sets
        // the mask to null, while a live mask bitmap is passed through. A null or recycled bitmap
        // is ignored, which leaves the earlier param values in place.
        blurMaskView.setOnTouchUpListener(new BlurMaskViewNew.OnTouchUpListener() {
            @Override
            public void onTouchUp() {
                if (null == renderView) {
                    return;
                }
                applyBlurMask(null, true);
            }

            @Override
            public void onTouchUpWithMask(Bitmap maskbmp) {
                if (null == renderView) {
                    return;
                }
                if (!blurMaskView.hasMask()) {
                    applyBlurMask(null, true);
                } else {
                    if (maskbmp != null && !maskbmp.isRecycled()) {
                        applyBlurMask(maskbmp, true);
                    }
                }
            }
        });
    }

    /**
     * When id is one of the three tabs, exactly one is selected; any other id deselects all of
     * them.
     */
    private void updateTabs(int id) {
        offButton.setSelected(id == R.id.tv_blur_off);
        radialButton.setSelected(id == R.id.tv_blur_radial);
        linearButton.setSelected(id == R.id.tv_blur_linear);
    }

    private void updateRenderEffect() {
        if (renderView != null) renderView.setEngineMode(effectId);
    }

    /**
     * Does nothing until initBlurSource has set blurParam; otherwise it writes the mask and
     * enabled flag, re-selects the effect and requests a frame.
     */
    private void applyBlurMask(Bitmap mask, boolean isEnabled) {
        if (blurParam != null) {
            blurParam.mask = mask;
            blurParam.enabled = isEnabled;
            updateRenderEffect();
            renderFrame();
        }
    }

    @Override
    public boolean isModified() {
        return (blurMaskView != null && blurMaskView.hasMask()) || super.isModified();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renderView != null) {
            renderView.release();
            renderView = null;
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
        if (isModified()) {
            // The output matches the source size in ARGB_8888; if saving reports false, the
            // callback returns and the panel stays open.
            final Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // Saving is asynchronous. The presenter gets the new bitmap in the callback, and the
            // panel closes once it has.
            renderView.saveFrameToBitmap(bitmap, new BooleanCallback() {

                @Override
                public void onFlag(boolean result) {
                    if (!result) {
                        return;
                    }
                    presenter.updateImage(bitmap);
                    // onBitmapUpdated receives the bitmap read back from the presenter after
                    // updateImage, not the local bitmap.
                    presenter.onBitmapUpdated(presenter.getImage().getBitmap());
                    close(0);
                }
            });
        } else {
            close(0);
        }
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
                        // Only after the fade ends are the render and mask views shown and
                        // editView hidden, so the still image stays visible during the slide.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                topPanel.setVisibility(View.VISIBLE);
                                bottomPanel.setVisibility(View.VISIBLE);
                                renderView.setVisibility(View.VISIBLE);
                                blurMaskView.setVisibility(View.VISIBLE);
                                editView.setVisibility(View.GONE);
                                Animation animation = new AlphaAnimation(1, 0.99f);
                                animation.setDuration(600);
                                editView.startAnimation(animation);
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
                blurMaskView.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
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

}
