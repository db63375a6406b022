/*
 * Shows an editing panel that draws particle effects over the current photo with OpenGL ES 2.0 and
 * lets the user pick an effect from a horizontal list. The view is the GLSurfaceView renderer and
 * passes GL callbacks, touches and left/right button presses to a ParticleController, which is
 * only created when an image is present. The list starts from locally loaded particle infos and
 * gains shop packages of type 17 when an asynchronous load returns. Confirming logs each used
 * particle and may go through the adapter's purchase handler when paid particles were used.
 * Otherwise it captures the rendered bitmap, stores it in the edit session and closes the panel.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.ItemClickListener;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.base.ResourceListener;
import com.cydelor.advanceditor.editbase.base.ResourceHelper;
import com.cydelor.advanceditor.editbase.util.ToastUtil;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.particle.ParticleAdapter;
import com.cydelor.advanceditor.photoedit.particle.ParticleController;
import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;
import com.cydelor.particlelib.bean.ParticleImageEditInfo;
import com.cydelor.justshot.shop.data.ShopResourceUtil;
import com.cydelor.justshot.shop.listener.ShopLoadCallback;
import com.cydelor.justshot.shop.loader.RecommendShopLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Render particle effects on image
 */
@SuppressWarnings("rawtypes")
public class EditorViewParticle extends PhotoEditorViewBase implements GLSurfaceView.Renderer, ItemClickListener<ParticleImageEditInfo> {

    private RecyclerView recyclerView = null;
    private List<ParticleImageEditInfo> particleInfos = new ArrayList<>();
    /**
     * Stays null until initParticleRenderer runs, and every callback below checks it first, so GL
     * callbacks, touches and button presses before that do nothing.
     */
    private ParticleController particleRenderer = null;
    private ParticleAdapter particleAdapter = null;
    private GLSurfaceView glSurfaceView;
    /**
     * The effect handed to the controller; each renderer init resets it to the first local info,
     * and an item click replaces it.
     */
    private ParticleImageEditInfo selectedInfo = null;
    private View contentView;
    /**
     * Names of used particles whose shop type is 3, filled on confirm. Keys are names, so using a
     * particle again only overwrites its entry, and nothing in this class clears the map.
     */
    Map<String, Integer> usedPurchases = new HashMap<>();

    public EditorViewParticle(Context context, EditorConfig presenter) {
        super(context, presenter, 23);
        initView();
    }

