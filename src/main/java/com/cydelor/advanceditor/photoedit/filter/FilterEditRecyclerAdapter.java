/*
 * Feeds a RecyclerView a single list of rows, each an ItemWrapper whose type picks the layout and
 * the bind path: an optional shop entry, recommended shop resources, favourite filters, then local
 * filters. selectedPosition indexes that whole list, so getLocalSelectedIndex, toItemPosition and
 * selectPosition convert by leadingRowCount, and changes to the leading rows or favourites shift
 * the selection as well. Taps select a filter, toggle it as a favourite while the view is pressed,
 * or download a shop resource. A finished download goes to onShopResourceInfoEventAttached, which
 * rebuilds on the UI thread and selects the new category's first filter.
 */
package com.cydelor.advanceditor.photoedit.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.base.DownloadCallback;
import com.cydelor.advanceditor.editbase.base.ItemWrapper;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.filter.FilterCategory;
import com.cydelor.advanceditor.editbase.filter.FilterRepository;
import com.cydelor.advanceditor.editbase.util.Logger;
import com.cydelor.advanceditor.editbase.util.ToastUtil;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.stamp.StampManager;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.ad.utils.BitmapServerUtil;
import com.cydelor.base.common.filter.FilterPreference;
import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.mediabridgelib.util.CommonUtil;
import com.cydelor.mediabridgelib.util.ScreenSizeUtil;
import com.cydelor.shop.resource.helper.ShopResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import shop.resource.record.ResourceRecord;

import org.greenrobot.eventbus.Subscribe;

/**
 * 素材编辑列表适配器
 *
 */
public class FilterEditRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        FilterAdapterHost {
    private static final String TAG = "FilterEditRecyclerAdapt";
    /**
     * 内置商店入口
     */
    private static final int ITEM_TYPE_SHOP = 1;
    /**
     * 收藏夹滤镜
     */
    private static final int ITEM_TYPE_FILTER_FAVORITES = 2;
    /**
     * 本地滤镜
     */
    private static final int ITEM_TYPE_LOCAL = 4;
    /**
     * 热门资源
     */
    private static final int ITEM_TYPE_E_SHOP = 8;
    protected final LayoutInflater inflater;
    /**
     * 当前选中列表项的索引
     */
    private int selectedPosition = 0;
    /**
     * 收藏夹末尾的插入位置
     */
    private int favoriteEndIndex = 0;
    /**
     * 收藏夹中的滤镜列表
     */
    private List<Filter> favoriteFilters = new ArrayList<>();
    /**
     * 滤镜列表
     */
    private List<Filter> localFilters = new ArrayList<>();
    /**
     * Filters given to the constructor; while this stays empty, every rebuildItems reads the local
     * filters from FilterRepository instead, and the constructor registers the adapter with the
     * listener.
     */
    private List<Filter> inputFilters = new ArrayList<>();
    /**
     * 列表项
     */
    private List<ItemWrapper> items = new ArrayList<>();
    /**
     * 列表项视图集合
     */
    private LinkedHashSet<FilterListItemView> itemViews = new LinkedHashSet<>();
    /**
     * 滤镜操作回调
     */
    private final FilterActionListener actionListener;
    /**
     * 当前Activity
     */
    private Activity activity;
    /**
     * 当前红点滤镜列表
     */
    private String newFilterNames;
    /**
     * 热门资源列表
     */
    private List<ResourceInfo> shopResources = new ArrayList<>();
    /**
     * 是否点击滤镜图标收藏滤镜
     */
    private boolean pressToFavorite = true;
    /**
     * 是否显示选择状态
     */
    private boolean showSelection = true;
    /**
     * 是否显示内置商店入口
     */
    private boolean showShopEntry = true;
    /**
     * 按压模式：为0时按压可收藏
     */
    private int pressMode = 0;
    /**
     * 文字颜色
     */
    private String textColor = "#4D4D4D";
    /**
     * Optional; receives the live rows and favourites after each rebuild and each favourite
     * toggle.
     */
    private FilterListChangeListener listChangeListener;
    /**
     * Read only by updateItemPadding in right-to-left layouts; when false, those rows take the
     * left-to-right padding branch.
     */
    private boolean spacingEnabled = true;
    /**
     * Used only to scroll to the newly selected row after a category is put to use (action 2).
     */
    private FilterEditListView listView;
    /**
     * Obtained once in the constructor; every row tap sets its "arrow" flag to true.
     */
    private StampManager stampManager;

