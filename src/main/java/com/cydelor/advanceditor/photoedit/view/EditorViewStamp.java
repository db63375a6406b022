/*
 * Lets the user pick a sticker category from a horizontal list, opens a grid of that category's
 * stickers (downloading the category first when it needs it), and adds the tapped sticker to the
 * image through StampPresenter. Local categories are read from StampCategoryManager during init,
 * while shop categories arrive later through onShopLoaded and EventBus ResourceInfo events and are
 * merged into the same category adapter. usedStamps records each placed sticker as
 * "categoryName/position" and is kept in step with the presenter's delete, copy and bring-to-front
 * callbacks, so the subscription banner and onConfirm can tell which paid categories are in use.
 * onConfirm decides whether to ask for a subscription or go straight to onSave, which pushes the
 * result to history, logs analytics and closes the view. The EventBus registration made in init is
 * released in animateOut.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.ItemClickListener;
import com.cydelor.advanceditor.editbase.base.ResourceCallback;
import com.cydelor.advanceditor.editbase.base.ResourceHelper;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.base.ResourceListener;
import com.cydelor.advanceditor.editbase.engine.EditEngine;
import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.advanceditor.editbase.util.Logger;
import com.cydelor.advanceditor.editbase.util.MarkUtil;
import com.cydelor.advanceditor.editbase.util.NetworkUtils;
import com.cydelor.advanceditor.editbase.util.PurchaseUtil;
import com.cydelor.advanceditor.editbase.util.SpUtil;
import com.cydelor.advanceditor.editbase.util.ToastUtil;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.engine.stamp.EditInterface;
import com.cydelor.advanceditor.photoedit.engine.stamp.StampLoader;
import com.cydelor.advanceditor.photoedit.engine.stamp.StampResource;
import com.cydelor.advanceditor.photoedit.stamp.StampAdapter;
import com.cydelor.advanceditor.photoedit.stamp.StampCategoryAdapter;
import com.cydelor.advanceditor.photoedit.stamp.dialog.EraserCourseDialog;
import com.cydelor.advanceditor.photoedit.stamp.helper.StampHelper;
import com.cydelor.advanceditor.photoedit.stamp.presenter.StampPresenter;
import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.mediabridgelib.util.CommonUtil;
import com.cydelor.resource.manager.callback.download.DownloadCallback;
import com.cydelor.resource.manager.download.DownloadManager;
import com.cydelor.justshot.shop.listener.ShopLoadCallback;
import com.cydelor.justshot.shop.loader.RecommendShopLoader;
import com.cydelor.justshot.shop.data.ShopResourceUtil;
import com.cydelor.resource.model.PackStampCategory;
import com.cydelor.resource.model.ResourceStampItem;
import com.cydelor.resource.model.StampCategory;
import com.cydelor.resource.model.StampCategoryManager;
import com.cydelor.resource.model.StampItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditorViewStamp extends PhotoEditorViewBase implements StampAdapter.ItemClickListener,
                                                                    View.OnClickListener,
                                                                    ShopLoadCallback {

    /**
     * Created in initCategoryList. Several callbacks return early while it is still null, so shop
     * and EventBus results that arrive before the list exists are dropped.
     */
    private StampCategoryAdapter categoryAdapter = null;
    /**
     * Last category opened by selectCategory. resetStampSelection does not clear it, so
     * onItemClick can still record the sticker's category after the list has closed.
     */
    private StampCategory selectedCategory = null;

    /**
     * Overlay holding the sticker grid and the loading spinner. It is inflated in init and placed
     * above the bottom panel, and it is visible only while a category is open.
     */
    private View stampListPanel = null;
    private RecyclerView stampList = null;
    private ImageView loadingView = null;
    private ImageView stampNewIcon;

    /**
     * Root of the category whose list was requested last. Download callbacks compare against it
     * and drop results for a category that is no longer current; resetStampSelection empties it,
     * so a reset also cancels the effect of pending downloads.
     */
    private String currentRoot = "";

    private StampHelper stampHelper;

    private StampLoader stampLoader;
    private StampPresenter stampPresenter;

    /**
     * Passed as the "_ice_" value of analytics events. It stays null unless setFromActivity was
     * called.
     */
    private String fromActivity;

    private RecyclerView categoryList;
    /**
     * Adapter index of the open category, or -1 when none is open. onShopLoaded shifts it when
     * shop categories are merged in.
     */
    private int selectedPosition;
    /**
     * Maps a category resource id to whether its package is downloaded. Shop packages enter as
     * false and become true after a successful download; the whole map is handed to the adapter on
     * each update.
     */
    private Map<Integer, Boolean> packageStates;

    private View storeView;                                     // shop入口 Button

    private RecommendShopLoader stampCategoryLoader;

    private EraserCourseDialog eraserCourseDialog;              // 橡皮擦教程对话框

    private TextView subscribeBanner;
    /**
     * One "categoryName/position" entry per placed sticker. The edit listener indexes it with
     * presenter positions, so it is kept in the same order as the presenter's stamps.
     */
    private List<String> usedStamps;
    /**
     * Filled only by onConfirm, mapping a lowercased paid category name to its shop type.
     */
    Map<String, Integer> usedPurchaseResources;

    /**
     * Collections and defaults are set before init() because init, and the listeners it registers,
     * read usedStamps, packageStates and selectedPosition.
     */
    public EditorViewStamp(Context context, EditorConfig params) {
        super(context, params, 2);
        usedStamps = new ArrayList<>();
        usedPurchaseResources = new HashMap<>();
        selectedPosition = -1;
        categoryList = null;
        packageStates = new HashMap<>();
        storeView = null;
        stampCategoryLoader = null;
        eraserCourseDialog = null;
        subscribeBanner = null;

        init();
    }

    /**
     * Layout-inflation constructor. It runs the same field setup and init() as the config
     * constructor.
     */
    public EditorViewStamp(Context context, AttributeSet attrs) {
        super(context, attrs);
        usedStamps = new ArrayList<>();
        usedPurchaseResources = new HashMap<>();
        selectedPosition = -1;
        categoryList = null;
        packageStates = new HashMap<>();
        storeView = null;
        stampCategoryLoader = null;
        eraserCourseDialog = null;
        subscribeBanner = null;

        init();
    }

    /**
     * Requests shop packages of category 7. The result comes back through onShopLoaded, which
     * ignores every other type.
     */
    private void getStampCategoryFromNet() {
        stampCategoryLoader.loadRecommendAsync(7);
    }

    /**
     * 更新底部订阅条
     */
    private void updateSubscribeBanner(List<String> stamper) {
        // Shows the banner when any used entry's category name (the text before the first
        // separator) has shop type 3 and is not purchased, and hides it otherwise. For example,
        // ["Cute/0", "Neon/4"] with Neon of type 3 and not bought shows it, and an empty list
        // hides it.
        boolean needShow = false;
        for (String s : stamper) {
            String[] packageInfo = s.split(File.separator);
            if (packageInfo != null && packageInfo.length > 0) {
                String stampName = packageInfo[0];
                int type =
                    ResourceHelper.getShopType(7, stampName.toLowerCase());
                if (type == 3) {
                    if (!PurchaseUtil.isPurchased(context, stampName.toLowerCase())) {
                        needShow = true;
                        break;
                    }
                }
            }
        }
        if (needShow) {
            subscribeBanner.setVisibility(View.VISIBLE);
        } else {
            subscribeBanner.setVisibility(View.GONE);
        }
    }


    /**
     * 根据素材分类，更新banner
     */
    private void updateBannerForCategory(StampCategory category) {
        // onCategoryItemSelected passes its item through even when it is null, for instance when
        // the selection was cleared.
        if (category == null) {
            return;
        }
        int type = ResourceHelper.getShopType(7,
            category.getName().toLowerCase());
        // When feature 2 is not supported, the banner is hidden whatever the category.
        if (resourceListener.isSupported(editType, 2)) {
            // With no stickers placed yet, the banner depends only on the category just selected.
            if (usedStamps.size() == 0) {
                //之前没添加过素材：如果是会员订阅，就显示
                if (type == 3) {
                    if (!PurchaseUtil.isPurchased(context, category.getName().toLowerCase())) {
                        if (subscribeBanner.getVisibility() != View.VISIBLE) {
                            subscribeBanner.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (subscribeBanner.getVisibility() != View.GONE) {
                            subscribeBanner.setVisibility(View.GONE);
                        }
                    }
                } else {
                    //其他情况都不显示
                    if (subscribeBanner.getVisibility() != View.GONE) {
                        subscribeBanner.setVisibility(View.GONE);
                    }
                }
            } else {
                //之前添加过素材：如果有会员订阅，就显示
                if (type == 3) {
                    if (!PurchaseUtil.isPurchased(context, category.getName().toLowerCase())) {
                        subscribeBanner.setVisibility(View.VISIBLE);
                    } else {
                        // The category is already bought, so the banner is decided by the stickers
                        // already placed rather than by this category.
                        updateSubscribeBanner(usedStamps);
                    }
                } else {
                    // A category that is not type 3 never shows the banner by itself, so the
                    // placed stickers decide.
                    updateSubscribeBanner(usedStamps);
                }
            }
        } else {
            subscribeBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Only pack categories preload their items, at the presenter's load size. Each pack item is
     * cast to ResourceStampItem for the loader.
     */
    private void loadCategoryStamps(StampCategory category) {
        if (category instanceof PackStampCategory) {
            PackStampCategory packCategory = (PackStampCategory) category;
            for (StampItem stamp : packCategory.getItems()) {
                stampLoader.preload(context, (ResourceStampItem) stamp,
                    stampPresenter.getLoadSize());
            }
        }
    }

    /**
     * 恢复到素材类图标列表的显示
     */
    private void resetStampSelection() {
        // Hides the grid and clears the highlighted category. The adapter highlight is reset only
        // once a category has been opened, and emptying currentRoot makes in-flight download
        // callbacks discard their results.
        stampListPanel.setVisibility(GONE);

        selectedPosition = -1;

        if (selectedCategory != null) {
            categoryAdapter.setSelectedPosition(selectedPosition);
        }
        currentRoot = "";
    }

    /**
     * 初始化素材分类列表
     */
    private void initCategoryList() {
        // The category strip scrolls horizontally inside the bottom panel.
        categoryList = bottomPanel.findViewById(R.id.recyclerview_stamp_cate);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(llm);

        // 添加所有的分类
        StampCategoryManager.refresh();
        // The manager is refreshed right before the read; refreshCategories repeats the same pair
        // when categories are reloaded.
        List<StampCategory> categories =
            StampCategoryManager.getCategories(context);
        categoryAdapter = new StampCategoryAdapter(context, categories);
        categoryAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object t) {
                // Selection runs first. The analytics call after it is wrapped in try/catch, so a
                // logging failure cannot undo or block the selection.
                onCategoryItemSelected(position, t);
                if (t != null && t instanceof StampCategory) {
                    try {
                        EventHelper.onEvent(context, "editpage_stickcateex_click",
                            "stickcate_id",
                            ((StampCategory) t).getName().toLowerCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        categoryList.setAdapter(categoryAdapter);

        // The shop categories arrive later through onShopLoaded and are merged into
        // this adapter.
        getStampCategoryFromNet();
    }

    /**
     * 显示橡皮擦使用教程
     */
    private void showEraserCourseDialog() {
        // Prefers the activity held by the edit params and falls back to the context when that is
        // an Activity. The dialog is kept in a field so onPause and onResume can forward to it.
        Activity curActivity = stampPresenter.getEditParams().getActivity();
        if (curActivity == null && context instanceof Activity) {
            curActivity = (Activity) context;
        }

        if (curActivity != null) {
            eraserCourseDialog = new EraserCourseDialog(curActivity);
            eraserCourseDialog.show();
        } else {
            Logger.log("showEraserCourseDialog",
                "showEraserCourseDialog ERROR! Context must be Activity !");
        }
    }

    /**
     * 选择素材分类
     */
    private void selectCategory(final StampCategory category) {
        //设置背景
        if (category instanceof PackStampCategory) {
            // Pack categories get a dark translucent backdrop; other categories get a light
            // translucent one.
            stampListPanel.setBackgroundColor(Color.parseColor("#80000000"));
        } else {
            stampListPanel.setBackgroundColor(Color.parseColor("#CCFFFFFF"));
        }
        boolean startLoading = false;

        // Any download in progress is cancelled before a new category is handled, so only the
        // latest category's download is pending.
        DownloadManager resource =
            DownloadManager.getInstance();
        if (resource != null) {
            resource.cancel();
        }
        // 记录当前分类
        currentRoot = category.mRoot;
        // 需要相应的下载icon，同时加载图标
        if (category.needDownload()) {
            // Without network, a category that needs downloading is closed again with a toast.
            // Returning here also leaves selectedCategory unchanged and skips refreshServerStamps.
            if (!CommonUtil.isNetworkAvailable(context)) {
                ToastUtil.show(context, R.string.adedit_common_network_error);
                this.resetStampSelection();
                return;
            } else {
                // The panel opens with the grid hidden and the spinner animating until the
                // download callback swaps them.
                stampListPanel.setVisibility(View.VISIBLE);
                stampList.setVisibility(GONE);
                loadingView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) loadingView.getDrawable()).start();

                DownloadManager.getInstance()
                    .request(context, category,
                        new DownloadCallback() {
                            @Override
                            public void onSuccess(List<String> list) {
                                // A result for a category that is no longer current is ignored,
                                // either because another category was opened or because a reset
                                // emptied currentRoot.
                                if (!category.mRoot.equals(currentRoot)) {
                                    return;
                                }

                                StampAdapter adapter =
                                    new StampAdapter(context, category);
                                adapter.setStampLoader(stampLoader);

                                // A download that yields no items is treated like a failure: the
                                // list closes and the network error is shown.
                                if (adapter.getItemCount() == 0) {
                                    resetStampSelection();
                                    ToastUtil.show(context,
                                        R.string.adedit_common_network_error);
                                    return;
                                }
                                // Marks the package as downloaded. updateCategories gets null for
                                // the list, so only the states change before the strip is redrawn.
                                packageStates.put(category.getResourceId(), true);
                                categoryAdapter.updateCategories(null, packageStates);
                                categoryAdapter.notifyDataSetChanged();
                                stampList.setAdapter(adapter);
                                adapter.setItemClickListener(EditorViewStamp.this);
                                stampList.setVisibility(VISIBLE);

                                loadingView.setVisibility(GONE);

                                // 记录该分类已经下载过图片
                                ResourceHelper.markDownloaded(category.getVersion(),
                                    7,
                                    category.getName().toLowerCase());
                            }

                            @Override
                            public void onFailure() {
                                // On failure the list closes and the network error toast is shown.
                                // No download state is recorded.
                                resetStampSelection();
                                ToastUtil.show(context,
                                    R.string.adedit_common_network_error);
                            }
                        });

                // Tells refreshServerStamps that a request for this category is already running,
                // so it does not start a second one.
                startLoading = true;
            }
        } else {
            // Categories that need no download show their grid at once, after pack items have been
            // queued for preloading.
            loadCategoryStamps(category);
            stampListPanel.setVisibility(View.VISIBLE);
            StampAdapter adapter = new StampAdapter(context, category);
            adapter.setStampLoader(stampLoader);

            stampList.setAdapter(adapter);
            adapter.setItemClickListener(this);
            stampList.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        }
        // Runs for both paths. selectedCategory is updated only when selectCategory did not return
        // early.
        refreshServerStamps(startLoading, category);

        selectedCategory = category;
    }

    private void init() {
        // The presenter is created by the base class through createPresenter, so this cast holds
        // as long as createPresenter returns a StampPresenter.
        stampPresenter = (StampPresenter) presenter;
        stampLoader = new StampLoader(context);
        // The loader uses the activity from the edit params, and this view receives its results
        // through onShopLoaded.
        stampCategoryLoader = new RecommendShopLoader(
            stampPresenter.getEditParams().getActivity());
        //注册监听
        stampCategoryLoader.setListener(this);
        setTitle(R.string.adedit_edt_lbl_stamp);

        // Inflates the bottom controls into bottomPanel. adjustLayout, initButtons and the
        // findViewById calls below depend on these views.
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_stamp_bottom, bottomPanel);

        // Heights are adjusted right after inflating, because adjustLayout reads the
        // children of bottomPanel by index.
        this.adjustLayout();
        this.initButtons();

        //素材NEW标识
        stampNewIcon = bottomPanel.findViewById(R.id.stamp_image_new_icon);

        //Mall按钮
        storeView = bottomPanel.findViewById(R.id.ll_store);
        storeView.setOnClickListener(this);

        // Inflated without a parent and added to this view below with layout params that keep it
        // above the bottom panel.
        stampListPanel =
            RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_stamp_list, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The list panel fills the area above the bottom panel. Tapping it, or empty space in
        // bottomPanel, closes it.
        param.addRule(RelativeLayout.ABOVE, R.id.editor_panel_bottom);

        stampListPanel.setVisibility(View.GONE);
        // One listener closes the open category both for taps on the overlay and for taps on empty
        // bottom-panel space.
        OnClickListener onCatagoryUnselectedListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 恢复未选中状态
                EditorViewStamp.this.resetStampSelection();
            }
        };
        stampListPanel.setOnClickListener(onCatagoryUnselectedListener);
        //点击空白区域后，隐藏素材列表
        bottomPanel.setOnClickListener(onCatagoryUnselectedListener);
        // The overlay must be added before stampList and loadingView are looked up through this
        // view.
        this.addView(stampListPanel, param);

        stampList = this.findViewById(R.id.stamp_list);
        // Stickers are shown in a vertical grid of three columns.
        GridLayoutManager layoutManager =
            new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        stampList.setLayoutManager(layoutManager);
        stampList.setVerticalFadingEdgeEnabled(false);
        loadingView = this.findViewById(R.id.iv_stamp_loading);

        // Must come after stampCategoryLoader is created, because initCategoryList ends by
        // requesting shop categories.
        this.initCategoryList();

        // 原图按钮是否显示
        this.originalButton.setVisibility(GONE);
        // The original-compare button starts hidden and disabled. onItemClick enables it after the
        // first sticker is added, and onEmpty disables it again.
        this.originalButton.setBackgroundResource(R.drawable.adedit_but_original_disable);
        this.originalButton.setEnabled(false);

        // The presenter reports edits by position, and these callbacks mirror each one in
        // usedStamps so the two lists stay aligned.
        stampPresenter.setEditListener(new EditInterface.Listener() {

            @Override
            public void onDelete(int position) {
                // Deletions with an out-of-range position are ignored. When the last entry goes
                // the banner is hidden directly; otherwise it is recomputed from the remaining
                // entries.
                if (usedStamps != null && usedStamps.size() > 0
                    && position < usedStamps.size()) {
                    usedStamps.remove(position);
                    if (usedStamps.isEmpty()) {
                        subscribeBanner.setVisibility(GONE);
                    } else {
                        updateSubscribeBanner(usedStamps);
                    }
                }
            }

            @Override
            public void onCopy(int position) {
                // A copy appends the copied entry to the end. An invalid position throws inside
                // the try and is silently dropped.
                try {
                    if (usedStamps != null) {
                        usedStamps.add(usedStamps.get(position));
                    }
                } catch (Exception e) {
                    //Exception occurred, ignore
                }
            }

            @Override
            public void onEdit(int id) {
                if (stampHelper != null) {
                    stampHelper.show();
                }
            }

            @Override
            public void onSelected(int id) {
            }

            @Override
            public void onEmpty() {
                // When no stamps remain, the original button returns to its hidden, disabled start
                // state.
                originalButton.setVisibility(GONE);
                originalButton.setBackgroundResource(R.drawable.adedit_but_original_disable);
                originalButton.setEnabled(false);
            }

            @Override
            public void onBringToFront(StampResource r) {
                // The front-most stamp is kept last, so the entry moves to the end. For example,
                // [A, B, C] with r at index 0 becomes [B, C, A].
                int index = stampPresenter.indexOf(r);
                String id = usedStamps.get(index);
                usedStamps.remove(index);
                usedStamps.add(id);
            }
        });

        // The NEW badge comes from a stored flag that defaults to false; clicking the store entry
        // clears it.
        stampNewIcon.setVisibility(
            (Boolean) SpUtil.get(context,
                "spkey_shop_newtag_7_enable", Boolean.FALSE) ?
                View.VISIBLE : View.GONE);

        // The eraser guide starts hidden, but its click listener is still attached and leads to
        // showEraserCourseDialog.
        findViewById(R.id.iv_eraser_guide).setVisibility(GONE);
        findViewById(R.id.iv_eraser_guide).setOnClickListener(this);

        // The banner is looked up near the end of init. Banner updates happen in callbacks that
        // fire after init completes.
        subscribeBanner = findViewById(R.id.tv_subscribe_banner);
        subscribeBanner.setClickable(true);
        subscribeBanner.setFocusable(true);
        subscribeBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner only forwards to the resource listener and does nothing while none is
                // set.
                if (resourceListener != null) {
                    resourceListener.openSubscribe();
                }
            }
        });
        // Registered for onShopResourceInfoEventAttached and unregistered in animateOut.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取后台最新的素材
     */
    private void refreshServerStamps(boolean startLoading, final StampCategory category) {
        // Fetches a newer package in the background only when the category reports an update, no
        // download was just started and the network is up. The callback is null, so the result
        // does not refresh the visible grid.
        if (category.needUpdate(context, category.getResourceId())) {
            if (!startLoading) {
                if (!CommonUtil.isNetworkAvailable(context)) {
                    return;
                }

                // 在单独的线程中请求更新
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadManager.getInstance().request(context, category,
                            null);
                    }
                }, "updateServerStampsThread").start();
            }
        }
    }

    @Override
    public void animateIn() {
        super.animateIn();
    }

    @Override
    public void animateOut(Animation.AnimationListener listener) {
        super.animateOut(listener);

        // Pairs with the register call in init, so events stop reaching this view once it animates
        // out.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void resetView() {
        // Makes sure the bottom panel is visible again when the view is reset.
        bottomPanel.setVisibility(View.VISIBLE);
    }

    // ==================== implements OnShopResourceLoadedListener
    @Override
    public void onShopLoaded(List<ShopResourcePackageV2> packagesV2, int type) {
        // Results are dropped when empty, when the category strip is not built yet, or when they
        // are not for category 7.
        if (packagesV2 == null || packagesV2.isEmpty()) {
            return;
        }
        if (categoryAdapter == null) {
            return;
        }
        if (type != 7) {
            return;
        }

        List<StampCategory> categories = new LinkedList<>();
        for (ShopResourcePackageV2 packageV2 : packagesV2) {
            // 获取服务器的marker
            StampCategory c = new StampCategory(context,
                ShopResourceUtil.getResourcePath(packageV2));
            //设置type 、id 、thumbnail 、downloadUrl ...

            c.setResourceInfo(packageV2.getResourceInfo());
            c.setResourceId(packageV2.getId());
            c.setThumbnailUrl(packageV2.getImgurl());
            c.setPackageUrl(packageV2.getPackageurl());
            c.setEventName(packageV2.getEventname());
            c.setFromShop(true);
            // Every package in this result enters as not downloaded, including one that was marked
            // true earlier in the session.
            packageStates.put(packageV2.getId(), false);
            categories.add(c);
        }
        StampCategoryManager.refresh();

        categoryAdapter.updateCategories(categories, packageStates);

        // The open selection is advanced by the number of shop categories added, so 2 with 3
        // packages becomes 5 and the highlight is moved by that amount.
        if (selectedPosition != -1) {
            selectedPosition = selectedPosition + categories.size();
            if (categoryAdapter != null) {
                categoryAdapter.setSelectedPosition(selectedPosition);
            }
        }

        // The redraw and scroll are posted to the view's message queue. The scroll happens only if
        // the shifted index is still inside the adapter.
        this.post(new Runnable() {
            @Override
            public void run() {
                categoryAdapter.notifyDataSetChanged();
                if (categoryList != null) {
                    if (selectedPosition != -1 &&
                        selectedPosition < categoryAdapter.getItemCount()) {
                        categoryList.smoothScrollToPosition(selectedPosition);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Each grid cell's tag holds its StampItem, and a cell without one is ignored.
        StampItem stamp = (StampItem) view.getTag();
        if (stamp == null) {
            return;
        }
        boolean add = false;

        // Resource stickers go through the loader and other stickers go through their bitmap. If
        // either is missing, nothing is added and the list stays open.
        if (stamp instanceof ResourceStampItem) {
            StampResource resource =
                stampLoader.getResource(context, (ResourceStampItem) stamp);
            if (resource == null) {
                return;
            }
            // Editing is turned off while the sticker is added and switched back on only when the
            // add succeeds.
            stampPresenter.setEditEnabled(false);
            add = stampPresenter.addStamp(resource);

        } else {
            Bitmap bitmap = stamp.getBitmap();
            if (bitmap == null) {
                return;
            }
            stampPresenter.setEditEnabled(false);
            add = stampPresenter.addBitmap(bitmap);
        }

        if (add) {
            stampPresenter.setEditEnabled(true);
            editView.invalidate();
            this.originalButton.setVisibility(VISIBLE);
            this.originalButton.setBackgroundResource(R.drawable.adedit_resume_btn_select);
            this.originalButton.setEnabled(true);
        } else {
            // A false result from the presenter is reported as hitting the sticker limit.
            ToastUtil.show(context, R.string.adedit_edt_tst_stamp_exceed_limit);
        }
        // The list closes after every tap that got past the checks above, whether or not the
        // sticker was added.
        this.resetStampSelection();

        if (selectedCategory != null) {
            clearPendingState();
            // The presenter's selectedStamp is set to the item's string and then sent as the
            // "Stickers" analytics value.
            stampPresenter.getEditParams().selectedStamp = stamp.toString();
            // The recorded name is the category name plus the item position. updateSubscribeBanner
            // and onConfirm split on this format.
            String usedStampName = selectedCategory.getName() + File.separator + position;

            //打点
            HashMap<String, String> tagMap = new HashMap<>();
            tagMap.put("Stickers", stampPresenter.getEditParams().selectedStamp);
            EventCollector.onEventWithParams(context, "edit_sticker_use",
                tagMap);

            HashMap<String, String> UsetagMap = new HashMap<>();
            UsetagMap.put("_ice_", fromActivity);
            UsetagMap.put("StickerName", usedStampName);
            EventCollector.onEventWithParams(context, "edit_sticker_detail_click",
                UsetagMap);

            // Records the sticker as category name plus grid position, for example "Neon/4".
            usedStamps.add(usedStampName);
            // Only type 3 categories change the banner here, and only when feature 2 is supported.
            // Other categories leave it as it is.
            if (ResourceHelper.getShopType(7,
                selectedCategory.getName().toLowerCase()) == 3) {
                if (resourceListener.isSupported(editType, 2)) {
                    if (!PurchaseUtil.isPurchased(context,
                        selectedCategory.getName().toLowerCase())) {
                        //未购买，显示订阅条
                        if (subscribeBanner.getVisibility() != View.VISIBLE) {
                            subscribeBanner.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //不显示
                        subscribeBanner.setVisibility(GONE);
                    }
                }
            }

            Log.d("tp_onevent", "onItemClick " + usedStampName);
        }
    }

    @Override
    public List<ResourceInfo> getUsedPurchaseResourceInfoList() {
        // Uses the result of the last onConfirm. If that found no paid resources, the base
        // class answers.
        if (usedPurchaseResources.size() > 0) {
            // Turns each paid category found by onConfirm into a category 7 ResourceInfo carrying
            // its shop type.
            List<ResourceInfo> list = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : usedPurchaseResources.entrySet()) {
                ResourceInfo<Object> purchaseResourceInfo =
                    new ResourceInfo<>(7, entry.getKey());
                purchaseResourceInfo.setShoptype(entry.getValue());
                list.add(purchaseResourceInfo);
            }
            return list;
        }
        return super.getUsedPurchaseResourceInfoList();
    }

    @Override
    protected EditEngine createPresenter(EditorConfig params) {
        return new StampPresenter(context, params);
    }

    @Override
    protected void onConfirm() {
        // Rebuilds the paid-resource map from usedStamps on each confirm.
        usedPurchaseResources.clear();

        int purchaseResourceCount = 0;
        String lastPurchaseResourceName = "";
        String resourceName = "";

        // Scans entries in placement order and stops after two paid categories have been counted.
        // A name counts only when it differs from the last counted one, so ["Neon/0", "Cute/1",
        // "Neon/2"] with only Neon paid counts 1 and asks for a single subscription.
        for (String ids : usedStamps) {
            //最多统计两个不同的收费资源
            if (purchaseResourceCount >= 2) {
                break;
            }
            // An analytics save event is sent for each entry scanned, paid or not, until the scan
            // stops.
            String[] packageInfos = ids.split(File.separator);
            if (packageInfos != null && packageInfos.length > 0) {
                resourceName = packageInfos[0];
                //打点
                Map<String, String> tagMap = new HashMap<>();
                tagMap.put("category",
                    EventHelper.getCategoryName(7));
                tagMap.put("sticker", resourceName);
                EventCollector.onEventWithParams(context, "editpage_resource_save",
                    tagMap);

                int shoptype = ResourceHelper.getShopType(7,
                    resourceName.toLowerCase());
                if (!TextUtils.isEmpty(resourceName) &&
                    shoptype == 3) {
                    // Every paid category seen is stored lowercased with its shop type, for later
                    // use by getUsedPurchaseResourceInfoList.
                    usedPurchaseResources.put(resourceName.toLowerCase(), shoptype);
                    //不同的资源才增加计数
                    if (!lastPurchaseResourceName.equals(resourceName)) {
                        purchaseResourceCount++;
                        lastPurchaseResourceName = resourceName;
                    }
                }
            }
        }
        // With no paid category, no built category strip or no resource listener, the edit is
        // saved at once.
        if (purchaseResourceCount > 0 && categoryAdapter != null) {
            if (resourceListener != null) {
                ResourceCallback listener = new ResourceCallback() {
                };

                if (purchaseResourceCount > 0) {
                    // When feature 2 is supported the subscribe prompt is shown instead of saving
                    // here, with true when two paid categories were counted. Otherwise the edit is
                    // saved directly.
                    if (resourceListener.isSupported(editType, 2)) {
                        if (purchaseResourceCount == 2) {
                            resourceListener.showSubscribe(true, listener);
                        } else {
                            resourceListener.showSubscribe(false, listener);
                        }
                    } else {
                        onSave();
                    }
                } else {
                    if (resourceListener.isSupported(editType, 1)) {
                        resourceListener.showPurchase(
                            new ResourceInfo(7, null), listener);
                    } else {
                        onSave();
                    }
                }
            } else {
                onSave();
            }
        } else {
            onSave();
        }
    }

    /**
     * 选择素材类型项
     *
     * @param position 点中的索引
     */
    public void onCategoryItemSelected(int position, Object t) {
        // A remote category cannot be opened without network: a toast is shown and nothing else
        // changes, including the banner.
        if (t != null && t instanceof StampCategory) {
            StampCategory category = (StampCategory) t;
            if (category.isRemote()) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.show(context, R.string.adedit_common_network_error);
                    return;
                }
            }
        }

        if (t == null) {
            // A null item switches the shared config to mode 2 and closes the list.
            EditorConfig.getInstance().setMode(2);

            this.resetStampSelection();
        } else {
            // Tapping the open category again closes it, so the category strip acts as a toggle.
            if (selectedPosition != position) {
                selectedPosition = position;
                selectCategory((StampCategory) t);
                if (categoryAdapter != null) {
                    categoryAdapter.setSelectedPosition(selectedPosition);
                }
            } else {
                this.resetStampSelection();
            }
        }

        // The banner is refreshed for the new selection. A null item is passed through and ignored
        // inside updateBannerForCategory.
        updateBannerForCategory((StampCategory) t);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The store click is logged first. The shop opens only when feature 3 is supported, but
        // the NEW badge is cleared and stored as off either way.
        if (id == R.id.ll_store) {
            // 打开商店界面
            EventCollector.onEvent(context, "edit_sticker_shop_click");

            if (resourceListener != null) {
                if (resourceListener.isSupported(editType, 3)) {
                    resourceListener.openShop(7);
                }
            }
            if (stampNewIcon.getVisibility() == View.VISIBLE) {
                stampNewIcon.setVisibility(GONE);
                SpUtil.set(context, "spkey_shop_newtag_7_enable",
                    Boolean.FALSE);
            }
        } else if (id == R.id.iv_eraser_guide) {
            // 显示橡皮擦教程
            showEraserCourseDialog();
        }
    }

    /**
     * EventBus subscriber registered in init. Events for categories other than 7, or arriving
     * before the category strip exists, are ignored.
     */
    @Subscribe
    public void onShopResourceInfoEventAttached(
        ResourceInfo event) {
        if (event == null) {
            return;
        }
        if (event.getCategory() != 7) {
            return;
        }
        if (categoryAdapter == null) {
            return;
        }

        Logger.log("mika",
            "onShopResourceInfoEventAttached  resourceName = " + event.getResourceName());
        int action = event.getAction();
        switch (action) {
            case 1:
                // Action 1 reloads the local categories and requests the shop categories again.
                this.refreshCategories();
                break;
            case 2:
                Logger.log("mika",
                    "onShopResourceInfoEventAttached  action = ShopResourceInfoEvent.ACTION_RESOURCE_USE");
                // Action 2 opens the category with the event's resource name. When it is already
                // selected nothing happens, so it is not toggled closed.
                final int position =
                    categoryAdapter.indexOf(event.getResourceName());
                if (selectedPosition != position) {
                    //执行选择点击事件
                    onCategoryItemSelected(position,
                        categoryAdapter.getItem(position));
                    if (categoryList != null) {
                        // The scroll is posted so that it runs after the selection has been
                        // applied to the strip.
                        categoryList.post(new Runnable() {
                            @Override
                            public void run() {
                                categoryList.smoothScrollToPosition(position);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    // ==================== override PhotoEditorViewBase's methods
    @Override
    protected void inflateLayout() {
        // Inflates the sticker editor's base layout into this view, in place of the base class
        // layout.
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_view_base_stamp, this);
    }

    @Override
    protected void adjustLayout() {
        // The bottom panel and the edit view's bottom margin both use the panel height, so the
        // image is not drawn under the controls.
        bottomPanel.getLayoutParams().height = EditorConfig.getInstance().getPanelHeight();
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) editView.getLayoutParams();
        param.bottomMargin = EditorConfig.getInstance().getPanelHeight();

        try {
            // The top row takes what the menu row leaves of the panel height, so a panel of 300
            // with a menu of 120 gives a bar of 180. Both containers under bottomPanel get the same
            // split. A layout without these children throws, and the remaining heights are left as
            // they are.
            int barHeight =
                EditorConfig.getInstance().getPanelHeight() - EditorConfig.getInstance().getMenuHeight();
            ViewGroup menuContainer = (ViewGroup) bottomPanel.getChildAt(0);
            menuContainer.getChildAt(0).getLayoutParams().height = barHeight;
            menuContainer.getChildAt(1).getLayoutParams().height =
                EditorConfig.getInstance().getMenuHeight();

            menuContainer = (ViewGroup) bottomPanel.getChildAt(1);
            menuContainer.getChildAt(0).getLayoutParams().height = barHeight;
            menuContainer.getChildAt(1).getLayoutParams().height =
                EditorConfig.getInstance().getMenuHeight();
        } catch (Exception e) {

        }
    }

    public void refreshCategories() {
        // Does nothing before the category strip exists.
        if (categoryAdapter == null) {
            return;
        }
        // 添加所有的分类
        StampCategoryManager.refresh();
        List<StampCategory> categories =
            StampCategoryManager.getCategories(context);
        // Replaces the local categories while keeping selectedPosition. The shop categories are
        // requested again and merged through onShopLoaded.
        categoryAdapter.resetCategories(categories, selectedPosition);
        getStampCategoryFromNet();
    }

    /**
     * 记录进入的activity，用于打点分类
     */
    public void setFromActivity(String from) {
        fromActivity = from;
    }

    @Override
    protected void setOriginal(boolean original) {
        // When original is true, editing is turned off and the unedited image is shown. When
        // false, any edit in progress is finished and the edited image returns. In both cases the
        // presenter is told and the view is redrawn.
        if (stampPresenter == null) {
            return;
        }
        this.originalButton.setVisibility(VISIBLE);
        if (original) {
            //界面上的显示刷新
            stampPresenter.setEditEnabled(false);
            this.originalButton.setBackgroundResource(R.drawable.adedit_but_original_pressed);
            this.originalImageView.setVisibility(VISIBLE);
            this.editImageView.setVisibility(INVISIBLE);
        } else {
            if (stampPresenter.isEditing()) {
                stampPresenter.finishEditing();
            }
            this.originalButton.setBackgroundResource(R.drawable.adedit_but_original_normal);
            this.originalImageView.setVisibility(GONE);
            this.editImageView.setVisibility(VISIBLE);
        }
        stampPresenter.setShowOriginal(original);
        editView.invalidate();
    }

    @Override
    public void setResourceListener(ResourceListener l) {
        super.setResourceListener(l);
        // storeView is looked up in init. The store entry is shown only when a listener is set and
        // supports feature 3.
        if (storeView != null) {
            boolean shop = (resourceListener != null &&
                resourceListener.isSupported(editType, 3));
            storeView.setVisibility(shop ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first dismisses the helper, then closes an open category list, and only then falls
        // through to the base class.
        if (stampHelper != null) {
            stampHelper.dismiss();
            return true;
        }

        if (stampListPanel.getVisibility() == VISIBLE) {
            resetStampSelection();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is released once and set to null, so a second onDestroy does nothing.
        if (stampLoader != null) {
            stampLoader.release();
            stampLoader = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog field keeps the last dialog shown, and pause and resume are forwarded to it.
        if (eraserCourseDialog != null) {
            eraserCourseDialog.pause();
        }
    }

    @Override
    public void onResume() {
        // Marks the usage key before the dialog and the banner are handled.
        MarkUtil
            .markUsed(getContext(), "sFUstampKe");
        if (eraserCourseDialog != null) {
            eraserCourseDialog.resume();
        }

        // If feature 1 is not supported, the banner is hidden whenever the view resumes.
        if (!resourceListener.isSupported(editType, 1)) {
            subscribeBanner.setVisibility(GONE);
        }

        super.onResume();
    }

    public void onSave() {
        // Whether there were changes is read before the presenter check. Only then is the bitmap
        // pushed to history, while the result is set either way.
        boolean saved = hasChanges();

        if (stampPresenter == null) {
            return;
        }
        stampPresenter.setResult(stampPresenter.getResult());
        if (saved) {
            stampPresenter.getEditParams().getHistory()
                .push(stampPresenter.getBitmap());
        }

        // Sends one analytics item per used entry, keyed item1 to itemN (two entries give item1
        // and item2), plus the presenter's stamp count, then closes with result 0.
        this.setResult(0);
        int count = usedStamps.size();
        HashMap<String, String> tagMap = new HashMap<>();
        tagMap.put("_ice_", fromActivity);
        for (int i = 0; i < count; ++i) {
            tagMap.put("item" + (i + 1), usedStamps.get(i));
        }
        EventCollector.onEventWithParams(context, "edit_sticker_save_click",
            tagMap);
        HashMap<String, String> stampnumber = new HashMap<>();
        stampnumber.put("StampCount", "" + stampPresenter.getStampCount());
        EventCollector.onEventWithParams(context, "advance_editor_stamp_confirm", stampnumber);
        close(0);
    }

    private void clearPendingState() {
    }
}
