package com.cydelor.advanceditor.editbase.base;

/**
 * The host's shop side for the panels: which paid routes it offers (capability 1 purchase,
 * 2 reward ad / subscription, 3 shop) and opening them.
 */
public interface ResourceListener {
    boolean isSupported(int editType, int capability);

    void requestResource(ResourceInfo info, ResourceCallback callback);

    void openShop(int type);

    void openSubscribe();

    void showRewardAd(boolean show, UnlockCallback callback);

    void showSubscribe(boolean show, ResourceCallback callback);

    void showPurchase(ResourceInfo info, ResourceCallback callback);
}
