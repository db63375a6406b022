package com.cydelor.mediabridgelib.bean;

import android.content.Context;

import com.cydelor.mediabridgelib.bean.template.GlBaseTempLate;

import java.util.Locale;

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

    /**
     * The English name for an English UI, otherwise the shown name.
     */
    public String getName(String language) {
        return Locale.ENGLISH.getLanguage().equals(language) ? getEnglishName() : getName();
    }

    /**
     * The thumbnail picture in the filter's folder (read like the shaders: disk or assets).
     */
    public String getThumbnail() {
        return mRoot == null ? null : mRoot + "/thumb.jpg";
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public float getPercent() {
        return percent;
    }

    public int getType() {
        return type;
    }
}
