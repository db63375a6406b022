/*
 * A graffiti editing panel that puts a GraffitiView canvas under a bottom panel holding a brush
 * list, four paint-size buttons, an erase button and undo/redo buttons. Brush resources for
 * category 14 come from ShopResourceLoader and feed a GraffitiAdapter. Picking an item copies its
 * mode, thumbnails and name into the canvas. The canvas reports history changes back so the
 * undo/redo icons stay current. On confirm, used template names are logged and the ones with shop
 * type 3 go into usedResourceMap; the result is then either saved into the presenter's history or
 * handed to the adapter's purchase manager.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.justshot.shop.data.ShopResourceUtil;
import com.cydelor.justshot.shop.loader.RecommendShopLoader;
import com.cydelor.justshot.shop.listener.ShopLoadCallback;
import com.cydelor.advanceditor.editbase.base.ResourceCallback;
import com.cydelor.advanceditor.editbase.base.ResourceHelper;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.base.ResourceListener;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.util.EditorChecks;
import com.cydelor.advanceditor.photoedit.graffiti.GraffitiView;
import com.cydelor.advanceditor.photoedit.graffiti.GraffitiAdapter;
import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;
import com.cydelor.common.eventcollector.EventCollector;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * G_涂鸦
 */
public class EditorViewGraffiti extends PhotoEditorViewBase {

    /**
     * Lives inside graffitiViewContainer, which is inflated separately and inserted as child 0 so
     * the panels draw on top of it.
     */
    private GraffitiView graffitiView;
    private View graffitiViewContainer;
    private RecyclerView graffitiRecyclerView;
    /**
     * Paired by index with paintSizeLayoutIds, paintSizeImages and paintWidths; init loops over
     * this length, so all four arrays must stay the same size.
     */
    private RelativeLayout[] paintSizeLayouts = new RelativeLayout[4];
    private int[] paintSizeLayoutIds = {
            R.id.paint_size_1_rl, R.id.paint_size_2_rl,
            R.id.paint_size_3_rl, R.id.paint_size_4_rl,
    };
    private ImageView[] paintSizeImages = new ImageView[4];
    private int[] paintSizeImageIds = {
            R.id.paint_size_1, R.id.paint_size_2,
            R.id.paint_size_3, R.id.paint_size_4,
    };
    /**
     * One-based index of the chosen paint size, so 2 matches paintSizeImages[1] being preselected
     * in init and paintWidths[1] being applied by setOnPaintSizeSelect(1).
     */
    private int selectedPaintSizeIndex = 2;
    private ImageView eraseButton;

    /**
     * Widths in pixels converted from 10, 18, 26 and 32 dp, indexed 0 to 3 by the paint-size
     * buttons.
     */
    private float[] paintWidths;
    private GraffitiAdapter graffitiAdapter;


    public EditorViewGraffiti(Context context, EditorConfig editorInfo) {
        super(context, editorInfo, 22);
        // init reads bottomPanel and presenter from the base class, so it can only run after the
        // base constructor.
        init();
    }

