/*
 * Loads the recommended packages for one shop page type in a task handed to TaskExecutor, and
 * reports them through a ShopLoadCallback. For each known page type it caches the response text in
 * SharedPreferences. It fetches fresh text when refreshDaily reports a new day or nothing is
 * cached, then parses it with parseShopList. It keeps the recommended packages that
 * ResourceChecker does not report with status 2. The listener is read when the task runs, so one
 * set after that point misses the result.
 */
package com.cydelor.justshot.shop.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.cydelor.app.SharedPrefHelper;
import com.cydelor.app.TaskExecutor;
import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;
import com.cydelor.justshot.shop.listener.ShopLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class RecommendShopLoader extends BaseShopLoader {

    /**
     * Assigned only through setListener; while it is null, the loaded list is discarded.
     */
    private ShopLoadCallback listener = null;

    public RecommendShopLoader(Activity a) {
        super(a);
    }

    /**
     * 新实例
     *
     * @param a activity
     * @return RecommendShopLoader
     */
    public static RecommendShopLoader newInstance(Activity a) {
        return new RecommendShopLoader(a);
    }

    public void loadRecommendAsync(int type) {
        final int pageType = type;
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                List<ShopResourcePackageV2> recommendedShopList = null;
                String spkey = null;
                String pageJson = null;
                // pick the prefs key for the page type
                if (pageType == 4) {
                    // Page types 4, 7, 9, 16, 12, 14, 17 and 18 each have their own key; any other
                    // type leaves the key null, and the callback receives null.
                    spkey = "sp_key_shop_page_filter_RECOMMEND_2018_3_11";
                } else if (pageType == 7) {
                    spkey = "sp_key_shop_page_sticker_RECOMMEND_2018_3_11";
                } else if (pageType == 9) {
                    spkey = "sp_key_shop_page_collageex_RECOMMEND_2018_3_11";
                } else if (pageType == 16) {
                    spkey = "sp_key_shop_page_makeup_RECOMMEND_2018_3_11";
                } else if (pageType == 12) {
                    spkey = "sp_key_shop_page_font_RECOMMEND_2018_5_09";
                } else if (pageType == 14) {
                    spkey = "sp_key_shop_page_graffiti_RECOMMEND_2018_5_09";
                } else if (pageType == 17) {
                    spkey = "sp_key_shop_page_particle_RECOMMEND_2018_5_09";
                } else if (pageType == 18) {
                    spkey = "sp_key_shop_page_graffiti_RECOMMEND_2019_8_01";
                }
                if (!TextUtils.isEmpty(spkey)) {
                    pageJson = (String) SharedPrefHelper.getDefault(activity.getApplicationContext(), spkey, "");
                    // refreshDaily comes first in the condition, so it runs on every call and
                    // records today's day even when the cache is empty; either a new day or an
                    // empty cache triggers a fetch.
                    if (refreshDaily(spkey) || TextUtils.isEmpty(pageJson)) {
                        try {
                            // The returned string is used directly as the response text.
                            String serverJson = dataManager.buildShopListUrl(activity.getApplicationContext(), pageType, 1);
                            // Only a non-empty response overwrites the cache. If the fetch fails,
                            // the cached text read above is parsed instead.
                            if (!TextUtils.isEmpty(serverJson)) {
                                pageJson = serverJson;
                                SharedPrefHelper.putDefault(activity.getApplicationContext(), spkey, pageJson);
                            }
                        } catch (Exception e) {
                            // A failed fetch is only logged; parsing goes on with whatever text
                            // was cached, and empty text yields null.
                            e.printStackTrace();
                        }
                    }
                    recommendedShopList = filterRecommended(pageType, parseShopList(pageJson));
                }
                if (listener != null) {
                    // Called on the executor's thread with a list that may be null, so receivers
                    // must handle both cases.
                    listener.onShopLoaded(recommendedShopList, pageType);
                }
            }
        };
        TaskExecutor.getInstance().execute(action);
    }

    /**
     * Returns null for null or empty input; otherwise a new list, possibly empty. Each recommended
     * package has its category set to pageType, which changes the caller's objects. It is kept
     * unless checkStatus returns 2. Example: five packages, three recommended, one of those with
     * status 2, gives a list of two.
     */
    public List<ShopResourcePackageV2> filterRecommended(int pageType, List<ShopResourcePackageV2> packages) {
        List<ShopResourcePackageV2> slightlyPacks = null;
        if (packages != null && !packages.isEmpty()) {
            slightlyPacks = new ArrayList<>();
            for (ShopResourcePackageV2 item : packages) {
                if (!item.isRecommended()) {
                    continue;
                }
                item.setCategory(pageType);
                if(cacheHelper.checkStatus(activity, item) != 2L) {
                    slightlyPacks.add(item);
                }
            }
        }
        return slightlyPacks;
    }

    /**
     * 设置加载状态回调
     *
     * @param listener ShopLoadCallback
     * @return RecommendShopLoader
     */
    public RecommendShopLoader setListener(Object listener) {
        // A listener of any other type, or null, is ignored and the previous one stays; returns
        // this for chaining.
        if (listener instanceof ShopLoadCallback) {
            this.listener = (ShopLoadCallback) listener;
        }
        return this;
    }
}
