package com.cydelor.justshot.shop.listener;

import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;

import java.util.List;

/**
 * packs is null when the page type has no cache key or no list could be parsed.
 */
public interface ShopLoadCallback {

    /**
     * 加載完成
     *
     * @param packs    商店的资源列表
     * @param pageType page type
     */
    void onShopLoaded(List<ShopResourcePackageV2> packs, int pageType);
}
