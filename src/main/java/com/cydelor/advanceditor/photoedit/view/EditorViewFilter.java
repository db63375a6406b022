/*
 * Shows a photo-editor panel that previews the current image through a chosen filter and, on
 * confirm, writes the filtered frame back to the presenter. Construction runs init, which inflates
 * the bottom panel and builds the adapter and its listener, then creates the preview and swipe
 * overlay, then selects the stored filter index through switchFilter. switchFilter, the adapter's
 * onFilterSelected callback and the seek bar callbacks all update the shared currentFilter,
 * strength and filterRecord.filterPosition. The adapter is registered on EventBus in init and
 * unregistered in animateOut. Confirm records pendingResourceName and shopType, which
 * getUsedPurchaseResourceInfoList later reports.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.DownloadCallback;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.base.ItemWrapper;
import com.cydelor.advanceditor.editbase.base.ResourceListener;
import com.cydelor.advanceditor.editbase.base.ResourceHelper;
import com.cydelor.advanceditor.editbase.base.UnlockCallback;
import com.cydelor.advanceditor.editbase.filter.FilterResourceUtils;
import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.advanceditor.editbase.util.PurchaseUtil;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.filter.FilterAdapterHost;
import com.cydelor.advanceditor.photoedit.filter.FilterEditListView;
import com.cydelor.advanceditor.photoedit.filter.FilterEditRecyclerAdapter;
import com.cydelor.advanceditor.photoedit.filter.RotateImageTextView;
import com.cydelor.justshot.camera.TouchControlView;
import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;
import com.cydelor.base.common.filter.FilterPreference;
import com.cydelor.justshot.shop.data.ShopResourceUtil;
import com.cydelor.justshot.shop.listener.ShopLoadCallback;
import com.cydelor.justshot.shop.loader.RecommendShopLoader;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.render.e.BooleanCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditorViewFilter extends PhotoEditorViewBase implements SeekBar.OnSeekBarChangeListener {
    private static final String dcimDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).toString();
    /**
     * Fixed temporary image path under the public DCIM/Camera folder, built once when the class
     * loads.
     */
    protected static final String TEMP_IMG_PATH = dcimDir + "/Camera/editor_filter_temp.jpg";
    private Bitmap currentBitmap;

    /**
     * Horizontal filter strip; it is found in init and gets its data from filterAdapter.
     */
    public FilterEditListView filterListView;

    protected RotateImageTextView hintView;

    private CustomFilterView filterView = null;
    private TouchControlView touchControlView = null;
    private Filter currentFilter = null;
    public FilterEditRecyclerAdapter filterAdapter = null;
    /**
     * Shared editor state; filterPosition here is updated by switchFilter and onFilterSelected and
     * read by updateFilterSelection.
     */
    private EditorConfig filterRecord = EditorConfig.getInstance();

    private TextView subscribeBanner = null;

    private List<Filter> filters = null;

    /**
     * Set on confirm when the filter has a non-zero shop type, and cleared at the start of each
     * confirm; read by getUsedPurchaseResourceInfoList.
     */
    private String pendingResourceName = null;

    private int shopType;

    /**
     * Handler bound to the constructing thread; it drives the hint-hiding timer in showHintText.
     */
    protected Handler handler = new Handler();

    protected RelativeLayout progressLayout;

    /**
     * Strength applied when leaving "original" mode. switchFilter replaces it with the filter's
     * default, and onStopTrackingTouch replaces it with the released seek value, so the 0.7 here
     * only lasts until the first filter is selected.
     */
    private float strength = 0.7f;

    public EditorViewFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditorViewFilter(Context context,
            EditorConfig params, List<Filter> filters) {
        // 4 is the same type code this class passes to ResourceHelper.getShopType, ResourceInfo,
        // openShop and the shop loader.
        super(context, params, 4);
        this.filters = filters;
        init();
    }

    /**
     * Builds the full-size preview and a touch overlay. Both stop above the bottom panel and are
     * inserted at child index 0, so they sit before the panels in drawing order. The overlay is
     * added second, so it ends up ahead of the preview.
     */
    private void initFilterViews() {
        filterView = new CustomFilterView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
        filterView.setVisibility(View.GONE);
        addView(filterView, 0, lp);

        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);
        // The 30dp bottom margin keeps the swipe overlay off the strip just above the bottom
        // panel.
        lp.bottomMargin = DensityUtils.dpToPx(context, 30.0f);
        touchControlView = new TouchControlView(context);
        touchControlView.setTouchControlListener(new TouchControlView.TouchControlListener() {
            @Override
            public void onTouchDown(MotionEvent ev) {
            }

            @Override
            public void onTapAt(float x, float y) {
            }

            @Override
            public void onHorizontalSwipe(int action) {
                // The swipe amount is added to the adapter's selected index, and switchFilter gets
                // only its sign as the direction. For example, index 3 with action -1 selects 2
                // and passes direction -1.
                int position = filterAdapter.getLocalSelectedIndex() + action;
                switchFilter(position, (action > 0 ? 1 : -1));
            }

            @Override
            public void onTouchUp(MotionEvent ev) {
            }
        });
        addView(touchControlView, 0, lp);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the hint and progress layout straight into this view, so findViewById can
        // resolve its children next.
        inflater.inflate(R.layout.adedit_layout_filter_hintview, this, true);
        progressLayout = findViewById(R.id.progress_layout);
        hintView = findViewById(R.id.add_hint_view);
    }

    /**
     * Shows the subscribe banner only when the listener supports capability 2, the filter has not
     * been purchased and its shop type is 3. Every other combination hides it.
     */
    private void updateSubscribeBanner(Filter filter) {
        int shopType = ResourceHelper.getShopType(4,
                FilterResourceUtils.getResourceName(filter));
        if (resourceListener.isSupported(editType, 2)) {
            if (!PurchaseUtil.isPurchased(context, filter.getEnglishName())) {
                if (shopType == 3) {
                    subscribeBanner.setVisibility(VISIBLE);
                } else {
                    subscribeBanner.setVisibility(GONE);
                }
            } else {
                subscribeBanner.setVisibility(GONE);
            }
        } else {
            subscribeBanner.setVisibility(GONE);
        }

    }

    /**
     * Uses the localized name when the editor has a language set, otherwise the filter's default
     * name.
     */
    private String getFilterDisplayName(Filter filter) {
        if (EditorConfig.getInstance().getLanguage() != null) {
            return filter.getName(EditorConfig.getInstance().getLanguage());
        } else {
            return filter.getName();
        }
    }

    /**
     * Creates the adapter with the stored new-filter list, a 1000 value, the filter list and the
     * strip view, then seeds the strip with the adapter's items and favorites. The listener below
     * is the channel through which the adapter reports downloads, favorites, shop clicks,
     * recommended resources and selections back to this panel.
     */
    private void initFilterList() {
        String newFilterNamelist = getNewFilterNameList();
        filterAdapter = new FilterEditRecyclerAdapter((Activity) context,
                newFilterNamelist, new FilterEditRecyclerAdapter.FilterActionListener() {

            @Override
            public void requestDownload(ResourceInfo resourceInfo, DownloadCallback callback) {
                // Downloads are forwarded only when a resource listener has been set; otherwise
                // the request is dropped.
                if (resourceListener != null) {
                    resourceListener.requestResource(resourceInfo, callback);
                }
            }

            @Override
            public void onFavoritesChanged() {
                filterListView.refreshList();
            }

            @Override
            public void onNoneClicked() {
                EventHelper.onEvent(
                        context, "filterlist_storeentry_click",
                        "from",
                        "editorpage");
                if (resourceListener != null) {
                    // The shop opens only if the listener supports capability 3, the same check
                    // setResourceListener uses to show the shop entry.
                    if (resourceListener.isSupported(editType, 3)) {
                        resourceListener.openShop(4);
                    }
                }
            }

            @Override
            public void registerAdapter(FilterAdapterHost host) {
                // Loads recommended shop packages for type 4 asynchronously and merges them into
                // the adapter when they arrive.
                RecommendShopLoader mFilterShopLoader = new RecommendShopLoader((Activity) context);
                mFilterShopLoader.setListener(new ShopLoadCallback() {
                    @Override
                    public void onShopLoaded(List<ShopResourcePackageV2> dataPackages, int resourceType) {
                        // A null or empty result leaves the adapter untouched.
                        if (dataPackages == null || dataPackages.isEmpty()) {
                            return;
                        } else {
                            switch (resourceType) {
                                case 4:
                                    List<ResourceInfo> shopResource = new ArrayList<>();
                                    for (ShopResourcePackageV2 resourcePackage : dataPackages) {
                                        // Packages whose status check returns 2 are skipped. The
                                        // rest contribute their ResourceInfo to the list handed to
                                        // the adapter.
                                        if (ShopResourceUtil.checkResourceStatus(context,
                                                resourcePackage)
                                                == 2) {
                                            continue;
                                        }
                                        shopResource.add(resourcePackage.getResourceInfo());
                                    }
                                    // There is a single retry after 300ms. If the adapter still
                                    // does not exist then, the loaded resources are dropped.
                                    if (filterAdapter == null) {
                                        // the adapter may not exist yet, retry shortly
                                        postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (filterAdapter != null) {
                                                    filterAdapter.handleShopResources(shopResource,
                                                            resourceType);
                                                }
                                            }
                                        }, 300);
                                    } else {
                                        filterAdapter.handleShopResources(shopResource,
                                                resourceType);
                                    }
                                    break;
                            }
                        }
                    }
                });
                mFilterShopLoader.loadRecommendAsync(4);
            }

            @Override
            public void onFilterSelected(int position, Filter filter) {
                // A tap on the strip updates the same state as switchFilter: stored position,
                // preview filter and default strength, hint text, current filter, banner and seek
                // panel.
                filterRecord.filterPosition = position;
                float per = filter.getPercent();
                filterView.setFilterAndStrength(filter, per);
                showHintText(getFilterDisplayName(filter), 30);
                currentFilter = filter;
                updateSubscribeBanner(filter);
                // This runs after currentFilter is assigned, because setFilterSeekView reads
                // currentFilter to decide whether the strength controls show.
                setFilterSeekView(per);

                if (filterListView.getmRecyclerView() != null) {
                    filterListView.onFilterSelected(position, filter);
                    // The strip scrolls only for a valid position and only when no smooth scroll
                    // is already running, so rapid taps do not restart the scroll.
                    if (position >= 0
                            && !filterListView.getmRecyclerView().getLayoutManager()
                            .isSmoothScrolling()) {
                        filterListView.getmRecyclerView().getLayoutManager()
                                .smoothScrollToPosition(filterListView.getmRecyclerView(),
                                        new RecyclerView.State(), position);
                    }
                }

                // Sends a selection event carrying the filter's default name.
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("filter_name", filter.getName());
                EventCollector.onEventWithParams(context,
                        "camera_select_filter", stringStringMap);
            }
        }, 1000 * 1, filters, filterListView);
        filterListView.setAdapter(filterAdapter);
        filterListView.setData(filterAdapter.getItems(),
                filterAdapter.getFavoriteFilters());
        filterAdapter.setListChangeListener(new FilterEditRecyclerAdapter.FilterListChangeListener() {
            @Override
            public void onItemsChanged(List<ItemWrapper> items, List<Filter> favoritedFilters) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filterListView.setData(items, favoritedFilters);
                    }
                });
            }
        });
    }

    /**
     * Wires the subscribe banner to open the subscription flow through the resource listener. It
     * is called from setResourceListener, and it refreshes the banner right away if a filter is
     * already selected.
     */
    private void initSubscribeBanner() {
        subscribeBanner = findViewById(R.id.tv_subscribe_banner);
        subscribeBanner.setClickable(true);
        subscribeBanner.setFocusable(true);
        subscribeBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resourceListener != null) {
                    resourceListener.openSubscribe();
                }
            }
        });
        if (resourceListener != null && currentFilter != null) {
            updateSubscribeBanner(currentFilter);
        }
    }

    /**
     * Matches exactly three root paths. The split literal joins to "filters/bling/Origin". For
     * these filters setFilterSeekView hides the strength panel.
     */
    private boolean isBlingFilter(String root) {
        return "filters/bling/Gold".equals(root) || "filters/bling/Multi".equals(root) || ("filters" +
                "/bling/Origin").equals(root);
    }

    /**
     * Caches the presenter's current bitmap and hands it to the preview, so applyFilter and the
     * preview work from the same source image.
     */
    private void refreshImage() {
        currentBitmap = presenter.getImage().getBitmap();
        filterView.setImage(currentBitmap);
    }

    /**
     * Reads a string from the private preferences file "isFilterUnlocked" under key
     * "newFilterNameList", returning an empty string when nothing is stored. The result is passed
     * to the adapter.
     */
    private String getNewFilterNameList() {

        String filterNamekeyword = "newFilterNameList";
        String newFilterListname = "isFilterUnlocked";

        SharedPreferences acquirePreferences = getContext()
                .getSharedPreferences(newFilterListname, Context.MODE_PRIVATE);
        String newFilterNameList = acquirePreferences.getString(filterNamekeyword, "");

        return newFilterNameList;
    }

    /**
     * Order matters here. The strip must be found before initFilterList hands it to the adapter.
     * The adapter and preview must both exist before switchFilter runs, and switchFilter must run
     * before currentFilter is read for the event.
     */
    private void init() {
        setTitle(R.string.adedit_edt_lbl_filter);
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_filter_bottom,
                bottomPanel);
        initPanel();

        filterListView = findViewById(R.id.filter_recyclerView_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Forces left-to-right layout on the strip, so swipe direction and list order do not
            // flip in right-to-left locales.
            filterListView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        editView.setEnableScaled(false);

        initButtons();

        initFilterList();
        initFilterViews();
        // Restores the stored selection with direction 1, so an index at or past the adapter's
        // local count wraps to 0.
        switchFilter(FilterPreference.getInstance(
                EditorConfig.getInstance().context).getSelectedIndex(), 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("category", "filter");
        params.put("type", "local");
        // This relies on switchFilter having just assigned currentFilter.
        params.put("filter", currentFilter.getEnglishName());
        EventCollector.onEventWithParams(context,
                "editpage_resource_click", params);

        strengthSeekBar.setMax(100);
        // The listener is attached after switchFilter, so the setProgress done during that first
        // selection does not reach onProgressChanged.
        strengthSeekBar.setOnSeekBarChangeListener(this);

        // The preview gets an image only if the base view already has one; resetView loads it
        // later otherwise.
        if (hasImage()) {
            refreshImage();
        }
        EventBus.getDefault().register(filterAdapter);
    }

    /**
     * Syncs the strength panel and the original button with currentFilter. For example, a default
     * of 0.7 sets progress to 70. A bling filter hides the strength panel even when its strength
     * is adjustable, and then the original button still shows.
     */
    private void setFilterSeekView(float per) {
        boolean filterCanModify = FilterResourceUtils.isStrengthLocked(currentFilter);

        //1.boolean中的参数true -> 不可调节 flase-> 可以调节
        if (filterCanModify) {
            strengthPanel.setVisibility(View.GONE);
            originalButton.setVisibility(View.GONE);
            originalButton.setEnabled(false);
        } else {
            strengthPanel.setVisibility(View.VISIBLE);
            strengthSeekBar.setProgress((int) (per * 100));

            originalButton.setVisibility(View.VISIBLE);
            originalButton.setBackgroundResource(R.drawable.adedit_resume_btn_select);
            originalButton.setEnabled(true);
        }

        // This second pass runs after the lock check, so it overrides the visibility set above for
        // bling filters.
        if (currentFilter != null && isBlingFilter(currentFilter.mRoot)) {
            strengthPanel.setVisibility(View.GONE);
        } else {
            if (!filterCanModify) {
                strengthPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void animateIn() {
        Log.e("mira", "mFilterEditRecyclerAdapter == null : " + (filterAdapter == null));
        // Posted so the panels have been measured before their heights set the slide distances.
        this.post(new Runnable() {
            @Override
            public void run() {
                Animation topAnimation = new TranslateAnimation(0, 0,
                        -topPanel.getHeight(), 0);
                topAnimation.setDuration(300);
                topPanel.startAnimation(topAnimation);

                Animation bottomAnimation = new TranslateAnimation(0, 0,
                        bottomPanel.getHeight(), 0);
                bottomAnimation.setDuration(300);
                bottomPanel.startAnimation(bottomAnimation);

                // The strength panel shares the bottom slide only when it is currently shown.
                if (strengthPanel.getVisibility() == VISIBLE) {
                    strengthPanel.startAnimation(bottomAnimation);
                }

                Animation dimAninmation = new AlphaAnimation((float) 0, (float) 1);
                dimAninmation.setDuration(300);
                fadeView.startAnimation(dimAninmation);
                dimAninmation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The preview switches from editView to filterView only after the 300ms
                        // dim fade ends.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                topPanel.setVisibility(VISIBLE);
                                bottomPanel.setVisibility(VISIBLE);
                                filterView.setVisibility(View.VISIBLE);
                                editView.setVisibility(View.GONE);

                                Animation animation = new AlphaAnimation(1.0f, 0.99f);
                                animation.setDuration(600);
                                editView.startAnimation(animation);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                strengthSeekBar.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void animateOut(Animation.AnimationListener listener) {
        // Unregistering first pairs with the register in init, so the adapter stops receiving
        // events before the panel leaves.
        EventBus.getDefault().unregister(filterAdapter);
        this.post(new Runnable() {
            @Override
            public void run() {
                // The base editView is shown again before the panels slide out, so the unfiltered
                // image is visible during the exit.
                filterView.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
                Animation topAnimation = new TranslateAnimation(0, 0, 0, -topPanel.getHeight());
                topAnimation.setDuration(300);
                topPanel.startAnimation(topAnimation);

                Animation bottomAnimation = new TranslateAnimation(0, 0, 0, bottomPanel.getHeight());
                bottomAnimation.setDuration(300);
                bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hides the strength panel once the bottom slide finishes, so it does not
                        // reappear at its old spot.
                        strengthPanel.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                bottomPanel.startAnimation(bottomAnimation);

                if (strengthPanel.getVisibility() == VISIBLE) {
                    strengthPanel.startAnimation(bottomAnimation);
                }

                editView.resetScale();

                Animation dimAninmation = new AlphaAnimation((float) 1, (float) 0);
                dimAninmation.setDuration(300);
                fadeView.startAnimation(dimAninmation);
                // The caller's listener is attached to the dim fade, so it fires when that 300ms
                // fade ends.
                if (listener != null) {
                    dimAninmation.setAnimationListener(listener);
                }
            }
        });
    }

    @Override
    protected void initButtons() {
        findViewById(R.id.editor_button_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes with -1, the same code applyFilter uses when saving fails.
                close(-1);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.editor_button_cancel).setBackgroundResource(R.drawable
                    .adedit_ripple_round_faceditor_bg);
        }

        findViewById(R.id.editor_button_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first, so a confirm with a free filter, or with no filter, leaves
                // nothing to report as a used purchase resource.
                pendingResourceName = null;
                final Filter filter = filterView.getFilter();
                if (filter == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("category",
                        EventHelper.getCategoryName(4));
                params.put("filter",
                        filter.getParentName() + "_" + filter.getEnglishName());
                EventCollector.onEventWithParams(
                        context, "editpage_resource_save", params);
                int shopType = ResourceHelper.getShopType(4,
                        FilterResourceUtils.getResourceName(filter));
                // A non-zero shop type with a listener records the filter name and shop type for
                // getUsedPurchaseResourceInfoList before the branches below run.
                if (shopType != 0 && resourceListener != null) {
                    pendingResourceName = filter.getEnglishName();
                    EditorViewFilter.this.shopType = shopType;
                    UnlockCallback callback = new UnlockCallback() {
                    };
                    // Only shop type 3 with capability 2 takes a different path: it goes to
                    // showRewardAd instead of applying here. Every other branch calls applyFilter.
                    if (shopType == 2 &&
                            resourceListener.isSupported(editType, 2)) {
                        applyFilter();
                    } else if (shopType == 3 &&
                            resourceListener.isSupported(editType, 2)) {
                        resourceListener.showRewardAd(false, callback);
                    } else if (shopType == 1
                            && resourceListener.isSupported(editType, 1)) {
                        applyFilter();
                    } else {
                        applyFilter();
                    }
                } else {
                    applyFilter();
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.editor_button_confirm).setBackgroundResource(R.drawable
                    .adedit_ripple_round_faceditor_bg);
        }
    }

    /**
     * Reloads the bitmap and shows the preview and controls right away.
     */
    @Override
    protected void resetView() {
        refreshImage();
        bottomPanel.setVisibility(VISIBLE);
        filterView.setVisibility(View.VISIBLE);
        strengthSeekBar.setVisibility(VISIBLE);
        // editView is hidden 300ms later, so the filter view is already showing when it goes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                editView.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * Maps the stored filter position to the strip's item position when the adapter exists. With
     * the "2_20b_filter_new" feature on, the strip selection is left unchanged.
     */
    protected void updateFilterSelection() {
        int pagePos = filterAdapter != null ? filterAdapter
                .toItemPosition(filterRecord.filterPosition) : filterRecord.filterPosition;
        if (filterRecord.isFeatureEnabled("2_20b_filter_new")) {
            return;
        }
        filterListView.setSelectedPosition(pagePos);
        filterListView.setSelectedFilter(filterView.getFilter());
    }

    /**
     * Wraps out-of-range positions by direction and applies the chosen filter at its default
     * strength. With 10 local items, position 10 going forward becomes 0, and position -1 going
     * back becomes 9. Returns the position actually used.
     */
    public int switchFilter(int position, int action) {
        // Wrapping happens only when the direction matches the overflow side. Other positions go
        // to getFilterAt unchanged.
        if (action < 0 && position < 0) {
            position = filterAdapter.getLocalItemCount() - 1;
        }
        if (action > 0 && position >= filterAdapter.getLocalItemCount()) {
            position = 0;
        }
        Filter filter = filterAdapter.getFilterAt(position);
        currentFilter = filter;
        filterRecord.filterPosition = position;
        strength = filter.getPercent();
        filterView.setFilterAndStrength(filter, strength);

        filterAdapter.selectPosition(position);
        showHintText(getFilterDisplayName(filterAdapter.getFilterAt(position)), 30);
        updateFilterSelection();
        setFilterSeekView(strength);
        return filterRecord.filterPosition;
    }

    /**
     * Shows the hint and progress layout with a 500ms fade-in.
     */
    protected void showHintText(String text, int size) {
        hintView.setTextSizeAndTxt(size, text);
        hintView.setVisibility(VISIBLE);
        progressLayout.setVisibility(VISIBLE);
        hintView.setLightIconVisible(false);
        Animation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.setFillEnabled(true);
        progressLayout.setAnimation(animationSet);
        animationSet.startNow();
        // Cancelling the pending hide before re-posting restarts the 1000ms timer, so during rapid
        // switching the hint stays up until one second after the last call.
        handler.removeCallbacks(hideHintRunnable);
        handler.postDelayed(hideHintRunnable, 1000);
    }

    /**
     * Hides only the hint view and starts a 500ms fade on it; progressLayout is left visible.
     */
    private Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            hintView.setVisibility(GONE);
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation);
            animationSet.setFillEnabled(true);
            hintView.startAnimation(animationSet);
        }
    };

    /**
     * Reports the filter recorded on confirm as a single type-4 entry with its shop type. It
     * defers to the base class when no name was recorded.
     */
    @Override
    public List<ResourceInfo> getUsedPurchaseResourceInfoList() {
        if (!TextUtils.isEmpty(pendingResourceName)) {
            List<ResourceInfo> infoList = new ArrayList<>();
            ResourceInfo resourceInfo = new ResourceInfo(4,
                    pendingResourceName);
            resourceInfo.setShoptype(shopType);
            infoList.add(resourceInfo);
            return infoList;
        }
        return super.getUsedPurchaseResourceInfoList();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        strengthText.clearAnimation();
        filterView.setStrength((float) progress / 100);
        strengthText.setVisibility(VISIBLE);
        String strftext = progress + "%";
        strengthText.setText(strftext);
        fadeOutProgressText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Storing the released value here is what setOriginal(false) restores.
        strength = (float) seekBar.getProgress() / 100;
        EventCollector.onEvent(context, "edit_filter_seekbar_use");
    }

    public void setOpenFavorFilter(boolean openFavorFilter) {
        // This has no effect before initFilterList has created the adapter.
        if (filterAdapter != null) {
            filterAdapter.setPressToFavorite(openFavorFilter);
        }
    }

    @Override
    protected void setOriginal(boolean isOriginal) {
        originalButton.setVisibility(VISIBLE);
        if (isOriginal) {
            filterView.setFilterAndStrength(filterAdapter.getCurrentFilter(), 0);
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_pressed);
        } else {
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_normal);
            filterView.setFilterAndStrength(currentFilter, strength);
        }
    }

    @Override
    public void setResourceListener(ResourceListener resourceListener) {
        super.setResourceListener(resourceListener);
        if (filterAdapter != null) {
            // The shop entry shows only when the new listener supports capability 3, matching the
            // check in onNoneClicked.
            boolean showShopEntry = this.resourceListener != null &&
                    this.resourceListener.isSupported(editType, 3);
            filterAdapter.setShowShopEntry(showShopEntry);
        }
        // Wired here because the banner's click handler and state both depend on the resource
        // listener.
        initSubscribeBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover lifecycle calls that arrive before initFilterViews has created the
        // preview.
        if (filterView != null) {
            filterView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (filterView != null) {
            filterView.pause();
        }
    }

    public void applyFilter() {
        // Allocates an ARGB_8888 bitmap the size of the presenter's image, and the preview renders
        // its current frame into it.
        Bitmap bmp = presenter.getImage().getBitmap();
        Bitmap result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                Bitmap.Config.ARGB_8888);
        filterView.saveFrameToBitmap(result, new BooleanCallback() {
            @Override
            public void onFlag(boolean flag) {
                // On success the result replaces the presenter's bitmap, the preview is reset from
                // it, and the filter's English name is stored in the edit params.
                if (flag && presenter != null && result != null) {
                    presenter.onBitmapUpdated(result);
                    presenter.resetPreview(presenter.getImage().getBitmap());
                    presenter.getEditParams().filterName = currentFilter.getEnglishName();
                }
                // The editor finishes with 0 on success and with the cancel code otherwise.
                close(flag ? 0 : -1);
            }
        });
    }

}
