package com.cydelor.justshot.menu;

import android.content.Context;

/**
 * One makeup template of a FacialMakeupBean type: its asset file and name, or the "none" entry
 * (null paths) that takes the makeup off.
 */
public class MakeupTemplate {

    public final Context context;
    public final String assetPath;
    public final String name;
    public final int type;
    public final boolean none;

    public MakeupTemplate(Context context, String assetPath, String name, int type, boolean none) {
        this.context = context;
        this.assetPath = assetPath;
        this.name = name;
        this.type = type;
        this.none = none;
    }
}
