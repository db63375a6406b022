/*
 * Builds the category list lazily from the shop's stamp directory. The list is cached in a static
 * field until refresh() clears it. Both methods are static synchronized, so a refresh cannot
 * interleave with a rebuild.
 */
package com.cydelor.resource.model;

import android.content.Context;

import com.cydelor.justshot.shop.data.ShopResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stamp categories on the device: the "stamp_" pack folders under the shop's stamp directory
 * (ShopResourceUtil.stampDirPrefix), listed again after refresh.
 */
public class StampCategoryManager {

    private static List<StampCategory> categories;

    public static synchronized void refresh() {
        categories = null;
    }

    public static synchronized List<StampCategory> getCategories(Context context) {
        if (categories == null) {
            categories = new ArrayList<>();
            String prefix = ShopResourceUtil.stampDirPrefix;
            // With no prefix set, or a folder that cannot be listed, dirs is null and the cached
            // list stays empty until the next refresh.
            File[] dirs = prefix == null ? null : new File(prefix).listFiles();
            if (dirs != null) {
                Arrays.sort(dirs);
                for (File dir : dirs) {
                    if (dir.isDirectory() && dir.getName().startsWith("stamp_")) {
                        categories.add(new PackStampCategory(context, dir.getPath()));
                    }
                }
            }
        }
        // Returns a copy, so a caller's changes never reach the cached list.
        return new ArrayList<>(categories);
    }
}
