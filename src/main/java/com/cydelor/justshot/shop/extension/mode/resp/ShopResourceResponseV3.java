/*
 * Holds the shop list reply; it counts as successful only with code 200 and a shoplist present,
 * even an empty one.
 */
package com.cydelor.justshot.shop.extension.mode.resp;

import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;

import java.util.List;

/**
 * Shop list reply: {"code":200,"shoplist":[...]}.
 */
public class ShopResourceResponseV3 {

    private int code;
    private List<ShopResourcePackageV2> shoplist;

    public boolean isConnectSuccessful() {
        return code == 200 && shoplist != null;
    }

    public List<ShopResourcePackageV2> getShoplist() {
        return shoplist;
    }
}
