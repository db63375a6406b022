package com.cydelor.mediabridgelib.util;

import com.cydelor.mediabridgelib.bean.Filter;

public class FilterUtil {
    /**
     * The filter that leaves the picture as it is.
     */
    public static Filter getEmptyFilter() {
        return new Filter();
    }
}
