/*
 * Reports whether a shop resource package is ready. checkStatus returns 1 for any package id found
 * in the shared static readyIds map, and otherwise defers to ShopResourceUtil.checkResourceStatus,
 * which returns 2 or 0.
 */
package com.cydelor.justshot.shop.data;

import android.content.Context;

import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查状态缓存
 */

public class ResourceChecker {

    /**
     * Static and public, so every checker and any other code share it; only key presence is tested
     * here, never the value.
     */
    public static Map<Integer, Object> readyIds = new HashMap<>();
    private static Map<Integer, Object> lockIds = new HashMap<>();
    private Context mContext ;

    public ResourceChecker(Context context){
        this.mContext = context ;
    }

    public int checkStatus(Context context, ShopResourcePackageV2 resourcePackage) {
        if (readyIds.containsKey(resourcePackage.getId())) {
            return 1;
        }

        return ShopResourceUtil.checkResourceStatus(context, resourcePackage);
    }
}