    /**
     * The first rebuild runs at once on the calling thread, before any listChangeListener can be
     * set, so no listener hears of it.
     */
    public FilterEditRecyclerAdapter(Activity activity,
                                     String newFilterNames,
                                     FilterActionListener actionListener,
                                     int selectedPosition,
                                     List<Filter> filterList,
                                     FilterEditListView recyclerView) {
        listView = recyclerView;
        this.newFilterNames = newFilterNames;
        Logger.d(TAG, "newFilterNameList " + newFilterNames);
        this.actionListener = actionListener;
        this.activity = activity;
        Context applicationContext = activity.getApplicationContext();
        stampManager = StampManager.getInstance(applicationContext);
        // Both row layouts are later inflated with this application-context inflater in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(applicationContext);
        // A null or empty list leaves inputFilters empty, which makes rebuildItems fall back to
        // FilterRepository; only in that case is the adapter handed to registerAdapter.
        if (filterList != null && filterList.size() > 0) {
            inputFilters.addAll(filterList);
        } else {
            actionListener.registerAdapter(this);
        }
        rebuildItems();
    }

    /**
     * True when the first row has type 1, the shop entry; an empty list counts as having none, and
     * the isEmpty check keeps getItemViewType(0) from being called on it.
     */
    private boolean hasShopEntry() {
        return items != null && !items.isEmpty() && getItemViewType(0) == 1;
    }

    /**
     * Builds rows in this fixed order: optional shop entry, hot resources, favorites, local
     * filters. The method is synchronized; refreshWithOffset runs it on the UI thread.
     */
    private synchronized void rebuildItems() {
        // A non-empty inputFilters is used as the same list object, not a copy, so localFilters
        // and inputFilters then refer to one list.
        localFilters = inputFilters.size() == 0 ? FilterRepository.getFilters() : inputFilters;
        // 更新收藏夹滤镜列表
        favoriteFilters = FilterRepository.getFavoriteFilters();
        // The rows are cleared and refilled in place, so the list returned by getItems and passed
        // to onItemsChanged stays the same object across rebuilds.
        items.clear();
        // 构造收藏夹列表项
        List<ItemWrapper> favoriteList = wrapFilters(favoriteFilters, true);
        // 构造滤镜列表项
        List<ItemWrapper> localList = wrapFilters(localFilters, false);
        // 构造热门资源列表项
        List<ItemWrapper> shopList = wrapShopResources(shopResources);
        if (showShopEntry) {
            // 添加内置商店入口
            ItemWrapper shopItem = new ItemWrapper(ITEM_TYPE_SHOP, null);
            items.add(0, shopItem);
        }
        // 添加热门资源列表项
        if (shopList != null) {
            // wrapShopResources and wrapFilters return null for an empty source, which is why each
            // block is null-checked before adding.
            items.addAll(shopList);
        }
        // 添加收藏夹列表项
        if (favoriteList != null) {
            items.addAll(favoriteList);
        }
        // 添加滤镜列表项
        if (localList != null) {
            items.addAll(localList);
        }
        // Counts the hot resources and favourites but neither the shop entry nor local rows; for
        // example, 2 hot resources and 3 favourites give 5.
        favoriteEndIndex = shopResources.size() + favoriteFilters.size();
        // The listener sees the rebuilt rows before refreshWithOffset adds its offset to the
        // selection and notifies the RecyclerView.
        if (listChangeListener != null) {
            listChangeListener.onItemsChanged(items, favoriteFilters);
        }
    }

