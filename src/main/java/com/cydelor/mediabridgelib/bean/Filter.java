package com.cydelor.mediabridgelib.bean;

import android.content.Context;

import com.cydelor.mediabridgelib.bean.template.GlBaseTempLate;

/**
 * A colour filter the user can pick: its resource folder (shaders and params, see GlBaseTempLate),
 * names (shown and English), the group it belongs to, default strength (0~1) and kind.
 */
public class Filter extends GlBaseTempLate {
    private String parentName;
    private float percent = 1f;
    private int type;

    public Filter() {
        super(null, null);
    }

    /**
     * A filter read from the resource folder at path; it is named after the folder.
     */
    public Filter(Context context, String path) {
        super(context, path);
    }

    public String getParentName() {
        return parentName;
    }

    public float getPercent() {
        return percent;
    }

    public int getType() {
        return type;
    }
}