    public EditorViewParticle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The bottom layout must be inflated into bottomPanel before initButtons, because
        // initButtons finds the cancel and confirm buttons by id inside it.
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_particle_bottom, bottomPanel); //底部编辑框
        initButtons();
        initPanel();

        editView.setEnableScaled(false);
        bottomBarView.setVisibility(View.GONE);

        // Inflated without a parent and added at index 0 further down, so the GL content sits
        // beneath the panels and is laid out above the bottom panel.
        contentView = RelativeLayout.inflate(getContext(), R.layout.adedit_editor_particle_view, null);
        glSurfaceView = contentView.findViewById(R.id.gl_surface_view);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(particleRenderer != null)
                    particleRenderer.onLeftClick();
            }
        });

        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(particleRenderer != null)
                    particleRenderer.onRightClick();
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
        addView(contentView, 0, lp);

        // Returning true consumes every event, even with no renderer, so the view keeps receiving
        // the MOVE and UP events of a gesture it has started.
        glSurfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(particleRenderer != null)
                    particleRenderer.onTouch(event);
                return true;
            }
        });
        // GLES 2 context with an RGBA8888 config and no depth or stencil buffer; GLSurfaceView
        // requires these two calls before setRenderer.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        glSurfaceView.setRenderer(this);
        // Frames are drawn only on requestRender or surface changes, not continuously; this call
        // is only valid after setRenderer.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // The local list has to be loaded before initParticleRenderer picks its first entry and
        // before the adapter is built on it.
        particleInfos = com.cydelor.advanceditor.photoedit.particle.ParticleInfoLoader.load(context);
        // Without an image the controller stays null until initParticleRenderer is called later,
        // for example from resetView.
        if (hasImage()) {
            initParticleRenderer();
        }
        initResourceList();
        // Needs the adapter that initResourceList just built; animateOut makes the matching
        // unregister call.
        EventBus.getDefault().register(particleAdapter);
    }

    /**
     * The shop load is started before the adapter exists, so the callback handles both an adapter
     * that is built and one that is not.
     */
    private void initResourceList() {
        // The cast requires the context field to hold an Activity.
        RecommendShopLoader shopResourceLoader = new RecommendShopLoader((Activity) context);
        shopResourceLoader.setListener(new ShopLoadCallback() {
            @Override
            public void onShopLoaded(final List<ShopResourcePackageV2> shopResourcePackageList, final int type) {
                // A null or empty result leaves the list unchanged.
                if ((shopResourcePackageList == null) || shopResourcePackageList.isEmpty()) {
                    return;
                }
                // Only type 17 results are merged; any other type falls out of the switch with no
                // effect.
                switch (type) {
                    case 17:
                        final List<ResourceInfo> resources = new ArrayList<>();
                        for (ShopResourcePackageV2 shopResource : shopResourcePackageList) {
                            int shopState = ShopResourceUtil.checkResourceStatus(context, shopResource);
                            // Packages whose status check returns 2 are skipped; all others are
                            // added as their ResourceInfo.
                            if (shopState == 2) {
                                continue;
                            }
                            resources.add(shopResource.getResourceInfo());
                        }

                        // If the result arrives before the adapter is created further down, it is
                        // retried once after 300 ms; if the adapter is still null by then, these
                        // shop resources are dropped.
                        if (particleAdapter == null) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (particleAdapter != null) {
                                        particleAdapter.addShopResources(resources, type);
                                    }
                                    if (particleAdapter != null && recyclerView != null) {
                                        recyclerView.scrollToPosition(particleAdapter.getSelectedPosition());
                                    }
                                }
                            }, 300);
                        } else {
                            particleAdapter.addShopResources(resources, type);
                            // The scroll is deferred to a later pass on the UI thread so it runs
                            // after this callback returns, keeping the selected item visible after
                            // the list grows.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (particleAdapter != null && recyclerView != null) {
                                        recyclerView.scrollToPosition(particleAdapter.getSelectedPosition());
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        });
        shopResourceLoader.loadRecommendAsync(17);

        // The list view comes from the bottom panel layout inflated in initView.
        recyclerView = findViewById(R.id.particle_recyclerview);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(context);
        linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearlayoutmanager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearlayoutmanager);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        particleAdapter = new ParticleAdapter(context, particleInfos);
        // Needs presenter to already hold an edit session, since its config is read here.
        particleAdapter.setConfig(presenter.getEditSession().getConfig());
        particleAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(particleAdapter);
    }

    /**
     * Does nothing when edits are not allowed, and nothing either when there is no controller,
     * because captureBitmap then never calls back. A usable bitmap replaces the session bitmap,
     * notifies the presenter and closes with 0. A null or recycled bitmap shows a failure toast,
     * posted so it runs on the view's thread whichever thread delivers the result.
     */
    private void saveEditedImage() {
        if (!com.cydelor.advanceditor.photoedit.util.EditorChecks.isEditAllowed()) {
            return;
        }
        captureBitmap(new com.cydelor.callback.ResultCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap targetBitmap) {
                if (targetBitmap != null && !targetBitmap.isRecycled()) {
                    presenter.getEditSession().getBitmapHolder().setBitmap(targetBitmap);
                    presenter.onBitmapUpdated(targetBitmap);
                    close(0);
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(context, R.string.adedit_file_save_failed);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs later on the UI thread so the panel heights come from a laid-out view. The top panel
     * slides down from above and the bottom panel up from below, both over 300 ms. When the bottom
     * slide ends, the bottom panel is made visible and the base editView is hidden.
     */
    @Override
    public void animateIn() {
        post(new Runnable() {
            @Override
            public void run() {
                Animation animationTopToCurrent = new TranslateAnimation(0, 0, -topPanel.getHeight(), 0);
                animationTopToCurrent.setDuration(300);
                topPanel.startAnimation(animationTopToCurrent);

                Animation animationBottomToCurrent = new TranslateAnimation(0, 0, bottomPanel.getHeight(), 0);
                animationBottomToCurrent.setDuration(300);
                bottomPanel.startAnimation(animationBottomToCurrent);

                animationBottomToCurrent.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * Unregisters the adapter first, matching the register call in initView. Then it hides the GL
     * content, shows the base editView and slides both panels out over 300 ms.
     */
    @Override
    public void animateOut(final Animation.AnimationListener listener) {
        EventBus.getDefault().unregister(particleAdapter);
        post(new Runnable() {
            @Override
            public void run() {
                contentView.setVisibility(GONE);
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
                // A caller's listener replaces the empty one set above, so the caller is told when
                // the bottom panel's slide finishes.
                if (listener != null) {
                    animationCurrentToBottom.setAnimationListener(listener);
                }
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
                if (particleRenderer == null) {
                    return;
                }
                // Each used particle gets a save event. Only shop type 3 counts as purchased.
                // Example: with names [a, b] where only a is type 3, usedPurchases gains a, the
                // count is 1 and the flag is true.
                List<String> names = particleRenderer.getUsedParticleNames();
                int usedPurchaseFilterNum = 0;
                boolean hasPurchasedParticle = false;
                if (names != null) {
                    for (String name : names) {
                        //统计每个使用的粒子
                        Map<String, String> filbaltMap = new HashMap<>();
                        filbaltMap.put("category", com.cydelor.advanceditor.editbase.event.EventHelper.getCategoryName(17));
                        filbaltMap.put("particle", name);
                        com.cydelor.common.eventcollector.EventCollector.onEventWithParams(context, "editpage_resource_save", filbaltMap);
                        int isPurchase = ResourceHelper.getShopType(17, name);
                        if (isPurchase == 3) {
                            usedPurchases.put(name, isPurchase);
                            hasPurchasedParticle = true;
                            usedPurchaseFilterNum++;
                        }
                    }
                }
                // Saves at once when no purchased particle was used or the adapter has no purchase
                // handler. Otherwise it asks for a purchase if the resource listener supports mode
                // 2 for this edit type, passing true when two or more purchased particles were
                // used, and saves directly if it does not.
                if (!hasPurchasedParticle || particleAdapter.getPurchaseHandler() == null) {
                    saveEditedImage();
                } else {
                    com.cydelor.advanceditor.editbase.base.PurchaseCallback callback = new com.cydelor.advanceditor.editbase.base.PurchaseCallback() {
                    };
                    if (hasPurchasedParticle) {
                        if (resourceListener.isSupported(editType, 2)) {
                            particleAdapter.getPurchaseHandler().requestPurchase(usedPurchaseFilterNum >= 2, callback);
                        } else {
                            saveEditedImage();
                        }
                    } else {
                        if (resourceListener.isSupported(editType, 1)) {
                            particleAdapter.getPurchaseHandler().requestUnlock(new ResourceInfo<>(17, null), callback);
                        } else {
                            saveEditedImage();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void resetView() {
        if (particleRenderer != null) particleRenderer.onDestroy();
        initParticleRenderer();
        bottomPanel.setVisibility(VISIBLE);
        editView.setVisibility(GONE);
    }

    @Override
    public List<ResourceInfo> getUsedPurchaseResourceInfoList() {
        if (usedPurchases.size() > 0) {
            List<ResourceInfo> list = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : usedPurchases.entrySet()) {
                ResourceInfo info = new ResourceInfo<>(17, entry.getKey());
                info.setShoptype(entry.getValue());
                list.add(info);
            }
            return list;
        }
        return super.getUsedPurchaseResourceInfoList();
    }


    /**
     * Requires presenter to hold an image, because its bitmap is read below. If the local list is
     * empty, selectedInfo keeps its previous value, which may be null. Each call logs a click
     * event of type "local" for the chosen effect and then sizes the surface to the image.
     */
    public void initParticleRenderer() {
        particleRenderer = new ParticleController(glSurfaceView);
        particleRenderer.setControlViews(toolbarView, leftButton, rightButton);

        if (particleInfos != null && particleInfos.size() > 0) {
            selectedInfo = particleInfos.get(0);
        }

        particleRenderer.setParticleInfo(selectedInfo);
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("category", com.cydelor.advanceditor.editbase.event.EventHelper.getCategoryName(17));
        eventMap.put("type", "local");
        if (selectedInfo != null) {
            eventMap.put("particle", selectedInfo.getName());
        }
        com.cydelor.common.eventcollector.EventCollector.onEventWithParams(context, "editpage_resource_click", eventMap);
        particleRenderer.setOnUpdateListener(new ParticleController.OnUpdateListener() {
            @Override
            public void onUpdate() {
                post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        particleRenderer.setSourceBitmap(presenter.getImage().getBitmap());
        // Screen size comes from the shared EditorConfig instance, not from this view's own
        // measured size.
        int screenHeight = com.cydelor.advanceditor.editbase.EditorConfig.getInstance().getScreenHeight();
        int sreenWidth = com.cydelor.advanceditor.editbase.EditorConfig.getInstance().screenWidth;
        ViewGroup.LayoutParams pDrawRect = glSurfaceView.getLayoutParams();

        // fit the drawing area to the screen while keeping the image aspect ratio
        if ((particleRenderer.getImageWidth() * 1.0f) / particleRenderer.getImageHeight() < (sreenWidth * 1.0f) / screenHeight) {
            // The image is relatively taller than the screen, so it is fitted to the height.
            // Example: a 1000x2000 image on a 1080x1920 screen gives 0.5 < 0.5625, so height is
            // 1920 and width is 1000*1920/2000 = 960, using truncating int division.
            pDrawRect.height = screenHeight;
            pDrawRect.width = particleRenderer.getImageWidth() * screenHeight / particleRenderer.getImageHeight();
        } else {
            // The image is relatively wider, so it is fitted to the width. Example: a 2000x1000
            // image on 1080x1920 gives width 1080 and height 1000*1080/2000 = 540.
            pDrawRect.width = sreenWidth;
            pDrawRect.height = particleRenderer.getImageHeight() * sreenWidth / particleRenderer.getImageWidth();
        }
        glSurfaceView.setLayoutParams(pDrawRect);
    }

    @Override
    public void onItemClick(View view, int position, ParticleImageEditInfo info) {
        selectedInfo = info;
        if (particleRenderer != null) {
            particleRenderer.setParticleInfo(selectedInfo);
            if (recyclerView != null) recyclerView.scrollToPosition(position);
        }
    }

    @SuppressWarnings("unchecked")
    public void captureBitmap(com.cydelor.callback.ResultCallback<Bitmap> bitmapCallback) {
        if (particleRenderer != null) {
            particleRenderer.requestBitmap(bitmapCallback);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (particleRenderer != null) particleRenderer.onDrawFrame();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (particleRenderer != null) particleRenderer.onSurfaceChanged(width, height);
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (particleRenderer != null) particleRenderer.onSurfaceCreated();
    }

    @Override
    public void setResourceListener(ResourceListener listener) {
        super.setResourceListener(listener);
        if (particleAdapter != null)
            particleAdapter.setResourceListener(listener);
    }

    @Override
    public void onResume() {
        if (particleRenderer != null) particleRenderer.onResume();
    }

    @Override
    public void onPause() {
        if (particleRenderer != null) particleRenderer.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (particleRenderer != null) particleRenderer.onDestroy();
    }

}
