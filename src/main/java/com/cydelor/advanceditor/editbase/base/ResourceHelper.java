package com.cydelor.advanceditor.editbase.base;

import android.content.Context;

import com.cydelor.base.AppContext;

/**
 * Shop type of a resource the editor uses (0 free, 1 purchase, 3 subscription or reward), as the
 * shop recorded it when the pack came to the device (ResourceRecord, "resource_record").
 */
public class ResourceHelper {

    public static int getShopType(int category, String name) {
        return AppContext.get().getSharedPreferences("resource_record", Context.MODE_PRIVATE)
                .getInt(category + "_" + name, 0);
    }
}
