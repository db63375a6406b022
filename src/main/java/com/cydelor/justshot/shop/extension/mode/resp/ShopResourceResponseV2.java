/*
 * Holds the older list reply; isConnectSuccessful accepts it only when status is exactly "success"
 * and a shoplist is present, even an empty one.
 */
package com.cydelor.justshot.shop.extension.mode.resp;

import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;

import java.util.List;

/**
 * Older shop list reply: {"status":"success","shoplist":[...]}.
 */
public class ShopResourceResponseV2 {

    private String status;
    private List<ShopResourcePackageV2> shoplist;

    public boolean isConnectSuccessful() {
        return "success".equals(status) && shoplist != null;
    }

    public List<ShopResourcePackageV2> getShoplist() {
        return shoplist;
    }
}
