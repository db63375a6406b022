package com.cydelor.editor.shop.resource.util;

import android.content.Context;

import com.cydelor.justshot.shop.data.ShopResourceUtil;
import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;

import java.io.File;

/**
 * Where a downloaded filter pack lives: newer packages in a folder named by the pack id, older
 * ones by the event name, both under ShopResourceUtil.filterDir.
 */
public class ShopResourcePaths {

    public static boolean isNewVersionPackage(Context context, ShopResourcePackageV2 pack) {
        return new File(getPackageIdPath(pack)).isDirectory();
    }

    public static String getPackageIdPath(ShopResourcePackageV2 pack) {
        return ShopResourceUtil.filterDir == null ? "" : ShopResourceUtil.filterDir + pack.getId();
    }

    public static String getEventNamePath(ShopResourcePackageV2 pack) {
        return ShopResourceUtil.filterDir == null ? "" : ShopResourceUtil.filterDir + pack.getEventname();
    }
}
