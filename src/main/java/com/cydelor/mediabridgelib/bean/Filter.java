package com.cydelor.mediabridgelib.bean;

import android.content.Context;

/**
 * A colour filter the user can pick: its resource path, names (shown and English), the group it
 * belongs to, default strength (0~1) and kind.
 */
public class Filter {
    private String name;
    private String englishName;
    private String parentName;
    private String path;
    private float percent = 1f;
    private int type;

    public Filter() {
    }

    /**
     * A filter read from the resource folder at path; it is named after the folder.
     */
    public Filter(Context context, String path) {
        this.path = path;
        this.name = path.substring(path.lastIndexOf('/') + 1);
        this.englishName = name;
    }

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPath() {
        return path;
    }

    public float getPercent() {
        return percent;
    }

    public int getType() {
        return type;
    }
}
