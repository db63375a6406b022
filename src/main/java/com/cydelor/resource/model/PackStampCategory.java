package com.cydelor.resource.model;

import android.content.Context;

/** A stamp pack already on the device (downloaded from the shop into its folder). */
public class PackStampCategory extends StampCategory {

    public PackStampCategory(Context context, String path) {
        super(context, path);
    }
}
