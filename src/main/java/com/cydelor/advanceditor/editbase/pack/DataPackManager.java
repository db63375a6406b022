/*
 * Lists the filter packs anew on each call, with no cache: the bundled folders from the asset
 * listing come first, then each entry of the download folder, each wrapped as a DataPack named by
 * its path.
 */
package com.cydelor.advanceditor.editbase.pack;

import android.content.Context;

import com.cydelor.advanceditor.editbase.filter.FilterRepository;
import com.cydelor.base.AppContext;
import com.cydelor.justshot.shop.data.ShopResourceUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter packs on the device: those bundled under assets/filters and those downloaded into
 * ShopResourceUtil.filterDir.
 */
public class DataPackManager {

    private static List<String> assetPacks() {
        try {
            String[] names = AppContext.get().getAssets().list("filters");
            // folderNames keeps the first path segment of each listed name, once each.
            return names == null ? new ArrayList<String>() : FilterRepository.folderNames(names);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    public static List<DataPack> getInstalledPacks() {
        Context context = AppContext.get();
        List<DataPack> packs = new ArrayList<>();
        for (String name : assetPacks()) {
            packs.add(new DataPack(context, "filters" + File.separator + name));
        }
        if (ShopResourceUtil.filterDir != null) {
            String[] names = new File(ShopResourceUtil.filterDir).list();
            if (names != null) {
                for (String name : names) {
                    // The name is plain concatenation, so filterDir has to end with a separator;
                    // every entry is taken, whether file or folder.
                    packs.add(new DataPack(context, ShopResourceUtil.filterDir + name));
                }
            }
        }
        return packs;
    }

    public static boolean isAssetPack(String name) {
        // Compares with bare folder names from assets/filters, not with the "filters/"-prefixed
        // names that getInstalledPacks gives.
        return assetPacks().contains(name);
    }
}
