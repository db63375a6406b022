package com.cydelor.ad.net;

import android.content.Context;

import java.io.File;

/**
 * Where the house ads keep their downloaded images.
 */
public class AdCache {

    public static String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "ad_images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