    public EditorViewGraffiti(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 涂鸦资源
     */
    private void loadGraffitiResources() {
        // load(14) is called before graffitiAdapter is assigned further down, so the callback has
        // to cope with an adapter that does not exist yet.
        RecommendShopLoader resourceLoader = new RecommendShopLoader((Activity) context);
        resourceLoader.setListener(new ShopLoadCallback() {
            @Override
            public void onShopLoaded(List<ShopResourcePackageV2> resources, final int category) {
                // A null or empty reply keeps the list the adapter got from the edit context.
                if (resources == null || resources.isEmpty()) {
                    return;
                }
                switch (category) {
                    case 14:
                        final List<ResourceInfo> resourceList = new ArrayList<>();
                        for (ShopResourcePackageV2 t : resources) {
                            // Packages whose status is 2 are left out of the list passed to the
                            // adapter.
                            if (ShopResourceUtil.checkResourceStatus(context, t) == 2) {
                                continue;
                            }
                            resourceList.add(t.getResourceInfo());
                        }

                        // A null adapter means the reply came before the adapter was built;
                        // waiting 300 ms gives construction time to finish, and the checks repeat
                        // because the adapter may still be missing.
                        if (graffitiAdapter == null) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (graffitiAdapter != null) graffitiAdapter.updateResources(resourceList, category);
                                    if (graffitiAdapter != null && graffitiRecyclerView != null) {
                                        graffitiRecyclerView.scrollToPosition(graffitiAdapter.getSelectedIndex());
                                    }
                                }
                            }, 300);
                        } else {
                            graffitiAdapter.updateResources(resourceList, category);
                            // Posting the scroll runs it on a later UI pass, after updateResources
                            // has changed the items.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (graffitiAdapter != null && graffitiRecyclerView != null)
                                        graffitiRecyclerView.scrollToPosition(graffitiAdapter.getSelectedIndex());
                                }
                            });
                        }
                        break;
                }
            }
        });
        resourceLoader.loadRecommendAsync(14);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        graffitiRecyclerView.setLayoutManager(linearLayoutManager);
        graffitiRecyclerView.setVerticalFadingEdgeEnabled(false);

        graffitiAdapter = new GraffitiAdapter(context, new GraffitiAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // 点击相应资源回调
                selectGraffiti(position);
            }
        });
        // Seeding from the edit context lets the list show items before the loader replies; if the
        // selected item has thumbnails, the canvas starts with that brush.
        graffitiAdapter.setResources(presenter.getEditSession().getResourceList());
        Bitmap[] bitmaps = graffitiAdapter.getThumbs(graffitiAdapter.getSelectedIndex());
        if (bitmaps != null) {
            graffitiView.setMode(graffitiAdapter.getGraffitiMode(graffitiAdapter.getSelectedIndex()));
            graffitiView.setThumb(bitmaps);
            graffitiView.setGraffitiName(graffitiAdapter.getGraffitiName(graffitiAdapter.getSelectedIndex()));
            eraseButton.setSelected(false);
            graffitiRecyclerView.scrollToPosition(graffitiAdapter.getSelectedIndex());
        }
        // The adapter is attached only after the canvas has been primed with the selected brush.
        graffitiRecyclerView.setAdapter(graffitiAdapter);
    }

    private void initGraffitiView() {
        // resetView calls this again, so each reset gives the canvas the original bitmap and a new
        // callback.
        graffitiView.setOrigBitmap(presenter.getImage().getOriginalBitmap());
        graffitiView.setCallback(new GraffitiView.Callback() {
            @Override
            public void onChanged() {
                updateUndoRedoButtons();
            }

            @Override
            public void onShowButtonChanged(boolean showButton) {
                Log.d("EditorViewGraffiti", "-----showButton--- " + showButton);
                // bottomBarView may be null, in which case visibility changes are ignored.
                if (null != bottomBarView) {
                    if (showButton) {
                        bottomBarView.setVisibility(VISIBLE);
                    } else {
                        bottomBarView.setVisibility(GONE);
                    }
                }
            }
        });

    }

    private void init() {

        // The bottom layout must be inflated into bottomPanel before the findViewById lookups
        // below, because the recycler, erase and paint-size ids come from it.
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_graffiti_bottom, bottomPanel);
        initPanel();

        secondaryView.setVisibility(View.GONE);
        optionPanel.setVisibility(View.GONE);
        graffitiRecyclerView = findViewById(R.id.graffiti_recyclerview);

        // Inflated with no parent and then added at index 0, with rules placing it above
        // editor_panel_bottom.
        graffitiViewContainer = RelativeLayout.inflate(getContext(), R.layout.adedit_editor_graffiti_view, null);
        graffitiView = graffitiViewContainer.findViewById(R.id.graffitiview);
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Undo and redo act only when the canvas reports history, and both refresh the
                    // icons afterwards.
                    if (graffitiView.canUndo()) {
                        graffitiView.undo();
                        updateUndoRedoButtons();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (graffitiView.canRedo()) {
                    graffitiView.redo();
                    updateUndoRedoButtons();
                }
            }
        });

        RelativeLayout.LayoutParams sameLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sameLP.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);

        addView(graffitiViewContainer, 0, sameLP);

        eraseButton = findViewById(R.id.erase);
        eraseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(0);
            }
        });
        initButtons();

        for (int i = 0; i < paintSizeLayouts.length; i++) {
            paintSizeLayouts[i] = findViewById(paintSizeLayoutIds[i]);
            paintSizeImages[i] = findViewById(paintSizeImageIds[i]);
            // current is one-based. Tapping the third size gives current 3, deselects
            // paintSizeImages[1], selects paintSizeImages[2], applies paintWidths[2] (26 dp) and
            // stores 3; tapping the size that is already selected does nothing.
            final int current = i + 1;
            paintSizeLayouts[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPaintSizeIndex != current) {

                        paintSizeImages[selectedPaintSizeIndex - 1].setSelected(false);
                        paintSizeImages[current - 1].setSelected(true);

                        setOnPaintSizeSelect(current - 1);
                        selectedPaintSizeIndex = current;
                    }
                }
            });
            if (i == 1) {
                paintSizeImages[i].setSelected(true);
            }
        }

        // The canvas gets its bitmap and callback here only when there is a photo.
        if (hasImage()) {
            initGraffitiView();
        }

        loadGraffitiResources();
        // Must be assigned before setOnPaintSizeSelect(1) two lines down, which indexes this
        // array.
        paintWidths = new float[]{DensityUtils.dpToPx(context, 10), DensityUtils.dpToPx(context, 18), DensityUtils.dpToPx(context,
                26), DensityUtils.dpToPx(context, 32)};
        updateUndoRedoButtons();
        setOnPaintSizeSelect(1);

        // After 200 ms the selected brush's mode and thumbnails are applied again (without its
        // name) and a click event is logged with the category name, type local and the brush name;
        // if the name lookup throws, the event is sent without that key.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                final int selectedIndex = graffitiAdapter.getSelectedIndex();
                Bitmap[] bitmaps = graffitiAdapter.getThumbs(selectedIndex);
                if (bitmaps != null) {
                    graffitiView.setMode(graffitiAdapter.getGraffitiMode(selectedIndex));
                    graffitiView.setThumb(bitmaps);
                    eraseButton.setSelected(false);
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("category", EventHelper.getCategoryName(14));
                params.put("type", "local");
                try {
                    params.put("graffiti", graffitiAdapter.getGraffitiName(selectedIndex));
                } catch (Exception e) {
                }
                EventCollector.onEventWithParams(context, "editpage_resource_click", params);
            }
        }, 200);

        // Registered here and unregistered in animateHidePanels; the two calls must stay paired.
        EventBus.getDefault().register(graffitiAdapter);
    }

    private void saveGraffiti() {
        // When editing is not allowed, nothing is saved and the editor stays open.
        if (!EditorChecks.isEditAllowed()) {
            return;
        }
        Bitmap bitmap = graffitiView.getGraffitiBitmap();
        // Order matters: the bitmap is pushed to history, the presenter is prepared and updated,
        // and only then does close(0) close the panel; a null bitmap skips all of it.
        if (bitmap != null) {
            presenter.getEditSession().getHistory().push(bitmap);
            presenter.resetState();
            presenter.updateImage(bitmap);
            close(0);
        }
    }

    @Override
    public void animateIn() {
        post(new Runnable() {
            @Override
            public void run() {
                // Run in a post so the panel heights are measured. Top slides in from its own
                // height above, bottom from its height below, both over 300 ms.
                TranslateAnimation topAnim = new TranslateAnimation(0, 0, -topPanel.getHeight(), 0);
                topAnim.setDuration(300);
                topPanel.startAnimation(topAnim);

                TranslateAnimation bottomAnim = new TranslateAnimation(0, 0, bottomPanel.getHeight(), 0);
                bottomAnim.setDuration(300);
                bottomPanel.startAnimation(bottomAnim);

                bottomAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the slide ends, the bottom panel is shown and the option panel
                        // hidden.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                bottomPanel.setVisibility(VISIBLE);
                                optionPanel.setVisibility(GONE);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // do nothing
                    }
                });
            }
        });
    }

    @Override
    public void animateOut(final Animation.AnimationListener animationListener) {
        // Mirrors the EventBus registration done in init.
        EventBus.getDefault().unregister(graffitiAdapter);
        post(new Runnable() {
            @Override
            public void run() {
                // The canvas is hidden and the option panel shown before the panels slide out.
                graffitiView.setVisibility(GONE);

                optionPanel.setVisibility(VISIBLE);

                TranslateAnimation topAnim = new TranslateAnimation(0, 0, 0, -topPanel.getHeight());
                topAnim.setDuration(300);
                topPanel.startAnimation(topAnim);

                TranslateAnimation bottomAnim = new TranslateAnimation(0, 0, 0, bottomPanel.getHeight());
                bottomAnim.setDuration(300);
                bottomAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // do nothing
                    }
                });
                bottomPanel.startAnimation(bottomAnim);
                // The caller's listener replaces the empty one set above, so the caller receives
                // the end of the bottom slide.
                if (animationListener != null) {
                    bottomAnim.setAnimationListener(animationListener);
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

        // Ripple backgrounds are set only on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.editor_button_cancel).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.editor_button_confirm).setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
        findViewById(R.id.editor_button_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on every confirm so the map lists only templates used in this save.
                usedResourceMap.clear();
                if (null != graffitiView) {
                    List<String> listUsedTemplateName = graffitiView.getListUsedTemplateName();
                    boolean hasPurchaseTemplate = false;
                    int purchaseCount = 0;
                    if (null != listUsedTemplateName) {
                        for (String usedGraffitiName : listUsedTemplateName) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("category", EventHelper.getCategoryName(14));
                            params.put("graffiti", usedGraffitiName);
                            EventCollector.onEventWithParams(context, "editpage_resource_save", params);

                            // Every used name logs a save event; only names with shop type 3 are
                            // recorded and counted for purchase.
                            int shopType = ResourceHelper.getShopType(14, usedGraffitiName);
                            if (shopType == 3) {
                                hasPurchaseTemplate = true;
                                usedResourceMap.put(usedGraffitiName, shopType);
                                purchaseCount++;
                            }
                        }
                    }

                    // Saves directly when nothing needs purchase or the adapter has no purchase
                    // manager.
                    if (!hasPurchaseTemplate || graffitiAdapter.getPurchaseManager() == null) {
                        saveGraffiti();
                    } else {
                        ResourceCallback resourceCallback = new ResourceCallback() {
                        };
                        if (hasPurchaseTemplate) {
                            // With permission check 2 passing, all recorded items go to purchase,
                            // and the flag is true when two or more were counted; for example, two
                            // shop type 3 names give purchaseResources(true, ...). Without
                            // permission it saves directly.
                            if (resourceListener.isSupported(editType, 2)) {
                                graffitiAdapter.getPurchaseManager().purchaseResources(purchaseCount >= 2, resourceCallback);
                            } else {
                                saveGraffiti();
                            }
                        } else {
                            if (resourceListener.isSupported(editType, 1)) {
                                graffitiAdapter.getPurchaseManager().purchaseResource(new ResourceInfo(14, null), resourceCallback);
                            } else {
                                saveGraffiti();
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void resetView() {
        // Restores the canvas and panel visibility to their state on entry.
        initGraffitiView();
        bottomPanel.setVisibility(View.VISIBLE);
        optionPanel.setVisibility(View.GONE);
    }

    @Override
    public List<ResourceInfo> getUsedPurchaseResourceInfoList() {
        // Builds one category 14 ResourceInfo per recorded name, carrying its stored shop type;
        // with nothing recorded, the base class result is returned.
        if (usedResourceMap.size() > 0) {
            List<ResourceInfo> resourceInfoList = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : usedResourceMap.entrySet()) {
                ResourceInfo resourceInfo = new ResourceInfo(14, entry.getKey());
                resourceInfo.setShoptype(entry.getValue());
                resourceInfoList.add(resourceInfo);
            }
            return resourceInfoList;
        } else {
            return super.getUsedPurchaseResourceInfoList();
        }
    }

    public void selectGraffiti(int position) {
        // An item without thumbnails leaves the canvas and scroll position unchanged; picking one
        // clears the erase highlight.
        Bitmap[] bitmaps = graffitiAdapter.getThumbs(position);
        if (bitmaps != null) {
            graffitiView.setMode(graffitiAdapter.getGraffitiMode(position));
            graffitiView.setThumb(bitmaps);
            graffitiView.setGraffitiName(graffitiAdapter.getGraffitiName(position));
            eraseButton.setSelected(false);
            graffitiRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Maps template name to shop type; filled only by the confirm handler.
     */
    Map<String, Integer> usedResourceMap = new HashMap<>();

    public void updateUndoRedoButtons() {
        // The select icons show when a step is available, the enable icons when it is not.
        if (graffitiView.canUndo()) {
            previousButton.setImageResource(R.drawable.adedit_editor_previous_select);
        } else {
            previousButton.setImageResource(R.drawable.adedit_editor_previous_enable);
        }
        if (graffitiView.canRedo()) {
            nextButton.setImageResource(R.drawable.adedit_editor_next_select);
        } else {
            nextButton.setImageResource(R.drawable.adedit_editor_next_enable);
        }
    }

    public void setMode(int mode) {
        graffitiView.setMode(mode);
        // Mode 0 is what the erase button sets; it highlights erase and clears the adapter's
        // selection, while any other mode removes the highlight.
        if (mode == 0) {
            eraseButton.setSelected(true);
            graffitiAdapter.clearSelection();
        } else {
            eraseButton.setSelected(false);
        }
    }

    public void setOnPaintSizeSelect(int pos) {
        // pos is zero-based, 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        graffitiView.setPaintWidth(paintWidths[pos]);
    }

    @Override
    public void setResourceListener(ResourceListener listener) {
        super.setResourceListener(listener);
        // The adapter is built in the constructor, so a listener set before that reaches only the
        // base class.
        if (graffitiAdapter != null) {
            graffitiAdapter.setResourceListener(listener);
        }
    }
}
