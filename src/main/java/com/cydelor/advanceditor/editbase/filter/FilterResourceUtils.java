package com.cydelor.advanceditor.editbase.filter;

import android.text.TextUtils;

import com.cydelor.mediabridgelib.bean.Filter;

/** Shop facts of a filter. */
public class FilterResourceUtils {

    /**
     * The name the shop recorded the filter's pack under (its folder, see ResourceCompat), which
     * ResourceHelper.getShopType looks up.
     */
    public static String getResourceName(Filter filter) {
        String path = filter == null ? null : filter.getPath();
        if (TextUtils.isEmpty(path) || path.lastIndexOf('/') < 0) {
            return path;
        }
        return path.substring(0, path.lastIndexOf('/'));
    }

    /** True when the strength can't be changed: a filter with no effect of its own. */
    public static boolean isStrengthLocked(Filter filter) {
        return filter == null || TextUtils.isEmpty(filter.getPath());
    }
}
