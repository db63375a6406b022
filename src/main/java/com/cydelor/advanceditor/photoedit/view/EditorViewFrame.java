/*
 * Runs the frame step of a photo editor. It inflates a bottom panel that holds a horizontal list
 * of frame templates and a color seek bar, then places an EditRenderView over the presenter's
 * image. It drives that render view through one shared RenderParam: frameType and frameValue are
 * written, the engine mode is set, and then a render is requested. Picking a list item chooses the
 * frame type and slides the seek bar panel in or out, while dragging the seek bar changes only the
 * frame value. On confirm the rendered frame is saved into a square bitmap and handed to the
 * presenter. animateIn, resetView and the lifecycle overrides keep the render view shown, rebuilt,
 * paused or released in step with the host.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.frame.resource.helper.FrameHelper;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.AnimationListenerAdapter;
import com.cydelor.advanceditor.editbase.base.ItemClickListener;
import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.advanceditor.editbase.util.Logger;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.font.ColorSeekBar;
import com.cydelor.advanceditor.photoedit.frame.FrameAdapter;
import com.cydelor.advanceditor.photoedit.frame.FrameGroup;
import com.cydelor.advanceditor.photoedit.frame.FrameItemFactory;
import com.cydelor.advanceditor.photoedit.frame.FrameState;
import com.cydelor.advanceditor.photoedit.frame.FrameTemplate;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.ScreenUtils;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.param.RenderParam;
import com.cydelor.render.view.EditRenderView;

import java.util.HashMap;

public class EditorViewFrame extends PhotoEditorViewBase {
    /**
     * Maps list positions to the frame type codes sent to the renderer. Positions 3 and 4 are
     * swapped, so position 3 sends type 4 and position 4 sends type 3. List positions must stay
     * below six to index this array.
     */
    private final int[] frameOrder = new int[]{0, 1, 2, 4, 3, 5};
    /**
     * Comes from the render view in initRenderView and stays null until then, so every apply
     * method does nothing before that point.
     */
    private RenderParam renderParam = null;
    private EditRenderView renderView;
    /**
     * Id returned by processFrame. It is used once to look up renderParam and again before each
     * render to set the engine mode.
     */
    private int engineMode = 0;
    private RecyclerView recyclerView = null;
    private FrameAdapter frameAdapter = null;
    /**
     * Last value read from the seek bar through getValueAt. It stays -1 until the seek bar first
     * reports a change, and it is applied when list item 0 is clicked.
     */
    private int frameIndex = -1;
    private RelativeLayout colorSeekBarLayout;
    private ColorSeekBar colorSeekBar;
    /**
     * Set at the end of initRenderView. Before that, seek bar changes only record frameIndex.
     */
    private boolean renderReady = false;
    /**
     * True from the start to the end of a seek bar panel animation. While it is set, item clicks
     * and seek bar renders are ignored.
     */
    private boolean animating = false;

    /**
     * Both constructors run initFrame after the base constructor, because initFrame uses the base
     * class panels such as toolbarView, bottomPanel and topPanel.
     */
    public EditorViewFrame(Context context, EditorConfig editorPresenter) {
        super(context, editorPresenter, 16);
        initFrame();
    }

    public EditorViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrame();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.frame_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setVerticalFadingEdgeEnabled(false);

        frameAdapter = new FrameAdapter(context);
        frameAdapter.setOnItemClickListener(new ItemClickListener<FrameTemplate>() {
            @Override
            public void onItemClick(View view, int postion, FrameTemplate item) {
                // Clicks that arrive during a panel animation are dropped, so the panel and the
                // render parameters are not changed mid-slide.
                if (animating) {
                    return;
                }

                // Position 0 slides the seek bar panel in (a = 0), and any other position slides
                // it out. This runs before the null check, so the panel moves even for a null
                // item.
                animateFramePanel(postion == 0 ? 0.0f : 1.0f);
                if (item == null) {
                    return;
                }
                // For position 0 the clicked item is replaced by the template for the current seek
                // bar value, so the name and the event below follow the color choice.
                if(postion == 0){
                    item = FrameHelper.getFrameTemplate(context, frameIndex);
                }

                FrameState.lastFrameName = item.getName();
                // Position 0 sets both the value (frameIndex) and the type (frameOrder[0], which
                // is 0). Other positions change only the type and keep the last frameValue.
                if (postion == 0) {
                    applyFrameEffect(frameIndex, frameOrder[postion]);
                } else {
                    applyFrameType(frameOrder[postion]);
                }


                HashMap<String, String> map = new HashMap<>();
                // Uses the English name unless it is null or "front", in which case the scale mode
                // is used. initFrame applies the same rule.
                if (item.getEnglishName() != null && !item.getEnglishName().equals("front")) {
                    presenter.getEditParams().frameName = item.getEnglishName();
                } else {
                    presenter.getEditParams().frameName = item.getScaleMode();
                }
                Logger.debug("initTemplate", " name " + item.getName()+" scaletype "+item.getScaleMode());
                map.put("Frame", presenter.getEditParams().frameName);
                EventCollector.onEventWithParams(context, "edit_Frame_use", map);
                EventHelper.onEvent(context, "editpage_item_action_click"
                        , "frame", presenter.getEditParams().frameName);
            }
        });
        recyclerView.setAdapter(frameAdapter);
    }

    private void requestRenderView() {
        if (renderView != null) {
            renderView.requestRender();
        }
    }

    /**
     * Applies the seek bar value at position 0 with type 0. frameIndex is left unchanged.
     */
    private void applyDefaultFrame() {
        applyFrameEffect(colorSeekBar.getValueAt(0), frameOrder[0]);
    }


    private void scrollToGuide() {
        // The guide scroll runs only when the "frame_guide" flag is set.
        if (!EditorConfig.getInstance().getFlag("frame_guide")) {
            return;
        }

        // Both delays are counted from this call. The list scrolls to its end after 500 ms and
        // back to the start after 1000 ms, so the return starts 500 ms after the first scroll.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null && frameAdapter != null) {
                    recyclerView.smoothScrollToPosition(frameAdapter.getItemCount());
                }
            }
        }, 500);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }, 1000);
    }

    private void updateEngineMode() {
        if (renderView != null) {
            renderView.setEngineMode(engineMode);
        }
    }

    /**
     * Each apply method writes its fields into renderParam, then sets the engine mode, then
     * requests a render. All of them do nothing while renderParam is null.
     */
    private void applyFrameType(final int type) {
        if (renderParam != null) {
            renderParam.frameType = type;
            updateEngineMode();
            requestRenderView();
        }
    }

    private void applyFrameValue(final int value) {
        if (renderParam != null) {
            renderParam.frameValue = value;
            updateEngineMode();
            requestRenderView();
        }
    }

    private void applyFrameEffect(final int value, final int type) {
        if (renderParam != null) {
            renderParam.frameValue = value;
            renderParam.frameType = type;
            updateEngineMode();
            requestRenderView();
        }
    }

    private void setVisibilityIfChanged(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }


    /**
     * a = 0 shows the panel and a = 1 hides it. Example: screen 1920, status bar 60 and a 68 dp
     * bar at density 3 (204 px) give (1920 - 60 - 204) / 2 = 828. Showing slides from 828 to 0
     * with alpha going 0 to 1. Hiding a 150 px layout slides from 0 to 978 with alpha going 1 to
     * 0.
     */
    private void animateFramePanel(final float a) {
        if (animating) {
            return;
        }

        // Only hiding returns early when the panel is already gone. Showing has no such check, so
        // a repeated show replays the animation.
        if (a == 1.0f && colorSeekBarLayout.getVisibility() == GONE) {
            return; // Do nothing when current visibility is gone and need to be gone.
        }

        final int statusBarHeight = EditorConfig.getInstance().getStatusBarHeight();
        final int bottomBarHeight = ScreenUtils.dpToPx(context, 68.0f);
        int finalViewHeight = EditorConfig.getInstance().getScreenHeight()
                - statusBarHeight - bottomBarHeight;
        finalViewHeight = finalViewHeight / 2;

        float beginYValue = finalViewHeight + colorSeekBarLayout.getHeight() * a;

        float fromYValue = a == 0.0f ? beginYValue : 0.0f;
        float toYValue = a == 0.0f ? 0.0f : beginYValue;

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, fromYValue, Animation.ABSOLUTE, toYValue);
        translateAnimation.setDuration(200);

        AlphaAnimation alphaAnimation = new AlphaAnimation(a, 1.0f - a);
        alphaAnimation.setDuration(200);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // The flag is raised when the animation actually starts. When it ends, the flag is cleared
        // and the final visibility is applied.
        animationSet.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                colorSeekBarLayout.setVisibility(a == 0.0f ? VISIBLE : GONE);
            }
        });
        colorSeekBarLayout.startAnimation(animationSet);
    }

    private void initSeekBar() {
        colorSeekBar = findViewById(R.id.color_seekbar);

        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                Logger.debug("ColorSeekBar", "SeekBar:" + i);

                // frameIndex and the thumb are updated on every change, whether from the user or
                // from code. The render is updated only when the render view exists and no panel
                // animation runs.
                frameIndex = colorSeekBar.getValueAt(i);
                colorSeekBar.setThumb(colorSeekBar.createThumb(context, i));
                if (renderReady && !animating) {
                    applyFrameValue(frameIndex);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initFrame() {
        // The order matters here. The bottom layout must be inflated into bottomPanel before the
        // seek bar and list are looked up, and the render view must exist before applyDefaultFrame
        // can change anything.
        FrameState.reset();
        toolbarView.setVisibility(GONE);
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_frame_bottom, bottomPanel);
        initPanel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topPanel.setBackgroundColor(Color.WHITE);
            topPanel.setElevation(DensityUtils.dpToPx(getContext(), 4.0f));
        }

        colorSeekBarLayout = findViewById(R.id.rl_color_seekbar);
        initSeekBar();
        // Without an image, no render view is created and renderParam stays null.
        if (hasImage()) {
            initRenderView();
            applyDefaultFrame();
            // Logs the first frame group's template name, chosen by the same English-name rule as
            // item clicks. An empty name is not logged.
            FrameGroup frameGroup = (FrameGroup) FrameItemFactory.createFrameItems(context).get(0);
            FrameTemplate template = frameGroup.getTemplate();
            String name;
            if (template.getEnglishName() != null && !template.getEnglishName().equals("front")) {
                name = template.getEnglishName();
            } else {
                name = template.getScaleMode();
            }

            if (!TextUtils.isEmpty(name)) {
                EventHelper.onEvent(context, "editpage_item_action_click"
                        , "frame", name);
            }
        }
        loadAnimations();
        initRecyclerView();


        initButtons();
    }

    private void initRenderView() {
        renderView = new EditRenderView(context);
        int idx = 0;
        // Polls the presenter for its image up to ten times at 300 ms each, about 3 s in all, on
        // the calling thread. If the image is still missing, the result is set to -1.
        try {
            // Wait up to ten times for the source image to become available.
            while (this.presenter.getImage() == null && idx < 10) {
                idx++;
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!hasImage()) {
                setResult(-1);
            }
        } catch (Exception e1) {
        }
        if (!hasImage()) {
            setResult(-1);
        }
        renderView.setDebugMode(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The view is placed between the top and bottom panels. Adding it at index 0 draws it
        // beneath the other children.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.editor_panel_top);
        addView(renderView, 0, layoutParams);
        // presenter.getImage() must be non-null here.
        renderView.setImage(presenter.getImage().getBitmap());
        // The id returned here keys both the parameter lookup and the engine mode set before each
        // render.
        int engineMode2 = renderView.processFrame(137, 0);
        renderParam = (RenderParam) renderView.getParamById(engineMode2);
        engineMode = engineMode2;
        renderReady = true;
    }

    @Override
    public void animateIn() {
        // Posted so that the panel heights are measured before they are used as animation offsets.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibilityIfChanged(findViewById(R.id.editor_button_ba), GONE);
                setVisibilityIfChanged(bottomBarView, GONE);
                // The top panel slides down from minus its height and the bottom panel slides up
                // from its height, both over 300 ms.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, -topPanel.getHeight(), Animation.ABSOLUTE, 0.0f
                );
                animation.setDuration(300);
                topPanel.startAnimation(animation);
                animation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, bottomPanel.getHeight(), Animation.ABSOLUTE, 0.0f
                );
                animation.setDuration(300);
                bottomPanel.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Once the bottom slide ends, the panels, seek bar panel, default frame
                        // and render view are restored, and the guide scroll is scheduled.
                        post(new Runnable() {
                            @Override
                            public void run() {

                                setVisibilityIfChanged(topPanel, VISIBLE);
                                setVisibilityIfChanged(bottomPanel, VISIBLE);
                                animateFramePanel(0.0f);
                                applyDefaultFrame();
                                setVisibilityIfChanged(bottomBarView, GONE);
                                setVisibilityIfChanged(renderView, VISIBLE);
                                scrollToGuide();
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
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
                setVisibilityIfChanged(findViewById(R.id.editor_button_ba), GONE);
                // The render view and seek bar panel are hidden at once and the bottom bar is
                // shown before the panels slide out.
                setVisibilityIfChanged(renderView, GONE);
                setVisibilityIfChanged(bottomBarView, VISIBLE);
                setVisibilityIfChanged(colorSeekBarLayout, GONE);
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -topPanel.getHeight()
                );
                animation.setDuration(300);
                topPanel.startAnimation(animation);
                animation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, bottomPanel.getHeight()
                );
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                bottomPanel.startAnimation(animation);
                // The caller's listener replaces the empty one on the bottom panel's animation, so
                // the caller is told when that slide ends.
                if (listener != null) {
                    animation.setAnimationListener(listener);
                }
            }
        });
    }


    @Override
    protected void resetView() {
        // Replaces the render view with a new one, then restores the same state animateIn reaches
        // when its animation ends, but without the guide scroll.
        if (renderView != null) {
            // The old view is removed and released first, because initRenderView adds a fresh view
            // at index 0 and replaces renderParam and engineMode.
            removeView(renderView);
            renderView.release();
        }
        initRenderView();
        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
        animateFramePanel(0.0f);
        applyDefaultFrame();
        setVisibilityIfChanged(bottomBarView, GONE);
        setVisibilityIfChanged(renderView, VISIBLE);
    }

    @Override
    protected void onConfirm() {

        // The bitmap side is the larger image dimension. For example, 1200x800 gives a 1200x1200
        // ARGB_8888 bitmap.
        presenter.sync();
        int w = renderView.getImageWidth();
        int h = renderView.getImageHeight();
        int s = w > h ? w : h;
        final Bitmap bitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        renderView.saveFrameToBitmap(bitmap, new BooleanCallback() {
            @Override
            public void onFlag(boolean flag) {
                // On success the presenter's cache is cleared, the frame bitmap is stored and the
                // frame helper is applied to the presenter's image.
                if (flag && presenter != null && bitmap != null) {
                    presenter.clearCache();
                    presenter.setFrameBitmap(bitmap);
                    presenter.getEditParams().getFrameHelper().apply(presenter.getImage().getBitmap());
                }
                // The result code tells whether the save succeeded.
                close(flag ? 0 : -1);
                // The confirm event is logged after close and carries the FrameState values.
                // blurFrameName is added only when the image is not cropped and a frame name is
                // known.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isScaling", "" + FrameState.lastCropped);
                    map.put("rotateDegree", "" + FrameState.lastRotation);
                    map.put("isXTurn", "" + FrameState.lastFlipX);
                    map.put("isYTurn", "" + FrameState.lastFlipY);
                    if (!FrameState.lastCropped && FrameState.lastFrameName != null) {
                        map.put("blurFrameName", "" + FrameState.lastFrameName);
                    }
                    EventCollector.onEventWithParams(context, "advance_editor_frame_confirm", map);
                    // A stored frame name of the text "null" is renamed to "blur".
                    if (presenter.getEditParams().frameName.equals("null")) {
                        presenter.getEditParams().frameName = "blur";
                    }
                } catch (Exception e) {
                }
            }

        });
    }


    @Override
    protected void inflateLayout() {
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_view_base_frame, this);
    }


    /**
     * The render view is released after the base class teardown, and only if it was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renderView != null) {
            renderView.release();
        }
    }


    protected void loadAnimations() {
        Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.adedit_push_in);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), R.anim.adedit_push_out);
    }

    /**
     * Resume and pause are forwarded to the render view when it exists, so rendering follows the
     * host lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (renderView != null) {
            renderView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (renderView != null) {
            renderView.pause();
        }
    }


}
