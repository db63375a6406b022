package com.cydelor.advanceditor.editbase.filter;

import android.content.Context;

import com.cydelor.advanceditor.editbase.pack.DataPack;
import com.cydelor.advanceditor.editbase.pack.DataPackManager;
import com.cydelor.base.AppContext;
import com.cydelor.base.common.filter.FilterPreference;
import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.mediabridgelib.util.FilterUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The filters on the device, grouped by pack (DataPackManager): each sub-folder of a pack is one
 * filter, its parent name the pack's folder name. A pack is read once, so its Filter objects stay
 * the same for the favourites and the list rows while it is installed. Favourites live for the
 * process.
 */
public class FilterRepository {
    private static final Map<String, FilterCategory> categories = new LinkedHashMap<>();
    private static final List<Filter> favorites = new ArrayList<>();

    private static synchronized void load() {
        Context context = AppContext.get();
        List<DataPack> packs = DataPackManager.getInstalledPacks();
        // A pack no longer on the device leaves the list.
        List<String> names = new ArrayList<>();
        for (DataPack pack : packs) {
            names.add(pack.getName());
        }
        categories.keySet().retainAll(names);
        for (DataPack pack : packs) {
            if (categories.containsKey(pack.getName())) {
                continue;
            }
            String packName = pack.getName();
            String parentName = packName.substring(packName.lastIndexOf('/') + 1);
            ArrayList<Filter> filters = new ArrayList<>();
            for (String child : listFolders(context, packName)) {
                Filter filter = new Filter(context, packName + "/" + child);
                filter.setParentName(parentName);
                filters.add(filter);
            }
            categories.put(packName, new FilterCategory(packName, filters));
        }
    }

    /** Sub-folders of a pack, on disk or (for a relative name) in the assets. */
    private static List<String> listFolders(Context context, String packName) {
        List<String> folders = new ArrayList<>();
        if (new File(packName).isAbsolute()) {
            File[] files = new File(packName).listFiles();
            if (files != null) {
                java.util.Arrays.sort(files);
                for (File f : files) {
                    if (f.isDirectory()) {
                        folders.add(f.getName());
                    }
                }
            }
            return folders;
        }
        try {
            String[] names = context.getAssets().list(packName);
            if (names != null) {
                for (String name : folderNames(names)) {
                    String[] inner = context.getAssets().list(packName + "/" + name);
                    if (inner != null && inner.length > 0) {
                        folders.add(name);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return folders;
    }

    /** The first folder of each listed name: an asset listing may give nested files as paths. */
    public static List<String> folderNames(String[] names) {
        List<String> folders = new ArrayList<>();
        for (String name : names) {
            String folder = name.split("/")[0];
            if (!folders.contains(folder)) {
                folders.add(folder);
            }
        }
        return folders;
    }

    /** All filters, pack by pack. */
    public static synchronized List<Filter> getFilters() {
        load();
        List<Filter> all = new ArrayList<>();
        for (FilterCategory category : categories.values()) {
            all.addAll(category.getFilters());
        }
        return all;
    }

    /** The favourite filters (the live list the filter list edits). */
    public static List<Filter> getFavoriteFilters() {
        return favorites;
    }

    /** The pack of that name, or null. */
    public static synchronized FilterCategory getCategory(String name) {
        load();
        return categories.get(name);
    }

    /** Whether the filter is the one last chosen (the index the list saved, favourites first). */
    public static boolean isCurrentFilter(Filter filter) {
        int index = FilterPreference.getInstance(AppContext.get()).getSelectedIndex();
        List<Filter> list = new ArrayList<>(favorites);
        list.addAll(getFilters());
        return index >= 0 && index < list.size() && list.get(index) == filter;
    }

    /** The first filter on the device, or the empty filter when there is none. */
    public static Filter getDefaultFilter() {
        List<Filter> filters = getFilters();
        return filters.isEmpty() ? FilterUtil.getEmptyFilter() : filters.get(0);
    }
}
