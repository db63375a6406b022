/*
 * Runs the capture screen's foreground UI. It inflates the layout, creates a CapturePresenterImpl
 * and attaches itself to it, then forwards surface textures, taps, drags and lifecycle calls to
 * that presenter. The presenter drives the view back through the FxCaptureView2 callbacks:
 * progress, visibility, orientation layout, tips and background. The large texture becomes the
 * presenter's overlay surface and the tiny texture its preview surface. Effects go to a separate
 * render view and param supplied by setRenderView, with the encrypt flag taken from the last
 * setResource call. Host listeners hear about extend and unextend taps and about record stops.
 */
package com.cydelor.fxcapture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.fxcapture.contract.CapturePresenter;
import com.cydelor.fxcapture.contract.FxCaptureView2;
import com.cydelor.fxcapture.contract.ResourceInfo2;
import com.cydelor.fxcapture.presenter.CapturePresenterImpl;
import com.cydelor.render.param.RenderParam2;
import com.cydelor.render.view.RenderViewBase;

/**
 * Foreground view of the capture screen, implementing {@link FxCaptureView2}.
 * It hosts a large and a tiny draggable video container driven by a {@link CapturePresenter}.
 */
public class FxForegroundView extends RelativeLayout implements FxCaptureView2 {
    /**
     * Display progress during capture action.
     */
    private ProgressBar horizontalProgress;
    /**
     * After setProgressBar has run, at most one of the two bars is visible, and setProgress writes
     * only to a visible one.
     */
    private ProgressBar verticalProgress;

    /**
     * Display text during capture action.
     */
    private TextView preTips;

    /**
     * A view acting as container layout.
     */
    private FrameLayout largeContainer, tinyContainer;

    /**
     * A view displays lottie tip continued capture action.
     */

    private LottieAnimationView lottieTip;

    /**
     * A view displays player button on capture screen.
     */
    private ImageView largePlayer, tinyPlayer;

    /**
     * A view displays the background image.
     */
    private ImageView bgImage;

    /**
     * A listener notified from {@link #onRecordStop()}.
     */
    private OnRecordListener recordListener;

    /**
     * May be null. It is told true after an extend tap switches to overlay and false after an
     * unextend tap returns to the preview.
     */
    private OnFxClickListener fxClickListener;

    /**
     * A capture state controller managing record action for this view.
     */
    private CapturePresenter presenter = null;

    /**
     * Both stay null until setRenderView is called, and setEffect does nothing while either one is
     * null.
     */
    private RenderViewBase renderView = null;
    private RenderParam2 renderParam = null;

    /**
     * Starts true. setResource overwrites it with info.isAssetPath(), and setEffect copies it into
     * renderParam.encrypt.
     */
    private boolean resourceEnabled = true;

    /**
     * Every constructor calls initView, so the layout is inflated and the presenter attached by
     * the time construction returns.
     */
    public FxForegroundView(Context context) {
        super(context);
        initView(null);
    }

    /**
     * Uses the same togglePause call as a tap on the large container, so the play icon and the
     * video react the same way.
     */
    private void onLargeClick(View v) {
        if (isNotNull(presenter)) {
            presenter.togglePause();
        }
    }

    /**
     * Returns to the preview. The listener is notified only when a presenter exists, so without
     * one the tap has no effect at all.
     */
    private void onTinyHorizontalUnextendClick(View v) {
        if (isNotNull(presenter)) {
            presenter.showPreview();
            if (isNotNull(fxClickListener)) {
                fxClickListener.onFxClick(false);
            }
        }
    }

    /**
     * Identical to the horizontal handler. Which of the two icons is visible is decided by
     * setLandscapeLayout and setPortraitLayout.
     */
    private void onTinyVerticalUnextendClick(View v) {
        if (isNotNull(presenter)) {
            presenter.showPreview();
            if (isNotNull(fxClickListener)) {
                fxClickListener.onFxClick(false);
            }
        }
    }

    private void onTinyClick(View v) {
        if (isNotNull(presenter)) {
            presenter.togglePause();
        }
    }

    /**
     * Clears any drag offset on the large container before switching to overlay, so the overlay
     * starts at its laid-out position instead of where it was last dragged.
     */
    private void onVerticalExtendClick(View v) {
        if (isNotNull(presenter)) {
            resetLargeTranslation();
            presenter.switchToOverlay();
            if (isNotNull(fxClickListener)) {
                fxClickListener.onFxClick(true);
            }
        }
    }

