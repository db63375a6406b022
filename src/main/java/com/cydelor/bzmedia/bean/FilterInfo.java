package com.cydelor.bzmedia.bean;

import com.cydelor.bzmedia.BZMedia;

/**
 * One entry of a native frame filter chain.
 */
public class FilterInfo {
    private BZMedia.FilterType filterType = BZMedia.FilterType.NORMAL;

    public BZMedia.FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(BZMedia.FilterType filterType) {
        this.filterType = filterType;
    }
}
