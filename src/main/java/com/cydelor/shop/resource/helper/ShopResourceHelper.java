package com.cydelor.shop.resource.helper;

import android.content.Context;

import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.pack.DataPackManager;
import com.cydelor.justshot.shop.data.ShopResourceUtil;

import java.io.File;

/**
 * Names of a filter pack the shop delivered, as FilterRepository knows its packs: a downloaded
 * pack by its install folder (the id folder of a newer package, else the event name), a bundled
 * one by its asset folder.
 */
public class ShopResourceHelper {

    /** Whether the pack was downloaded from the shop rather than bundled. */
    public static boolean isShopResource(Context context, ResourceInfo info) {
        return !DataPackManager.isAssetPack(info.getEventname());
    }

    public static String getShopCategoryName(ResourceInfo info) {
        if (ShopResourceUtil.filterDir == null) {
            return null;
        }
        String idPath = ShopResourceUtil.filterDir + info.getId();
        return new File(idPath).isDirectory() ? idPath : ShopResourceUtil.filterDir + info.getEventname();
    }

    public static String getLocalCategoryName(ResourceInfo info) {
        return "filters" + File.separator + info.getEventname();
    }
}