    private void onHorizontalExtendClick(View v) {
        if (isNotNull(presenter)) {
            resetLargeTranslation();
            presenter.switchToOverlay();
            if (isNotNull(fxClickListener)) {
                fxClickListener.onFxClick(true);
            }
        }
    }

    /**
     * The drag handlers move containers only through translation, so zeroing it restores the
     * layout position without touching the layout params.
     */
    private void resetLargeTranslation() {
        largeContainer.setTranslationX(0f);
        largeContainer.setTranslationY(0f);
    }

    private void resetTinyTranslation() {
        tinyContainer.setTranslationX(0f);
        tinyContainer.setTranslationY(0f);
    }

    /**
     * A recycled bitmap can no longer be drawn, so it is treated the same as null.
     */
    private static boolean isBitmapValid(Bitmap bitmap) {
        return ((isNotNull(bitmap) && !bitmap.isRecycled()));
    }

    /**
     * Needs the inflated layout, because every lookup here is cast and used without a null check.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initLargeViews() {
        largeContainer = (FrameLayout) findViewById(R$id.fl_large);
        largePlayer = findViewById(R$id.iv_large_player);
        TextureView textureView = (TextureView) findViewById(R$id.tv_large);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The surface is handed over only when it becomes available. If no presenter
                // exists at that moment, it is not offered again later.
                if (isNotNull(presenter)) {
                    presenter.setOverlayTexture(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false means the TextureView does not release the SurfaceTexture
                // itself, leaving that to whoever holds it.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        // Drag the container around; a tap (no move or a short press) toggles pause.
        largeContainer.setOnTouchListener(new OnTouchListener() {
            // Per-gesture state kept in this listener instance. downX and downY are in the
            // container's own coordinates, as returned by getX and getY.
            float downX = 0f, downY = 0f;
            boolean moved = false;
            long downTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moving the view by each delta keeps the finger near the original touch point.
                // Example: down at x=50, the finger moves 10 px so getX is 60, delta is 10 and
                // translation grows by 10; the view shifts under the finger, so the next getX is
                // back near 50.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        downTime = System.currentTimeMillis();
                        // moved starts true, so a press with no move events counts as a tap only
                        // if the up arrives within 100 ms.
                        moved = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = event.getX() - downX;
                        float deltaY = event.getY() - downY;
                        // A move event with zero offset marks the gesture as unmoved, so the
                        // following up toggles pause however long the press lasted.
                        if (0 == deltaX && 0 == deltaY) {
                            moved = false;
                            break;
                        }
                        moved = true;
                        v.setTranslationX(v.getTranslationX() + deltaX);
                        v.setTranslationY(v.getTranslationY() + deltaY);
                        break;
                    case MotionEvent.ACTION_UP:
                        long time = System.currentTimeMillis();
                        // Example: down at t=0, dragged, up at t=350 with moved true; 350 is at
                        // least 100, so nothing toggles. An up at t=80 toggles even after a drag.
                        if (moved && Math.abs(time - downTime) >= 100) {
                            break;
                        }

                        if (isNotNull(presenter)) {
                            presenter.togglePause();
                        }
                        break;
                }
                // Consuming every event, including the down, keeps the rest of the gesture coming
                // to this listener.
                return true;
            }
        });
        largePlayer.setOnClickListener(v -> onLargeClick(v));

        // Both unextend icons get handlers here. The layout methods show only the one that matches
        // the orientation.
        findViewById(R$id.iv_horizontal_unextend).setOnClickListener(v -> onTinyHorizontalUnextendClick(v));
        findViewById(R$id.iv_vertical_unextend).setOnClickListener(v -> onTinyVerticalUnextendClick(v));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTinyViews() {
        tinyPlayer = findViewById(R$id.iv_tiny_player);
        TextureView textureView = (TextureView) findViewById(R$id.tv_tiny);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (isNotNull(presenter)) {
                    // Feeds the tiny texture to the presenter as the preview surface. The large
                    // texture, by contrast, becomes the overlay surface.
                    presenter.setPreviewTexture(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        // Drag the container around; a tap (no move or a short press) toggles pause.
        tinyContainer.setOnTouchListener(new OnTouchListener() {
            float downX = 0f, downY = 0f;
            boolean moved = false;
            long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same drag-or-tap rule as the large container: a drag longer than 100 ms only
                // moves it, anything else toggles pause.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        downTime = System.currentTimeMillis();
                        moved = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = event.getX() - downX;
                        float deltaY = event.getY() - downY;
                        if (0 == deltaX && 0 == deltaY) {
                            moved = false;
                            break;
                        }
                        moved = true;
                        v.setTranslationX(v.getTranslationX() + deltaX);
                        v.setTranslationY(v.getTranslationY() + deltaY);
                        break;
                    case MotionEvent.ACTION_UP:
                        long time = System.currentTimeMillis();
                        if (moved && Math.abs(time - downTime) >= 100) {
                            break;
                        }

                        if (isNotNull(presenter)) {
                            presenter.togglePause();
                        }
                        break;
                }
                return true;
            }
        });
        tinyPlayer.setOnClickListener(v -> onTinyClick(v));

        // The extend icons switch to overlay. setLandscapeLayout and setPortraitLayout make only
        // one of them visible.
        findViewById(R$id.iv_vertical_extend).setOnClickListener(v -> onVerticalExtendClick(v));
        findViewById(R$id.iv_horizontal_extend).setOnClickListener(v -> onHorizontalExtendClick(v));
    }

    /**
     * Order matters: inflate before any findViewById, attach the presenter before the texture
     * listeners can fire, and find tinyContainer before initTinyViews installs its touch listener.
     */
    private void initView(AttributeSet attrs) {
        Log.d("FxCaptureView", "initView");
        inflate(getContext(), R$layout.layout_fx_capture, this);
        presenter = new CapturePresenterImpl();
        presenter.attachView(this);

        tinyContainer = (FrameLayout) findViewById(R$id.fl_tiny);
        bgImage = (ImageView) findViewById(R$id.iv_bg);
        lottieTip = (LottieAnimationView) findViewById(R$id.lottie_tip);

        preTips = (TextView) findViewById(R$id.tv_pre_tips);
        horizontalProgress = (ProgressBar) findViewById(R$id.pb_horizontal);
        verticalProgress = (ProgressBar) findViewById(R$id.pb_vertical);
        // Every font family the animation requests maps to the same bundled asset path.
        lottieTip.setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public String getFontPath(String fontFamily) {
                return "fxcapture/Roboto-Medium-12.ttf";
            }
        });
        initTinyViews();
        initLargeViews();
    }

    /**
     * Calls the presenter's release. The presenter field is not cleared, so later calls on this
     * view still reach the same presenter.
     */
    public void prepare() {
        if (isNotNull(presenter)) {
            presenter.release();
        }
    }

    public void pausePlayback() {
        if (isNotNull(presenter)) {
            presenter.pause();
        }
    }

    public void resumePlayback() {
        if (isNotNull(presenter)) {
            presenter.resume();
        }
    }

    @Override
    public void setEffect(String effectPath) {
        if (isNotNull(renderView) && isNotNull(renderParam)) {
            renderParam.path = effectPath;
            renderParam.dirty = true;
            renderParam.encrypt = resourceEnabled;
            renderView.resetEngine();
        }
    }

    /**
     * Only a visible bar is updated; setProgressBar decides which one, if any, is visible.
     */
    @Override
    public void setProgress(int position) {
        if (isNotNull(horizontalProgress) && horizontalProgress.getVisibility() == VISIBLE) {
            horizontalProgress.setProgress(position);
        }
        if (isNotNull(verticalProgress) && verticalProgress.getVisibility() == VISIBLE) {
            verticalProgress.setProgress(position);
        }
    }

    /**
     * Hides the tip and stops its animation. onRecordStart shows it again and replays it from the
     * start.
     */
    @Override
    public void reset() {
        if (isNotNull(lottieTip)) {
            lottieTip.setVisibility(GONE);
            lottieTip.cancelAnimation();
        }
    }

    @Override
    public void setRecordEnabled(boolean enabled) {
        // INVISIBLE, unlike GONE, keeps the tiny container's space in the RelativeLayout.
        if (isNotNull(tinyContainer)) {
            tinyContainer.setVisibility(enabled ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void setPauseVisible(boolean visible) {
        if (isNotNull(largePlayer)) {
            largePlayer.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setPreTipsVisible(boolean visible) {
        // Showing is refused while the text is empty, so setPreTips has to supply text first.
        // Hiding always applies.
        if (isNotNull(preTips)) {
            if (visible) {
                if (!preTips.getText().toString().isEmpty()) {
                    preTips.setVisibility(VISIBLE);
                }
            } else {
                preTips.setVisibility(GONE);
            }
        }
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Notifies the {@link OnRecordListener}, if one is set.
     */
    @Override
    public void onRecordStop() {
        if (isNotNull(recordListener)) {
            recordListener.onRecord();
        }
    }

    /**
     * These getters forward to the presenter. Without one they return fixed defaults: null,
     * "back", portrait orientation and rotation 0.
     */
    public String getBGM() {
        if (isNotNull(presenter)) {
            return presenter.getBGM();
        } else {
            return null;
        }
    }

    public String getCameraId() {
        if (isNotNull(presenter)) {
            return presenter.getCameraId();
        } else {
            return "back";
        }
    }

    public int getOrientation() {
        if (isNotNull(presenter)) {
            return presenter.getOrientation();
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    public int getVideoRotation() {
        if (isNotNull(presenter)) {
            return presenter.getRotation();
        } else {
            return 0;
        }
    }

    /**
     * Resets both drag offsets, then pins the tiny container to the bottom-right with 16 dp
     * margins. addRule with 0 removes the left and top rules set by setPortraitLayout, which would
     * otherwise stay active alongside the new ones. The horizontal icons are shown and the play
     * icons rotated 90 degrees.
     */
    @Override
    public void setLandscapeLayout() {
        resetLargeTranslation();
        resetTinyTranslation();
        RelativeLayout.LayoutParams params = (LayoutParams) tinyContainer.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        params.bottomMargin = DensityUtils.dp2px(getContext(), 16);
        params.rightMargin = DensityUtils.dp2px(getContext(), 16);
        tinyContainer.setLayoutParams(params);
        findViewById(R$id.iv_horizontal_extend).setVisibility(VISIBLE);
        findViewById(R$id.iv_vertical_extend).setVisibility(GONE);
        findViewById(R$id.iv_horizontal_unextend).setVisibility(VISIBLE);
        findViewById(R$id.iv_vertical_unextend).setVisibility(GONE);
        largePlayer.setRotation(90);
        tinyPlayer.setRotation(90);
    }

    @Override
    public void onRecordStart() {
        // Shows the tip and restarts its animation. reset() undoes both.
        if (isNotNull(lottieTip)) {
            lottieTip.setVisibility(VISIBLE);
            lottieTip.playAnimation();
        }
    }

    @Override
    public void setPreviewVisible(boolean visible) {
        if (isNotNull(largeContainer)) {
            largeContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * vertical selects the vertical bar, otherwise the horizontal one. visible false hides both.
     */
    @Override
    public void setProgressBar(boolean vertical, boolean visible) {
        if (isNotNull(horizontalProgress) && isNotNull(verticalProgress)) {
            if (vertical) {
                verticalProgress.setVisibility(visible ? VISIBLE : GONE);
                horizontalProgress.setVisibility(GONE);
            } else {
                horizontalProgress.setVisibility(visible ? VISIBLE : GONE);
                verticalProgress.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setRecordingActive(boolean active) {
        // Changes only the visibility, unlike onRecordStart and reset, which also play or cancel
        // the animation.
        if(isNotNull(lottieTip)) {
            lottieTip.setVisibility(active ? VISIBLE : GONE);
        }
    }

    /**
     * Set the visibility of play button.
     *
     * @param playEnabled The visibility to set, true indicates visible, false indicates gone
     */
    @Override
    public void setPlayEnabled(boolean playEnabled) {
        if (isNotNull(tinyPlayer)) {
            tinyPlayer.setVisibility(playEnabled ? VISIBLE : GONE);
        }
    }

    /**
     * Mirrors setLandscapeLayout: the tiny container goes top-left, 84 dp from the top and 16 dp
     * from the left, the vertical icons are shown and the play icons are not rotated.
     */
    @Override
    public void setPortraitLayout() {
        resetLargeTranslation();
        resetTinyTranslation();
        RelativeLayout.LayoutParams params = (LayoutParams) tinyContainer.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        params.topMargin = DensityUtils.dp2px(getContext(), 84);
        params.leftMargin = DensityUtils.dp2px(getContext(), 16);
        tinyContainer.setLayoutParams(params);
        findViewById(R$id.iv_horizontal_extend).setVisibility(GONE);
        findViewById(R$id.iv_vertical_extend).setVisibility(VISIBLE);
        findViewById(R$id.iv_horizontal_unextend).setVisibility(GONE);
        findViewById(R$id.iv_vertical_unextend).setVisibility(VISIBLE);
        largePlayer.setRotation(0);
        tinyPlayer.setRotation(0);
    }

    /**
     * The param object is kept by reference, so setEffect's writes to path, dirty and encrypt land
     * in the caller's object.
     */
    public void setRenderView(RenderViewBase renderView, RenderParam2 renderParam) {
        this.renderParam = renderParam;
        this.renderView = renderView;
    }

    public void setLoopEnabled(boolean enable) {
        if (isNotNull(presenter)) {
            presenter.setLoopEnabled(enable);
        }
    }

    @Override
    public void setBackgroundBmp(Bitmap bgBmp) {
        // Null or recycled bitmaps clear the image and hide the view rather than leaving a stale
        // picture.
        if (isNotNull(bgImage)) {
            if (isBitmapValid(bgBmp)) {
                bgImage.setImageBitmap(bgBmp);
                bgImage.setVisibility(VISIBLE);
            } else {
                bgImage.setImageBitmap(null);
                bgImage.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setLottie(String lottieFilePath) {
        // The string is passed to setAnimationFromJson as animation JSON with no cache key. Null
        // or empty input keeps the current animation.
        if (isNotNull(lottieTip) && !TextUtils.isEmpty(lottieFilePath)) {
            lottieTip.setAnimationFromJson(lottieFilePath, null);
        }
    }

    public FxForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public FxForegroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void setOnFxClickListener(OnFxClickListener listener) {
        fxClickListener = listener;
    }

    /**
     * Set a {@link OnRecordListener} callback, invoked from {@link #onRecordStop()}.
     *
     * @param listener Instance of {@link OnRecordListener}
     */
    public void setOnRecordListener(OnRecordListener listener) {
        recordListener = listener;
    }

    @Override
    public void setPreTips(String tips, int videoRotation) {
        if (isNotNull(preTips)) {
            if (isNotNull(tips)) {
                preTips.setVisibility(VISIBLE);
                preTips.setText(tips);
                preTips.setRotation(videoRotation == 0 ? 90 : 0);
            } else {
                preTips.setVisibility(GONE);
            }
        }
    }

    /**
     * info must not be null while a presenter exists. The flag is stored before the presenter
     * receives the path, so a later setEffect uses the matching value.
     */
    public void setResource(ResourceInfo2 info) {
        if (isNotNull(presenter)) {
            resourceEnabled = info.isAssetPath();
            presenter.setResPath(info);
        }
    }

    /**
     * Integer division runs left to right. Width 1080 gives 1080/3*2 = 720 and 720/9*16 = 1280, a
     * 9:16 box, while 1000 gives 666 and 74*16 = 1184. The tip height multiplies first:
     * 1080*960/544 = 1905.
     */
    public void setScreenWidth(int screenWidth) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) largeContainer.getLayoutParams();
        params.width = screenWidth / 3 * 2;
        params.height = params.width / 9 * 16;
        largeContainer.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) lottieTip.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth * 960 / 544;
        lottieTip.setLayoutParams(params);
    }

    /**
     * Returns the presenter's result, or false when no presenter exists.
     */
    public boolean startRecording() {
        if (isNotNull(presenter)) {
            return presenter.startRecord();
        }
        return false;
    }

    public void stopRecording() {
        if (isNotNull(presenter)) {
            presenter.stopRecord();
        }
    }

    /**
     * Reports whether the presenter holds a video path; the current play or pause state is not
     * consulted.
     */
    public boolean isPlaying() {
        if (isNotNull(presenter)) {
            return presenter.hasVideoPath();
        }
        return false;
    }

    /**
     * Called with no arguments each time onRecordStop runs and a listener is set.
     */
    public interface OnRecordListener {
        void onRecord();
    }

    /**
     * isExtended is true after switching to overlay and false after returning to the preview.
     */
    public interface OnFxClickListener {
        void onFxClick(boolean isExtended);
    }
}