    /**
     * 刷新列表并修正当前选中项的位置
     *
     * @param offset 选中项的修正偏移量
     */
    private void refreshWithOffset(final int offset) {
        // The list rebuild and RecyclerView notifications must run on the UI thread;
        // runOnUiThread runs them at once when already there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 重建列表
                rebuildItems();
                // 更新当前选中项索引
                selectedPosition = selectedPosition + offset;
                // 刷新列表
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 切换素材的收藏状态并更新列表
     *
     * @param itemView 素材列表项视图
     * @param item     素材列表项数据
     */
    private void toggleFavorite(FilterListItemView itemView, ItemWrapper<Integer, Filter, Object> item) {
        // The tapped row is either a local row or a favourite row; only filter rows reach this
        // method from the click handler.
        Filter filter = item.getData();
        // A favourite-typed wrapper around the same Filter; items.contains and items.remove
        // compare it with the rows through ItemWrapper.equals.
        ItemWrapper<Integer, Filter, Object> favoriteItem = createItem(filter, true);
        // Adds only when a local row was tapped and its filter has no favourite row yet; a tap on
        // a favourite row, or on a local row already favourited, takes the removal branch.
        if (item.getType() == ITEM_TYPE_LOCAL && !(items.contains(favoriteItem))) {
            // 插入到收藏夹
            notifyItemChanged(favoriteEndIndex);
            favoriteFilters.add(filter);
            // For example, with the shop entry, 1 hot resource and 3 favorites after the add, the
            // new row is inserted at 4.
            favoriteEndIndex = (!favoriteFilters.isEmpty()) ? favoriteFilters.size() + leadingRowCount() - 1 : 0;
            // The new row goes at the end of the favourites block, just before the first local
            // row.
            items.add(favoriteEndIndex, favoriteItem);
            // A selection at or after the insertion point moves down by one so it stays on the
            // same row.
            if (selectedPosition >= favoriteEndIndex) {
                selectedPosition++;
            }
            itemView.setFavorite(true, true);
            notifyItemInserted(favoriteEndIndex);
            // Every row from the insertion point onward moved, so all of them are rebound, which
            // refreshes their view ids, selection state and padding.
            notifyItemRangeChanged(favoriteEndIndex, items.size() - favoriteEndIndex);
            actionListener.onFavoritesChanged();
            if (listChangeListener != null) {
                listChangeListener.onItemsChanged(items, favoriteFilters);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("filter_name", filter.getName());
            // Records a "filter_list_favorite" event carrying the filter's display name.
            EventCollector.onEventWithParams(activity, "filter_list_favorite", map);
        } else {
            itemView.setFavorite(false);
            // 从收藏夹移除
            favoriteFilters.remove(filter);
            // Counts hot resources but not the shop entry, the same formula rebuildItems uses; no
            // favourites left gives 0.
            favoriteEndIndex = (!favoriteFilters.isEmpty()) ? favoriteFilters.size() + shopResources.size() : 0;
            // The favourite row is removed whichever row was tapped; when a local row was tapped,
            // its filter stays in the local block.
            items.remove(favoriteItem);
            if (listChangeListener != null) {
                listChangeListener.onItemsChanged(items, favoriteFilters);
            }
            // A tapped local row lies after the removed favourite row, so the selection moves up
            // one; a tapped favourite row is itself gone, so the selection stays and the listener
            // is told which filter now sits at that local index.
            if (item.getType() == ITEM_TYPE_LOCAL) {
                selectedPosition--;
            } else {
                if (actionListener != null) {
                    actionListener.onFilterSelected(getLocalSelectedIndex(), getFilterAt(getLocalSelectedIndex()));
                }
            }
            // A full refresh, because rows on both sides of the removed one may have shifted.
            notifyDataSetChanged();
        }
    }

    private ItemWrapper<Integer, Filter, Object> createItem(Filter filter, boolean favorite) {
        // Favourite and local rows wrap the same Filter object and differ only in type.
        return new ItemWrapper<>(favorite ? ITEM_TYPE_FILTER_FAVORITES : ITEM_TYPE_LOCAL, filter);
    }

    /**
     * 将素材列表转换为列表项列表
     *
     * @param filters  素材列表
     * @param favorite 是否作为收藏夹列表项
     */
    private List<ItemWrapper> wrapFilters(List<Filter> filters, boolean favorite) {
        // Returns null rather than an empty list for a null or empty source; rebuildItems checks
        // for that.
        if (filters != null && !filters.isEmpty()) {
            List<ItemWrapper> itemList = new ArrayList<>(filters.size());
            for (Filter filter : filters) {
                itemList.add(createItem(filter, favorite));
            }
            return itemList;
        }
        return null;
    }

    /**
     * 转换热门资源为列表项列表
     */
    private List<ItemWrapper> wrapShopResources(List<ResourceInfo> resources) {
        // Each resource becomes a hot-resource row; null is returned when there are none.
        if (resources != null && !resources.isEmpty()) {
            List<ItemWrapper> itemList = new ArrayList<>(resources.size());
            for (ResourceInfo resource : resources) {
                itemList.add(new ItemWrapper(ITEM_TYPE_E_SHOP, resource));
            }
            return itemList;
        }
        return null;
    }

    private void downloadResource(final FilterListItemView itemView, final ResourceInfo resourceInfo) {
        // Without a listener nothing is downloaded; progress and failure go straight to the row
        // view.
        if (actionListener != null) {
            actionListener.requestDownload(resourceInfo, new DownloadCallback() {
                @Override
                public void onFailed(String source) {
                    itemView.onDownloadFailed(source);
                }

                @Override
                public void onFinished() {
                    // The follow-up is skipped when the row view no longer holds an item.
                    if (itemView.getItem() != null) {
                        itemView.onDownloadFinished();
                        // The resource name is set from the event name first, because action 1
                        // finds the resource in the hot list by comparing event names with this
                        // name.
                        resourceInfo.setResourceName(resourceInfo.getEventname());
                        // The same object goes first as action 1, which drops it from the hot list
                        // and rebuilds, then as action 2, which selects the first filter of its
                        // category; both post to the UI thread in that order and act only on
                        // category 4.
                        onShopResourceInfoEventAttached(resourceInfo.setAction(1));
                        onShopResourceInfoEventAttached(resourceInfo.setAction(2));
                        // The category name comes from the shop or the local lookup depending on
                        // isShopResource; only a non-empty name is recorded with ResourceRecord.
                        String shopPackageName = ShopResourceHelper.isShopResource(activity, resourceInfo) ? ShopResourceHelper.getShopCategoryName(resourceInfo) : ShopResourceHelper.getLocalCategoryName(resourceInfo);
                        if (!TextUtils.isEmpty(shopPackageName)) {
                            ResourceRecord.record(resourceInfo.getShoptype(), resourceInfo.getCategory(), shopPackageName);
                        }
                    }
                }

                @Override
                public void onProgress(int progress) {
                    itemView.onDownloadProgress(progress);
                }
            });
        }
    }

    private int indexOfShopResource(String resourceName) {
        // Linear search returning the index of the first resource whose event name equals
        // resourceName, or -1 when none does.
        for (int i = 0; i < shopResources.size(); i++) {
            if (shopResources.get(i).getEventname().equals(resourceName)) {
                return i;
            }
        }
        return -1;
    }

    public List<ItemWrapper> getItems() {
        // The live row list, not a copy; rebuilds and favourite toggles change it in place.
        return items;
    }

    public Filter getCurrentFilter() {
        // Only local filters are searched, not favourites; with no match or an empty list, the
        // repository default is returned.
        if (localFilters != null && localFilters.size() > 0) {
            for (Filter filter : localFilters) {
                if (FilterRepository.isCurrentFilter(filter)) {
                    return filter;
                }
            }
        }
        return FilterRepository.getDefaultFilter();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Protected so a subclass can supply another shop-entry layout, as getItemLayoutId does for
     * filter rows.
     */
    protected int getShopItemLayoutId() {
        return R.layout.adedit_filter_shop_item;
    }

    /**
     * 设置RTL布局时是否使用镜像间距
     */
    public void setSpacingEnabled(boolean enabled) {
        spacingEnabled = enabled;
        // All rows are rebound because padding is only worked out at bind time in
        // updateItemPadding.
        notifyDataSetChanged();
    }

    public void handleShopResources(List<ResourceInfo> resources, int operationType) {
        // Only operation type 4 with a non-empty list replaces the hot resources; a null or empty
        // list leaves the current ones in place.
        if (resources != null && !resources.isEmpty() && operationType == 4) {
            // The recommended packs come first, so the selection moves by the change in their
            // number.
            int offset = resources.size() - shopResources.size();
            // Copied into a new list, so later changes to the caller's list do not alter the rows.
            shopResources = new ArrayList<>(resources);
            // For example, going from 1 to 3 resources gives an offset of 2 and moves a selection
            // at 5 to 7 after the rebuild.
            refreshWithOffset(offset);
        }
    }

    /**
     * 根据本地素材列表的索引选择
     */
    public void selectPosition(int position) {
        // The position counts from the first row after the shop entry and the hot resources. For
        // example, with the entry and 2 resources, 3 maps to 6.
        selectedPosition = position + leadingRowCount();
        notifyDataSetChanged();
    }

    /**
     * 根据素材名称选择
     */
    public void selectByName(String name) {
        // Selects the first row whose filter English name or resource event name equals name, then
        // stops; a favourite row comes before the local row for the same filter, so it wins. No
        // match leaves the selection unchanged; name must not be null.
        for (int i = 0; i < items.size(); i++) {
            ItemWrapper item = items.get(i);
            if (item.getData() instanceof Filter) {
                if (name.equals(((Filter) item.getData()).getEnglishName())) {
                    selectedPosition = i;
                    notifyDataSetChanged();
                    break;
                }
            } else if (item.getData() instanceof ResourceInfo) {
                if (name.equals(((ResourceInfo) item.getData()).getEventname())) {
                    selectedPosition = i;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(String textColor) {
        // Applied only when rows are next bound; no refresh is requested here.
        this.textColor = textColor;
    }

    /**
     * 监听列表变化
     */
    public void setListChangeListener(FilterListChangeListener listener) {
        this.listChangeListener = listener;
    }

    /**
     * 设置是否点击来收藏
     */
    public void setPressToFavorite(boolean press) {
        // Controls both the favourite-style highlight on the selected row and whether a pressed
        // tap toggles the favourite.
        pressToFavorite = press;
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示选择
     */
    public void setShowSelection(boolean show) {
        // When false, no row is drawn as selected, although selectedPosition still changes on
        // taps.
        showSelection = show;
        notifyDataSetChanged();
    }

    /**
     * 显示或隐藏内置商店入口
     */
    public void setShowShopEntry(boolean show) {
        // Adds or removes the entry in place without a rebuild and shifts the selection by one so
        // it stays on the same row; nothing changes when the entry is already in the requested
        // state.
        showShopEntry = show;
        if (show) {
            if (!hasShopEntry()) {
                // 添加内置商店入口
                ItemWrapper shopItem = new ItemWrapper(ITEM_TYPE_SHOP, null);
                items.add(0, shopItem);
                selectedPosition++;
                notifyDataSetChanged();
            }
        } else {
            if (hasShopEntry()) {
                items.remove(0);
                selectedPosition--;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置按压模式
     */
    public void setPressMode(int mode) {
        // Only mode 0 lets a pressed tap toggle the favourite; no refresh is requested.
        this.pressMode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // Row types are stored as Integer in the wrapper; the cast unboxes them for the
        // RecyclerView.
        return (Integer) items.get(pos).getType();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Shop-entry rows only get a click listener that calls onNoneClicked; every other row is
        // bound as a filter row below.
        if (getItemViewType(position) == ITEM_TYPE_SHOP) {
            ((ShopViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "FilterShopViewHolder click");
                    if (actionListener != null) {
                        actionListener.onNoneClicked();
                    }
                }
            });
        } else {
            FilterViewHolder vh = (FilterViewHolder) holder;
            // 更新填充值
            updateItemPadding(vh, position);
            final Filter currentFilter;
            // Rows of any other type keep this empty name and a null item.
            String filterName = "";
            ItemWrapper item = null;
            int itemType = getItemViewType(position);
            switch (itemType) {
                case ITEM_TYPE_E_SHOP:
                    item = items.get(position);
                    // Hot resources show their title and a server thumbnail resized to screen
                    // width, and are never starred.
                    filterName = ((ResourceInfo) item.getData()).getTitle();
                    vh.listItemView.setShopResourcePackageV2(((ResourceInfo) item.getData()));
                    vh.listItemView.setThumb(BitmapServerUtil.getResizeBitmapUri(((ResourceInfo) item.getData()).getThumburl(),
                            ScreenSizeUtil.getScreenWidth()));
                    vh.listItemView.setFavorite(false);
                    break;
                case ITEM_TYPE_LOCAL:
                case ITEM_TYPE_FILTER_FAVORITES:
                    item = items.get(position);
                    Filter filter = (Filter) item.getData();
                    filterName = filter.getName();
                    // A configured language selects the localised name; otherwise getName() is
                    // used.
                    if (EditorConfig.getInstance().getLanguage() != null) {
                        filterName = filter.getName(EditorConfig.getInstance().getLanguage());
                    }
                    vh.listItemView.setFilterThumb(((Filter) item.getData()).getThumbnail());
                    vh.listItemView.setFilter(((Filter) item.getData()));
                    // Favourite rows are always starred; local rows are starred when their filter
                    // is also in favoriteFilters.
                    vh.listItemView.setFavorite(itemType == ITEM_TYPE_FILTER_FAVORITES ?
                            true : favoriteFilters.contains(filter));
                    break;
            }
            vh.listItemView.setFilterName(filterName, textColor);
            vh.listItemView.setItem(item);
            vh.listItemView.setTag(item);
            // The view id holds the absolute row position, which the click handler passes to
            // onFilterSelected as the index.
            vh.listItemView.setId(position);
            // Only the row at selectedPosition is drawn as selected, and only while showSelection
            // is on.
            if (selectedPosition == position && showSelection) {
                if (pressToFavorite) {
                    vh.listItemView.showSelectedWithFavorite();
                } else {
                    vh.listItemView.showSelected();
                }
            } else {
                vh.listItemView.clearSelected();
            }
            // 更新类型标记与新滤镜标记
            if (isFilterType(itemType)) {
                currentFilter = (Filter) item.getData();
                // Filter type 1 shows a type mark; in the click handler, only type 0 filters can
                // be favourited or change selectedPosition.
                if (currentFilter.getType() == 1) {
                    vh.listItemView.showTypeMark();
                } else {
                    vh.listItemView.hideTypeMark();
                }
                // A substring test against the ';'-joined names given to the constructor and
                // trimmed by removeNewFilterName.
                if (newFilterNames != null && currentFilter.getEnglishName() != null
                        && newFilterNames.contains(currentFilter.getEnglishName())) {
                    vh.listItemView.setAsNew();
                } else {
                    vh.listItemView.clearNewMark();
                }
            }
            vh.listItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stampManager.setFlag("arrow", true);
                    FilterListItemView itemView = (FilterListItemView) view;
                    ItemWrapper item = itemView.getItem();
                    // The type and data come from the tapped view's current item, while position
                    // below is the one captured when this row was bound.
                    int type = (int) item.getType();
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("category", "filter");
                    // The tap is logged as "local" for filters and "recommend" for hot resources,
                    // with the English name or event name.
                    eventParams.put("type", isFilterType(type) ? "local" : "recommend");
                    eventParams.put("filter", isFilterType(type) ? ((Filter) item.getData()).getEnglishName() : ((ResourceInfo) item.getData()).getEventname());
                    EventCollector.onEventWithParams(activity, "editpage_resource_click", eventParams);
                    if (isFilterType(type)) {
                        Filter filter = (Filter) item.getData();
                        if (filter.getType() == 0) {
                            // clearNewMark returns true only when the row was marked; only then is
                            // the name dropped from newFilterNames and stored as seen.
                            if (itemView.clearNewMark()) {
                                removeNewFilterName(filter.getEnglishName());
                                NewFilterMarker.markAsSeen(activity, filter.getEnglishName());
                            }
                            // A tap while the view reports pressed, with pressToFavorite on and
                            // pressMode 0, toggles the favourite instead of selecting.
                            if (itemView.isPressed() && pressToFavorite && pressMode == 0) {
                                // 收藏
                                toggleFavorite(itemView, item);
                            } else {
                                // Otherwise this row becomes selected, and the listener receives
                                // the absolute row position from the view id, leading rows
                                // included.
                                selectedPosition = position;
                                actionListener.onFilterSelected(view.getId(), filter);
                                notifyDataSetChanged();
                            }
                        } else {
                            // Non-zero filter types notify the listener but leave selectedPosition
                            // and the highlight unchanged.
                            actionListener.onFilterSelected(view.getId(), filter);
                        }
                        // For every filter tap, favourite toggles included, the local index
                        // (selection minus leading rows) is saved.
                        FilterPreference.getInstance(activity).saveSelectedIndex(getLocalSelectedIndex());
                    } else {
                        // Hot resources need a network connection; without one, an error toast is
                        // shown and nothing downloads.
                        if (!CommonUtil.isNetworkAvailable(activity)) { // 无网路连接
                            ToastUtil.show(activity, R.string.adedit_common_network_error);
                        } else {
                            downloadResource(itemView, (ResourceInfo) item.getData());
                        }
                    }
                }
            });
            // Tracks the filter views currently bound; onViewRecycled removes them again.
            if (!itemViews.contains(vh.listItemView)) {
                itemViews.add(vh.listItemView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the shop-entry layout; every other type shares the filter row layout, both
        // taken from overridable getters.
        if (viewType == ITEM_TYPE_SHOP) {
            View shopItem = inflater.inflate(getShopItemLayoutId(), parent, false);
            return new ShopViewHolder(shopItem);
        } else {
            View filterItem = inflater.inflate(getItemLayoutId(), parent, false);
            return new FilterViewHolder(filterItem);
        }
    }

    /**
     * 处理内置商店资源事件
     *
     * @param event 事件对象
     */
    @Subscribe
    public void onShopResourceInfoEventAttached(ResourceInfo event) {
        // Called directly by downloadResource after a download; the @Subscribe annotation also
        // lets EventBus deliver ResourceInfo events here while this adapter is registered. Null
        // events are ignored.
        if (event == null) {
            return;
        }
        // 只处理类别为4的资源
        if (event.getCategory() != 4) {
            return;
        }
        Logger.d(TAG, "onShopResourceInfoEventAttached  resourceName = " + event.getResourceName());
        // Stays 0 unless the selection lies at or past the boundary checked below.
        int itemOffset = 0;
        switch (event.getAction()) {
            case 1:
                // 更新列表
                Logger.d(TAG, "onShopResourceInfoEventAttached  action = ShopResourceInfoEvent.ACTION_RESOURCE_NOTIFY");
                boolean eShopResource = ShopResourceHelper.isShopResource(activity, event);
                // The hot-list size is taken before removal, so the boundary test uses the layout
                // the current selection was computed against.
                int preSize = shopResources.size();
                boolean removed = false;
                // Removing the downloaded resource shifts every later row up by one, which the -1
                // below accounts for.
                int index = indexOfShopResource(event.getResourceName());
                if (index != -1) {
                    shopResources.remove(index);
                    removed = true;
                }
                // Only such a selection moves, by the number of filters in the resource's
                // category; for example, with the resource removed, a selection at 10 and a
                // 6-filter category give an offset of 5, so the selection ends at 15.
                if (selectedPosition >= preSize + favoriteFilters.size()) {
                    String categoryName = eShopResource ? ShopResourceHelper.getShopCategoryName(event) : ShopResourceHelper.getLocalCategoryName(event);
                    // A null category or null filter list leaves the offset at 0.
                    FilterCategory category = FilterRepository.getCategory(categoryName);
                    if (category != null) {
                        ArrayList<Filter> subList = category.getFilters();
                        itemOffset = subList == null ? 0 : subList.size();
                    }
                }
                refreshWithOffset(removed ? itemOffset - 1 : itemOffset);
                break;
            case 2:
                // 选中分类的第一个滤镜并刷新列表
                Logger.d(TAG, "onShopResourceInfoEventAttached  action = ShopResourceInfoEvent.ACTION_RESOURCE_USE");
                boolean eShopResource2 = ShopResourceHelper.isShopResource(activity, event);
                String categoryName = eShopResource2 ? ShopResourceHelper.getShopCategoryName(event) : ShopResourceHelper.getLocalCategoryName(event);
                // A missing category or an empty filter list ends the event with no selection
                // change.
                FilterCategory category = FilterRepository.getCategory(categoryName);
                Logger.d(TAG, "FilterCategory null " + (category == null));
                if (category != null) {
                    ArrayList<Filter> filters = category.getFilters();
                    if (filters != null && !filters.isEmpty()) {
                        final Filter firstFilter = filters.get(0);
                        // Runs on the UI thread, after any rebuild posted there by action 1.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The category's first filter is looked up as a local row by
                                // equality with a new wrapper; when it is not found, the selection
                                // stays where it was, yet the listener is still told of the
                                // current local filter.
                                ItemWrapper tmpItem = new ItemWrapper(ITEM_TYPE_LOCAL, firstFilter);
                                int itemIndex = items.indexOf(tmpItem);
                                selectedPosition = itemIndex < 0 ? selectedPosition : itemIndex;
                                // Both the saved value and the listener use the local index, so
                                // the leading rows are subtracted first.
                                FilterPreference.getInstance(activity).saveSelectedIndex(getLocalSelectedIndex());
                                if (actionListener != null) {
                                    actionListener.onFilterSelected(getLocalSelectedIndex(), getFilterAt(getLocalSelectedIndex()));
                                }
                                notifyDataSetChanged();
                                // The list scrolls only when the list view and its inner
                                // RecyclerView are both available.
                                if (listView != null && listView.getmRecyclerView() != null) {
                                    listView.getmRecyclerView().scrollToPosition(itemIndex);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only filter rows were added to itemViews, so shop-entry holders (type 1) are skipped.
        if (holder.getItemViewType() != 1) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            itemViews.remove(filterViewHolder.listItemView);
        }
    }

    /**
     * Pads the trailing side of each filter row, right in left-to-right layouts and left in
     * right-to-left, by 5dp when the next row is in the same group and 13dp at a group's end;
     * groups are parent names for filters and titles for hot resources. The last row is not
     * touched, so it keeps whatever padding its view already had.
     */
    protected void updateItemPadding(FilterViewHolder holder, int position) {
        String typeName = "";
        int itemType = getItemViewType(position);
        switch (itemType) {
            case ITEM_TYPE_LOCAL:
            case ITEM_TYPE_FILTER_FAVORITES:
                typeName = ((Filter) items.get(position).getData()).getParentName();
                break;
            case ITEM_TYPE_E_SHOP:
                typeName = ((ResourceInfo) items.get(position).getData()).getTitle();
                break;
        }
        String nextTypeName = "";
        if (position < items.size() - 1) {
            int nextType = getItemViewType(position + 1);
            switch (nextType) {
                case ITEM_TYPE_LOCAL:
                case ITEM_TYPE_FILTER_FAVORITES:
                    nextTypeName = ((Filter) items.get(position + 1).getData()).getParentName();
                    break;
                case ITEM_TYPE_E_SHOP:
                    nextTypeName = ((ResourceInfo) items.get(position + 1).getData()).getTitle();
                    break;
            }

            // The 1-based index among rows after the leading ones; for example, with the shop
            // entry and 2 hot resources, row 4 gives 2.
            int favoriteIndex = position - leadingRowCount() + 1;
            if (CommonUtil.isRtlLayout() && spacingEnabled) {
                // Favourites before the last get 5dp on the left; the last favourite gets 13dp,
                // separating it from the local filters.
                if (position > 0 && favoriteIndex > 0 && favoriteIndex < favoriteFilters.size()) {
                    holder.listItemView.setPadding(DensityUtils.dp2px(activity, 5f), 0, 0, 0);
                } else if (position > 0 && favoriteIndex > 0 && favoriteIndex == favoriteFilters.size()) {
                    holder.listItemView.setPadding(DensityUtils.dp2px(activity, 13f), 0, 0, 0);
                } else {
                    // Any other row gets 13dp on its right side only when it is row 0, plus 5dp or
                    // 13dp on the left from the group test.
                    int marginLeft = 0;
                    if (position == 0) {
                        marginLeft = DensityUtils.dp2px(activity, 13f);
                    }
                    if (typeName.equals(nextTypeName)) {
                        holder.listItemView.setPadding(DensityUtils.dp2px(activity, 5f), 0, marginLeft, 0);
                    } else {
                        holder.listItemView.setPadding(DensityUtils.dp2px(activity, 13f), 0, marginLeft, 0);
                    }
                }
            } else {
                // Same rules in left-to-right layouts, with the trailing padding on the right and
                // row 0's extra 13dp on the left.
                if (position > 0 && favoriteIndex > 0 && favoriteIndex < favoriteFilters.size()) {
                    holder.listItemView.setPadding(0, 0, DensityUtils.dp2px(activity, 5f), 0);
                } else if (position > 0 && favoriteIndex > 0 && favoriteIndex == favoriteFilters.size()) {
                    holder.listItemView.setPadding(0, 0, DensityUtils.dp2px(activity, 13f), 0);
                } else {
                    int marginLeft = 0;
                    if (position == 0) {
                        marginLeft = DensityUtils.dp2px(activity, 13f);
                    }
                    if (typeName.equals(nextTypeName)) {
                        holder.listItemView.setPadding(marginLeft, 0, DensityUtils.dp2px(activity, 5f), 0);
                    } else {
                        holder.listItemView.setPadding(marginLeft, 0, DensityUtils.dp2px(activity, 13f), 0);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the ';'-joined string without any entry equal to filterName; for example, "a;b;c"
     * without "b" becomes "a;c;", and removing the only entry leaves an empty string.
     * newFilterNames must not be null here.
     */
    public void removeNewFilterName(String filterName) {
        String[] newFilterNameList = newFilterNames.split(";");
        String newName = "";
        for (int i = 0; i < newFilterNameList.length; i++) {
            if (!newFilterNameList[i].equals(filterName)) {
                newName += newFilterNameList[i] + ";";
            }
        }
        newFilterNames = newName;
    }

    public int getLocalSelectedIndex() {
        // For example, with the shop entry and 2 hot resources, selection 5 gives local index 2.
        return selectedPosition - leadingRowCount();
    }

    public List<Filter> getFavoriteFilters() {
        // The live list that toggleFavorite adds to and removes from.
        return favoriteFilters;
    }

    /**
     * Maps a local index across favourites first and then local filters, clamping it into range;
     * for example, with 2 favourites and 5 local filters, 9 becomes 6 and returns the fifth local
     * filter, and -1 becomes 0 and returns the first favourite.
     */
    public Filter getFilterAt(int position) {
        // An empty local list is refilled from the repository before the bounds are computed.
        if (localFilters != null && localFilters.isEmpty()) {
            localFilters = FilterRepository.getFilters();
        }
        if (position >= favoriteFilters.size() + localFilters.size()) {
            position = favoriteFilters.size() + localFilters.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (position >= 0 && position < favoriteFilters.size()) {
            return favoriteFilters.get(position);
        } else {
            if (localFilters == null ||
                    localFilters.size() == 0) {
                // Null is returned only when the local filters are still empty and the index falls
                // past the favourites.
                return null;
            }
            return localFilters.get(position - favoriteFilters.size());
        }
    }

    public int getLocalItemCount() {
        // Favourites and local filters: the rows after the shop entry and the hot resources.
        return items.size() - leadingRowCount();
    }

    protected int getItemLayoutId() {
        return R.layout.adedit_filter_edit_item;
    }

    public int toItemPosition(int localPos) {
        // Inverse of getLocalSelectedIndex; for example, with the shop entry and 2 hot resources,
        // 2 becomes 5.
        return localPos + leadingRowCount();
    }

    /** Rows before the favourites: the shop entry, when shown, and the hot resources. */
    private int leadingRowCount() {
        return (showShopEntry ? 1 : 0) + shopResources.size();
    }

    public boolean isFilterType(int itemType) {
        // Favourite and local rows both carry a Filter, so both count as filter rows for marks,
        // clicks and event names.
        return itemType == ITEM_TYPE_LOCAL
                || itemType == ITEM_TYPE_FILTER_FAVORITES;
    }

    /**
     * Wraps every non-shop row and holds the FilterListItemView found by id in the filter row
     * layout.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        FilterListItemView listItemView;

        FilterViewHolder(View itemView) {
            super(itemView);
            itemView.setLongClickable(true);
            listItemView = itemView.findViewById(R.id.item_filter_edit_list);
        }
    }

    protected class ShopViewHolder extends RecyclerView.ViewHolder {
        ShopViewHolder(View itemView) {
            super(itemView);
            // In right-to-left layouts the shop entry is set to right-to-left; setLayoutDirection
            // is only available from API 17.
            if (CommonUtil.isRtlLayout() && Build.VERSION.SDK_INT >= 17) {
                itemView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
    }

    /**
     * 滤镜编辑支持的相关操作接口
     *
     */
    public interface FilterActionListener {
        /**
         * 点击商店入口项
         */
        void onNoneClicked();
        /**
         * 选择一个新的滤镜
         *
         * @param position 位置
         * @param filter   滤镜
         */
        void onFilterSelected(int position, Filter filter);

        /**
         * 注册适配器
         *
         * @param adapter 滤镜适配器
         */
        void registerAdapter(FilterAdapterHost adapter);

        /**
         * 下载内置商店资源
         *
         * @param resourceInfo 资源信息
         * @param callback     下载回调
         */
        void requestDownload(ResourceInfo resourceInfo, DownloadCallback callback);

        /**
         * 收藏夹新增滤镜
         */
        void onFavoritesChanged();
    }

    /**
     * Receives the live rows and favourites after every rebuild and favourite toggle, but not
     * after selection changes or setShowShopEntry.
     */
    public interface FilterListChangeListener {
        /**
         * 触发列表变更
         * @param items 最新的列表
         * @param favorites 最新的收藏列表
         */
        void onItemsChanged(List<ItemWrapper> items, List<Filter> favorites);
    }
}
