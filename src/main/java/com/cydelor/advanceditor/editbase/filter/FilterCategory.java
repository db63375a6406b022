package com.cydelor.advanceditor.editbase.filter;

import com.cydelor.mediabridgelib.bean.Filter;

import java.util.ArrayList;

/**
 * A filter pack on the device, known by its pack name (asset folder "filters/<name>" or the
 * install folder of a downloaded pack), with the filters of its sub-folders.
 */
public class FilterCategory {
    private final String name;
    private final ArrayList<Filter> filters;

    public FilterCategory(String name, ArrayList<Filter> filters) {
        this.name = name;
        this.filters = filters;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Filter> getFilters() {
        return filters;
    }
}
