package com.cydelor.store.base.net.api;

/**
 * Retrofit service of the shop list host; the list itself is fetched by URL (ApiManager).
 */
public interface ShopApiService {
}
